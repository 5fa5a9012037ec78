/*
 * Each test starts with forgetStatics. It brings lexington up through launch, local or relaunch,
 * puts a config on the server or reads it back through the Firebase helpers, and reads values and
 * day counters through the settings helpers. The settings file outlasts forgetStatics within a
 * test, and relaunch publishes before launching so that the launch sees the new config.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;

/**
 * Runs the app from lexington with the stand-ins playing the outside parts. AdHelper, Unity and
 * Firebase keep their state in statics, which outlive a test, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {

    @Before
    public void forgetStatics() throws Exception {
        for (Class<?> type : new Class<?>[] {AdHelper.class, UnityAds.class, FirebaseDatabase.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> kind = field.getType();
                // A final field cannot be reassigned, so a final collection is emptied in place
                // and any other final static keeps its value.
                if (Modifier.isFinal(field.getModifiers())) {
                    if (field.get(null) instanceof Collection) {
                        ((Collection<?>) field.get(null)).clear();
                    }
                } else {
                    // Reference fields become null, and int or boolean fields become 0 or false.
                    // Setting null into a field of any other primitive type throws
                    // IllegalArgumentException.
                    field.set(null, kind == int.class ? (Object) 0 : kind == boolean.class ? (Object) false : null);
                }
            }
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chaaruhaas", 0);
    }

    static String pref(String key) {
        // A missing key gives "", and many tests then use the returned value as a key or
        // placement.
        return prefs().getString(key, "");
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of simulated time; a task with a
        // longer delay, such as a 1500 ms show delay, stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void playServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
    }

    static ActivityController<lexington> launch() {
        ActivityController<lexington> controller = Robolectric.buildActivity(lexington.class).setup();
        // setup takes the activity through create, start, resume and visible, and the idle then
        // runs what those steps posted.
        idle();
        return controller;
    }

    /** Launches once and returns the local default config that the launch stored. */
    static AppConfig local() {
        launch();
        return new Gson().fromJson(pref("greeks"), AppConfig.class);
    }

    static String path() {
        return pref("feel") + pref("section");
    }

    static void publish(long version, AppConfig play) {
        VersionedConfig node = new VersionedConfig();
        node.pranjal = version;
        node.play = play;
        FirebaseDatabase.getInstance().getReference(path()).setValue(node);
    }

    /** Puts the config on the server under a version the app lacks and launches with Play services. */
    static ActivityController<lexington> relaunch(AppConfig play) {
        // The version is one above the stored regain version, so the published config is newer
        // than the one the app holds.
        publish(prefs().getLong("regain", 0) + 1, play);
        playServices();
        return launch();
    }

    static VersionedConfig server() {
        // An array holds the result because the anonymous listener can capture only a final
        // variable. If the callback has not run by the end of the idle, null is returned.
        final VersionedConfig[] node = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(path()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                node[0] = dataSnapshot.getValue(VersionedConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return node[0];
    }

    /** An ad spec on the network named by the given setting: caps 5 and 2, shown on every call. */
    static String spec(String network, String unit, long delay) {
        // For example, spec("importer", "unit-1", 1500) gives the importer setting's value
        // followed by ",unit-1,5,2,0,1,50,1500": caps of 5 impressions and 2 clicks, initial count
        // 0, interval 1, at most 50 clicks and a 1500 ms delay.
        return pref(network) + "," + unit + ",5,2,0,1,50," + delay;
    }

    static long impressions(String placement) {
        return prefs().getLong("mahtab" + today() + pref(placement), 0);
    }

    static long clicks(String placement) {
        return prefs().getLong("boost" + today() + pref(placement), 0);
    }

    static String today() {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, and removing the dashes leaves
        // eight digits.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }
}
