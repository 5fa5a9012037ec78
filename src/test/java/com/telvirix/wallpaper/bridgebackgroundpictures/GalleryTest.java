/*
 * Covers the gallery screen from launch onward: the settings and counters a launch writes, the
 * preview decode, and the three buttons that set the wallpaper, save to Downloads and share.
 * Images are told apart by the pixel at (0, 0). Each test compares what the screen produced with
 * colour(position), which decodes the resource named at that position of the generous array.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Native graphics mode gives decoded bitmaps their real pixels, which every colour comparison here
 * depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppBase {

    static int colour(int position) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String name = resources.getStringArray(R.array.generous)[position];
        // The name is looked up as a resource of the type held by the vortex setting, in the app's
        // own package.
        return BitmapFactory.decodeResource(resources, resources.getIdentifier(name, pref("vortex"),
                RuntimeEnvironment.getApplication().getPackageName())).getPixel(0, 0);
    }

    static int preview(lexington app) throws InterruptedException {
        ImageView preview = (ImageView) app.findViewById(R.id.yamaha);
        for (int wait = 0; wait < 50 && preview.getDrawable() == null; wait++) {
            Thread.sleep(20);
            idle();
        }
        // If the drawable is still missing after fifty polls of 20 ms, the cast yields null and
        // getBitmap throws, which fails the test.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static void select(lexington app, int position) {
        ((Gallery) app.findViewById(R.id.tubes)).setSelection(position);
        idle();
    }

    @Test
    public void launchStoresTheSettingsResetsTheCountersAndShowsTheGallery() throws Exception {
        // Seeding observed with 4 and annotation with false shows that the launch resets observed
        // to 0 and sets annotation to true.
        prefs().edit().putLong("observed", 4).putBoolean("annotation", false).apply();
        lexington app = launch().get();

        assertEquals(Long.parseLong(pref("mudita")), prefs().getLong("regain", 0));
        assertEquals(0, prefs().getLong("observed", -1));
        assertEquals(1, prefs().getLong("login", 0));
        assertTrue(prefs().getBoolean("annotation", false));
        assertEquals(pref("lalit"), pref("jose"));
        assertEquals(3, ((Gallery) app.findViewById(R.id.tubes)).getCount());
        assertEquals("Save", ((Button) app.findViewById(R.id.enemy)).getText().toString());
        // With nothing selected yet, the preview shows the image at position 0.
        assertEquals(colour(0), preview(app));
    }

    @Test
    public void aNewerSelectionCancelsTheOlderDecode() throws Exception {
        final List<Runnable> decodes = new ArrayList<Runnable>();
        // The executor only collects each AsyncTask's work, so nothing decodes until the test runs
        // it, and the preview stays empty after both selections.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable decode) {
                decodes.add(decode);
            }
        });
        lexington app = launch().get();
        select(app, 1);
        select(app, 2);
        assertNull(((ImageView) app.findViewById(R.id.yamaha)).getDrawable());

        // Reversing the list runs the newest decode, for position 2, before the older ones. The
        // preview still ends on position 2, so an older decode that finishes later does not
        // replace it.
        Collections.reverse(decodes);
        for (Runnable decode : decodes) {
            decode.run();
        }
        assertEquals(colour(2), preview(app));
    }

    @Test
    public void setWallpaperAppliesTheImageAndOpensTheResultScreen() throws Exception {
        lexington app = launch().get();
        select(app, 1);
        app.findViewById(R.id.belt).performClick();

        // The shadow keeps the bitmap that was given for the system wallpaper, and its first pixel
        // shows that position 1's image was applied.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colour(1), wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("observed", 0));
        assertEquals(pref("ashok"), pref("queen"));
        assertEquals(accessed.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageIntoDownloads() throws Exception {
        lexington app = launch().get();
        select(app, 2);
        app.findViewById(R.id.enemy).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(app).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        // Clearing the started activities first makes the null check after the denial meaningful.
        shadowOf(app).clearNextStartedActivities();

        app.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getApplication()).grantPermissions(ask.requestedPermissions);
        app.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        app.findViewById(R.id.enemy).performClick();
        String name = pref("somdev") + pref("satyapriya") + "blue" + pref("cellphone") + pref("eight");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // The saved file must match the raw resource byte for byte, so the image is copied rather
        // than decoded and re-encoded. The file name contains blue, the name of that same
        // resource.
        assertArrayEquals(app.getResources().openRawResource(R.drawable.blue).readAllBytes(), Files.readAllBytes(saved.toPath()));
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString(pref("satyapriya") + pref("fired")));
        assertEquals(pref("knocked") + "/*", row.getAsString(pref("goldstein")));
        assertEquals(pref("respecting") + name, pref("queen"));
        assertEquals(accessed.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareWritesAPngAndOffersItsContentUri() throws Exception {
        // Granting storage before the launch lets the share click go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lexington app = launch().get();
        app.findViewById(R.id.vijendravijanyendra).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(pref("piyush"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI's authority is the app's package name, so the PNG comes from the app's
        // own provider. Its decoded first pixel matches position 0, since nothing was selected.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName(), image.getAuthority());
        assertEquals("image/png", send.getType());
        assertEquals(colour(0), BitmapFactory.decodeStream(app.getContentResolver().openInputStream(image)).getPixel(0, 0));
    }
}
