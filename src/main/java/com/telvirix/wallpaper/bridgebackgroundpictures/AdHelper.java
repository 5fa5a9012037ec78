/*
 * Loads and shows full-screen interstitial ads from Google AdMob, Facebook Audience Network or
 * Unity Ads. The network is picked by comparing the lowercased name given to setNetwork with three
 * network names that init reads from the "chaaruhaas" shared preferences. All state is static, so
 * init and setNetwork have to run before any load, check or show call. loadAd shows the ad as soon
 * as it is ready, while loadAdWithPlacement only preloads it for a later isAdReady and
 * showAdFromActivity from the same activity class. A nonzero delay first starts the symantec
 * activity, whose result must reach onActivityResult so that showPendingAd can show the ad; daily
 * impression and click counts are kept in the same preferences.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every member is static, so each load call replaces the ad objects, activity and placement left
 * behind by the previous call of the same method.
 */
public class AdHelper {
    /**
     * Activity from the latest loadAd or loadAdWithPlacement call. isAdReady and
     * showAdFromActivity compare its class name with the caller's, and the delayed path and Unity
     * shows run on it.
     */
    private static Activity hostActivity;
    /**
     * Created by loadAd and shown by showPendingAd when fromLoadedAd is true; adMobInterstitial is
     * the preloaded counterpart created by loadAdWithPlacement.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobAd;
    /**
     * Created by loadAd and shown by showPendingAd when fromLoadedAd is true;
     * facebookInterstitialAlt is the counterpart created by loadAdWithPlacement.
     */
    private static InterstitialAd facebookInterstitial;
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private static InterstitialAd facebookInterstitialAlt;
    /**
     * Placement of the latest loadAd call. The click listeners registered by loadAd read it when
     * the click happens, so a newer loadAd moves the credit to its own placement.
     */
    public static String slotName;
    /**
     * Stays null until init runs, and String.replace throws NullPointerException on a null target,
     * so every date-keyed method depends on init having run first.
     */
    private static String dateSeparator;
    private static String emptyValue;
    private static SharedPreferences prefs;
    private static String errorSuffix;
    /**
     * Network names read by init from the "dress", "importer" and "damp" preferences; networkType
     * must equal one of them for any load, check or show to do work.
     */
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * Counts loadAd and loadAdWithPlacement calls; isAdReady returns false while it is zero.
     */
    private static int loadAttempts;
    private static String networkType;
    private static AdRequest adRequest;
    /**
     * Set only by showAdFromActivity, and used as the toast context in isAdReady and
     * showPendingAd.
     */
    private static Context currentContext;
    private static Context appContext;
    public static String lastSlotName;
    private static Activity currentActivity;
    /**
     * Set to false by showAdFromActivity and to true by showAdAfterLoad; showPendingAd reads it to
     * choose between the loadAd objects and the loadAdWithPlacement objects.
     */
    private static boolean fromLoadedAd;
    public static String currentPlacement;
    /**
     * unityGameId and unityPlacement come from loadAdWithPlacement, and the "Shown" pair comes
     * from loadAd. Each call clears its pair before splitting the id, so an id that does not split
     * into two parts leaves both values empty.
     */
    public static String unityPlacement = "";
    public static String unityPlacementShown = "";
    public static String unityGameId = "";
    public static String unityGameIdShown = "";
    /**
     * Parsed in init; used to start the symantec activity and matched in onActivityResult to
     * recognise its result.
     */
    private static int requestCode;
    private static String spanDefault;
    public static String lastPlacement;

    /**
     * Counts one Unity "boost" for the day under the given placement and under the placement
     * named by the "offline" preference. The loadAd listener passes slotName, the
     * loadAdWithPlacement listener currentPlacement, each as it is when the view finishes.
     */
    private static void incrementUnityBoost(String placement) {
        SharedPreferences.Editor editor = prefs.edit();
        // java.sql.Date prints yyyy-mm-dd, and removing dateSeparator leaves yyyymmdd, so the
        // counter resets each calendar day in the device's time zone.
        String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
        String boostKey = "boost" + dateKey + placement;
        editor.putLong(boostKey, prefs.getLong(boostKey, 0) + 1);
        String offlineKey = "boost" + dateKey + prefs.getString("offline", emptyValue);
        editor.putLong(offlineKey, prefs.getLong(offlineKey, 0) + 1);
        editor.apply();
        // Reloads prefs from hostActivity so later reads use the activity that requested the ad.
        prefs = hostActivity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
    }

    public static void setNetwork(String networkName) {
        networkType = networkName.toLowerCase();
    }

    public static void init(Activity activity) {
        // Once init has run, facebookNetwork holds the string returned by getString, which is ""
        // when the key is absent, so later calls skip the reload and do not reset loadAttempts.
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
            loadAttempts = 0;
            emptyValue = "";
            errorSuffix = prefs.getString("schneider", emptyValue);
            spanDefault = prefs.getString("thrill", emptyValue);
            facebookNetwork = prefs.getString("dress", emptyValue);
            adMobNetwork = prefs.getString("importer", emptyValue);
            unityNetwork = prefs.getString("damp", emptyValue);
            // Integer.parseInt throws NumberFormatException when neither "span" nor the "thrill"
            // fallback holds a decimal integer, and init does not catch it.
            requestCode = Integer.parseInt(prefs.getString("span", spanDefault));
            dateSeparator = "-";
        }
    }

    public static long getImpressions(Activity activity, String placement) {
        // Reads the "mahtab" + yyyymmdd + placement counter that showAdFromActivity and
        // showAdAfterLoad increment, and returns 0 on a day with no counted shows.
        String dateKey = "mahtab" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        return prefs.getLong(dateKey + placement, 0);
    }

    public static long getClicks(Activity activity, String placement) {
        // Reads the "boost" + yyyymmdd + placement counter that the click and leave-application
        // listeners and incrementUnityBoost increment.
        String dateKey = "boost" + new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        return prefs.getLong(dateKey + placement, 0);
    }

    /**
     * Counts one call for the placement and decides from that count whether to show an ad. With
     * initialCount 2 and repeatInterval 3, calls 1 and 2 return false, call 3 (diff 0) returns
     * true, and calls 4 and 5 return false. Call 6 (diff 3) returns true, and so on, while the
     * "wont" count stays below maxClicks.
     */
    public static Boolean shouldShowAd(Activity activity, String placement,
                                       Long initialCount, Long repeatInterval,
                                       Long maxClicks) {
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String placementKey = "gajanan" + placement;
        // The "gajanan" + placement count has no date in its key, so it keeps growing across days
        // and is incremented even when the method returns false.
        Long span = prefs.getLong(placementKey, 0);
        span = span + 1;
        editor.putLong(placementKey, span);
        editor.apply();

        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        Long clickCount = prefs.getLong("wont" + placement, 0);
        boolean result;
        Long diff = span - initialCount - 1;
        // A repeatInterval of 0 makes the long remainder throw ArithmeticException, which this
        // method does not catch. A null Long argument throws NullPointerException when it is
        // unboxed.
        result = (span > initialCount) && (diff % repeatInterval == 0) && (clickCount < maxClicks);
        return result;
    }

    /**
     * Requests an ad and shows it as soon as it arrives. AdMob goes through showAdAfterLoad with
     * showDelay, Facebook shows directly, and Unity shows when its placement becomes ready.
     */
    public static void loadAd(String adUnitId, Activity activity,
                              final Long showDelay, final String placement) {
        // Loaded before the try block so the catch block can read the "honorable" flag.
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            appContext = activity;
            slotName = placement;
            lastSlotName = placement;
            loadAttempts++;
            // A null networkType, before any setNetwork call, throws here and ends in the catch
            // block below.
            if (networkType.equals(adMobNetwork)) {
                adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobAd.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if (adMobAd != null) {
                            // This is the only path in the method that goes through
                            // showAdAfterLoad, so the AdMob ads shown by loadAd are the only ones
                            // it counts as impressions.
                            showAdAfterLoad(hostActivity, showDelay, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // errorSuffix is the "schneider" preference read by init.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("honorable", false)) {
                            Toast.makeText(appContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // AdMob reports a click as the user leaving the app. The click is counted
                    // under today's key for slotName and again under the "offline" placement.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
                        String boostKey = "boost" + dateKey + slotName;
                        editor.putLong(boostKey, prefs.getLong(boostKey, 0) + 1);
                        String offlineKey = "boost" + dateKey + prefs.getString("offline", emptyValue);
                        editor.putLong(offlineKey, prefs.getLong(offlineKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
                    }
                });
                adMobAd.loadAd(adRequest);
            } else if (networkType.equals(facebookNetwork)) {
                facebookInterstitial = new InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("honorable", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook ads are shown here without showAdAfterLoad, so neither an
                        // impression nor a delay applies to them.
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    // Counts a Facebook click under slotName and under the "offline" placement,
                    // using the same keys as the AdMob path.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
                        String boostKey = "boost" + dateKey + slotName;
                        editor.putLong(boostKey, prefs.getLong(boostKey, 0) + 1);
                        String offlineKey = "boost" + dateKey + prefs.getString("offline", emptyValue);
                        editor.putLong(offlineKey, prefs.getLong(offlineKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (networkType.equals(unityNetwork)) {
                // The id must have the form gameId#placementId. For example, "g#p" gives game "g"
                // and placement "p", while "g#p#x" splits into three parts and falls through to
                // the "telstra" toast.
                String[] split = adUnitId.split("#");
                unityGameIdShown = "";
                unityPlacementShown = "";
                if (split.length == 2) {
                    unityGameIdShown = split[0];
                    unityPlacementShown = split[1];

                    // When the placement is already ready, Unity is not initialised again and
                    // nothing is shown by this call.
                    if (!UnityAds.isReady(unityPlacementShown)) {
                        UnityAds.initialize(hostActivity, unityGameIdShown, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Unity may report several placements as ready; only the one this
                                // call asked for is shown.
                                if (placementId.equals(unityPlacementShown)) {
                                    UnityAds.show(hostActivity, unityPlacementShown);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // A completed view and an error both count as a boost, and a
                                // skipped view does not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    incrementUnityBoost(slotName);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    incrementUnityBoost(slotName);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("honorable", false)) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("honorable", false));
                    }
                } else {
                    if (prefs.getBoolean("honorable", false)) {
                        Toast.makeText(appContext, prefs.getString("telstra", emptyValue), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad without showing it. The objects it fills (adMobInterstitial,
     * facebookInterstitialAlt, unityPlacement) are the ones that isAdReady checks and that
     * showPendingAd shows when fromLoadedAd is false.
     */
    public static void loadAdWithPlacement(String adUnitId, Activity activity,
                                           final String placement) {
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            appContext = activity;
            currentPlacement = placement;
            lastSlotName = placement;
            loadAttempts++;
            if (networkType.equals(adMobNetwork)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("belfast", errorCode + errorSuffix);
                        if (prefs.getBoolean("honorable", false)) {
                            Toast.makeText(appContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
                        // Uses currentPlacement as it stands at click time, so a newer
                        // loadAdWithPlacement takes over the credit.
                        String boostKey = "boost" + dateKey + currentPlacement;
                        editor.putLong(boostKey, prefs.getLong(boostKey, 0) + 1);
                        String offlineKey = "boost" + dateKey + prefs.getString("offline", emptyValue);
                        editor.putLong(offlineKey, prefs.getLong(offlineKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (networkType.equals(facebookNetwork)) {
                facebookInterstitialAlt = new InterstitialAd(activity, adUnitId);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("belfast", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("honorable", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
                        String boostKey = "boost" + dateKey + currentPlacement;
                        editor.putLong(boostKey, prefs.getLong(boostKey, 0) + 1);
                        String offlineKey = "boost" + dateKey + prefs.getString("offline", emptyValue);
                        editor.putLong(offlineKey, prefs.getLong(offlineKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (networkType.equals(unityNetwork)) {
                String[] split = adUnitId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (split.length == 2) {
                    unityGameId = split[0];
                    unityPlacement = split[1];

                    // When the placement is already ready, initialisation is skipped, because
                    // isAdReady only needs UnityAds.isReady on unityPlacement.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    incrementUnityBoost(currentPlacement);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    incrementUnityBoost(currentPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("honorable", false)) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("honorable", false));
                    }
                }
            } else {
                // Unlike in loadAd, this toast is raised for an unknown network name. A badly
                // formed Unity id only leaves unityGameId and unityPlacement empty.
                if (prefs.getBoolean("honorable", false)) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("chaaruhaas",
                            Context.MODE_PRIVATE).getString("telstra", emptyValue), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("belfast", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //activity which loaded ad is different from the one from which show is called then return false
    public static boolean isAdReady(Activity activity) {
        // No ad has been requested yet, so there is nothing to check.
        if (hostActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        // Local class names are compared, so a different instance of the same activity class still
        // passes.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        boolean result = false;
        try {
            // No load call has happened since init reset the counter.
            if (loadAttempts == 0) {
                return false;
            } else {
                if (networkType.equals(adMobNetwork)) {
                    // A null reference also covers the time after destroyAds, which clears the
                    // AdMob reference.
                    if (adMobInterstitial == null) {
                        return false;
                    }
                    result = adMobInterstitial.isLoaded();
                } else if (networkType.equals(facebookNetwork)) {
                    if (facebookInterstitialAlt == null) {
                        return false;
                    }
                    // destroyAds does not clear this reference, so readiness after a destroy comes
                    // down to what isAdLoaded reports.
                    result = facebookInterstitialAlt.isAdLoaded();
                } else if (networkType.equals(unityNetwork)) {
                    // Checking readiness clears the placement that loadAd stored, while the
                    // preloaded unityPlacement is the one tested.
                    unityGameIdShown = "";
                    unityPlacementShown = "";
                    result = UnityAds.isReady(unityPlacement);
                } else {
                    if (prefs.getBoolean("honorable", false)) {
                        Toast.makeText(currentContext, prefs.getString("telstra", emptyValue),
                                Toast.LENGTH_LONG).show();
                    }
                }
                return result;
            }
        } catch (Exception e) {
            Log.e("belfast", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return result;
    }

    /**
     * Shows the ad preloaded by loadAdWithPlacement when the caller's class matches hostActivity.
     * Before any load, hostActivity is null, so the comparison throws and ends in the catch block.
     */
    public static void showAdFromActivity(Activity activity, long showDelay,
                                          final String placement) {
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        // Makes showPendingAd pick the loadAdWithPlacement objects, including on the delayed path
        // that returns through onActivityResult.
        fromLoadedAd = false;
        try {
            currentActivity = activity;
            currentContext = activity.getApplicationContext();
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("honorable", false)) {
                    Toast.makeText(currentContext, prefs.getString("frontal", emptyValue),
                            Toast.LENGTH_LONG).show();
                }
                // A mismatched activity returns early, so no impression is counted.
                return;
            } else {
                lastPlacement = placement;
                SharedPreferences.Editor editor = prefs.edit();
                String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
                // The impression is counted under the placement and the "offline" placement before
                // any show is attempted, so it is counted even if the ad is never shown.
                String impressionKey = "mahtab" + dateKey + placement;
                editor.putLong(impressionKey, prefs.getLong(impressionKey, 0) + 1);
                impressionKey = "mahtab" + dateKey + prefs.getString("offline", emptyValue);
                editor.putLong(impressionKey, prefs.getLong(impressionKey, 0) + 1);
                editor.apply();
                prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);


                // A nonzero delay goes through the symantec activity, which receives the delay as
                // "annoying" and the "flyer" preference. Its result must be forwarded to
                // onActivityResult with requestCode before the ad appears.
                if (showDelay != 0) {
                    Intent currentIntent = new Intent(currentContext, symantec.class);
                    currentIntent.putExtra("annoying", showDelay);
                    currentIntent.putExtra("flyer", prefs.getString("flyer", emptyValue));
                    currentActivity.startActivityForResult(currentIntent, requestCode);
                } else {
                    showPendingAd();
                }
            }
        } catch (Exception e) {
            Log.e("belfast", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob load listener in loadAd. It counts an impression and then shows at
     * once or after the symantec delay, using the ad objects created by loadAd.
     */
    public static void showAdAfterLoad(Activity activity,
                                       long showDelay, String placement) {
        prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);
        fromLoadedAd = true;
        try {
            lastPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String dateKey = new java.sql.Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyValue);
            String impressionKey = "mahtab" + dateKey + placement;
            editor.putLong(impressionKey, prefs.getLong(impressionKey, 0) + 1);
            impressionKey = "mahtab" + dateKey + prefs.getString("offline", emptyValue);
            editor.putLong(impressionKey, prefs.getLong(impressionKey, 0) + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("chaaruhaas", Context.MODE_PRIVATE);

            if (showDelay != 0) {
                // "jose" is set from "postings" before the delay screen starts; showPendingAd
                // later replaces it with "parthapratim" when it shows.
                prefs.edit().putString("jose", prefs.getString("postings", emptyValue)).apply();
                // The activity is started from hostActivity, and the activity argument is used
                // only for preferences.
                Intent currentIntent = new Intent(appContext, symantec.class);
                currentIntent.putExtra("annoying", showDelay);
                currentIntent.putExtra("flyer", prefs.getString("flyer", emptyValue));
                hostActivity.startActivityForResult(currentIntent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void destroyAds(Activity activity) {
        try {
            // Before any setNetwork call there is no network to release, so nothing happens.
            if (networkType != null) {
                if (networkType.equals(adMobNetwork)) {
                    // The AdMob ads are only dropped, which makes isAdReady and showPendingAd
                    // treat them as absent.
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                    if (adMobAd != null) {
                        adMobAd = null;
                    }
                } else if (networkType.equals(facebookNetwork)) {
                    if (facebookInterstitialAlt != null) {
                        // The Facebook objects are destroyed but their references are kept, so
                        // showPendingAd can still reach them.
                        facebookInterstitialAlt.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (networkType.equals(unityNetwork)) {

                } else {
                    if (prefs.getBoolean("honorable", false)) {
                        Toast.makeText(activity, prefs.getString("telstra", emptyValue),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("belfast", e.getMessage());
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The host activity must forward its own onActivityResult here. Only the symantec request with
     * RESULT_OK leads to a show; any other code or result is ignored.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdHelper.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showPendingAd();
            }
        }
    }

    /**
     * Shows whichever ad set fromLoadedAd selects, after storing "parthapratim" into "jose".
     * Before setNetwork, networkType is null, so the method ends in the catch block.
     */
    static void showPendingAd() {
        try {
            String pending = prefs.getString("parthapratim", emptyValue);

            if (networkType.equals(adMobNetwork)) {
                if (fromLoadedAd) {
                    if (adMobAd != null) {
                        prefs.edit().putString("jose", pending).apply();
                        adMobAd.show();
                    }
                } else {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("jose", pending).apply();
                        adMobInterstitial.show();
                    }
                }
            } else if (networkType.equals(facebookNetwork)) {
                if (fromLoadedAd) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("jose", pending).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("jose", pending).apply();
                        facebookInterstitialAlt.show();
                    }
                }
            } else if (networkType.equals(unityNetwork)) {
                // The Unity placements are shown without a readiness check.
                if (fromLoadedAd) {
                    prefs.edit().putString("jose", pending).apply();
                    // This placement is empty after a call to isAdReady, because that method
                    // clears unityPlacementShown.
                    UnityAds.show(hostActivity, unityPlacementShown);
                } else {
                    prefs.edit().putString("jose", pending).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                }
            } else {
                if (prefs.getBoolean("honorable", false)) {
                    Toast.makeText(currentContext, prefs.getString("telstra", emptyValue),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("belfast", e.getMessage());
            if (prefs.getBoolean("honorable", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
