/*
 * Checks the app's template click listener: which screen a tapped service's contentUrl opens, when
 * a tap is refused, and how the parking page waits for location permission. setUp builds a plain
 * activity as the tap origin and loads the listener from the class name that the application
 * config holds, so AppContext must run first through @Config. tap hands the listener one service,
 * nextScreen drains recorded starts down to the next one that names a screen, and logIn stores a
 * profile with a role, which changes what four-@ taps do.
 */
package com.zalneno.smw.ui.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garvelor.activities.WebActivity;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.listener.base.TemplateListenerBase;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.utils.PermissionUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.ui.webView.acticity.BikeWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.EPayWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.EStopWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.IntegralWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.ParkingWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.ToiletWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TemplateListenerTest {

    private Activity page;
    private TemplateListenerBase listener;

    @Before
    public void setUp() throws Exception {
        // A plain Activity serves as the request's context; the starts made from it are recorded
        // on its shadow.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // the class the app names for template taps (ServerConfig.init, run by AppContext)
        listener = (TemplateListenerBase) Class.forName(SettingConfig.templateListenerClass).newInstance();
    }

    /** Taps a service with this url; answers whether the template's own handling is stopped. */
    private boolean tap(String url) {
        QueryServiceGroupResponse.GroupResponse service = new QueryServiceGroupResponse.GroupResponse();
        service.contentUrl = url;
        // true means the listener dealt with the tap itself, by opening a screen, asking for
        // permission or refusing; false leaves it to the template.
        return listener.templateOnClickListener(new TemplateOnClickRequest(page, service)).isStopHander();
    }

    /** The next screen started, past the system's permission prompts. */
    private Intent nextScreen() {
        Intent started;
        do {
            started = shadowOf(page).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    private void assertStarted(Class<?> screen, String url) {
        Intent started = nextScreen();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Screens get the address in a url extra, trimmed of any @ marks that the tap carried.
        assertEquals(url, started.getStringExtra("url"));
    }

    private void logIn(String role) {
        UserModel user = new UserModel();
        user.setmUserid("u1");
        user.setRole(role);
        // Each call stores user u1 with the given role; later taps act on that role.
        AccountsDbAdapter.getInstance(page).insertOrUpdateProfile(page, user);
    }

    @Test
    public void eachUrlKindOpensItsPage() {
        // Both location permissions are granted first, so the parking tap opens its page at once
        // instead of going through the prompt tested below.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The seven @ marks and the trailing x are cut off, leaving the page address that
        // WebActivity gets.
        assertTrue(tap("http://h5.example/a.html@@@@@@@x"));
        assertStarted(WebActivity.class, "http://h5.example/a.html");
        assertTrue(tap("http://h5.example/public-bike/list.html"));
        assertStarted(BikeWebViewActivity.class, "http://h5.example/public-bike/list.html");
        assertTrue(tap("http://h5.example/public-toilets/list.html"));
        assertStarted(ToiletWebViewActivity.class, "http://h5.example/public-toilets/list.html");
        assertTrue(tap("http://h5.example/parking/list.html"));
        assertStarted(ParkingWebViewActivity.class, "http://h5.example/parking/list.html");
        assertTrue(tap("http://h5.example/egjh5/carNumberP.html"));
        assertStarted(EStopWebViewActivity.class, "http://h5.example/egjh5/carNumberP.html");
        assertTrue(tap("http://h5.example/egjpay/index.html"));
        assertStarted(EPayWebViewActivity.class, "http://h5.example/egjpay/index.html");
        assertTrue(tap("http://h5.example/shopping-h5/integralMall.html"));
        assertStarted(IntegralWebViewActivity.class, "http://h5.example/shopping-h5/integralMall.html");

        // A URL matching none of the kinds is not handled: the tap returns false and no screen
        // opens.
        assertFalse(tap("http://h5.example/news/list.html"));
        assertNull(nextScreen());
    }

    @Test
    public void fourAtUrlsAreForRole04Only() {
        // With no one logged in, a four-@ URL is refused with a toast and no screen, yet the tap
        // still counts as handled.
        assertTrue(tap("http://h5.example/audit.html@@@@"));
        assertEquals("您没有权限使用该功能！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        logIn("01");
        // Clears the last toast, so the next check can only pass if the role 01 tap shows its own.
        ShadowToast.reset();
        assertTrue(tap("http://h5.example/audit.html@@@@"));
        assertEquals("您没有权限使用该功能！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        logIn("04");
        assertTrue(tap("http://h5.example/audit.html@@@@"));
        // Role 04 opens the page, with the four @ marks removed from the url.
        assertStarted(WebActivity.class, "http://h5.example/audit.html");
    }

    @Test
    public void parkingOpensOnlyOnceLocationIsGranted() {
        assertTrue(tap("http://h5.example/parking/list.html"));
        Intent ask = nextScreen();
        // Without the grants, the tap opens the permission activity instead of the parking page.
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), ask.getComponent().getClassName());

        // the user refuses
        PermissionUtils.PermissionActivity dialog = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        // Request code 1 and the permissions from the intent's permissions extra are fed back as
        // the system's answer, with a results array of two entries.
        dialog.onRequestPermissionsResult(1, ask.getStringArrayExtra("permissions"),
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("未取得定位权限，定位功能无法正常使用！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        // asked again, the user allows
        tap("http://h5.example/parking/list.html");
        // A second tap starts the permission activity again after the refusal.
        ask = nextScreen();
        dialog = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        dialog.onRequestPermissionsResult(1, ask.getStringArrayExtra("permissions"),
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting both results opens the parking page with the original url.
        assertStarted(ParkingWebViewActivity.class, "http://h5.example/parking/list.html");
    }
}
