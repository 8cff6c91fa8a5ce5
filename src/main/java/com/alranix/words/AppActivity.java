/*
 * onCreate stores the activity in the static context, starts the services in a fixed order with
 * itself as argument, overlays a full-screen black logo image, and only then calls
 * JniService.appActivityOnCreate. hideLogo is the only place adsStarted becomes true, and
 * onDestroy reads it before forwarding to AdManager, while onResume and onPause forward on every
 * call. Activity results go on to FacebookService and UMService.
 */
package com.alranix.words;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alranix.ad.AdManager;
import com.alranix.common.Common;
import com.alranix.service.AdjustManager;
import com.alranix.service.ChannelService;
import com.alranix.service.FacebookService;
import com.alranix.service.FirebaseManager;
import com.alranix.service.GPService;
import com.alranix.service.JniService;
import com.alranix.service.NetService;
import com.alranix.service.PropertyService;
import com.alranix.service.UMService;
import com.alranix.service.UpdataService;
import com.drabenor.fly.baseball.arrow.car.R;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity activity. It starts every service with itself, shows the logo over the game until Unity
 * calls hideLogo, and forwards its lifecycle to the ads, the channels and the analytics.
 */
public class AppActivity extends UnityPlayerActivity {
    /**
     * getContext returns null until the first onCreate, and each new activity replaces the stored
     * one.
     */
    private static AppActivity context;
    private ImageView logoView;
    /**
     * The ads are set up only after hideLogo, so their views exist to destroy only from then on.
     */
    private boolean adsStarted = false;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Settings first: NetService and ChannelService read them in their init.
        JniService.init(this);
        PropertyService.getInstance().init(this);
        Common.getInstance().init(this);
        NetService.getInstance().init();
        ChannelService.getInstance().initWithActive(this);
        UMService.getInstance().init(this);
        AdjustManager.getInstance().initWithActivity(this);
        UpdataService.getInstance().init(this);
        FirebaseManager.getInstance().init(this);
        FacebookService.getInstance().init(this);
        // GPService.init also reads its "iapId" setting through JniService, so it belongs after
        // the settings are loaded.
        GPService.getInstance().init(this);

        logoView = new ImageView(this);
        logoView.setImageResource(R.drawable.logo);
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        logoView.setBackgroundColor(Color.BLACK);
        // MATCH_PARENT in both directions with a black background, so the logo covers the whole
        // Unity view until hideLogo sets it GONE.
        addContentView(logoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        JniService.appActivityOnCreate();
    }

    public void hideLogo() {
        logoView.setVisibility(View.GONE);
        adsStarted = true;
    }

    /**
     * Immersive full screen: the status and navigation bars stay hidden until the player swipes.
     */
    public void hideVirtualButtons() {
        // The LAYOUT flags lay the content out as if the bars were absent, so it is not resized
        // when they hide or reappear after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onDestroy, this is forwarded even before hideLogo, so AdManager receives resume
        // and pause before any ad exists.
        AdManager.getInstance().onResume();
        ChannelService.getInstance().onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().onPause();
        ChannelService.getInstance().onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the ads are released while the activity is still alive;
        // FacebookAd.onDestroy requires initAd to have run.
        if (adsStarted) {
            AdManager.getInstance().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JniService.onConfigurationChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share and message dialogs were registered on FacebookService's CallbackManager, so
        // without this forward Unity would never hear shareSuccess or shareFail.
        FacebookService.getInstance().onActivityResult(requestCode, resultCode, data);
        UMService.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
