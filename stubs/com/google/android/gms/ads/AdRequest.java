/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here. A load
 * succeeds and its listener hears it on the main looper, unless a test set MobileAds.noFill; a shown
 * ad opens, then closes; a rewarded show rewards, then closes.
 */
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Answers a load on the main looper: onLoaded, or onFailed with ERROR_CODE_NO_FILL. */
    public static void answer(final Runnable onLoaded, final Runnable onFailed) {
        final boolean fill = !MobileAds.noFill;
        new Handler(Looper.getMainLooper()).post(fill ? onLoaded : onFailed);
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
