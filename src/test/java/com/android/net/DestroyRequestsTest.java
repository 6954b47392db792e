/*
 * Checks that OKHttpHelper still answers after destroyRequests has been called. A local server
 * returns a small JSON body and one request is sent. The test idles the main looper until
 * OKHttpHelperTest.Recorder reports a callback, then expects success with that body.
 */
package com.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.base.BaseApplication;
import com.android.net.entity.RequestInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DestroyRequestsTest {

    @Test
    public void requestsAfterDestroyRequestsAreAnsweredAgain() throws Exception {
        // Port 0 picks a free port, and the port actually bound goes into the request URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> {
            byte[] bytes = "{\"a\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            // Called before the request, so this request is the first to run after the helper is
            // torn down.
            OKHttpHelper.destroyRequests();
            OKHttpHelperTest.Recorder recorder = new OKHttpHelperTest.Recorder();
            OKHttpHelper.sendRequest(new RequestInfo.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/json").build(), recorder);
            long end = System.currentTimeMillis() + 10000;
            // thread is set on success and on error, so the loop ends on either; the assertions
            // below then require success.
            while (recorder.thread == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(recorder.response);
            assertEquals("{\"a\":1}", recorder.response.getResponse());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
