/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here. A load
 * succeeds and its listener hears it on the main looper, unless a test set MobileAds.noFill; a shown
 * ad opens, then closes; a rewarded show rewards, then closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
