/*
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here. After initialize it reports
 * its two default placements, "video" and "rewardedVideo", ready on the main looper, unless a test set
 * UnityAds.noFill; a show starts, then finishes completed.
 */
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Entries set under a category; commit logs them. */
public class MetaData {
    private final String category;
    private final Map<String, Object> entries = new LinkedHashMap<String, Object>();

    public MetaData(Context context, String category) {
        this.category = category;
    }

    protected void set(String key, Object value) {
        entries.put(key, value);
    }

    public void commit() {
        Log.d("UnityAds", category + " " + entries);
    }
}
