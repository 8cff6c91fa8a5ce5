package com.alranix.ad;

import com.alranix.words.AppActivity;

// TEMPORARY SHELL: replaced by the ads work.
public class FacebookAd implements AdInterface {
    public boolean isLoadedBanner = false;

    @Override
    public void initAd(AppActivity appActivity) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void playBanner(String str, int i) {
    }

    public void removeBannerAtADType(int adType) {
    }

    @Override
    public void playInterstitialAd(String str) {
    }

    public boolean canPlayInterstitialAd() {
        return false;
    }

    @Override
    public void playVideo(String str) {
    }

    public boolean canPlayVideo() {
        return false;
    }
}
