/*
 * Checks that SpUtils round-trips string, int and boolean values through preferences. It also
 * checks that a string key never written, or removed, reads back as the empty string.
 */
package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SpUtilsTest {

    @Test
    public void valuesRoundTripAndMissingStringIsEmpty() {
        Context ctx = RuntimeEnvironment.getApplication();
        // init comes first, and every put and get below passes the same context.
        SpUtils.init(ctx);

        SpUtils.putValueToSp(ctx, "account", "13800000000");
        SpUtils.putValueToSp(ctx, "login_verify_send_count_04", 3);
        SpUtils.putValueToSp(ctx, "is_accept_message", false);

        assertEquals("13800000000", SpUtils.getStringToSp(ctx, "account"));
        // Each default differs from the stored value, here 0 against 3, so a pass proves the
        // stored value was read back.
        assertEquals(3, SpUtils.getIntToSp(ctx, "login_verify_send_count_04", 0));
        // The default is true and the stored value false, so a missing key would fail this
        // assertion.
        assertEquals(false, SpUtils.getBooleanToSp(ctx, "is_accept_message", true));
        // A missing string reads as "", not null, which lets callers use isEmpty directly as in
        // the last line.
        assertEquals("", SpUtils.getStringToSp(ctx, "never_written"));

        SpUtils.remove(ctx, "account");
        // remove clears the key, so the read falls back to the same empty result as a key never
        // written.
        assertTrue(SpUtils.getStringToSp(ctx, "account").isEmpty());
    }
}
