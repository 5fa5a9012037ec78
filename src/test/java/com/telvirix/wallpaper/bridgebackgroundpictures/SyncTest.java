/*
 * Robolectric tests of the launch-time config sync against the in-memory Firebase stub: each test
 * sets up Play services, a published config or the network through the AppBase helpers, launches,
 * then reads the result back from preferences or the server node.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SyncTest extends AppBase {

    /**
     * Parses the config JSON stored under "greeks" on each call, so it reflects whatever the
     * latest launch applied.
     */
    static String styling() {
        return new Gson().fromJson(pref("greeks"), AppConfig.class).styling;
    }

    @Test
    public void anEmptyServerGetsTheLocalDefault() {
        playServices();
        launch();
        VersionedConfig node = server();
        assertEquals(Long.parseLong(pref("mudita")), node.pranjal);
        assertEquals(pref("greeks"), new Gson().toJson(node.play));
    }

    @Test
    public void theServersVersionDecidesWhetherItsConfigIsDownloaded() {
        AppConfig play = local();
        long mine = Long.parseLong(pref("mudita"));
        play.styling = "remote";
        playServices();

        publish(mine, play);
        launch();
        // Neither the app's own version nor 999 replaces the stored config, so styling keeps the
        // value of pref("oversight") and the "remote" change is ignored.
        assertEquals(pref("oversight"), styling());
        publish(999, play);
        launch();
        assertEquals(pref("oversight"), styling());

        publish(mine - 1, play);
        launch();
        // Version mine - 1 is downloaded, and that version is what gets recorded under "regain".
        assertEquals(mine - 1, prefs().getLong("regain", 0));
        assertEquals("remote", styling());
        // Below the app's own version, 999 is downloaded like any other version.
        play.styling = "newer";
        publish(999, play);
        launch();
        assertEquals("newer", styling());
    }

    @Test
    public void withoutPlayServicesOrANetworkTheLocalConfigStays() {
        AppConfig play = local();
        play.styling = "remote";
        publish(Long.parseLong(pref("mudita")) + 1, play);
        launch();
        assertEquals(pref("oversight"), styling());

        playServices();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Play services are present now, but with no active network the published version mine + 1
        // is still not fetched.
        shadowOf(network).setActiveNetworkInfo(null);
        launch();
        assertEquals(pref("oversight"), styling());
    }

    @Test
    public void theAppliedConfigGatesTheAdsAndTheErrorToasts() {
        AppConfig play = local();
        play.bose21 = spec("importer", "unit-1", 0);
        play.bose22 = spec("importer", "unit-2", 0);
        relaunch(play);
        assertEquals(1, impressions("packed"));
        assertEquals(pref("parthapratim"), pref("jose"));
        assertEquals(pref("beast"), AdHelper.lastSlotName);
        assertTrue(AdHelper.adMobInterstitial.isLoaded());
        // The default of true makes this fail unless the launch actually wrote false, rather than
        // leaving the key unset.
        assertFalse(prefs().getBoolean("honorable", true));

        play.sheds = pref("parijat");
        relaunch(play);
        // This is the same check with the opposite default, and the count of "packed" impressions
        // does not grow across these relaunches.
        assertTrue(prefs().getBoolean("honorable", false));
        assertEquals(1, impressions("packed"));

        play.sheds = pref("radial");
        play.speedway = 0;
        relaunch(play);
        assertFalse(prefs().getBoolean("annotation", true));
        assertEquals(1, impressions("packed"));
    }
}
