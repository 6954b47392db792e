/*
 * Drives the first tab's local web page through its webmobilejs bridge inside a Robolectric
 * MainActivity, calling entries the way index.html does. showPage runs before each test and finds
 * the WebView and its bridge object. data builds each call's argument with a fresh unionId, and
 * answer reads the callback that the bridge loads back into that same WebView, so answer must
 * follow the call holding the newest id. pushes checks fragment pushes instead, and the
 * screen-opening tests read the starts that the activity's shadow recorded.
 */
package com.zalneno.smw.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.garvelor.activities.SignCodeActivity;
import com.garvelor.activities.WebActivity;
import com.garvelor.webview.Common;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.ui.esteward.fragement.EStewardControl;
import com.zalneno.smw.ui.main.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local page on the main screen's first tab (the shipped home channel has an H5 address): webmobilejs entries
 * called as index.html calls them, and the answers the page gets.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPageTest {

    private MainActivity host;
    private ShadowWebView web;
    private InJavaScript js;
    /**
     * Counts calls: data raises it before each call and answer expects the callback tagged with
     * the current value, so one test's calls number 1, 2, 3 and so on.
     */
    private int unionId;

    @Before
    public void showPage() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted main-thread work run, so the tab's fragment and its page load have happened
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(WebViewFragment.class, host.activeFragment.getClass());
        WebViewFragment page = (WebViewFragment) host.activeFragment;
        // The fragment's webView is a container; its first child is the platform WebView, whose
        // loads and bridge objects the shadow records.
        web = shadowOf((android.webkit.WebView) page.webView.getChildAt(0));
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        js = (InJavaScript) web.getJavascriptInterface("webmobilejs");
    }

    /** What the page hands webmobilejs: its JSON with a new unionId, URL-encoded. */
    private String data(String fields) {
        // The fields text is spliced in after the id, so it must be empty or start with a comma;
        // for a first call with fields "" the text is {"unionId":1} before encoding.
        return Common.toURLEncoded("{\"unionId\":" + (++unionId) + fields + "}");
    }

    /** The params the page's webmobileCallback got for the last call (encoded twice on the way). */
    private JSONArray answer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String url = web.getLastLoadedUrl();
        // The callback arrives as a javascript: URL loaded into the same WebView, so the last
        // loaded URL is the answer; if the bridge sent nothing it is still the index.html address
        // and this check fails.
        String head = "javascript:webmobileCallback(" + unionId + ", '";
        assertTrue(url, url.startsWith(head) && url.endsWith("')"));
        // Cuts the quoted argument out of, for example, javascript:webmobileCallback(1, '...') by
        // dropping the head and the last two characters, then decodes it twice before parsing.
        String text = Common.toURLDecoder(Common.toURLDecoder(url.substring(head.length(), url.length() - 2)));
        return new JSONObject(text).getJSONArray("params");
    }

    private void pushes(Class<? extends BaseFragment> control, String contentUrl) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertSame(control, shown.getClass());
        // jumpParams is declared on BaseFragment and is not visible to the test, so it is read by
        // reflection; it holds JSON text.
        Field jumpParams = BaseFragment.class.getDeclaredField("jumpParams");
        jumpParams.setAccessible(true);
        assertEquals(contentUrl, new JSONObject((String) jumpParams.get(shown)).getString("contentUrl"));
    }

    /** The asset's thirteen links each call an entry InJavaScript offers the page. */
    @Test
    public void assetLinksCallOfferedEntries() throws Exception {
        // The \A delimiter makes the whole asset a single token, so next() returns the file's full
        // text.
        String asset = new Scanner(host.getAssets().open("index.html"), "UTF-8").useDelimiter("\\A").next();
        Matcher call = Pattern.compile("call\\('(\\w+)'").matcher(asset);
        Set<String> entries = new HashSet<String>();
        while (call.find()) {
            entries.add(call.group(1));
            // getMethod throws when the page names an entry that InJavaScript lacks as a public
            // one-String method; a method found without @JavascriptInterface fails the assertion,
            // because WebView would not expose it.
            assertNotNull(call.group(1), InJavaScript.class.getMethod(call.group(1), String.class)
                    .getAnnotation(JavascriptInterface.class));
        }
        // Names the page repeats count once, through the set.
        assertEquals(13, entries.size());
    }

    @Test
    public void eStewardEntryPushesItsPageOverTheTab() throws Exception {
        js.goEsteward(data(""));
        pushes(EStewardControl.class, "http://003.com/digitalchina/smw/ui/esteward/fragement/EStewardControl.com");
    }

    /** The sign-code page is started by the activity; MainActivity hands its answer on to the page. */
    @Test
    public void signCodeAnswerReachesThePageCallback() throws Exception {
        // Grants the camera before the call so that the next recorded start is the scanner itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        js.signBarCode(data(""));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(405, started.requestCode);
        assertEquals(SignCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result carries the call's own unionId as a string, and answer looks for a callback
        // tagged with that id, so the test only passes when the id reaches the page's callback.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("unionId", String.valueOf(unionId)).putExtra("result", "QR-1024"));
        assertEquals("QR-1024", answer().getString(0));
    }

    @Test
    public void loginAndChangePageOpenTheirScreens() throws Exception {
        ShadowActivity shadow = shadowOf(host);
        js.goLogin(data(""));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The fields part is a leading comma plus a params object; isShow and showLeft come back
        // as the header and left extras below.
        js.changePage(data(",\"params\":{\"url\":\"file:///android_asset/index.html\",\"isShow\":\"1\",\"showLeft\":\"0\"}"));
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(10004, started.requestCode);
        assertEquals(WebActivity.class.getName(), started.intent.getComponent().getClassName());
        Bundle extras = started.intent.getExtras();
        assertEquals("file:///android_asset/index.html", extras.getString("url"));
        assertEquals("1", extras.getString("header"));
        assertEquals("0", extras.getString("left"));
        // snop is not among the page's params; the bridge adds it with the value 1.
        assertEquals("1", extras.getString("snop"));
        // The web screen gets the unionId that data used for this call, as a string.
        assertEquals(String.valueOf(unionId), extras.getString("unionId"));
    }

    /** openActivity opens the page's web screen, but no screen that the bridge does not open anyway. */
    @Test
    public void openActivityOpensOnlyTheBridgesOwnScreens() throws Exception {
        ShadowActivity shadow = shadowOf(host);
        js.openActivity(data(",\"className\":\"com.zalneno.dc_pay.ui.cashier.activity.CashierPayActivity\",\"params\":{}"));
        // Only starts made for a result are inspected, so this shows that the cashier class name
        // starts no screen that way.
        assertNull(shadow.getNextStartedActivityForResult());
        js.openActivity(data(",\"className\":\"com.garvelor.activities.WebActivity\",\"params\":{\"url\":\"file:///android_asset/index.html\"}"));
        assertEquals(WebActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void versionAndUserInfoAnswerThroughTheCallback() throws Exception {
        js.getAppVersion(data(""));
        assertEquals("1.0", answer().getString(0));

        // commit writes at once, so getUserInfo sees these values; the name holds a space and
        // non-ASCII text to exercise the encoding round trip.
        host.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("userId", "u42").putString("userName", "张 三").putString("mobile", "13800000000").commit();
        js.getUserInfo(data(""));
        // The user param is itself URL-encoded JSON, so it is decoded once more after answer's two
        // decodes; its keys are capitalised, unlike the stored ones.
        JSONObject user = new JSONObject(Common.toURLDecoder(answer().getString(0)));
        assertEquals("u42", user.getString("UserId"));
        assertEquals("张 三", user.getString("UserName"));
        assertEquals("13800000000", user.getString("Mobile"));
        // Only the presence of UUID is checked, not its value.
        assertTrue(user.has("UUID"));
    }

    /** No fix yet: the page gets no answer; once the location client has one it gets longitude and latitude. */
    @Test
    public void locationAnswersOnceThereIsAFix() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(120.55);
        fix.setLatitude(31.875);
        fix.setTime(System.currentTimeMillis());
        // The fix is set as the network provider's last known location, with the current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        js.getLocation(data(""));
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView still shows index.html, so the first call loaded no callback even after
        // posted work ran.
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());

        js.getLocation(data(""));
        JSONArray position = answer();
        // Longitude comes first and latitude second, as strings with the same digits that were
        // set.
        assertEquals("120.55", position.getString(0));
        assertEquals("31.875", position.getString(1));
    }
}
