/*
 * Stand-in for Meta Audience Network (com.facebook.ads), an ad service that is not rebuilt here. A
 * load succeeds and its listener hears it on the main looper, unless a test set
 * AudienceNetworkAds.noFill; a shown interstitial is displayed, then dismissed; a rewarded show
 * completes, then closes; a click on a loaded banner reaches onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A real view; a click on a loaded banner reaches onAdClicked. */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;
    private boolean loaded = false;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void destroy() {
        loaded = false;
    }
}
