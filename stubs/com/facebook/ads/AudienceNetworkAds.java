/*
 * Stand-in for Meta Audience Network (com.facebook.ads), an ad service that is not rebuilt here. A
 * load succeeds and its listener hears it on the main looper, unless a test set
 * AudienceNetworkAds.noFill; a shown interstitial is displayed, then dismissed; a rewarded show
 * completes, then closes; a click on a loaded banner reaches onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    /** Set by a test to make every Audience Network load fail with AdError.NO_FILL. */
    public static boolean noFill = false;

    public static void initialize(Context context) {
    }

    /** Answers a load on the main looper: onLoaded runs and the listener hears onAdLoaded, or onError. */
    static void answer(final Ad ad, final AdListener listener, final Runnable onLoaded) {
        final boolean fill = !noFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    onLoaded.run();
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
