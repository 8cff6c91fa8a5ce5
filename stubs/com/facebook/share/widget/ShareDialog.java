/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service that is
 * not rebuilt here: only what FacebookService calls. Everything it does is logged under the tag
 * "Facebook".
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * A shown dialog answers done on the main looper, as if the player posted; a link that is not a web
 * address cannot be posted, and the dialog answers an error.
 */
public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareLinkContent content) {
        Log.i("Facebook", getClass().getSimpleName() + " " + content);
        final String scheme = content.getContentUrl() == null ? null : content.getContentUrl().getScheme();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onError(new FacebookException("not a web link: " + content.getContentUrl()));
                }
            }
        });
    }
}
