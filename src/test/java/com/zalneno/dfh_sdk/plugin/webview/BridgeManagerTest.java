package com.zalneno.dfh_sdk.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.smw.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BridgeManagerTest {

    @Test
    public void thePagesCameraCallIsAnsweredByTheWebPageScreen() {
        // not created: the screen's own layout is looked up by a hidden name
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class).get();
        BridgeWebView view = new BridgeWebView(screen);
        BridgeManager.init(view, screen);
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://h5.example/form.html");

        view.handleMessageFromPage("{\"handlerName\":\"toCamera\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // the crop screen comes back without a photo: the page's callback gets null
        shadowOf(screen).callOnActivityResult(1009, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"cb_1\",\"responseData\":null});",
                shadowOf(view).getLastEvaluatedJavascript());

        // the camera or the gallery is left without a photo: nothing more happens
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).callOnActivityResult(1007, Activity.RESULT_CANCELED, null);
        shadowOf(screen).callOnActivityResult(1008, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
