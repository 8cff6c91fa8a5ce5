/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service that is
 * not rebuilt here: only what FacebookService calls. Everything it does is logged under the tag
 * "Facebook".
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
