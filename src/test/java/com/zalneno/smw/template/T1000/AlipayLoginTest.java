/*
 * Checks that pressing the payment-app login button, with the stub server running, ends in a toast
 * carrying the cancelled answer's memo and leaves no access ticket stored.
 */
package com.zalneno.smw.template.T1000;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.stubs.AlipayServer;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlipayLoginTest {

	@Test
	public void theAlipayButtonEndsNotAuthorisedWithTheSignInsOwnMemo() throws Exception {
		// Started before the click, so the auth-info request finds the stub answering.
		AlipayServer.start();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.ivAliPay).performClick();
		// CW0306 gives the auth info (a failed CW0306 shows 第三方登录失败), authV2 answers 6001 and the
		// login page shows the answer's memo
		for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			// Idles the main looper until a toast appears or ten seconds pass; the answers arrive
			// through it.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
		// The stored ticket stays empty, so a cancelled authorisation signs no one in.
		assertEquals("", SpUtils.getStringToSp(activity, CachConstants.CURRENT_ACCESS_TICKET));
	}
}
