/*
 * Starts the app from its launcher intent and follows it screen by screen. Each screen is opened
 * with the intent that started it, its visible texts are printed, and the next started activity is
 * waited for. The walk stops at the first screen that starts nothing within five seconds. That
 * screen is then laid out at the configured size and saved as a PNG. The screen size and native
 * graphics mode set on the class decide what the drawing looks like.
 */
package dial100.amtexsystems.com.dial100;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the launcher as the phone would, then each activity the app
 * starts next until none is; prints every screen reached and writes the last one to
 * target/last-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        // Stays null only until the first pass, so the loop body's cleanup skips the launcher
        // screen.
        ActivityController<? extends Activity> screen = null;
        while (intent != null) {
            if (screen != null) {
                // The previous screen is paused and stopped before the next one opens. It is
                // destroyed only if it finished itself, so screens left open stay alive behind the
                // new one.
                screen.pause().stop();
                if (screen.get().isFinishing()) {
                    screen.destroy();
                }
            }
            screen = open(intent);
            print(screen.get());
            // Returns null when no activity starts within the wait, which ends the loop.
            intent = nextStarted(screen.get());
        }
        // `screen` is set here because the launch intent was checked non-null, so the loop ran at
        // least once.
        draw(screen.get(), "target/last-screen.png");
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // The class comes from the intent's component. `asSubclass` fails at once if that class is
        // not an Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup()` runs the activity through create, start and resume with the given intent, so
        // its extras are visible.
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** The activity the screen starts, waiting a while for the requests it sends to answer. */
    private static Intent nextStarted(Activity activity) throws Exception {
        // Allows five seconds. A screen that starts nothing costs the full wait before the walk
        // ends.
        long end = System.currentTimeMillis() + 5000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // Each pass runs queued main-thread work, checks for a started activity, then sleeps
            // 20 ms so background requests can answer.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("    " + t);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text wins; an empty field falls back to its hint in brackets, so blank inputs still
            // appear in the output.
            if (tv.getText().length() > 0) {
                texts.add(tv.getText().toString());
            } else if (tv.getHint() != null && tv.getHint().length() > 0) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void draw(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The sizes come from the class qualifiers: 360 by 640 dp at hdpi density (1.5) gives 540
        // by 960 pixels, laid out exactly.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws; the stream is
        // closed even if compressing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LAST SCREEN written to " + file);
    }
}
