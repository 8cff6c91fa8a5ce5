package com.alranix.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.alranix.common.CommonConfig;
import com.alranix.service.JniService;
import com.alranix.words.AppActivity;

/**
 * Audience Network wrapper for the banner, interstitial and rewarded video. It reports to native
 * code through JniService.onVideoAdReward with the same codes as AdmobAd, so native code cannot
 * tell which network served.
 */
public class FacebookAd implements AdInterface {
    /**
     * Placement ids are the last values passed to the play methods. The listener callbacks read
     * them back when they report.
     */
    private static String bannerPlaceId;
    private static int bannerType = CommonConfig.AT_Banner_Top;
    private static String interstitialPlaceId;
    private static String videoPlaceId;
    private AdView adView = null;
    private AppActivity appActivity;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    public boolean isLoadedBanner = false;

    @Override
    public void initAd(AppActivity activity) {
        this.appActivity = activity;
        // Each ad gets its listener before its first load, so no answer is missed.
        AudienceNetworkAds.initialize(this.appActivity);
        initBanner();
        initInterstitialAd();
        initRewardedVideoAd();
    }

    private void initBanner() {
        this.adView = new AdView(this.appActivity, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // One view serves both positions: playBanner moves it to the top or the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.appActivity.addContentView(this.adView, params);
        // The banner stays hidden until playBanner, while the load goes on.
        this.adView.setVisibility(View.GONE);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookBanner", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // AdManager reads this flag to pick which network shows the banner.
                FacebookAd.this.isLoadedBanner = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Reported as AdmobAd's banner opening: CALL_SUCCESS with the banner's type, top or
                // bottom. No report if playBanner has never stored a placement id.
                if (FacebookAd.bannerPlaceId != null) {
                    JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, FacebookAd.bannerType, FacebookAd.bannerPlaceId);
                }
            }
        });
        this.adView.loadAd();
    }

    @Override
    public void playBanner(String placementId, int userData) {
        // Ignored until the banner has loaded, or while it is already VISIBLE, as in AdmobAd.
        // userData 1 means top and 2 means bottom; any other value shows nothing.
        if (!this.isLoadedBanner || this.adView.getVisibility() == View.VISIBLE
                || (userData != CommonConfig.AT_Banner_Top && userData != CommonConfig.AT_Banner_Bottom)) {
            return;
        }
        bannerPlaceId = placementId;
        bannerType = userData;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.adView.getLayoutParams();
        if (userData == CommonConfig.AT_Banner_Top) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        this.adView.setLayoutParams(params);
        this.adView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the banner only when it was shown as adType, since AdManager asks every network to
     * hide a type and AdmobAd keeps one view per type.
     */
    public void removeBannerAtADType(int adType) {
        if (this.adView != null && adType == bannerType) {
            this.adView.setVisibility(View.GONE);
        }
    }

    private void initInterstitialAd() {
        this.mInterstitialAd = new InterstitialAd(this.appActivity, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        this.mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, CommonConfig.AT_Interstitial, FacebookAd.interstitialPlaceId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                JniService.onVideoAdReward(CommonConfig.CALL_CANCEL, CommonConfig.AT_Interstitial, FacebookAd.interstitialPlaceId);
                // A fresh interstitial is requested on close. canPlayInterstitialAd stays false
                // until that load completes.
                FacebookAd.this.mInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // No close follows a failed load, so the next load is started from here, as in
                // AdmobAd.
                Log.e("FacebookInterstitial", "onError: " + adError.getErrorMessage());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FacebookAd.this.mInterstitialAd.loadAd();
                    }
                }, AdmobAd.RETRY_DELAY_MS);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        this.mInterstitialAd.loadAd();
    }

    @Override
    public void playInterstitialAd(String placementId) {
        // Stored before show() so the open and close callbacks report this placement. Callers
        // check canPlayInterstitialAd first.
        interstitialPlaceId = placementId;
        this.mInterstitialAd.show();
    }

    public boolean canPlayInterstitialAd() {
        return this.mInterstitialAd.isAdLoaded();
    }

    private void initRewardedVideoAd() {
        this.mRewardedVideoAd = new RewardedVideoAd(this.appActivity, "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID");
        this.mRewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                JniService.onVideoAdReward(CommonConfig.CALL_SUCCESS, CommonConfig.AT_RewardVideo, FacebookAd.videoPlaceId);
            }

            @Override
            public void onRewardedVideoClosed() {
                // As in AdmobAd, the next load starts before the close is reported.
                FacebookAd.this.mRewardedVideoAd.loadAd();
                JniService.onVideoAdReward(CommonConfig.CALL_CANCEL, CommonConfig.AT_RewardVideo, FacebookAd.videoPlaceId);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookVideo", "onError: " + adError.getErrorMessage());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FacebookAd.this.mRewardedVideoAd.loadAd();
                    }
                }, AdmobAd.RETRY_DELAY_MS);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        this.mRewardedVideoAd.loadAd();
    }

    @Override
    public void playVideo(String placementId) {
        videoPlaceId = placementId;
        this.mRewardedVideoAd.show();
    }

    public boolean canPlayVideo() {
        return this.mRewardedVideoAd.isAdLoaded();
    }

    /**
     * Audience Network ads need no resume or pause.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Precondition: initAd has run, as for AdmobAd.
        this.adView.destroy();
        this.mInterstitialAd.destroy();
        this.mRewardedVideoAd.destroy();
    }
}
