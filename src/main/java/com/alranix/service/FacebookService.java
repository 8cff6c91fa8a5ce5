package com.alranix.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// TEMPORARY SHELL: replaced by the Facebook work.
public class FacebookService {
    private static FacebookService instance;

    public static FacebookService getInstance() {
        if (instance == null) {
            instance = new FacebookService();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public Logger getAppEventsLogger() {
        return new Logger();
    }

    public static class Logger {
        public void logEvent(String name) {
        }

        public void logEvent(String name, Bundle params) {
        }
    }

    public void onShare(String title, String name, String des) {
    }

    public void shareToFriends(String title, String des1, String des2, String url) {
    }

    public void onLogout() {
    }

    public void sendFbFriedsListQuest() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
