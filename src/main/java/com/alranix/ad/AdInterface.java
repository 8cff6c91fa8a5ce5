/*
 * Common contract for the ad network wrappers and the manager that dispatches between them: setup
 * with the activity, lifecycle forwarding and show requests.
 */
package com.alranix.ad;

import com.alranix.words.AppActivity;

public interface AdInterface {
    void initAd(AppActivity appActivity);

    void onDestroy();

    void onPause();

    void onResume();

    void playBanner(String placementId, int userData);

    void playInterstitialAd(String placementId);

    void playVideo(String placementId);
}
