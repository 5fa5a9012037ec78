/*
 * Runs one JUnit test through JUnitCore and exits with 0 or 1 depending on the result. The test
 * marks Play services as installed and brings lexington up to visible. It then polls up to fifty
 * times, 100 ms apart, idling the main looper until the preview ImageView has a drawable, so the
 * printed preview flag is false only if about five seconds pass without one. Finally it prints the
 * gallery's item count and the texts of three buttons, and draws the window's decor view into an
 * ARGB_8888 bitmap written out as a PNG.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric, its host here, on a device that has Play services: launches
 * lexington (create, start, resume, visible), prints what the screen shows and saves a PNG of it.
 * Robolectric sets up its device only for a JUnit run, so main() runs this class through JUnit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(start.class);
        for (Failure failure : result.getFailures()) {
            // Failure traces go to standard error, and the exit status on its own tells a caller
            // whether the launch passed.
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        // Adding a package with this name to the shadow package manager makes the app see Play
        // services as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);

        lexington app = Robolectric.buildActivity(lexington.class).create().start().resume().visible().get();
        ImageView preview = (ImageView) app.findViewById(R.id.yamaha);
        for (int wait = 0; wait < 50 && preview.getDrawable() == null; wait++) {
            // Sleeping gives work off the main looper time to finish, and idle then runs whatever
            // that work posted to the main thread.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Gallery items: " + ((Gallery) app.findViewById(R.id.tubes)).getCount());
        System.out.println("Preview shown: " + (preview.getDrawable() != null));
        for (int id : new int[] {R.id.belt, R.id.enemy, R.id.vijendravijanyendra}) {
            System.out.println("Button: " + ((Button) app.findViewById(id)).getText());
        }

        View screen = app.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the window as drawn
        // at this point.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/screen.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        // Quality 100 is ignored for PNG, which is lossless.
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to " + png);
    }
}
