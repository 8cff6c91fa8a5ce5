/*
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. After initialize it reports
 * its two default placements, "video" and "rewardedVideo", ready on the main looper, unless a test set
 * UnityAds.noFill; a show starts, then finishes completed.
 */
package com.unity3d.ads.log;

import android.util.Log;

public final class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
