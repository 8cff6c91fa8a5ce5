/*
 * Calls each static JniService entry for analytics, sharing, friends and logout, then checks the
 * log lines Robolectric captured under the Facebook, FirebaseAnalytics and UMGameAgent tags, or
 * waits for the message UnitySide hears from the code. An activity is launched before every test.
 */
package com.alranix.service;

import static org.junit.Assert.assertTrue;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.alranix.UnitySide;
import com.facebook.GraphRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FacebookAnalyticsTest {
    @Before
    public void start() {
        UnitySide.launch();
    }

    /** Whether both Facebook and Firebase logged the line. */
    private static boolean logged(String line) {
        // The main looper is drained first, so work posted there has logged before the tags are
        // read.
        UnitySide.idle();
        return log("Facebook").contains(line) && log("FirebaseAnalytics").contains(line);
    }

    private static String log(String tag) {
        // Joining the messages by newline lets a single contains check find a line among all those
        // logged for the tag.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void onEvent() {
        JniService.onEvent(7);
        assertTrue(logged("event 7"));
    }

    @Test
    public void onEventWithValue() {
        JniService.onEvent(8, "v");
        // The extra value arrives in a Bundle under the key value.
        assertTrue(logged("event 8 Bundle[{value=v}]"));
    }

    @Test
    public void setPlayerLevel() {
        JniService.setPlayerLevel(3);
        // The level is logged as the fb_mobile_level_achieved event with a LEVEL key, and
        // UMGameAgent also gets level 3.
        assertTrue(logged("event fb_mobile_level_achieved Bundle[{LEVEL=3}]"));
        assertTrue(log("UMGameAgent").contains("level 3"));
    }

    @Test
    public void bonus() {
        JniService.bonus(5, 100);
        // The int 5 is logged as 5.0, followed by 100 as given.
        assertTrue(log("UMGameAgent").contains("bonus 5.0 100"));
    }

    @Test
    public void buy() {
        JniService.buy("sword", 9);
        // The purchase is logged with a count of 1 and the price 9 as 9.0.
        assertTrue(log("UMGameAgent").contains("buy sword 1 9.0"));
    }

    @Test
    public void onPageStart() {
        JniService.onPageStart("shop");
        assertTrue(log("FirebaseAnalytics").contains("screen shop"));
    }

    @Test
    public void share() {
        JniService.share("t", "n", "d");
        assertTrue(UnitySide.awaitHeard("SDKService.ShareSuccess()"));
    }

    @Test
    public void shareToFriends() {
        // An https link as the last argument leads to ShareSuccess.
        JniService.shareToFriends("t", "a", "b", "https://game.example/i");
        assertTrue(UnitySide.awaitHeard("SDKService.ShareSuccess()"));
    }

    @Test
    public void shareOfNoWebLinkFails() {
        // With invite in place of a web link, the share ends in shareFail.
        JniService.shareToFriends("t", "a", "b", "invite");
        assertTrue(UnitySide.awaitHeard("SDKService.shareFail()"));
    }

    @Test
    public void getFbFriendsData() throws Exception {
        // The friend placed in GraphRequest.friends is sent back to Unity as the same JSON array.
        GraphRequest.friends.put(new JSONObject().put("name", "Ann"));
        JniService.getFbFriendsData();
        assertTrue(UnitySide.awaitHeard("SDKService.sendFbFriendsData([{\"name\":\"Ann\"}])"));
    }

    @Test
    public void logout() {
        JniService.logout();
        assertTrue(log("Facebook").contains("logged out"));
    }

    /** The SDK refuses AdjustManager's placeholder app token and so holds no config: its listener is reached directly. */
    @Test
    public void attributionReachesUmeng() throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.campaign = "spring";
        ((OnAttributionChangedListener) Class.forName("com.alranix.service.AdjustManager$1")
                .getDeclaredConstructors()[0].newInstance(AdjustManager.getInstance())).onAttributionChanged(attribution);
        // The attribution's campaign reaches UMGameAgent as event 1100 with the Attribution key.
        assertTrue(log("UMGameAgent").contains("event 1100 {Attribution=spring}"));
    }
}
