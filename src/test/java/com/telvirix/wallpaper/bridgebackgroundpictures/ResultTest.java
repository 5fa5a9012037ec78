/*
 * Covers the screen that lexington starts after the wallpaper is set. result clicks set-wallpaper
 * the given number of times on one lexington and builds the screen from the intent it started.
 * proceed presses the deletion button and returns what that press started, and returnTo pauses and
 * resumes to act as coming back. The checks follow the attention and affairs counters, the styling
 * value, and which ad slots the screen shows or preloads.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ResultTest extends AppBase {

    /** Sets the wallpaper the given number of times and opens the result screen the app started. */
    static ActivityController<accessed> result(lexington app, int sets) {
        for (int set = 0; set < sets; set++) {
            app.findViewById(R.id.belt).performClick();
        }
        ActivityController<accessed> screen = Robolectric.buildActivity(accessed.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The idle lets whatever the screen posted while starting run before the caller checks
        // anything.
        idle();
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent proceed(Activity screen) {
        screen.findViewById(R.id.deletion).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void returnTo(ActivityController<accessed> screen) {
        // Pausing and resuming runs onResume again, as happens when the user comes back from a
        // screen that was started.
        screen.pause().resume();
    }

    @Test
    public void theResultScreenShowsTheSettingsTextsAndAsksForARating() {
        accessed screen = result(launch().get(), 1).get();
        assertEquals(pref("brahmabrata"), text(screen, R.id.deletion));
        assertEquals(pref("caught"), text(screen, R.id.kanu));
        assertEquals(pref("threatens"), text(screen, R.id.inverse));
        assertEquals(pref("sivakumaran"), text(screen, R.id.country));
        assertEquals(pref("ashok"), text(screen, R.id.repairs));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shishir).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kanu).getVisibility());
        assertEquals(pref("corning"), pref("jose"));
    }

    @Test
    public void theResultScreenShowsOneAdAndPreloadsTheOther() {
        AppConfig play = local();
        play.bose31 = spec("importer", "unit-1", 0);
        play.bose32 = spec("importer", "unit-2", 0);
        accessed screen = result(relaunch(play).get(), 1).get();
        // bose31 is shown on opening, giving one impression under the dheeran placement. bose32 is
        // preloaded for later, which leaves the peeyush slot last and ready.
        assertEquals(1, impressions("dheeran"));
        assertEquals(pref("tarik"), text(screen, R.id.inverse));
        assertEquals(View.GONE, screen.findViewById(R.id.shishir).getVisibility());
        assertEquals(pref("peeyush"), AdHelper.lastSlotName);
        assertTrue(AdHelper.isAdReady(screen));
    }

    @Test
    public void ratingAndCentringFollowTheCounters() {
        lexington app = launch().get();
        // After two sets in a row, the screen hides kanu, centres deletion in its parent instead
        // of aligning it right, and affairs goes to 1.
        accessed screen = result(app, 2).get();
        assertEquals(View.GONE, screen.findViewById(R.id.kanu).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.deletion).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("affairs", 0));

        // With attention already at 1, a fresh screen shows the same inverse text as when an ad is
        // shown, hides shishir and keeps kanu visible.
        prefs().edit().putLong("attention", 1).apply();
        screen = result(launch().get(), 1).get();
        assertEquals(pref("tarik"), text(screen, R.id.inverse));
        assertEquals(View.GONE, screen.findViewById(R.id.shishir).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kanu).getVisibility());
    }

    @Test
    public void proceedOpensTheListingInTheStoreApp() {
        launch();
        String listing = pref("violent") + RuntimeEnvironment.getApplication().getPackageName();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Listing";
        store.activityInfo.packageName = pref("chickens");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = pref("chickens");
        // A resolver is registered for the VIEW intent on the listing URI, which is the violent
        // setting's value followed by the package name. This makes Proceed open the listing in the
        // package named by chickens, after which attention is 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(listing)), store);

        Intent opened = proceed(result(launch().get(), 1).get());
        assertEquals(pref("chickens"), opened.getComponent().getPackageName());
        assertEquals(listing, opened.getDataString());
        assertEquals(1, prefs().getLong("attention", 0));
    }

    @Test
    public void proceedOpensTheWebPageOnceThenTheTreatingScreen() {
        accessed screen = result(launch().get(), 1).get();
        // With no resolver for the listing, the first Proceed opens the shapiro setting's value
        // followed by the package name, and the second opens treating. Attention stays at 1 across
        // both presses.
        assertEquals(pref("shapiro") + screen.getPackageName(), proceed(screen).getDataString());
        assertEquals(treating.class.getName(), proceed(screen).getComponent().getClassName());
        assertEquals(1, prefs().getLong("attention", 0));
    }

    @Test
    public void proceedFollowsStylingToTheWebLink() {
        AppConfig play = local();
        // The styling value is upper-cased here, and the test expects the second Proceed to open
        // the ebony and gorge link.
        play.styling = pref("meet").toUpperCase();
        ActivityController<accessed> screen = result(relaunch(play).get(), 1);
        proceed(screen.get());
        assertEquals(pref("ebony") + pref("gorge"), proceed(screen.get()).getDataString());
        assertEquals(pref("cone"), pref("jose"));
        returnTo(screen);
        // Coming back after the link has been opened finishes the screen.
        assertTrue(screen.get().isFinishing());

        // The "editions" styling sends every other result screen to the web link.
        play.styling = pref("editions");
        lexington app = relaunch(play).get();
        // The same lexington is reused, so the two screens built here fall on opposite sides of
        // the every-other rule.
        assertEquals(treating.class.getName(), proceed(result(app, 1).get()).getComponent().getClassName());
        assertEquals(pref("ebony") + pref("gorge"), proceed(result(app, 1).get()).getDataString());
    }

    @Test
    public void theSecondButtonShowsThePreloadedAdElseCloses() {
        accessed plain = result(launch().get(), 1).get();
        plain.findViewById(R.id.kanu).performClick();
        // With no ad preloaded, kanu simply finishes the screen.
        assertTrue(plain.isFinishing());

        AppConfig play = local();
        play.bose32 = spec("importer", "unit-1", 0);
        ActivityController<accessed> screen = result(relaunch(play).get(), 1);
        screen.get().findViewById(R.id.kanu).performClick();
        // With bose32 preloaded, kanu shows that ad instead of closing, and the screen closes only
        // when it is returned to.
        assertFalse(screen.get().isFinishing());
        assertEquals(1, impressions("peeyush"));
        assertFalse(AdHelper.adMobInterstitial.isLoaded());
        returnTo(screen);
        assertTrue(screen.get().isFinishing());

        accessed closing = result(launch().get(), 1).get();
        closing.findViewById(R.id.lowered).performClick();
        // lowered closes the screen here as well.
        assertTrue(closing.isFinishing());
    }

    @Test
    public void onReturnTheScreenStaysForItsOwnAdAndPreloadsAgain() {
        AppConfig play = local();
        play.bose31 = spec("importer", "unit-1", 1500);
        play.bose32 = spec("importer", "unit-2", 0);
        ActivityController<accessed> screen = result(relaunch(play).get(), 1);
        // A 1500 ms show delay on bose31 leaves the screen waiting on the delay screen it started,
        // so returning does not finish it.
        assertEquals(pref("postings"), pref("jose"));
        returnTo(screen);
        assertFalse(screen.get().isFinishing());

        // Passing RESULT_OK back for that delay screen shows the ad.
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(pref("parthapratim"), pref("jose"));
        AdHelper.destroyAds(screen.get());
        // After destroyAds, coming back does not finish the screen; instead it creates and
        // preloads a fresh interstitial.
        returnTo(screen);
        idle();
        assertFalse(screen.get().isFinishing());
        assertEquals(pref("corning"), pref("jose"));
        assertNotNull(AdHelper.adMobInterstitial);
        assertTrue(AdHelper.isAdReady(screen.get()));
    }
}
