/*
 * Checks that the settings screen's update row opens the download page only for a newer server
 * version, using the VersionServer stub. The test starts the stub, opens MainActivity, switches to
 * tab 1 and taps its top-right button to reach SettingFragment, then publishes an equal version
 * and a higher one in turn. The check helper taps the row and spins the main looper until a toast
 * or a started activity appears, so each answer is seen as one or the other. The equal version
 * must give the latest-version toast and no page; the higher one must open WebActivity with the
 * published link and no toast.
 */
package com.zalneno.smw.template.T1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garvelor.activities.WebActivity;
import com.zalneno.smw.template.T1000.fragment.SettingFragment;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.stubs.VersionServer;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingUpdateCheckTest {

	/**
	 * Link published with both versions; the newer-version case expects it back unchanged as the
	 * page's "url" extra.
	 */
	private static final String DOWNLOAD = "http://portal.service.example:8820/download/city-1.0.1.apk";

	private final Application app = RuntimeEnvironment.getApplication();

	/** Clicks the update row and runs the main looper until the check's answer shows a toast or a page. */
	private Intent check(View row) throws Exception {
		// Clearing toasts first makes a null latest toast mean this click showed none, which both
		// the loop condition and the final assertNull rely on.
		ShadowToast.reset();
		row.performClick();
		Intent next = null;
		// The answer arrives asynchronously, so the real clock bounds the wait at 10 s; a timeout
		// returns null, as does a toast ending the loop.
		for (long end = System.currentTimeMillis() + 10000; next == null && ShadowToast.getTextOfLatestToast() == null
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void theUpdateCheckOpensTheDownloadPageOnlyWhenTheServerHoldsANewerVersion() throws Exception {
		VersionServer.start();
		MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		host.switchTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		host.activeFragment.getView().findViewById(R.id.btn_topright).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingFragment);
		// Drains activities started during setup, so check() reads only the one the update answer
		// starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// the code hides the row (GONE); its click handler is what starts the check
		View row = host.findViewById(R.id.llUpdate);
		assertEquals(View.GONE, row.getVisibility());

		// the server's latest is the installed version (versionName 1.0)
		VersionServer.publish("Android", "1.0", DOWNLOAD);
		assertNull(check(row));
		assertEquals("当前版本为最新版！", ShadowToast.getTextOfLatestToast());

		VersionServer.publish("Android", "1.0.1", DOWNLOAD);
		Intent page = check(row);
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(DOWNLOAD, page.getStringExtra("url"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
