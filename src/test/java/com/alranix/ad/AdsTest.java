/*
 * Drives the ad path through Robolectric the way Unity would: start launches AppActivity with a
 * chosen fill per network and calls hideLogo. The tests then call JniService and check the views
 * in the content frame and the messages logged under the Unity tag. Fill is switched through the
 * static noFill flags, and UnityAds.finish picks how a Unity video ends. reset runs after each
 * test and inside every start, so one test can start several times with different fills.
 */
package com.alranix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alranix.UnitySide;
import com.alranix.service.JniService;
import com.alranix.words.AppActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @After
    public void reset() {
        AdManager.instance = null;
        AudienceNetworkAds.noFill = MobileAds.noFill = UnityAds.noFill = false;
        UnityAds.finish = UnityAds.FinishState.COMPLETED;
    }

    /** Launches with the networks marked 1 in "fb admob unity" filled, then Unity calls hideLogo. */
    private void start(String fill) {
        reset();
        AudienceNetworkAds.noFill = fill.charAt(0) == '0';
        MobileAds.noFill = fill.charAt(1) == '0';
        UnityAds.noFill = fill.charAt(2) == '0';
        activity = UnitySide.launch();
        JniService.hideLogo();
        // Runs whatever is queued on the main looper, so work started by hideLogo has happened
        // before the test goes on.
        UnitySide.idle();
    }

    private boolean hears(String reward) {
        UnitySide.idle();
        // The three onVideoAdReward arguments arrive joined by '#', so FacebookAd's interstitial
        // opening for placement i is heard as "1#3#i".
        return UnitySide.heard().contains("SDKService.onVideoAdReward(" + reward + ")");
    }

    /** getADStatus of types 1, 3, 4 and 9, as the digits Unity hears. */
    private String states() {
        String s = "";
        for (int t : new int[] {1, 3, 4, 9}) {
            JniService.getADStatus(t);
            UnitySide.idle();
            List<String> h = UnitySide.heard();
            // Reads a fixed index of the newest message only, so each getADStatus call must add
            // exactly one message and each status must be a single character.
            s += h.get(h.size() - 1).charAt(22);
        }
        return s;
    }

    private View child(int i) {
        // Children are in the order they were added to the content frame; the tests use 1 as the
        // logo, 2 and 3 as the Admob bottom and top banners, and 4 as the Facebook banner.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(i);
    }

    @Test
    public void hideLogoStartsTheNetworks() {
        start("111");
        assertEquals(View.GONE, child(1).getVisibility());
        assertEquals("1110", states());
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        start("111");
        View fb = child(4);
        JniService.showAD(1, "t");
        UnitySide.idle();
        assertEquals(View.VISIBLE, fb.getVisibility());
        // 49 is Gravity.TOP (48) | CENTER_HORIZONTAL (1); the 81 below is BOTTOM (80) |
        // CENTER_HORIZONTAL.
        assertEquals(49, ((FrameLayout.LayoutParams) fb.getLayoutParams()).gravity);
        // playBanner returns early while the Facebook view is VISIBLE, so the top banner is closed
        // before the bottom one is asked for.
        JniService.closeAD(1);
        JniService.showAD(2, "b");
        UnitySide.idle();
        assertEquals(81, ((FrameLayout.LayoutParams) fb.getLayoutParams()).gravity);
        assertEquals(View.GONE, child(2).getVisibility());
        fb.performClick();
        // The click reports CALL_SUCCESS with the stored bottom type 2 and placement b.
        assertTrue(hears("1#2#b"));
        JniService.hideAdBanner();
        UnitySide.idle();
        assertEquals(View.GONE, fb.getVisibility());
    }

    @Test
    public void interstitialOpensAndCloses() {
        start("111");
        JniService.showAD(3, "i");
        assertTrue(hears("1#3#i") && hears("4#3#i"));
    }

    @Test
    public void videoRewardsAndCloses() {
        start("111");
        JniService.showAD(4, "v");
        assertTrue(hears("1#4#v") && hears("4#4#v"));
    }

    @Test
    public void loginShowsInterstitialB1() {
        start("111");
        new JniService().login();
        assertTrue(hears("1#3#b_1"));
    }

    @Test
    public void lifecycleReachesAdsOnlyAfterInit() {
        StringBuilder calls = new StringBuilder();
        AdManager.instance = new AdManager() {
            public void onResume() {
                calls.append('r');
                super.onResume();
            }

            public void onPause() {
                calls.append('p');
                super.onPause();
            }

            public void onDestroy() {
                calls.append('d');
                super.onDestroy();
            }
        };
        // Resume at launch and this pause come before init: AdmobAd would throw if not skipped.
        activity = UnitySide.launch();
        android.app.Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        JniService.hideLogo();
        UnitySide.idle();
        in.callActivityOnResume(activity);
        in.callActivityOnPause(activity);
        in.callActivityOnDestroy(activity);
        // r and p come from launch and the early pause, r and p again after hideLogo, and d only
        // because hideLogo set adsStarted.
        assertEquals("rprpd", calls.toString());
    }

    @Test
    public void facebookThenAdmobThenUnityThenTellUnity() {
        start("111");
        // Facebook serves both, so its reloads after the close fail and log.
        AudienceNetworkAds.noFill = true;
        JniService.showAD(3, "f");
        JniService.showAD(4, "f");
        UnitySide.idle();
        // One error comes from the interstitial reload on dismiss and one from the video reload on
        // close.
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("onError: No Fill")).count());
        start("011");
        JniService.showAD(1, "a");
        UnitySide.idle();
        assertEquals(View.VISIBLE, child(3).getVisibility());
        JniService.closeAD(1);
        JniService.showAD(2, "a");
        UnitySide.idle();
        assertEquals(View.VISIBLE, child(2).getVisibility());
        JniService.showAD(3, "a");
        JniService.showAD(4, "a");
        assertTrue(hears("4#3#a") && hears("4#4#a"));
        assertEquals("1110", states());
        start("001");
        // With only Unity Ads filled, the banner digit drops to 0 while types 3 and 4 stay
        // available.
        assertEquals("0110", states());
        JniService.showAD(4, "u");
        JniService.showAD(3, "i");
        assertTrue(hears("1#4#u") && hears("4#3#i"));
        UnityAds.finish = UnityAds.FinishState.SKIPPED;
        JniService.showAD(4, "s");
        // A skipped Unity video is heard closing but never rewarding.
        assertTrue(hears("4#4#s") && !hears("1#4#s"));
        start("000");
        assertEquals("0000", states());
        JniService.showAD(3, "n");
        JniService.showAD(4, "m");
        // With no fill anywhere, both calls answer with code 2 instead of opening.
        assertTrue(hears("2#3#n") && hears("2#4#m"));
        assertEquals("Loading video……", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadsAreTriedAgainLater() {
        for (int network = 0; network < 2; network++) {
            start("000");
            AudienceNetworkAds.noFill = network == 1;
            MobileAds.noFill = network == 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdmobAd.RETRY_DELAY_MS));
            // Types 3 and 4 recover through the refilled network; in the Facebook round the banner
            // stays 0 because its onError only logs and starts no new load.
            assertEquals("0110", states());
        }
    }
}
