package com.zalneno.smw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (the host's part): Robolectric creates the Application the manifest names and
 * this starts the activity the launcher intent resolves to, lets its messages run (the clock goes on
 * through the splash delays), prints each screen shown and each screen the program starts next, and
 * saves a PNG of each screen under target/screens/. Where the program stops, it prints the exception
 * and where in the program it was thrown. Run: mvn -q test -Dtest=Launcher -DfailIfNoTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private static final int MAX_SCREENS = 10;
    private static final Duration STEP = Duration.ofMillis(500);
    private static final Duration RUN_TIME = Duration.ofSeconds(10);

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        ActivityInfo launcher = launchers.get(0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            intent = show(app, intent, n);
        }
    }

    /** Shows one screen; answers the intent of the screen the program starts next, or null. */
    private Intent show(Application app, Intent intent, int n) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Screen " + n + ": " + type.getName() + " (" + intent + ")");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Intent next = null;
        try {
            controller.setup();
            for (Duration t = Duration.ZERO; next == null && t.compareTo(RUN_TIME) < 0; t = t.plus(STEP)) {
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                next = shadowOf(app).getNextStartedActivity();
            }
        } catch (Throwable e) {
            printStop(e);
        }
        savePng(controller.get(), n);
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("  starts no next screen");
            return null;
        }
        System.out.println("  starts next: " + next);
        if (next.getComponent() == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(next, 0);
            if (resolved == null) {
                System.out.println("  (no screen of the program handles it)");
                return null;
            }
            next.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        return next;
    }

    private static void printStop(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        System.out.println("  the program stopped: " + cause);
        for (StackTraceElement frame : cause.getStackTrace()) {
            String c = frame.getClassName();
            if ((c.startsWith("com.zalneno.") || c.startsWith("com.android.") || c.startsWith("com.garvelor."))
                    && !c.equals(Launcher.class.getName())) {
                System.out.println("    at " + frame);
            }
        }
    }

    private static void savePng(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  screen saved: " + file.getPath());
    }
}
