/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt here.
 * The view is an empty FrameLayout; UnitySendMessage logs "object.method(text)" under the log tag
 * "Unity" instead of reaching C# scripts.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String LOG_TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i(LOG_TAG, object + "." + method + "(" + text + ")");
    }
}
