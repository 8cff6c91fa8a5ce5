/*
 * Wraps Firebase Analytics in a lazily created singleton; init keeps the activity and the
 * analytics instance that onPageStart later uses to set the current screen.
 */
package com.alranix.service;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records the screens that Unity reports in Firebase Analytics.
 */
public class FirebaseManager {
    private static FirebaseManager instance;
    private Activity activity;
    private FirebaseAnalytics firebaseAnalytics;

    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Calling this before init throws NullPointerException, since firebaseAnalytics is still null.
     */
    public void onPageStart(String page) {
        firebaseAnalytics.setCurrentScreen(activity, page, null);
    }
}
