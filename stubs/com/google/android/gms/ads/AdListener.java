package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener (the ad service is not rebuilt here): the callbacks that an
 * InterstitialAd reports, each doing nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
