/*
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. After initialize it reports
 * its two default placements, "video" and "rewardedVideo", ready on the main looper, unless a test set
 * UnityAds.noFill; a show starts, then finishes completed.
 */
package com.unity3d.ads.metadata;

import android.content.Context;

public class MediationMetaData extends MetaData {
    public MediationMetaData(Context context) {
        super(context, "mediation");
    }

    public void setName(String name) {
        set("name", name);
    }

    public void setVersion(String version) {
        set("version", version);
    }

    public void setOrdinal(int ordinal) {
        set("ordinal", ordinal);
    }
}
