/*
 * Starts the AppContext that the manifest names under Robolectric and checks what its onCreate set
 * up. That covers its static handles to itself, preferences, the image loader, the city list
 * database with its cache, the crash handler's log and the location service. The second test
 * checks that the crash handler passes an exception on to the default handler that was installed
 * before onCreate ran.
 */
package com.zalneno.smw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.android.base.BaseApplication;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.sdkutils.exception.CrashHandler;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application the manifest names starts under Robolectric and does its own set-up. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startsFromTheManifestAndSetsUpItsServices() throws Exception {
        // The cast holds only because no @Config overrides the application, so Robolectric uses
        // the one the manifest names.
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.appContext);
        assertSame(app, BaseApplication.getInstance());

        // No SpUtils.init is called here, so a working round trip shows that the application
        // already initialised it.
        SpUtils.putValueToSp(app, "k", "v");
        assertEquals("v", SpUtils.getStringToSp(app, "k"));
        assertTrue(ImageLoader.getInstance().isInited());

        CityListModel city = new CityListModel();
        city.setCityCode("320582");
        city.setCityName("Town");
        // The row is written through the database adapter, and the cache lookup by the same code
        // then finds its name.
        CityListDbAdapter.getInstance(app).iUCityList(Collections.singletonList(city));
        assertEquals("Town", CityListCache.getCityList("320582", null).getCityName());

        // the crash handler writes the crash to its log
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The log lies under the app's files directory in "crash", and exactly one file is
        // expected from this single crash.
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));

        // the location service reports the device's location to its listeners once started
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.87);
        fix.setLongitude(120.55);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager keeps this fix as the GPS provider's last known location,
        // which the service is expected to report.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final List<BDLocation> got = new ArrayList<BDLocation>();
        app.mLocationService.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                got.add(location);
                // Stopping inside the callback ends the updates, so the list holds exactly one
                // report.
                app.mLocationService.stop();
            }
        });
        app.mLocationService.start();
        // Running the main looper's queue delivers the report before the assertions are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(31.87, got.get(0).getLatitude(), 1e-9);
    }

    /** After its own handling, a crash goes on to the handler the system had before the app, which ends the process. */
    @Test
    public void anUncaughtExceptionGoesOnToTheSystemsHandler() {
        final List<Throwable> handed = new ArrayList<Throwable>();
        // This stub is installed before onCreate runs again, so the app's crash handler takes it
        // as the handler it hands crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handed.add(ex);
            }
        });
        // A second onCreate installs the app's handler on top of the stub set just above.
        RuntimeEnvironment.getApplication().onCreate();
        IllegalStateException boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // The stub receives the same exception object exactly once.
        assertEquals(Collections.singletonList(boom), handed);
    }
}
