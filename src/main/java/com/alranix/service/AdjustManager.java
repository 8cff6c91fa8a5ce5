/*
 * Sets up the Adjust attribution SDK once from the Application and reports attribution changes to
 * Umeng game analytics. initWithApplication builds the config and registers lifecycle callbacks
 * that forward each activity resume and pause to Adjust. It then starts the SDK with
 * Adjust.onCreate. initWithActivity stores the activity the attribution listener needs. Until an
 * activity is stored, attribution changes are not reported.
 */
package com.alranix.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class AdjustManager {
    private static AdjustManager instance = null;
    /**
     * Static, so the listener built in initWithApplication sees an activity stored later through
     * initWithActivity.
     */
    private static Activity activity = null;

    public static AdjustManager getInstance(){
        if(instance == null){
            instance = new AdjustManager();
        }
        return instance;
    }

    public void initWithApplication(Application application) {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        // Every activity in the application resumes and pauses Adjust through these callbacks.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                if(activity != null){
                    HashMap<String,String> mData = new HashMap<String,String>();
                    // The campaign string, possibly null, is sent under the key "Attribution" with
                    // the event id passed below.
                    mData.put("Attribution", adjustAttribution.campaign);
                    UMGameAgent.onEvent(activity, "1100", mData);
                }
            }
        });

        Adjust.onCreate(config);
    }

    public void initWithActivity(Activity activity) {
        AdjustManager.activity = activity;
    }

    /**
     * These two methods make the same calls as the lifecycle callbacks; when both are used, Adjust
     * receives both.
     */
    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }

    /**
     * Static nested class with no link to the manager. Only the resumed and paused hooks act; the
     * others are empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }
        @Override
        public void onActivityDestroyed(Activity activity) { }
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override
        public void onActivityStarted(Activity activity) { }
        @Override
        public void onActivityStopped(Activity activity) { }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    }
}
