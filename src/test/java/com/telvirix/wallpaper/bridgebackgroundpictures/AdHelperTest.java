/*
 * Drives AdHelper through its AdMob, Facebook and Unity paths and checks the per-placement day
 * counters it keeps in the shared settings. It also checks the show pattern of shouldShowAd and
 * how AdSpec parses a spec. A placement is always passed as a setting's value, so the counters are
 * read back through that same setting.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class AdHelperTest extends AppBase {

    /**
     * AdHelper keeps its Facebook ads in private statics. Reflection reads the one with the given
     * name, and get(null) works because the field is static.
     */
    static InterstitialAd facebook(String field) throws Exception {
        Field ad = AdHelper.class.getDeclaredField(field);
        ad.setAccessible(true);
        return (InterstitialAd) ad.get(null);
    }

    @Test
    public void admobPreloadsShowsCountsAndDestroys() {
        lexington app = launch().get();
        AdHelper.setNetwork(pref("importer").toUpperCase());
        AdHelper.loadAdWithPlacement("unit-1", app, pref("beast"));
        // The load completes only when the main looper runs, so the ad is not ready until the
        // idle.
        assertFalse(AdHelper.isAdReady(app));
        idle();
        assertTrue(AdHelper.isAdReady(app));
        AdHelper.showAdFromActivity(app, 0, pref("beast"));
        assertFalse(AdHelper.adMobInterstitial.isLoaded());
        // Firing the leave-application callback counts as a click for the placement that was
        // shown.
        AdHelper.adMobInterstitial.getAdListener().onAdLeftApplication();
        assertEquals(1, impressions("beast"));
        assertEquals(1, clicks("beast"));

        AdHelper.loadAd("unit-2", app, 0L, pref("packed"));
        idle();
        assertEquals(1, impressions("packed"));
        // The offline counters are expected to take in every placement: two impressions, one from
        // each placement shown so far, and the single click so far.
        assertEquals(2, impressions("offline"));
        assertEquals(1, clicks("offline"));

        AdHelper.loadAdWithPlacement("unit-3", app, pref("beast"));
        idle();
        AdHelper.destroyAds(app);
        assertFalse(AdHelper.isAdReady(app));

        prefs().edit().putBoolean("honorable", true).apply();
        AdHelper.loadAdWithPlacement("", app, pref("beast"));
        idle();
        assertFalse(AdHelper.isAdReady(app));
        // With honorable set and an empty unit id, nothing loads, and the latest toast is expected
        // to end with the schneider setting's text.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(pref("schneider")));
    }

    @Test
    public void facebookPreloadsShowsCountsAndDestroys() throws Exception {
        lexington app = launch().get();
        AdHelper.setNetwork(pref("dress"));
        AdHelper.loadAdWithPlacement("placement-1", app, pref("beast"));
        idle();
        assertTrue(AdHelper.isAdReady(app));
        AdHelper.showAdFromActivity(app, 0, pref("beast"));
        assertFalse(AdHelper.isAdReady(app));
        // The placement preload and loadAd use two different statics. The click for the shown
        // placement is therefore fired on facebookInterstitialAlt, and the loadAd click below on
        // facebookInterstitial.
        facebook("facebookInterstitialAlt").getAdListener().onAdClicked(null);
        assertEquals(1, impressions("beast"));
        assertEquals(1, clicks("beast"));
        assertEquals(1, clicks("offline"));

        AdHelper.loadAd("placement-2", app, 0L, pref("packed"));
        idle();
        facebook("facebookInterstitial").getAdListener().onAdClicked(null);
        assertEquals(1, clicks("packed"));

        AdHelper.loadAdWithPlacement("placement-3", app, pref("beast"));
        idle();
        AdHelper.destroyAds(app);
        assertFalse(AdHelper.isAdReady(app));
    }

    @Test
    public void unityCountsACompletedOrFailedViewAsAClick() throws Exception {
        lexington app = launch().get();
        AdHelper.setNetwork(pref("damp"));
        AdHelper.loadAdWithPlacement("game#rewarded", app, pref("beast"));
        idle();
        assertTrue(AdHelper.isAdReady(app));
        AdHelper.showAdFromActivity(app, 0, pref("beast"));
        // The listener is called with the text after '#' in the unit id, here rewarded, and a
        // COMPLETED finish counts as a click.
        UnityAds.getListener().onUnityAdsFinish("rewarded", UnityAds.FinishState.COMPLETED);
        assertEquals(1, impressions("beast"));
        assertEquals(1, clicks("beast"));

        // Unity is initialized now, and loadAd would skip its initialize: start again afresh.
        forgetStatics();
        app = launch().get();
        AdHelper.setNetwork(pref("damp"));
        AdHelper.loadAd("game#video", app, 0L, pref("packed"));
        idle();
        IUnityAdsListener viewer = UnityAds.getListener();
        viewer.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        assertEquals(0, clicks("packed"));
        viewer.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        viewer.onUnityAdsFinish("video", UnityAds.FinishState.ERROR);
        // Trace: SKIPPED leaves the count at 0, then COMPLETED and ERROR add one each, giving 2.
        // Offline shows 3 because the settings survive forgetStatics and still hold the click from
        // the first half.
        assertEquals(2, clicks("packed"));
        assertEquals(3, clicks("offline"));
    }

    @Test
    public void theFrequencyCapAndTheDayCounters() {
        lexington app = launch().get();
        String shown = "";
        for (int call = 1; call <= 9; call++) {
            shown += AdHelper.shouldShowAd(app, "capped", 2L, 3L, 1L) ? "x" : "-";
        }
        // With initialCount 2, repeatInterval 3 and maxClicks 1, calls 1 and 2 are held back and
        // then every third call shows, so calls 3, 6 and 9 give x.
        assertEquals("--x--x--x", shown);
        prefs().edit().putLong("wontcapped", 1).apply();
        for (int call = 10; call <= 12; call++) {
            // Once wontcapped holds 1, equal to maxClicks, the test expects no further call to
            // show.
            assertFalse(AdHelper.shouldShowAd(app, "capped", 2L, 3L, 1L));
        }

        // One day is 86400000 ms, and the string has the same form as today(): eight digits with
        // the dashes removed.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86400000L).toString().replace("-", "");
        prefs().edit().putLong("mahtab" + yesterday + "capped", 4).putLong("boost" + today() + "capped", 2).apply();
        // Yesterday's 4 impressions sit under another date key and are not counted, while today's
        // 2 clicks are.
        assertEquals(0, AdHelper.getImpressions(app, "capped"));
        assertEquals(2, AdHelper.getClicks(app, "capped"));
    }

    @Test
    public void anAdSpecFillsItsFieldsInOrderAndLeftOutOnesAreEmpty() {
        AdSpec full = new AdSpec("admob,unit-1,5,2,0,1,50,1500");
        assertEquals("admob", full.network);
        assertEquals("unit-1", full.adUnitId);
        assertEquals(5, full.impressionCap);
        assertEquals(2, full.clickCap);
        assertEquals(0, full.initialCount);
        assertEquals(1, full.repeatInterval);
        assertEquals(50, full.maxClicks);
        assertEquals(1500, full.showDelay);

        AdSpec part = new AdSpec("unity,12#video,3");
        assertEquals("12#video", part.adUnitId);
        assertEquals(3, part.impressionCap);
        assertEquals(0, part.clickCap);
        assertEquals(0, part.showDelay);

        // "".split(",") returns one empty element, so the network and the unit come out as "" and
        // every number falls to 0.
        AdSpec none = new AdSpec("");
        assertEquals("", none.network);
        assertEquals("", none.adUnitId);
        assertEquals(0, none.impressionCap);
    }
}
