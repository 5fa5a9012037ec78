package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd. There is no ad server: a load reports
 * onAdLoaded on the main looper when a placement id is given and onError when it is empty; show()
 * displays a loaded ad and destroy() drops it. A click and dismissing are the user's acts,
 * reported through getAdListener().
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public InterstitialAdListener getAdListener() {
        return adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(InterstitialAd.this, new AdError("No placement id"));
                } else {
                    loaded = true;
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
