/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service that is
 * not rebuilt here: only what FacebookService calls. Everything it does is logged under the tag
 * "Facebook".
 */
package com.facebook;

import android.content.Intent;

/**
 * The stand-in's dialogs answer on the main looper rather than from an activity of their own, so no
 * activity result is theirs to take.
 */
public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
