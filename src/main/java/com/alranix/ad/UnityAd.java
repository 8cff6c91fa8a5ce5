/*
 * Wraps the Unity Ads SDK for interstitials and rewarded videos. Banners are not supported, and
 * the lifecycle methods do nothing. Ready callbacks record zone names into two fields by group,
 * and the play and can-play methods show those zones, not the placement id the caller passes. That
 * caller id is only kept in a static field so the finish callback can report it back through
 * JniService.onVideoAdReward.
 */
package com.alranix.ad;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;
import com.unity3d.ads.misc.Utilities;
import com.alranix.common.CommonConfig;
import com.alranix.service.JniService;
import com.alranix.words.AppActivity;

public class UnityAd implements AdInterface {
    private static String bannerPlaceId;
    private static String interstitialPlaceId;
    /**
     * Shared by both show paths and by every instance. Each show commits the current value as the
     * mediation ordinal and then increments it.
     */
    private static int ordinal = 1;
    private static String videoPlaceId;
    private AppActivity appActivity;
    /**
     * Zone names learned from onUnityAdsReady. Each stays unset until a zone of its group reports
     * ready.
     */
    private String incentivizedPlacementId;
    private String interstitialPlacementId;
    private final String defaultGameId = "YOUR_UNITY_GAME_ID";
    /**
     * The same listener object is passed to setListener and to initialize.
     */
    final UnityAdsListener unityAdsListener = new UnityAdsListener();

    @Override
    public void initAd(AppActivity activity) {
        this.appActivity = activity;
        UnityAds.setListener(this.unityAdsListener);
        UnityAds.setDebugMode(true);
        MediationMetaData mediationMetaData = new MediationMetaData(this.appActivity);
        mediationMetaData.setName("mediationPartner");
        mediationMetaData.setVersion("v12345");
        mediationMetaData.commit();
        UnityAds.initialize(this.appActivity, this.defaultGameId, this.unityAdsListener, false);
    }

    @Override
    public void playBanner(String placementId, int userData) {
    }

    @Override
    public void playVideo(String placementId) {
        // If the rewarded zone is not ready, nothing is shown and nothing is reported. AdManager
        // calls this only after canPlayVideo returns true.
        if (UnityAds.isReady(this.incentivizedPlacementId)) {
            videoPlaceId = placementId;
            PlayerMetaData playerMetaData = new PlayerMetaData(this.appActivity);
            playerMetaData.setServerId("rikshot");
            playerMetaData.commit();
            MediationMetaData mediationMetaData = new MediationMetaData(this.appActivity);
            // Example: the first show in a run commits ordinal 1, and the next show of either kind
            // commits 2.
            mediationMetaData.setOrdinal(ordinal++);
            mediationMetaData.commit();
            UnityAds.show(this.appActivity, this.incentivizedPlacementId);
        }
    }

    public boolean canPlayVideo() {
        return UnityAds.isReady(this.incentivizedPlacementId);
    }

    @Override
    public void playInterstitialAd(String placementId) {
        // Mirrors playVideo, using the interstitial zone and interstitialPlaceId.
        if (UnityAds.isReady(this.interstitialPlacementId)) {
            interstitialPlaceId = placementId;
            PlayerMetaData playerMetaData = new PlayerMetaData(this.appActivity);
            playerMetaData.setServerId("rikshot");
            playerMetaData.commit();
            MediationMetaData mediationMetaData = new MediationMetaData(this.appActivity);
            mediationMetaData.setOrdinal(ordinal++);
            mediationMetaData.commit();
            UnityAds.show(this.appActivity, this.interstitialPlacementId);
        }
    }

    public boolean canPlayInterstitialAd() {
        return UnityAds.isReady(this.interstitialPlacementId);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Receives the SDK events, logs each one, and for ready and finish events maps the zone name
     * onto the ad groups.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // The field is written on the UI thread. Each ready callback overwrites its group's
            // field, so the last ready zone of a group is the one shown, and names outside both
            // lists are ignored. Example: "incentivizedZone" becoming ready sets
            // incentivizedPlacementId to "incentivizedZone".
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Remember which ready zone serves interstitials and which serves rewarded videos
                    switch (placementId) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                            UnityAd.this.interstitialPlacementId = placementId;
                            break;
                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        case "incentivizedZone":
                            UnityAd.this.incentivizedPlacementId = placementId;
                            break;
                        default:
                            break;
                    }
                }
            });
            toast("Ready", placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
            toast("Start", placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + finishState);
            toast("Finish", placementId + " " + finishState);
            // An interstitial zone reports its finish as the close of interstitialPlaceId. A video
            // zone reports the reward of videoPlaceId when completed, else only its close.
            switch (placementId) {
                case "video":
                case "defaultZone":
                case "defaultVideoAndPictureZone":
                    JniService.onVideoAdReward(CommonConfig.CALL_CANCEL, CommonConfig.AT_Interstitial, UnityAd.interstitialPlaceId);
                    break;
                case "rewardedVideo":
                case "rewardedVideoZone":
                case "incentivizedZone":
                    // Example: a "rewardedVideoZone" finish in state SKIPPED sends CALL_CANCEL
                    // with videoPlaceId, and only COMPLETED sends CALL_SUCCESS.
                    JniService.onVideoAdReward(finishState == UnityAds.FinishState.COMPLETED ? CommonConfig.CALL_SUCCESS
                            : CommonConfig.CALL_CANCEL, CommonConfig.AT_RewardVideo, UnityAd.videoPlaceId);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // Errors are only logged, and native code gets no report from here.
            DeviceLog.debug("onUnityAdsError: " + unityAdsError + " - " + message);
            toast("Error", unityAdsError + " " + message);
        }

        /**
         * The body is empty, so the toast calls above leave only the debug log as output.
         */
        private void toast(final String title, final String message) {
        }
    }
}
