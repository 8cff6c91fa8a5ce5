/*
 * Checks JniService's answers about properties, device id, language, carrier, version, keyboard,
 * rating and settings sent to Unity, changing Robolectric's locale, telephony state and
 * permissions between calls.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alranix.UnitySide;
import com.alranix.common.Common;
import com.alranix.words.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;

/** Unity's questions about settings and the device. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void propertiesComeFromPropertyTex() {
        AppActivity activity = UnitySide.launch();
        // After launch, channelId reads GooglePlay both from the activity and through JniService.
        assertEquals("GooglePlay", PropertyService.getPropertiesToLoadDex("channelId", activity));
        assertEquals("GooglePlay", JniService.getPropertyByKey("channelId"));
        assertEquals("2", JniService.getPropertyByKey("connectFailCount"));
        assertNull(JniService.getPropertyByKey("noSuchKey"));
        // A PropertyService made with new holds none of the loaded values.
        assertNull(new PropertyService().getPropertie("channelId"));
    }

    @Test
    public void deviceIdIsKeptAcrossLaunches() {
        // Clearing the static cache makes getMyDeviceId take the id from elsewhere.
        Common.m_deviceId = "";
        UnitySide.launch();
        String id = JniService.getMyDeviceId();
        assertEquals(id, RuntimeEnvironment.getApplication()
                .getSharedPreferences("data", Context.MODE_PRIVATE).getString("deviceId", null));
        // The second launch, with the cache cleared again, gets the id saved in the data
        // preferences.
        Common.m_deviceId = "";
        UnitySide.launch();
        assertEquals(id, JniService.getMyDeviceId());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void languageIndexFollowsTheLocale() {
        UnitySide.launch();
        // zh-TW gives 19; the loop then gives 1, 0, 9, 5 and 0 for the listed locales, with French
        // sharing 0 with English.
        assertEquals(19, JniService.getLanguageIdx());
        String[] locales = {"zh-rCN", "en-rUS", "ja", "es", "fr-rFR"};
        int[] expected = {1, 0, 9, 5, 0};
        for (int i = 0; i < locales.length; i++) {
            RuntimeEnvironment.setQualifiers(locales[i]);
            assertEquals(locales[i], expected[i],
                    ChannelService.getInstance().getLocalLuaguage(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void mobileTypeFromSimOperatorThenSubscriberId() {
        AppActivity activity = UnitySide.launch();
        // The permission is granted before the subscriber id can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf(activity.getSystemService(TelephonyManager.class));
        tm.setSubscriberId("46003");
        // 46007, 46006 and 46011 give 1, 2 and 3; 310260 and the empty operator fall back to
        // subscriber id 46003, which gives 3.
        String[] operators = {"46007", "46006", "46011", "310260", ""};
        int[] expected = {1, 2, 3, 3, 3};
        for (int i = 0; i < operators.length; i++) {
            tm.setSimOperator(operators[i]);
            assertEquals(operators[i], expected[i], JniService.getMobileType());
        }
        tm.setSubscriberId("310260");
        // With no SIM operator and subscriber 310260, the type is 0.
        assertEquals(0, JniService.getMobileType());
    }

    @Test
    public void versionKeyboardAndRate() {
        AppActivity activity = UnitySide.launch();
        assertEquals(12, JniService.getVersionCode());
        JniService.hideKeybord();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the two flags hideKeybord sets are masked out, so other visibility bits don't
        // affect the check.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
        JniService.rate();
        // rate opens a VIEW intent at the Play Store details page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void soundAndTestSettingsReachUnity() {
        // Both settings reach Unity without a launch, and the two booleans are joined by #.
        JniService.setSound(true, false);
        JniService.setTest(3);
        assertTrue(UnitySide.heard().containsAll(Arrays.asList("SDKService.setSound(true#false)",
                "SDKService.setTest(3)")));
    }
}
