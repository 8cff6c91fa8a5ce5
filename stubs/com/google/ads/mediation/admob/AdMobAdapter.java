/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here. A load
 * succeeds and its listener hears it on the main looper, unless a test set MobileAds.noFill; a shown
 * ad opens, then closes; a rewarded show rewards, then closes.
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network for AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
}
