/*
 * Sends requests with OKHttpHelper.sendRequest to a local HttpServer that serves a JSON body, a
 * plain-text body and a reply cut short, then checks the callbacks. A JSON reply reaches onSuccess
 * and is written to one file under the ACache folder. The text reply, the broken reply and a
 * refused port each reach onError with the code its test expects. send waits for the Recorder and
 * requires the callback to run on the main looper's thread. The last test builds a PUT RequestInfo
 * with RequestHelper and checks its method and body type without sending it.
 */
package com.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.base.BaseApplication;
import com.android.net.entity.HttpException;
import com.android.net.entity.IRequestParameter;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.android.net.helper.MediaTypeHelper;
import com.android.net.helper.RequestHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OKHttpHelperTest {
    private HttpServer server;
    /**
     * Holds scheme, host and port with no trailing slash; tests append a path.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> reply(exchange, "{\"result\":\"ok\"}"));
        server.createContext("/text", exchange -> reply(exchange, "plain words"));
        server.createContext("/cut", exchange -> {
            // Announces 1000 bytes but writes only the five bytes of {"a": before closing.
            exchange.sendResponseHeaders(200, 1000);
            OutputStream out = exchange.getResponseBody();
            out.write("{\"a\":".getBytes("UTF-8"));
            out.flush();
            exchange.close(); // fewer bytes than announced: the connection drops
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // Sending the exact length lets the client read the whole body and stop.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records one answer and the thread it came on. */
    static class Recorder implements ICallback {
        ResponseInfo response;
        HttpException error;
        /**
         * Set last in both callbacks, and used by send as the sign that an answer arrived.
         */
        Thread thread;

        public void onSuccess(RequestInfo requestInfo, ResponseInfo responseInfo) {
            response = responseInfo;
            thread = Thread.currentThread();
        }

        public void onError(RequestInfo requestInfo, HttpException exception) {
            error = exception;
            thread = Thread.currentThread();
        }

        /**
         * A cancel records nothing, so thread stays null and send fails after its timeout.
         */
        public void onCancel(RequestInfo requestInfo) {
        }
    }

    private Recorder send(String url) throws InterruptedException {
        Recorder recorder = new Recorder();
        OKHttpHelper.sendRequest(new RequestInfo.Builder().url(url).build(), recorder);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper every 20 ms.
        while (recorder.thread == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails both when the callback ran on another thread and when none arrived in time, since
        // thread is then null.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        return recorder;
    }

    @Test
    public void jsonReplyReachesOnSuccessAndIsCached() throws Exception {
        Recorder recorder = send(base + "/json");
        assertNotNull(recorder.response);
        assertEquals("{\"result\":\"ok\"}", recorder.response.getResponse());
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "ACache");
        File[] files = dir.listFiles();
        assertNotNull(files);
        // Exactly one file means only this reply was cached, with the raw body as its content.
        assertEquals(1, files.length);
        assertEquals("{\"result\":\"ok\"}", new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
    }

    @Test
    public void nonJsonReplyIsErrorMinusFour() throws Exception {
        Recorder recorder = send(base + "/text");
        assertEquals(-4, recorder.error.getErrorCode());
    }

    @Test
    public void unreachablePortIsErrorMinusTwo() throws Exception {
        int port;
        // Closing the socket right away leaves a free port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Recorder recorder = send("http://127.0.0.1:" + port + "/json");
        assertTrue(recorder.error != null);
        assertEquals(-2, recorder.error.getErrorCode());
    }

    @Test
    public void bodyCutOffIsErrorMinusTwo() throws Exception {
        Recorder recorder = send(base + "/cut");
        assertEquals(-2, recorder.error.getErrorCode());
    }

    @Test
    public void aPutRequestSaysItsBodyIsJson() {
        // PUT is a constant of IRequestParameter and is in scope inside this anonymous class.
        IRequestParameter put = new IRequestParameter() {
            public String getServiceName() {
                return "user";
            }

            public String getServiceMethod() {
                return PUT;
            }

            public String getServiceAction() {
                return "update";
            }
        };
        // The base URL ends in a slash here. No request is sent; only the built RequestInfo is
        // checked.
        RequestInfo info = RequestHelper.createRequestInfo(base + "/", put, Collections.singletonMap("name", "张三"));
        assertEquals("PUT", info.method());
        assertEquals(MediaTypeHelper.APPLICATION_JSON, info.body().contentType());
    }
}
