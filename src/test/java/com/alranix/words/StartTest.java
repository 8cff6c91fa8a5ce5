/*
 * Starts the app as Robolectric reads it from the manifest and checks the launch sequence:
 * MyApplication sets the channel id, AppActivity places UnityPlayer with a visible logo above it,
 * hideLogo hides the logo once the main looper runs, and configuration changes are passed on to
 * Unity.
 */
package com.alranix.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.UnitySide;
import com.alranix.common.Common;
import com.alranix.service.JniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsFromTheManifestAndHidesTheLogo() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The channel id is set by the application before any activity starts.
        assertEquals("GooglePlay", Common.m_channelId);
        AppActivity activity = UnitySide.launch();
        assertTrue(UnitySide.heard().contains("SDKService.appActivityOnCreate()"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The logo is the second child of the content view, after UnityPlayer.
        View logo = content.getChildAt(1);
        assertEquals(View.VISIBLE, logo.getVisibility());
        JniService.hideLogo();
        // The looper is drained so the hide has run before the logo's visibility is read.
        UnitySide.idle();
        assertEquals(View.GONE, logo.getVisibility());
        activity.onConfigurationChanged(new Configuration());
        assertTrue(UnitySide.heard().contains("SDKService.onConfigurationChanged()"));
    }
}
