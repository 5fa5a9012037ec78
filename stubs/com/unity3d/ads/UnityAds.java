package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Unity Ads. There is no ad server: every placement id asked about counts as one of
 * the game's. Once initialized with a game id, each is reported ready (on the main looper) and
 * isReady answers true; show() starts the view. Finishing it is the user's act, reported through
 * getListener().
 */
public final class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    private static final Set<String> placements = new LinkedHashSet<String>();
    private static String gameId;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, final String id, IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id.isEmpty()) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                    return;
                }
                gameId = id;
                for (String placementId : new ArrayList<String>(placements)) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        placements.add(placementId);
        return gameId != null;
    }

    public static void show(Activity activity, String placementId) {
        if (isReady(placementId)) {
            listener.onUnityAdsStart(placementId);
        }
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }
}
