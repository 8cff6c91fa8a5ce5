/*
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. After initialize it reports
 * its two default placements, "video" and "rewardedVideo", ready on the main looper, unless a test set
 * UnityAds.noFill; a show starts, then finishes completed, or as a test set UnityAds.finish.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    /** Set by a test to leave every placement unfilled. */
    public static boolean noFill = false;
    /** Set by a test to end shows as a player who skips them would. */
    public static FinishState finish = FinishState.COMPLETED;
    private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};
    private static final Set<String> ready = new HashSet<String>();
    private static IUnityAdsListener listener;
    private static boolean debugMode;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (noFill) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : DEFAULT_PLACEMENTS) {
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return placementId != null && ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsFinish(placementId, finish);
            }
        });
    }
}
