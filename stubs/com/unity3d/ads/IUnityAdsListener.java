/*
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. After initialize it reports
 * its two default placements, "video" and "rewardedVideo", ready on the main looper, unless a test set
 * UnityAds.noFill; a show starts, then finishes completed.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
