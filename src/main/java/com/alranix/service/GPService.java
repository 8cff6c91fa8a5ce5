package com.alranix.service;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

// TEMPORARY SHELL: replaced by the payment work.
public class GPService {
    private static GPService instance;
    private Activity activity;

    public static GPService getInstance() {
        if (instance == null) {
            instance = new GPService();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void onPay(int id) {
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(activity);
    }
}
