/*
 * Tests WebActivity, whose WebViewActivity fragment shows URL in a BridgeWebView that has an
 * InJavaScript object registered as webmobilejs. setUp starts the screen, takes the fragment's
 * real view and that object, then swaps the fragment's webView for a PageView. After the swap, the
 * real view keeps its clients for Robolectric's shadow, while every script the fragment sends to
 * the page is recorded instead of run. Tests either call the JavaScript object as a page would,
 * with URL-encoded JSON, or feed in activity results, prompts, URL checks and downloads. They read
 * the page's replies from PageView.scripts through lastAnswer.
 */
package com.garvelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvelor.activities.WebActivity;
import com.garvelor.webview.IntentUtils;
import com.sun.net.httpserver.HttpServer;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zjg.citysoft2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The page address passed in the "url" extra; the first test expects the real view to have
     * loaded it.
     */
    private static final String URL = "https://city.example/service/index.html";

    /** The page's WebView as the fragment sees it, keeping every script run in it. */
    static class PageView extends BridgeWebView {
        final List<String> scripts = new ArrayList<>();

        PageView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // Records the url without calling super, so nothing is loaded or run.
            scripts.add(url);
        }
    }

    private WebActivity activity;
    private WebViewActivity fragment;
    /**
     * The view the fragment created, which still holds the clients and listeners the tests reach
     * through its shadow.
     */
    private BridgeWebView shownView;
    /**
     * Replaces the fragment's webView so that the fragment's scripts land in its list.
     */
    private PageView page;
    private InJavaScript js;
    private HttpServer server;

    /**
     * FileProvider keeps the roots it first read (this JVM's first test's storage folders) in a static cache:
     * each test reads them anew.
     */
    public static void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before the screen starts, so any provider lookup in this test reads this test's
        // folders.
        forgetProviderRoots();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", URL);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        // Runs work posted during start-up before the fragment is looked up.
        idle();
        fragment = (WebViewActivity) activity.getFragmentManager().findFragmentById(R.id.fragment_content);
        shownView = fragment.webView;
        // The object registered on the real view under webmobilejs; calling it stands in for a
        // page's calls.
        js = (InJavaScript) shadowOf(shownView).getJavascriptInterface("webmobilejs");
        page = new PageView(activity);
        // The swap comes after the object is taken, and the replies to its calls land in
        // page.scripts.
        fragment.webView = page;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idle() {
        // Runs every task waiting on the main looper; tests call it after anything that may post
        // to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String enc(String json) throws Exception {
        // Pages pass their JSON URL-encoded as UTF-8.
        return URLEncoder.encode(json, "UTF-8");
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** The values of the last webmobileCallback the page got for unionId. */
    private String lastAnswer(String unionId) throws Exception {
        String last = page.scripts.get(page.scripts.size() - 1);
        String prefix = "javascript:webmobileCallback(" + unionId + ", '";
        // Fails, showing the whole script, when the last script is not a callback for unionId.
        assertTrue(last, last.startsWith(prefix));
        // Drops the prefix and the closing "')", which is two characters.
        String payload = last.substring(prefix.length(), last.length() - 2);
        // The payload is decoded twice because replies arrive URL-encoded twice over, as the
        // expected script in the close test also shows.
        return URLDecoder.decode(URLDecoder.decode(payload, "UTF-8"), "UTF-8");
    }

    @Test
    public void loadsTheUrlAndShowsThePageTitle() {
        assertEquals(URL, shadowOf(shownView).getLastLoadedUrl());
        // The title from the chrome client goes to the header.
        shadowOf(shownView).getWebChromeClient().onReceivedTitle(shownView, "办事指南");
        idle();
        assertEquals("办事指南", text(R.id.header_title).getText().toString());
    }

    /** The storage prompt comes back under its own code, apart from the location prompt's. */
    @Test
    public void storageAndLocationPromptsComeBackUnderTheirOwnCodes() {
        // The screen asks for both storage permissions on start, and that is the last request seen
        // after setup.
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                last.requestedPermissions);
        assertNotEquals(IntentUtils.MY_PERMISSIONS_REQUEST_LOCATION, last.requestCode);
    }

    /** A page that asks for the location gets it only once the user allows it. */
    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        final List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                // Records each answer as the origin followed by allow.
                answers.add(origin + " " + allow);
            }
        };
        shadowOf(shownView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://city.example/", callback);
        // The prompt waits on a dialog, so there is no answer yet.
        assertTrue(answers.isEmpty());
        // Denying answers false; the second prompt is then allowed and answers true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(shownView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://city.example/", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled before reading, so an answer posted to the main looper is counted.
        idle();
        assertEquals("[https://city.example/ false, https://city.example/ true]", answers.toString());
    }

    @Test
    public void aRecreatedScreenKeepsOneResultListener() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", URL)).setup();
        // Recreating runs the screen's creation again; one listener afterwards means the old
        // listener was not kept alongside the new one.
        controller.recreate();
        idle();
        assertEquals(1, controller.get().getOnActivityResults().size());
    }

    @Test
    public void pageCallsDriveTheHeader() throws Exception {
        js.setTitle("社保查询");
        // titlecolor sets the bar's background and color sets the title's text, so #ff0000 paints
        // the bar red and the three-digit #0f0 is expected to come out as Color.GREEN.
        js.headerBackground(enc("{\"unionId\":\"7\",\"params\":{\"titlecolor\":\"#ff0000\",\"color\":\"#0f0\",\"isShow\":\"1\"}}"));
        idle();
        assertEquals("社保查询", text(R.id.header_title).getText().toString());
        View bar = ((View) text(R.id.header_title).getParent());
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Color.GREEN, text(R.id.header_title).getCurrentTextColor());
        // The call is answered under its unionId with an empty params list.
        assertEquals("{\"params\":[]}", lastAnswer("7"));

        js.rightButton(enc("{\"unionId\":\"8\",\"params\":{\"isShow\":\"1\",\"title\":\"分享\",\"imgUrl\":\"\",\"color\":\"#0000ff\"}}"));
        idle();
        View right = activity.findViewById(R.id.header_right);
        // isShow 1 makes the right button visible, with the given title and #0000ff text.
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("分享", text(R.id.header_right_text).getText().toString());
        assertEquals(Color.BLUE, text(R.id.header_right_text).getCurrentTextColor());
        // A click reports back to the page under unionId 8, the id of the call that set up the
        // button.
        right.performClick();
        idle();
        assertEquals("{\"params\":[]}", lastAnswer("8"));

        // "closeBtn" is no label: the button closes the screen
        js.rightButton(enc("{\"unionId\":\"9\",\"params\":{\"isShow\":\"1\",\"title\":\"closeBtn\",\"imgUrl\":\"\",\"color\":\"\"}}"));
        idle();
        // The label is left at the earlier title; only what the click does changes.
        assertEquals("分享", text(R.id.header_right_text).getText().toString());
        right.performClick();
        assertTrue(activity.isFinishing());

        js.headerBackground(enc("{\"unionId\":\"10\",\"params\":{\"titlecolor\":\"\",\"color\":\"\",\"isShow\":\"0\"}}"));
        idle();
        // isShow 0 hides the whole title bar.
        assertEquals(View.GONE, activity.findViewById(R.id.titleBar).getVisibility());
    }

    @Test
    public void closeHandsTheActionBackThroughTheOpeners() throws Exception {
        // a page closes this screen and asks for one more to close
        String action = enc("{\"closeCount\":2,\"done\":1}");
        // closeCount 2 finishes this screen with RESULT_OK, a closeCount of 1 and the action
        // unchanged, for the opener to handle.
        js.close(action);
        idle();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, result.getIntExtra("closeCount", -1));
        assertEquals(action, result.getStringExtra("action"));

        // the opener gets closeCount 0: its page gets the action
        activity.onActivityResult(10004, Activity.RESULT_OK, new Intent()
                .putExtra("unionId", "3").putExtra("action", action).putExtra("closeCount", 0));
        idle();
        // The action, already encoded by enc, is encoded once more inside the callback script.
        assertEquals("javascript:webmobileCallback(3, '" + URLEncoder.encode(action, "UTF-8") + "')",
                page.scripts.get(page.scripts.size() - 1));
    }

    @Test
    public void phoneAndPaySchemesGoToOtherApps() {
        // The view client sits on the real view and is reached through its shadow.
        WebViewClient client = shadowOf(shownView).getWebViewClient();
        // the permission prompts of the opening screen
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // A phone link must open the dialer and both pay links must start a view intent, each with
        // the link itself as data.
        String[][] cases = {
                {"tel:12345", Intent.ACTION_DIAL},
                {"weixin://wap/pay?prepayid=wx1", Intent.ACTION_VIEW},
                {"alipay://platformapi/startapp?appId=1", Intent.ACTION_VIEW}};
        for (String[] c : cases) {
            // true means the view does not load the link, and the screen starts an activity for it
            // instead.
            assertTrue(c[0], client.shouldOverrideUrlLoading(shownView, c[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[1], started.getAction());
            assertEquals(c[0], started.getDataString());
        }
        // An ordinary https link stays in the view: the result is false and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(shownView, "https://city.example/next.html"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chosenFileComesBackAsBase64Pieces() throws Exception {
        // 409,600 bytes with a position-dependent pattern, enough for the Base64 text to span two
        // pieces.
        byte[] content = new byte[400 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7 + i / 3);
        }
        File file = new File(activity.getCacheDir(), "id-card.jpg");
        Files.write(file.toPath(), content);
        // A chosen file arrives under request code 403 with unionId, path and fileName extras. The
        // answer lists the path, with its slashes escaped as \/, and then the name.
        activity.onActivityResult(403, Activity.RESULT_OK, new Intent()
                .putExtra("unionId", "5").putExtra("path", file.getPath()).putExtra("fileName", "id-card.jpg"));
        idle();
        assertEquals("{\"params\":[\"" + file.getPath().replace("/", "\\/") + "\",\"id-card.jpg\"]}", lastAnswer("5"));

        // Cleared so the count below covers only the scripts from getFileData.
        page.scripts.clear();
        js.getFileData(enc("{\"unionId\":\"5\",\"params\":{\"path\":\"" + file.getPath() + "\"}}"));
        idle();
        // 400 KB of data is 546 134 Base64 characters: one full 400 KB piece and the rest
        assertEquals(3, page.scripts.size());
        // Joins the two webmobileAddTemp pieces; the third script is the final callback.
        StringBuilder joined = new StringBuilder();
        for (String script : page.scripts.subList(0, 2)) {
            String prefix = "javascript:webmobileAddTemp(5, '";
            assertTrue(script.startsWith(prefix));
            // Skips the prefix and the closing "')".
            joined.append(script, prefix.length(), script.length() - 2);
        }
        // After subtracting the wrapper's length, the first piece holds exactly 409,600
        // characters.
        assertEquals(400 * 1024, page.scripts.get(0).length() - "javascript:webmobileAddTemp(5, '')".length());
        // Decoding the joined pieces must give back every byte of the file.
        assertArrayEquals(content, Base64.decode(joined.toString(), Base64.DEFAULT));
        // The last callback returns the unionId as its only param.
        assertEquals("{\"params\":[\"5\"]}", lastAnswer("5"));
    }

    @Test
    public void downloadIsSavedUnderTheAppFolderAndOpened() throws Exception {
        final byte[] content = "季度报告".getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.pdf", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";

        // The listener gets the server URL, a content-disposition naming report.pdf, the PDF MIME
        // type and the length.
        shadowOf(shownView).getDownloadListener().onDownloadStart(url, "test", "attachment; filename=\"report.pdf\"",
                "application/pdf", content.length);
        idle();
        // While the file loads, the header shows a download message.
        assertEquals("文件下载中...", text(R.id.header_title).getText().toString());
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds for the screen to finish, which it does after saving and
        // opening the file.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // The file is saved in a folder named after the app's package, at the root of external
        // storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "com.zjg.citysoft2/report.pdf");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        // The viewer is started from the application, not from the activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is shared through the FileProvider authority ending in .provider, under the
        // path name external.
        assertEquals("content://com.zjg.citysoft2.provider/external/com.zjg.citysoft2/report.pdf", open.getDataString());
        // The read grant lets the opening app read the content uri.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(activity.isFinishing());
    }
}
