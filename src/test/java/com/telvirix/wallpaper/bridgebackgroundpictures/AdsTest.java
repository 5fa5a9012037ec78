/*
 * Checks three paths: drawing gallery thumbnails shows the preloaded gallery ad through the delay
 * screen, leaving that screen early cancels the ad, and returning to the gallery preloads its ad
 * again.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class AdsTest extends AppBase {

    /**
     * Calls the adapter's getView count times, wrapping around by the item count; with 3 items and
     * a count of 5 it draws positions 0, 1, 2, 0, 1.
     */
    static void drawThumbnails(lexington app, long count) {
        Gallery gallery = (Gallery) app.findViewById(R.id.tubes);
        SpinnerAdapter adapter = gallery.getAdapter();
        for (int drawn = 0; drawn < count; drawn++) {
            adapter.getView(drawn % adapter.getCount(), null, gallery);
        }
    }

    @Test
    public void scrollingTheGalleryShowsThePreloadedAdThroughTheDelayScreen() {
        AppConfig play = local();
        play.bose22 = spec("importer", "unit-1", 1500);
        lexington app = relaunch(play).get();
        assertTrue(AdHelper.isAdReady(app));

        // The test expects obtaining plus six draws to give exactly one impression under the
        // gallery placement.
        drawThumbnails(app, play.obtaining + 6);
        assertEquals(1, impressions("beast"));
        ShadowActivity.IntentForResult delay = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Integer.parseInt(pref("span")), delay.requestCode);

        ActivityController<symantec> screen = Robolectric.buildActivity(symantec.class, delay.intent).setup();
        assertEquals(pref("cummings"), text(screen.get()));
        assertFalse(screen.get().isFinishing());
        // Advancing simulated time by the spec's 1500 ms delay runs the screen's expiry, which
        // sets RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());

        // Handing RESULT_OK back to the gallery is what shows the ad, after which the interstitial
        // is no longer loaded.
        shadowOf(app).receiveResult(delay.intent, Activity.RESULT_OK, null);
        assertFalse(AdHelper.adMobInterstitial.isLoaded());
        assertEquals(pref("parthapratim"), pref("jose"));
    }

    static String text(Activity screen) {
        // symantec sets a bare TextView as its content view, so that TextView is the first child
        // of the content frame.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void leavingTheDelayScreenEarlyCancels() {
        Intent delay = new Intent().putExtra("annoying", 1500L).putExtra("flyer", "wait");
        ActivityController<symantec> screen = Robolectric.buildActivity(symantec.class, delay).setup();
        // Pressing Back before the posted expiry runs leaves the result at RESULT_CANCELED.
        screen.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
    }

    @Test
    public void backOnTheGalleryPreloadsItsAdAgain() {
        AppConfig play = local();
        play.bose22 = spec("importer", "unit-1", 0);
        play.bose32 = spec("importer", "unit-2", 0);
        ActivityController<lexington> gallery = relaunch(play);
        gallery.get().findViewById(R.id.belt).performClick();
        // The gallery is paused while the result screen preloads its own slot; when the gallery
        // resumes, its own slot is preloaded again.
        gallery.pause();
        Robolectric.buildActivity(accessed.class, shadowOf(gallery.get()).getNextStartedActivity()).setup();
        idle();
        assertEquals(pref("peeyush"), AdHelper.lastSlotName);

        gallery.resume();
        idle();
        assertEquals(pref("beast"), AdHelper.lastSlotName);
        assertTrue(AdHelper.isAdReady(gallery.get()));
    }
}
