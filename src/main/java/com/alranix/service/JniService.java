/*
 * Bridges the Unity game and the Android services in both directions. The first group of static
 * methods sends results to Unity by calling UnitySendMessage on the GameObject "SDKService", each
 * naming a method there and passing one string, with several values joined by '#'. The rest
 * forward to the analytics, ad, payment, Facebook, network and download services. Where the target
 * touches UI or ad state, the call moves to the main thread through a Handler on the main looper
 * or through runOnUiThread. init must store the AppActivity before any method that reads
 * appActivity runs; until then those calls throw NullPointerException.
 */
package com.alranix.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.alranix.ad.AdManager;
import com.alranix.common.Common;
import com.alranix.common.CommonConfig;
import com.alranix.words.AppActivity;

import java.util.HashMap;
import java.util.Map;

public class JniService {
    /**
     * Set only by init; used for finish, startActivity and runOnUiThread, and as the Umeng context
     * in onEvent.
     */
    private static AppActivity appActivity;
    public static int pushGiftId;

    public static void paySuccess(int payID) {
        // Unity matches the method name by its exact spelling, so the capital first letter here
        // and in ShareSuccess and SetAdState must match the C# side.
        UnityPlayer.UnitySendMessage("SDKService", "PaySuccess", payID+"");
    }

    public static void payFail() {
        UnityPlayer.UnitySendMessage("SDKService", "payFail", "");
    }

    public static void shareSuccess() {
        UnityPlayer.UnitySendMessage("SDKService", "ShareSuccess", "");
    }

    public static void shareFail() {
        UnityPlayer.UnitySendMessage("SDKService", "shareFail", "");
    }

    public static void setSound(boolean effect, boolean bgm) {
        // Both flags travel as one string, e.g. effect true and bgm false give "true#false".
        UnityPlayer.UnitySendMessage("SDKService", "setSound", effect + "#" + bgm);
    }

    public static void setTest(int i) {
        UnityPlayer.UnitySendMessage("SDKService", "setTest", i + "");
    }

    public static void resumeSound() {
        UnityPlayer.UnitySendMessage("SDKService", "resumeSound", "");
    }

    public static void playVideoEnd() {
        // Sends the same resumeSound message as resumeSound(), so Unity cannot tell the two calls
        // apart.
        UnityPlayer.UnitySendMessage("SDKService", "resumeSound", "");
    }

    public static void httpResponseMsg(String s) {
        UnityPlayer.UnitySendMessage("SDKService", "httpResponseMsg", s);
    }

    public static void onConfigurationChanged() {
        UnityPlayer.UnitySendMessage("SDKService", "onConfigurationChanged", "");
    }

    public static String getPropertyByKey(String key) {
        // Unity is told the key first, then the value is read synchronously from PropertyService.
        // A key missing from the loaded properties gives null. NetService.init goes through here,
        // so Unity hears about channelId and gameServiceUrl too.
        UnityPlayer.UnitySendMessage("SDKService", "getPropertyByKey", key);
        return PropertyService.getInstance().getPropertie(key);
    }

    public static void appActivityOnCreate() {
        UnityPlayer.UnitySendMessage("SDKService", "appActivityOnCreate", "");
    }

    public static void loginSuccess() {
        UnityPlayer.UnitySendMessage("SDKService", "loginSuccess", "");
    }

    public static void loginFail() {
        UnityPlayer.UnitySendMessage("SDKService", "loginFail", "");
    }

    public static void sendFacebookId(String facebookId) {
        UnityPlayer.UnitySendMessage("SDKService", "sendFacebookId", facebookId);
    }

    public static void sendFbFriendsData(String fbFriends) {
        UnityPlayer.UnitySendMessage("SDKService", "sendFbFriendsData", fbFriends);
    }

    public static void sendFacebookUserData(String userData) {
        UnityPlayer.UnitySendMessage("SDKService", "sendFacebookUserData", userData);
    }

    public static void sendSkuDetails(String getSku) {
        UnityPlayer.UnitySendMessage("SDKService", "sendSkuDetails", getSku);
    }


    public static void onVideoAdReward(int result, int adType, String placementId) {
        // Packs the three values into one '#'-separated string, e.g. CALL_SUCCESS for an
        // AT_RewardVideo ad in placement "p1" gives "1#4#p1".
        UnityPlayer.UnitySendMessage("SDKService", "onVideoAdReward", result + "#" + adType + "#" + placementId);
    }
    
    public static void setAdState(int state){
        
        // Carries the 1 or 0 that getADStatus computes, as text.
        UnityPlayer.UnitySendMessage("SDKService", "SetAdState", state + "");
    }




    public static void init(AppActivity activity) {
        appActivity = activity;
    }

    public static String getMyDeviceId()
    {
        // Returns the static Common.m_deviceId as it stands at call time; NetService sends this
        // value with each request.
        return Common.m_deviceId;
    }

    public static int getMobileType() {
        return ChannelService.getMobileType(AppActivity.getContext());
    }

    public static void exitGame(int type) {
        // finish() only queues the activity's teardown, and System.exit(0) then ends the process
        // at once, so later lifecycle callbacks may not run. The type argument is not read.
        appActivity.finish();
        System.exit(0);
    }

    private static void playVodeo(int type) {
    }

    public static void onTelephone(String phone) {
    }

    /**
     * The integer key becomes the event name for Umeng, Facebook and Firebase alike, e.g. key 105
     * is logged as event "105"; Firebase gets a null parameter Bundle.
     */
    public static void onEvent(int key) {
        MobclickAgent.onEvent(appActivity,key+"");
        FacebookService.getInstance().getAppEventsLogger().logEvent(key+"");
        GPService.getInstance().getFirebaseAnalytics().logEvent(key+"",null);
    }

    public static void onEvent(int key, String val) {
        // The same value goes to Umeng as a map entry and to Facebook and Firebase as a Bundle
        // entry, both under "value".
        Map<String, String> um = new HashMap<String, String>();
        um.put("value", val);
        MobclickAgent.onEvent(appActivity, key+"", um);
        Bundle params = new Bundle();
        params.putString("value",val);
        FacebookService.getInstance().getAppEventsLogger().logEvent(key+"",params);
        GPService.getInstance().getFirebaseAnalytics().logEvent(key+"",params);
    }

    public static void setPlayerLevel(int level) {
        // The level is stored with Umeng's game agent, then logged to Facebook and Firebase under
        // one event name with LEVEL as text, e.g. level 7 gives LEVEL="7".
        UMGameAgent.setPlayerLevel(level);
        Bundle params = new Bundle();
        params.putString("LEVEL",level+"");
        FacebookService.getInstance().getAppEventsLogger().logEvent("fb_mobile_level_achieved", params);
        GPService.getInstance().getFirebaseAnalytics().logEvent("fb_mobile_level_achieved", params);
    }

    public static void bonus(int price,int coins) {
        UMGameAgent.bonus(price,coins);
    }

    public static void buy(String item,int price) {
        // Umeng records a purchase of one unit of item at the given price.
        UMGameAgent.buy(item, 1, price);
    }

    public static void httpUrl(String str) {
        // Returns at once; NetService posts on a background thread and the reply reaches Unity
        // later through httpResponseMsg.
        NetService.httpUrl(str);
    }

    public static void downloadFile(String url,String pathFile) {
        // Returns at once; UpdataService downloads on its own thread and extracts a .zip into
        // pathFile, which must end with a path separator because the file name is appended to it
        // directly.
        UpdataService.getInstance().downloadFile(url, pathFile);
    }


    public static void toPay(int id) {
        // Posted to the main looper, so GPService starts the purchase on the UI thread whatever
        // thread calls this; the call returns before payment begins.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayService.toPay(id);
            }
        });
    }

    public static void upDateUM() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void share(final String title, final String name, final String des) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookService.getInstance().onShare(title,name,des);
            }
        });
    }

    public static void pushSuccess() {
        // Reported to Unity as a share success, not as a message of its own.
        shareSuccess();
    }

    public static int getLanguageIdx() {
        // Reads ChannelService's static language index at call time.
        return ChannelService.luaguageId;
    }

    public static void hideKeybord() {
        // Calls hideVirtualButtons directly on the caller's thread, unlike the methods here that
        // post to the UI thread.
        appActivity.hideVirtualButtons();
    }

    public static int getVersionCode() {
        return Common.getInstance().getVersionCode();
    }

    public static void startRecorder()
    {
        Common.getInstance().startRecorder();
    }

    public static void stopRecorder()
    {
        Common.getInstance().stopRecorder();
    }

    public static void rate()
    {
        Uri uri;
        String appName = "wordsworld";
        // Opens the store page of a fixed package built from the prefix and appName. If no app
        // handles ACTION_VIEW for it, startActivity throws ActivityNotFoundException.
        uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ichestnutsgame." + appName);

        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        appActivity.startActivity(intent);
    }

    /**
     * Unlike the rest this is an instance method; it asks showAD for ad type 3 at placement "b_1".
     */
    public void login() {
        showAD(3,"b_1");
    }

    private static void playlogoVideo() {
    }

    public static void hideLogo()
    {
        // Both steps run in one UI-thread task, so AdManager is initialised only after the logo
        // has been hidden.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.hideLogo();
                AdManager.getInstance().initAd(appActivity);
            }
        });
    }

    public static void logout()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookService.getInstance().onLogout();
            }
        });
    }

    public static void getFbFriendsData()
    {
        // Runs on the caller's thread, with no switch to the UI thread.
        FacebookService.getInstance().sendFbFriedsListQuest();
    }

    public static void showAD(final int type,  final String cpPlaceId) {

        // Runs on the main looper, so the call returns before the ad is requested. A type matching
        // none of the banner, interstitial or reward-video constants is ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (type == CommonConfig.AT_Banner_Top || type == CommonConfig.AT_Banner_Bottom)
                {
                    // Both banner types share this branch and pass type on, so AdManager can tell
                    // them apart.
                    AdManager.getInstance().playBanner(cpPlaceId, type);
                }
                else if (type == CommonConfig.AT_Interstitial)
                    AdManager.getInstance().playInterstitialAd(cpPlaceId);
                else if (type == CommonConfig.AT_RewardVideo)
                    AdManager.getInstance().playVideo(cpPlaceId);
            }
        });

    }

    public static void hideAdBanner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always removes the bottom banner; a top banner stays until closeAD is called
                // with its type.
                AdManager.getInstance().removeBannerAtADType(CommonConfig.AT_Banner_Bottom);
            }
        });
    }

    public static void closeAD(final int type) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only banner types are removed; any other type does nothing.
                if (type == CommonConfig.AT_Banner_Top || type == CommonConfig.AT_Banner_Bottom)
                    AdManager.getInstance().removeBannerAtADType(type);
            }
        });

    }

    public static void bbs()
    {
    }

    public static void moreGame()
    {
    }

    @Deprecated
    public static boolean getADStatus(final int type) {
        // The state is read on the UI thread and reported to Unity through SetAdState: 1 when
        // AdManager.getAdState(type) is true, else 0.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(AdManager.getInstance().getAdState(type))
                {
                    setAdState(1);
                }else{
                    setAdState(0);
                }
            }
        });
        // Always false, returned before the check above runs, so callers must wait for the
        // SetAdState message rather than use this value.
        return false;
    }

    public static void onPageStart(final String startPage)
    {
        // FirebaseManager records the page name on the UI thread.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseManager.getInstance().onPageStart(startPage);
            }
                                  });
    }

    public static void shareToFriends(String title, String des1, String des2, String url) {
        // Runs on the caller's thread; unlike share, it is not posted to the main looper.
        FacebookService.getInstance().shareToFriends(title, des1, des2, url);
    }


}
