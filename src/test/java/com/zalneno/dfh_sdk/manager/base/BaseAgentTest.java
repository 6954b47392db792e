/*
 * Exercises BaseAgent's POST path and an AuditorVerifyAgent call against a local HttpServer with
 * three contexts. /ticket records the posted body and header and replies with a ticket, /broken
 * answers 500, and /answer returns an answer_content field. A port taken from a ServerSocket that
 * is closed before use gives an address where connections are refused. Each callback records the
 * thread it ran on; await idles the main looper until an answer has arrived, and the caller then
 * checks that it came on the main thread. The last test sends UserProxy's log-in and name check
 * and expects both failure callbacks to receive "0".
 */
package com.zalneno.dfh_sdk.manager.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.android.base.BaseApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.CheckLoginRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.CheckLoginResponse;
import com.zalneno.smw.ui.esteward.fragement.AuditorVerifyAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseAgentTest {
    private HttpServer server;
    private String base;
    private String closedUrl;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String postedBody;
    private volatile String postedTicket;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ticket", exchange -> {
            postedBody = read(exchange.getRequestBody());
            // Read back so the test can show that a header given through ContentValues reaches the
            // server.
            postedTicket = exchange.getRequestHeaders().getFirst("CURRENT_ACCESS_TICKET");
            reply(exchange, 200, "{\"head\":{\"rtnCode\":\"000000\"},\"body\":{\"accessTicket\":\"T2\"}}");
        });
        server.createContext("/broken", exchange -> reply(exchange, 500, "{\"error\":\"500\"}"));
        server.createContext("/answer", exchange -> reply(exchange, 200, "{\"answer_content\":\"agreed\"}"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The socket closes when the try block ends, so nothing listens on this port and a post to
        // it fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/answer";
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // The loop ends when read returns -1 at end of stream; with a non-empty buffer, read never
        // returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The bytes are decoded once all of them are collected, so a multibyte character split
        // across two reads stays whole.
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // The length is the byte count, not the character count, so non-ASCII bodies are not cut
        // short.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** No agent of the old kind takes an address from its caller (theirs are CityConfig's), so this one does. */
    static class PostAgent extends BaseAgent {
        void post(String url, HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
            sendPostRequest(url, params, callback, 0, header);
        }
    }

    /** One answer of an old-kind agent and the thread it came on. */
    static class Answer implements BaseAgent.AgentCallback {
        /**
         * -1 means not answered yet, but the tests wait on thread instead, since a failed call
         * answers status 0.
         */
        int status = -1;
        JSONObject content;
        Thread thread;

        @Override
        public void onObjectReceived(int status, JSONObject content) {
            this.status = status;
            this.content = content;
            thread = Thread.currentThread();
        }
    }

    /** One answer of an AuditorVerifyAgent call and the thread it came on. */
    static class VerifyAnswer implements AuditorVerifyAgent.SendAnswerCallback {
        String success;
        String failed;
        Thread thread;

        public void onSuccess(String status) {
            success = status;
            thread = Thread.currentThread();
        }

        public void onFailed(String failedMsg) {
            failed = failedMsg;
            thread = Thread.currentThread();
        }

        /**
         * This overload leaves thread unset, so an answer arriving through it would not end await
         * and the test would time out.
         */
        public void onFailed(int code) {
        }
    }

    private interface Done {
        boolean done();
    }

    /** Idles the main looper until the answer came, then checks it came on the main thread. */
    private static void await(Done done) throws InterruptedException {
        // A ten-second ceiling: past it the loop stops, and the assertion below fails instead of
        // the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.done() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, so callbacks posted to the main thread can
            // run; the sleep gives the network thread time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more so that running out of time fails the test.
        assertEquals(true, done.done());
    }

    private Answer post(String url, HashMap<String, Object> params, ContentValues header) throws InterruptedException {
        final Answer answer = new Answer();
        new PostAgent().post(url, params, answer, header);
        // The wait uses thread, because every answer sets it whatever the status.
        await(() -> answer.thread != null);
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
        return answer;
    }

    @Test
    public void postSendsJsonAndHeaderAndAnswersParsedBodyOnMainThread() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CITYID", "320582");
        ContentValues header = new ContentValues();
        header.put("CURRENT_ACCESS_TICKET", "T1");
        // Trace: params {"CITYID":"320582"} and header T1 go out; the server stores both and
        // replies with accessTicket T2, which the callback receives already parsed.
        Answer answer = post(base + "/ticket", params, header);
        assertEquals(200, answer.status);
        assertEquals("T2", answer.content.optJSONObject("body").optString("accessTicket"));
        assertEquals("320582", new JSONObject(postedBody).getString("CITYID"));
        assertEquals("T1", postedTicket);
    }

    @Test
    public void failedPostsAnswerTheirStatusWithNoObject() throws Exception {
        // A refused connection answers status 0 with no object.
        Answer closed = post(closedUrl, null, null);
        assertEquals(0, closed.status);
        assertNull(closed.content);
        // A 500 passes the server's code on as status, and content stays null even though the body
        // is JSON.
        Answer broken = post(base + "/broken", null, null);
        assertEquals(500, broken.status);
        assertNull(broken.content);
        // An empty address also answers status 0 instead of throwing.
        Answer noAddress = post("", null, null);
        assertEquals(0, noAddress.status);
    }

    @Test
    public void newAgentAnswersBodyTextOrFailureOnMainThread() throws Exception {
        final VerifyAnswer ok = new VerifyAnswer();
        new AuditorVerifyAgent().getVerifyAgent(base + "/answer", new HashMap<String, Object>(), ok, 7, null);
        await(() -> ok.thread != null);
        assertSame(Looper.getMainLooper().getThread(), ok.thread);
        // onSuccess gets the value of answer_content ("agreed"), not the whole JSON body.
        assertEquals("agreed", ok.success);

        final VerifyAnswer closed = new VerifyAnswer();
        new AuditorVerifyAgent().getVerifyAgent(closedUrl, new HashMap<String, Object>(), closed, 7, null);
        await(() -> closed.thread != null);
        assertSame(Looper.getMainLooper().getThread(), closed.thread);
        // A refused connection reaches onFailed(String) with "0", the same value the old-kind
        // agent reports as its status.
        assertEquals("0", closed.failed);
    }

    /**
     * The user service's addresses are hidden (""), so a log-in and a name check end in UserProxy's
     * own failure branches (the name check used to read the missing answer and throw).
     */
    @Test
    public void userOperationsToTheHiddenAddressAnswerFailure() throws Exception {
        // Slot 0 takes the log-in's failure code and slot 1 the name check's; the final array lets
        // the anonymous callbacks write to it.
        final String[] failed = new String[2];
        UserProxy proxy = UserProxy.getInstance(RuntimeEnvironment.getApplication());
        proxy.vertifyUserLoginInfo("user", "pwd", "", new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String accessTicket) {
            }

            @Override
            public void onFailed(String code) {
                failed[0] = code;
            }
        });
        CheckLoginRequest request = new CheckLoginRequest();
        request.setLogin("user");
        proxy.checkLogin(request, new UserProxy.CheckLoginCallback() {
            @Override
            public void onSuccess(CheckLoginResponse response) {
            }

            @Override
            public void onFailed(String resultCode, String resultMessage) {
                failed[1] = resultCode;
            }
        });
        // Both calls may answer later on the main looper, so the wait covers both slots.
        await(() -> failed[0] != null && failed[1] != null);
        assertEquals("0", failed[0]);
        assertEquals("0", failed[1]);
    }
}
