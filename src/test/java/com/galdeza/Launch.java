package com.galdeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * "Starts the program": launches the manifest's launcher activity (or -Dlaunch.activity=...) in
 * Robolectric and saves a screenshot. Not matched by surefire's default includes, so it runs
 * only on request: mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer.startOnce();
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("launch.activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // getLaunchIntentForPackage returns null when the manifest has no launcher activity,
            // and the run fails here.
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(context, name);
        }
        // -Dlaunch.extra.<key>=<value>: a string extra, as the screen's caller puts it
        for (String key : System.getProperties().stringPropertyNames()) {
            // Each extra goes in as a string; for example, -Dlaunch.extra.id=5 gives an extra "id"
            // with the value "5".
            if (key.startsWith("launch.extra.")) intent.putExtra(key.substring("launch.extra.".length()), System.getProperty(key));
        }
        // asSubclass throws ClassCastException at once if the named class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out before drawing.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // the launcher opens its dialog or next screen after 1 s: let the app's clock run through it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        File out = new File(System.getProperty("launch.screenshot", "target/launch.png"));
        // Only the most recent dialog is drawn; any earlier ones are left out of the picture.
        Dialog dialog = ShadowDialog.getLatestDialog();
        screenshot(activity.getWindow().getDecorView(), dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null, out);
        System.out.println("LAUNCHED " + name + " -> " + out.getAbsolutePath());
    }

    /** Draws the screen, and the dialog shown over it (if any) centred on top. */
    static void screenshot(View root, View dialog, File out) throws Exception {
        // A zero width or height makes createBitmap throw, so the root must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // For example, a 1080x1920 screen with a 900x600 dialog gives an offset of 90, 660.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** Same, from a plain java command line (test classpath + -Drobolectric.usePreinstrumentedJars=false). */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 only when the test passed, so scripts can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
