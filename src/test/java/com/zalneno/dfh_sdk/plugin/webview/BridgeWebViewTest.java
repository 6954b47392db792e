/*
 * Feeds bridge messages to BridgeWebView the way the page would, through handleMessageFromPage,
 * and reads back through Robolectric's shadow the JavaScript the view evaluates. An answer is held
 * until onPageFinished, then sent as a WebViewJavascriptBridge._handleMessageFromNative call whose
 * responseId is the message's callbackId. The second test checks that after loadUrl moves to
 * another host, a message there gets no answer, so the last evaluated script is still the earlier
 * one.
 */
package com.zalneno.dfh_sdk.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BridgeWebViewTest {

    @Test
    public void pageCallsReachHandlersAndAnswersWaitForTheBridgeScript() {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        view.registerHandler("echo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("got " + data);
            }
        });
        // The constructor is expected to turn JavaScript on, since the bridge depends on it.
        assertTrue(view.getSettings().getJavaScriptEnabled());

        view.handleMessageFromPage("{\"handlerName\":\"echo\",\"data\":\"hi\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The handler has already answered, but before onPageFinished nothing is evaluated: the
        // answer waits for the bridge script.
        assertEquals(null, shadowOf(view).getLastEvaluatedJavascript());

        // Finishing the page sends the held answer, built from callbackId cb_1 and the handler's
        // "got " + "hi".
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://city.example/");
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"cb_1\",\"responseData\":\"got hi\"});",
                shadowOf(view).getLastEvaluatedJavascript());

        // no handler named: the default handler answers empty
        view.handleMessageFromPage("{\"data\":\"x\",\"callbackId\":\"cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // A message with no handlerName goes to the default handler, whose answer is the empty
        // string, not null.
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"cb_2\",\"responseData\":\"\"});",
                shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void aPageTheWebViewGoesOnToOnAnotherHostGetsNoAnswer() {
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication());
        view.registerHandler("getAccessTicket", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack("ticket");
            }
        });
        view.loadUrl("https://city.example/service.html");
        // Finished on the host that was loaded, so the message below is answered at once.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://city.example/service.html");
        view.handleMessageFromPage("{\"handlerName\":\"getAccessTicket\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"cb_1\",\"responseData\":\"ticket\"});",
                shadowOf(view).getLastEvaluatedJavascript());

        // a link takes the web view to an outside page
        view.loadUrl("https://elsewhere.example/");
        view.handleMessageFromPage("{\"handlerName\":\"getAccessTicket\",\"callbackId\":\"cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Still the cb_1 script: the message from the page on the other host produced no
        // evaluation.
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"cb_1\",\"responseData\":\"ticket\"});",
                shadowOf(view).getLastEvaluatedJavascript());
    }
}
