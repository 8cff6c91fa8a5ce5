/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service that is
 * not rebuilt here: only what FacebookService calls. Everything it does is logged under the tag
 * "Facebook".
 */
package com.facebook.login;

import android.util.Log;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        Log.i("Facebook", "logged out");
    }
}
