/*
 * Exercises ChannelService's rules for switching and choosing pay channels, plus Common's network,
 * permission and device-info checks, with Robolectric and an AppActivity started by
 * UnitySide.launch. ChannelService is a shared singleton, so the tests seed and read its private
 * channel list and the static channelMM and channelJD directly, and an after-hook empties both so
 * no test sees another's channels.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import com.alranix.UnitySide;
import com.alranix.channel.Channel;
import com.alranix.common.Common;
import com.alranix.words.AppActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The channel switch rules of ChannelService and Common's device checks. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    /**
     * Every channel built here differs only by its mobile type, which is the value the switching
     * and choosing rules compare.
     */
    private static Channel channel(AppActivity activity, int mobileType) {
        Channel channel = new Channel("pay.Channel", 0, "pay.jar", activity);
        channel.setMobileType(mobileType);
        return channel;
    }

    @SuppressWarnings("unchecked")
    private static List<Channel> channels() throws Exception {
        // The private list is read by reflection, and the reference returned is the singleton's
        // own list, so adding to or clearing it changes what the service sees.
        Field field = ChannelService.class.getDeclaredField("channels");
        field.setAccessible(true);
        return (List<Channel>) field.get(ChannelService.getInstance());
    }

    @After
    public void dropChannels() throws Exception {
        // Both the list and the two static channels are reset, since either would otherwise
        // survive into the next test on the same singleton.
        channels().clear();
        ChannelService.channelMM = ChannelService.channelJD = null;
    }

    @Test
    public void buyFailuresSwitchChannelsAtTheThreshold() throws Exception {
        AppActivity activity = UnitySide.launch();
        ChannelService service = ChannelService.getInstance();
        channels().clear();
        ChannelService.channelMM = channel(activity, 1);
        ChannelService.channelJD = channel(activity, 2);
        // connectFailCount is 2 in property.tex.
        service.buyFailCallBack(1);
        // With a threshold of 2, one failure for 1 and one for 7 leave the type at 0.
        service.buyFailCallBack(7);
        assertEquals(0, service.getMobileType());
        // The second failure reported for 1 reaches the threshold and moves the type to 1.
        service.buyFailCallBack(1);
        assertEquals("JD failures switch to MM", 1, service.getMobileType());
        service.buyFailCallBack(0);
        assertEquals(1, service.getMobileType());
        // The second failure for 0 moves the type to 2 while both channels are set.
        service.buyFailCallBack(0);
        assertEquals("both failing keep JD alone", 2, service.getMobileType());
        // With channelJD gone, the same failures for 0 settle on type 1 instead.
        ChannelService.channelJD = null;
        service.buyFailCallBack(0);
        assertEquals("without JD, MM", 1, service.getMobileType());
    }

    @Test
    public void chooseChannelKeepsTypeTimesThreePlusOne() throws Exception {
        AppActivity activity = UnitySide.launch();
        List<Channel> channels = channels();
        channels.add(channel(activity, 1));
        channels.add(channel(activity, 4));
        channels.add(channel(activity, 7));
        // Asking for 2 keeps only the channel typed 2 × 3 + 1 = 7 and drops 1 and 4.
        ChannelService.getInstance().chooseChannel(2);
        assertEquals(1, channels.size());
        assertEquals(7, channels.get(0).getMobileType());
        channels.add(channel(activity, 5));
        // Asking for 1 looks for type 4; neither 7 nor 5 matches, so the list is left with 7
        // first.
        ChannelService.getInstance().chooseChannel(1);
        assertEquals("no match keeps the first", 7, channels.get(0).getMobileType());
        // The last requested index, 1, is stored as defaultChannel in the GPS preferences.
        assertEquals(1, activity.getSharedPreferences("GPS", Context.MODE_PRIVATE).getInt("defaultChannel", -1));
    }

    @Test
    public void deviceInfoUsesTheImeiOnlyWithPermission() throws Exception {
        AppActivity activity = UnitySide.launch();
        assertTrue(Common.isNetworkConnected());
        // The shadow telephony manager is given a fixed IMEI, so the result shows whether
        // getDeviceInfo read it.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        assertFalse(Common.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
        assertFalse("861234567890123".equals(new JSONObject(Common.getDeviceInfo(activity)).optString("device_id")));
        // Once READ_PHONE_STATE is granted, checkPermission turns true and the same IMEI appears
        // as device_id.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(Common.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
        assertEquals("861234567890123", new JSONObject(Common.getDeviceInfo(activity)).getString("device_id"));
    }

    @Test
    public void progressDialogShowsOnTheLatestActivity() {
        // The first activity is finished before a second starts, so the dialog must attach to the
        // newer one.
        UnitySide.launch().finish();
        AppActivity second = UnitySide.launch();
        ChannelService.getInstance().showProgressDialog();
        // The dialog's context wraps the activity, so its base context is unwrapped before the
        // identity check.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
