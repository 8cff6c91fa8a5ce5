/*
 * Stand-in for Meta Audience Network (com.facebook.ads), an ad service that is not rebuilt here. A
 * load succeeds and its listener hears it on the main looper, unless a test set
 * AudienceNetworkAds.noFill; a shown interstitial is displayed, then dismissed; a rewarded show
 * completes, then closes; a click on a loaded banner reaches onAdClicked.
 */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
