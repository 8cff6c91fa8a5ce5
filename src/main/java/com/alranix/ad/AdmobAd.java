/*
 * Wraps the AdMob SDK for two banners, an interstitial and a rewarded video. It turns SDK listener
 * events into JniService.onVideoAdReward calls that carry a status, an ad type and the placement
 * id last passed to the matching play method. initAd creates every ad object and starts its first
 * load, and the banners are added to the activity's content view hidden, to be shown only through
 * playBanner. Interstitials and rewarded videos reload after each close, and retry after
 * RETRY_DELAY_MS when a load fails. The placement ids are static, so every instance shares them.
 */
package com.alranix.ad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alranix.common.CommonConfig;
import com.alranix.service.JniService;
import com.alranix.words.AppActivity;

public class AdmobAd implements AdInterface, RewardedVideoAdListener {
    /**
     * The play methods store these ids just before showing, and the listeners read them back so
     * each report names the request that caused it.
     */
    private static String bannerPlaceId;
    private static int bannerType = CommonConfig.AT_Banner_Top;
    private static String interstitialPlaceId;
    private static String videoPlaceId;
    private AdView adViewBottom = null;
    private AdView adViewTop = null;
    private AppActivity appActivity;
    private RewardedVideoAd mAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Guards loadRewardedVideoAd so a second load does not start while one is pending. It is
     * cleared when a load succeeds or fails.
     */
    private boolean mIsRewardedVideoLoading = false;
    /** A failed interstitial or video load is tried again after this delay. */
    static final long RETRY_DELAY_MS = 30000;
    /**
     * Set by the bottom banner's successful load and never cleared in this class. It gates
     * playBanner for both positions, and it is the flag AdManager checks.
     */
    public boolean isLoadedBanner = false;

    @Override
    public void initAd(AppActivity activity) {
        this.appActivity = activity;
        // Order matters: banners, then the interstitial and its first load, then the rewarded
        // video. Later calls assume all of these objects exist.
        MobileAds.initialize(this.appActivity, "YOUR_ADMOB_APP_ID");
        initBannerBottom();
        initBannerTop();
        initInterstitialAd();
        requestNewInterstitial();
        initRewardedVideoAd();
    }

    /**
     * Builds a full-width banner at the top, starts its load and adds it to the content view. Its
     * listener only reports opens, so this banner never sets isLoadedBanner.
     */
    private void initBannerTop() {
        this.adViewTop = new AdView(this.appActivity);
        this.adViewTop.setAdSize(AdSize.BANNER);
        this.adViewTop.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adViewTop.loadAd(adRequest);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.appActivity.addContentView(this.adViewTop, params);
        // The banner stays hidden until playBanner, while the load continues in the background.
        this.adViewTop.setVisibility(View.GONE);
        this.adViewTop.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // An open before any playBanner call has no placement id, so nothing is reported.
                if (AdmobAd.bannerPlaceId != null) {
                    JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, CommonConfig.AT_Banner_Top, AdmobAd.bannerPlaceId);
                }
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
            }
        });
    }

    /**
     * Same setup as the top banner, but content-width at the bottom edge, and its listener is the
     * one that marks banners as loaded.
     */
    private void initBannerBottom() {
        this.adViewBottom = new AdView(this.appActivity);
        this.adViewBottom.setAdSize(AdSize.BANNER);
        this.adViewBottom.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adViewBottom.loadAd(adRequest);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.appActivity.addContentView(this.adViewBottom, params);
        this.adViewBottom.setVisibility(View.GONE);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdOpened() {
                if (AdmobAd.bannerPlaceId != null) {
                    JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, CommonConfig.AT_Banner_Bottom, AdmobAd.bannerPlaceId);
                }
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("Banner", "onAdLoaded: ");
                // Once true, this stays true here. onAdFailedToLoad below only logs.
                AdmobAd.this.isLoadedBanner = true;
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                Log.e("Banner", "onAdFailedToLoad: " + errorcode);
            }
        };
        this.adViewBottom.setAdListener(adListener);
    }

    @Override
    public void playBanner(String placementId, int userData) {
        // Ignored until the bottom banner has loaded, or while it is already VISIBLE. A repeat
        // call therefore leaves the stored placement id and type unchanged.
        if (!this.isLoadedBanner || this.adViewBottom.getVisibility() == View.VISIBLE) {
            return;
        }
        bannerPlaceId = placementId;
        bannerType = userData;
        // Example: playBanner(id, AT_Banner_Top) shows only the top view. A type matching neither
        // constant still stores the id and type but shows nothing.
        if (userData == CommonConfig.AT_Banner_Top && this.adViewTop != null) {
            this.adViewTop.setVisibility(View.VISIBLE);
        } else if (userData == CommonConfig.AT_Banner_Bottom && this.adViewBottom != null) {
            this.adViewBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the view and keeps isLoadedBanner set, so a later playBanner can show the banner
     * again.
     */
    public void removeBannerAtADType(int adType) {
        if (adType == CommonConfig.AT_Banner_Top && this.adViewTop != null) {
            this.adViewTop.setVisibility(View.GONE);
        } else if (adType == CommonConfig.AT_Banner_Bottom && this.adViewBottom != null) {
            this.adViewBottom.setVisibility(View.GONE);
        }
    }

    private void initInterstitialAd() {
        this.mInterstitialAd = new InterstitialAd(this.appActivity);
        this.mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        // The one interstitial object is reused for every load. Its listener reports an open as
        // CALL_SUCCESS and a close as CALL_CANCEL, both under the id stored by the last
        // playInterstitialAd.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdOpened() {
                JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, CommonConfig.AT_Interstitial, AdmobAd.interstitialPlaceId);
            }

            @Override
            public void onAdClosed() {
                JniService.onVideoAdReward(CommonConfig.CALL_CANCEL, CommonConfig.AT_Interstitial, AdmobAd.interstitialPlaceId);
                // Starting a fresh load right after the close keeps an ad queued for the next
                // playInterstitialAd.
                AdmobAd.this.requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                // No close follows a failed load, so the next request is started from here.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdmobAd.this.requestNewInterstitial();
                    }
                }, RETRY_DELAY_MS);
            }
        };
        this.mInterstitialAd.setAdListener(adListener);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void playInterstitialAd(String placementId) {
        // Stored before show so the open and close callbacks report this id. AdManager calls this
        // only after canPlayInterstitialAd returns true.
        interstitialPlaceId = placementId;
        this.mInterstitialAd.show();
    }

    public boolean canPlayInterstitialAd() {
        return this.mInterstitialAd.isLoaded();
    }

    private void initRewardedVideoAd() {
        // The rewarded video object is obtained from MobileAds rather than constructed, and this
        // class is registered as its listener.
        this.mAd = MobileAds.getRewardedVideoAdInstance(this.appActivity);
        this.mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        // Example: the first call sets the flag and starts a load. A second call before
        // onRewardedVideoAdLoaded or a failure does nothing.
        if (!this.mIsRewardedVideoLoading) {
            this.mIsRewardedVideoLoading = true;
            Bundle extras = new Bundle();
            // The extras bundle is empty, so the request carries no adapter options.
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            this.mAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", adRequest);
        }
    }

    @Override
    public void playVideo(String placementId) {
        videoPlaceId = placementId;
        this.mAd.show();
    }

    public boolean canPlayVideo() {
        return this.mAd.isLoaded();
    }

    @Override
    public void onResume() {
        if (this.adViewTop != null) {
            this.adViewTop.resume();
        }
        // adViewBottom is used without a null check, so initAd must have run first. AdManager
        // forwards resume and pause only after setup.
        this.adViewBottom.resume();
    }

    @Override
    public void onPause() {
        if (this.adViewTop != null) {
            this.adViewTop.pause();
        }
        this.adViewBottom.pause();
    }

    @Override
    public void onDestroy() {
        if (this.adViewTop != null) {
            this.adViewTop.destroy();
        }
        this.adViewBottom.destroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        this.mIsRewardedVideoLoading = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next load starts before the close is reported. For one watched video, native code
        // gets CALL_SUCCESS from onRewarded and also CALL_CANCEL from this close.
        loadRewardedVideoAd();
        JniService.onVideoAdReward(CommonConfig.CALL_CANCEL, CommonConfig.AT_RewardVideo, videoPlaceId);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, CommonConfig.AT_RewardVideo, videoPlaceId);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorcode) {
        // No close follows a failed load, so the next load is started from here after a delay.
        this.mIsRewardedVideoLoading = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdmobAd.this.loadRewardedVideoAd();
            }
        }, RETRY_DELAY_MS);
    }
}
