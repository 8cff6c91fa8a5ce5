/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-android-sdk), a sign-in service that is
 * not rebuilt here: only what FacebookService calls. Everything it does is logged under the tag
 * "Facebook".
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

/**
 * The friends request answers, on the main looper, the friends held in GraphRequest.friends: none,
 * unless a test adds some.
 */
public class GraphRequest {
    public static final JSONArray friends = new JSONArray();
    private final GraphJSONArrayCallback callback;

    private GraphRequest(GraphJSONArrayCallback callback) {
        this.callback = callback;
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(friends, new GraphResponse());
            }
        });
    }
}
