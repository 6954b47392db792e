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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.activity.SplashActivity;
import com.zalneno.smw.ui.main.fragment.WebViewFragment;
import com.zalneno.stubs.AlipayServer;
import com.zalneno.stubs.AnonymousServer;
import com.zalneno.stubs.BikeServer;
import com.zalneno.stubs.VersionServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * The program's start (the host's part): the local servers in stubs/ that the program reaches start
 * first, Robolectric creates the Application the manifest names and this starts the activity the
 * launcher intent resolves to, lets its messages run (the clock goes on through the splash delays),
 * prints each screen shown and each screen the program starts next, and saves a PNG of each screen
 * under target/screens/. Where the program stops, it prints the exception and where in the program it
 * was thrown. The splash names its next screen by a hidden class name, so it stops there; the
 * launcher then opens the main screen (MainActivity) as the splash would, prints the page each of its
 * tabs shows (for the local H5 page, the URL its web view loaded) and saves a PNG of it and of each tab. Run: mvn -q test -Dtest=Launcher -DfailIfNoTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private static final int MAX_SCREENS = 10;
    private static final Duration STEP = Duration.ofMillis(500);
    private static final Duration RUN_TIME = Duration.ofSeconds(10);

    @Test
    public void start() throws Exception {
        startServers();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        ActivityInfo launcher = launchers.get(0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        String last = null;
        int n = 1;
        for (; intent != null && n <= MAX_SCREENS; n++) {
            last = intent.getComponent().getClassName();
            intent = show(app, intent, n);
        }
        if (SplashActivity.class.getName().equals(last)) {
            showMain(app, n);
        }
    }

    /**
     * Starts the local servers of the hosts the program names in plain text (stubs/hosts points them at
     * this machine): the bike and anonymous services, the version service and the Alipay sign-in codes
     * (port 80, which needs root).
     */
    private static void startServers() {
        try {
            BikeServer.start();
            AnonymousServer.start();
            VersionServer.start();
            AlipayServer.start();
        } catch (IOException e) {
            System.out.println("a local server did not start: " + e);
        }
    }

    /**
     * Where the splash stops (SplashBaseActivity.gotoNextPage starts Class.forName of a hidden name), opens the
     * main screen as gotoNextPage would (a plain intent, no extras), saves it, then taps each tab and saves it.
     */
    private void showMain(Application app, int n) throws Exception {
        Intent intent = new Intent(app, MainActivity.class);
        System.out.println("Screen " + n + ": " + MainActivity.class.getName() + " (opened where the splash stops: " + intent + ")");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        try {
            controller.setup();
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
        } catch (Throwable e) {
            printStop(e);
        }
        MainActivity main = controller.get();
        savePng(main, String.format("%02d-%s", n, MainActivity.class.getSimpleName()));
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tab_bar);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            System.out.println("  tab " + (i + 1) + ": " + ((TextView) tabs.getChildAt(i)).getText());
            try {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
            } catch (Throwable e) {
                printStop(e);
            }
            printPage(main);
            savePng(main, String.format("%02d-%s-tab%d", n, MainActivity.class.getSimpleName(), i + 1));
        }
    }

    /** Prints which page the shown tab holds, and for the local H5 page the URL its web view loaded. */
    private static void printPage(MainActivity main) {
        if (main.activeFragment == null) {
            return;
        }
        String page = "    shows " + main.activeFragment.getClass().getName();
        if (main.activeFragment instanceof WebViewFragment) {
            ViewGroup web = (ViewGroup) main.activeFragment.getView().findViewById(R.id.webView);
            page += ", its web view loaded " + shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl();
        }
        System.out.println(page);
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
        savePng(activity, String.format("%02d-%s", n, activity.getClass().getSimpleName()));
    }

    private static void savePng(Activity activity, String name) throws Exception {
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
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  screen saved: " + file.getPath());
    }
}
