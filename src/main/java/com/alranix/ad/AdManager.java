/*
 * Dispatches ad requests across three network wrappers in a fixed priority: FacebookAd first, then
 * AdmobAd, then UnityAd, with banners going only to the first two. One shared instance comes from
 * getInstance, and initAd must run first so the wrappers are set up on the main thread. Each show
 * request goes to the first wrapper that reports ready. When none is ready, native code learns of
 * the failure through JniService.onVideoAdReward. Lifecycle calls fan out to all three wrappers.
 */
package com.alranix.ad;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alranix.common.CommonConfig;
import com.alranix.service.JniService;
import com.alranix.words.AppActivity;

public class AdManager implements AdInterface {
    /**
     * Created lazily on the first getInstance call, after which every caller shares the same
     * wrappers and flags.
     */
    public static AdManager instance = null;
    private AdmobAd admobAd = new AdmobAd();
    private FacebookAd facebookAd = new FacebookAd();
    private int admobBannerIdx = 1;
    public boolean isLoadedBanner = false;
    private boolean initEnd = false;
    private UnityAd unityAd = new UnityAd();
    private AppActivity m_activity = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    @Override
    public void initAd(AppActivity activity) {
        this.m_activity = activity;
        // Setup is posted to the main looper, so it runs later on the UI thread. initEnd turns
        // true only after all three wrappers are set up, and until then onResume and onPause
        // return at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdManager.this.admobAd.initAd(AdManager.this.m_activity);
                AdManager.this.facebookAd.initAd(AdManager.this.m_activity);
                AdManager.this.unityAd.initAd(AdManager.this.m_activity);
                AdManager.this.initEnd = true;
            }
        });
    }

    @Override
    public void playBanner(String placementId, int userData) {
        this.admobBannerIdx = 1;
        // UnityAd is not tried for banners. If neither flag is set, the request is dropped with no
        // report.
        if (this.facebookAd.isLoadedBanner) {
            this.facebookAd.playBanner(placementId, userData);
        } else if (this.admobAd.isLoadedBanner) {
            this.admobAd.playBanner(placementId, userData);
        }
    }

    /**
     * Goes straight to FacebookAd without checking its loaded flag.
     */
    public void playBanner2(String placementId, int userData) {
        this.facebookAd.playBanner(placementId, userData);
    }

    /**
     * Hides that banner type in both wrappers, whichever one showed it.
     */
    public void removeBannerAtADType(int adType) {
        this.facebookAd.removeBannerAtADType(adType);
        this.admobAd.removeBannerAtADType(adType);
    }

    @Override
    public void playInterstitialAd(String placementId) {
        // If no network has an interstitial ready, native code is told through
        // onVideoAdReward(CALL_FALIED, AT_Interstitial, ...) instead of anything being shown.
        if (this.facebookAd.canPlayInterstitialAd()) {
            this.facebookAd.playInterstitialAd(placementId);
        } else if (this.admobAd.canPlayInterstitialAd()) {
            this.admobAd.playInterstitialAd(placementId);
        } else if (this.unityAd.canPlayInterstitialAd()) {
            this.unityAd.playInterstitialAd(placementId);
        } else {
            JniService.onVideoAdReward(CommonConfig.CALL_FALIED, CommonConfig.AT_Interstitial, placementId);
        }
    }

    @Override
    public void playVideo(String placementId) {
        if (this.facebookAd.canPlayVideo()) {
            this.facebookAd.playVideo(placementId);
        } else if (this.admobAd.canPlayVideo()) {
            this.admobAd.playVideo(placementId);
        } else if (this.unityAd.canPlayVideo()) {
            this.unityAd.playVideo(placementId);
        } else {
            JniService.onVideoAdReward(CommonConfig.CALL_FALIED, CommonConfig.AT_RewardVideo, placementId);
            // Besides the failure report, the user sees a short toast saying a video is still
            // loading.
            Toast.makeText(this.m_activity, "Loading video……", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same readiness checks as the play methods, so true means the matching play call
     * reaches a wrapper. Any type other than AT_Banner_Top, AT_Interstitial or AT_RewardVideo
     * gives false.
     */
    public Boolean getAdState(int adtype) {
        if (adtype == CommonConfig.AT_Banner_Top) {
            if (this.facebookAd.isLoadedBanner) {
                return true;
            }
            if (this.admobAd.isLoadedBanner) {
                return true;
            }
            return false;
        } else if (adtype == CommonConfig.AT_Interstitial) {
            if (this.facebookAd.canPlayInterstitialAd()) {
                return true;
            }
            if (this.admobAd.canPlayInterstitialAd()) {
                return true;
            }
            if (this.unityAd.canPlayInterstitialAd()) {
                return true;
            }
            return false;
        } else if (adtype != CommonConfig.AT_RewardVideo) {
            return false;
        } else {
            if (this.facebookAd.canPlayVideo()) {
                return true;
            }
            if (this.admobAd.canPlayVideo()) {
                return true;
            }
            if (this.unityAd.canPlayVideo()) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void onResume() {
        if (!this.initEnd) {
            return;
        }
        this.admobAd.onResume();
        this.facebookAd.onResume();
        this.unityAd.onResume();
    }

    @Override
    public void onPause() {
        if (!this.initEnd) {
            return;
        }
        this.admobAd.onPause();
        this.facebookAd.onPause();
        this.unityAd.onPause();
    }

    @Override
    public void onDestroy() {
        // Unlike resume and pause, this is forwarded without checking initEnd.
        this.admobAd.onDestroy();
        this.facebookAd.onDestroy();
        this.unityAd.onDestroy();
    }
}
