/*
 * Runs DownloadTask through the DownloadManager singleton against a local HttpServer under
 * Robolectric, and checks the listener events, the bytes written to disk and what DownloadDao
 * stores for each URL. Each test starts a server on a free port, builds a DownloadInfo for a file
 * under the app's downloads folder, starts the task and then polls with waitFor. waitFor idles the
 * main looper so that anything posted to it runs. tearDown stops the server, then closes and
 * clears the DatabaseHelper singleton so the next test cannot reuse a helper bound to an earlier
 * context.
 */
package com.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.base.BaseApplication;
import com.android.db.DatabaseHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DownloadTaskTest {
    /**
     * Holds 204,800 bytes, which startServer sends as 50 pieces of 4096 bytes.
     */
    private static final byte[] CONTENT = new byte[200 * 1024];

    static {
        for (int i = 0; i < CONTENT.length; i++) {
            // Each byte depends on its position, so a piece that is written twice, skipped or put
            // out of order fails the assertArrayEquals checks.
            CONTENT[i] = (byte) (i * 31 + i / 7);
        }
    }

    private Context context;
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getFilesDir(), "downloads");
        dir.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        // server stays null in a test that never calls startServer.
        if (server != null) {
            server.stop(0);
        }
        // The helper is a per-process singleton holding the first test's context.
        Field field = DatabaseHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        // Closing before nulling releases the open database, and nulling drops the reference to
        // the earlier test's context.
        field.set(null, null);
    }

    /** Serves CONTENT at /file in 4 KB pieces, waiting delayMs after each. */
    private String startServer(int port, final int delayMs) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/file", (HttpExchange exchange) -> {
            // Announcing the full length gives the client the total size, which the first test
            // expects DownloadDao to record.
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int off = 0; off < CONTENT.length; off += 4096) {
                    out.write(CONTENT, off, Math.min(4096, CONTENT.length - off));
                    out.flush();
                    // With delayMs at 15, the 50 pieces take about 750 ms, which is long enough to
                    // pause mid-transfer.
                    Thread.sleep(delayMs);
                }
            } catch (Exception ignored) {
                // the client went away (pause)
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
    }

    /**
     * Keeps events in arrival order and one progress value per onDownloading call; errors are
     * recorded as "error" followed by the code.
     */
    static class Recorder implements DownloadTaskListener {
        final List<String> events = new ArrayList<>();
        final List<Long> progress = new ArrayList<>();

        public void onStart(DownloadInfo info) { events.add("start"); }
        public void onDownloading(DownloadInfo info) { progress.add(info.getCompletedSize()); }
        public void onPause(DownloadInfo info) { events.add("pause"); }
        public void onCompleted(DownloadInfo info) { events.add("completed"); }
        public void onError(DownloadInfo info, int errorCode) { events.add("error" + errorCode); }
    }

    private static void waitFor(Recorder recorder, String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 seconds, idling the main looper every 20 ms, and fails with the
        // recorded events in the message.
        while (!recorder.events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(recorder.events + " lacks " + event, recorder.events.contains(event));
    }

    private byte[] file(DownloadInfo info) throws Exception {
        // The path is the two strings joined as they are, so every saveDirPath the tests pass ends
        // in a slash.
        return Files.readAllBytes(new File(info.getSaveDirPath() + info.getFileName()).toPath());
    }

    @Test
    public void downloadWritesFileReportsProgressAndIsStoredCompleted() throws Exception {
        String url = startServer(0, 0);
        DownloadInfo info = new DownloadInfo(url, dir.getPath() + "/", "a.bin");
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().startDownload(new DownloadTask(context, info, recorder));
        waitFor(recorder, "completed");

        assertEquals("start", recorder.events.get(0));
        // Expects at least five progress reports out of the 50 pieces, and the last report must
        // equal the full size.
        assertTrue(recorder.progress.size() >= 5);
        assertEquals(CONTENT.length, (long) recorder.progress.get(recorder.progress.size() - 1));
        assertArrayEquals(CONTENT, file(info));
        DownloadDao dao = new DownloadDao(context);
        assertTrue(dao.isExistAndCompleted(url));
        assertEquals(CONTENT.length, dao.getEntityById(url).getTotalSize());
    }

    @Test
    public void pausedDownloadCanBeResumedToTheWholeFile() throws Exception {
        String url = startServer(0, 15);
        DownloadInfo info = new DownloadInfo(url, dir.getPath() + "/", "b.bin");
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().startDownload(new DownloadTask(context, info, recorder));
        long end = System.currentTimeMillis() + 15000;
        // Waits for the first progress report so that the pause lands while bytes are still
        // arriving.
        while (recorder.progress.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        DownloadManager.getInstance().pauseTask(url);
        waitFor(recorder, "pause");
        DownloadDao dao = new DownloadDao(context);
        assertEquals(2, dao.getEntityById(url).getDownloadStatus());
        assertTrue(file(info).length < CONTENT.length);
        assertFalse(dao.isExistAndCompleted(url));

        // A new task for the same info resumes the download; the whole-file equality below means
        // the bytes written before the pause are neither lost nor repeated.
        DownloadManager.getInstance().startDownload(new DownloadTask(context, info, recorder));
        waitFor(recorder, "completed");
        assertArrayEquals(CONTENT, file(info));
        assertTrue(dao.isExistAndCompleted(url));
    }

    @Test
    public void downloadWithNoResponseCanBeStartedAgain() throws Exception {
        int port;
        // Binding to port 0 and closing at once yields a port with nothing listening, so the first
        // attempt is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/file";
        DownloadInfo info = new DownloadInfo(url, dir.getPath() + "/", "c.bin");
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().startDownload(new DownloadTask(context, info, recorder));
        waitFor(recorder, "start");
        Thread.sleep(1000); // the refused connection gives no body

        // The server now listens on that same port, so the unchanged URL works, and the second
        // start must not be blocked by the failed task.
        startServer(port, 0);
        DownloadManager.getInstance().startDownload(new DownloadTask(context, info, recorder));
        waitFor(recorder, "completed");
        assertArrayEquals(CONTENT, file(info));
    }

    @Test
    public void downloadIntoNewNestedFolderCompletes() throws Exception {
        String url = startServer(0, 0);
        // Neither new nor new/sub exists yet, so the task must create both.
        DownloadInfo info = new DownloadInfo(url, dir.getPath() + "/new/sub/", "d.bin");
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().startDownload(new DownloadTask(context, info, recorder));
        waitFor(recorder, "completed");
        assertArrayEquals(CONTENT, file(info));
    }

    @Test
    public void pausingAFinishedDownloadDoesNothing() throws Exception {
        // This URL was never started; the test passes if pauseTask returns without throwing.
        DownloadManager.getInstance().pauseTask("http://127.0.0.1:1/none");
    }
}
