/*
 * Checks that UpdateService, started with a download address and a file name, fetches the file
 * from a local HTTP server and then starts an activity whose data is a content URI from the app's
 * provider. The URI must keep the file name, and the intent must grant read permission. The server
 * serves four bytes. The service runs through Robolectric, and the test then polls the
 * application's started activities for up to ten seconds, because the download completes off the
 * test thread.
 */
package com.zalneno.dfh_sdk.common.ui.main.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.garvelor.WebActivityTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void theDownloadedPackageGoesToTheInstallerThroughTheProvider() throws Exception {
        WebActivityTest.forgetProviderRoots();
        // External storage is reported as mounted before the service starts, so any storage-state
        // check on the download path finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final byte[] apk = {'P', 'K', 3, 4};
        // Port 0 lets the system pick a free port; the download URL reads it back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qq.apk", exchange -> {
            // The declared length equals the four bytes written, so the client receives a complete
            // body.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent download = new Intent(app, UpdateService.class)
                    .putExtra(UpdateService.DOWNLOAD_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/qq.apk")
                    .putExtra(UpdateService.DOWNLOAD_APP_NAME, "QQ")
                    .putExtra(UpdateService.DOWNLOAD_FILE_NAME, "mobileqq_android.apk")
                    .putExtra(UpdateService.DOWNLOAD_TYPE, 1);
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
            Intent install = null;
            // Polls every 20 ms until a started activity is recorded or ten seconds pass; if time
            // runs out, install stays null and assertNotNull fails.
            for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                install = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(install);
            Uri data = install.getData();
            assertEquals("content", data.getScheme());
            assertEquals("com.zjg.citysoft2.provider", data.getAuthority());
            // Without FLAG_GRANT_READ_URI_PERMISSION the receiving activity could not read the
            // content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The URI's last segment is the name passed as DOWNLOAD_FILE_NAME, not a name taken
            // from the download address.
            assertEquals("mobileqq_android.apk", data.getLastPathSegment());
        } finally {
            // Stopped in finally so the port is released even when an assertion above fails.
            server.stop(0);
        }
    }
}
