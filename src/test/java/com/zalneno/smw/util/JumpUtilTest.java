/*
 * Checks that JumpUtil carries a model from one activity to another inside the intent, and that
 * the model can be read back out of the received intent.
 */
package com.zalneno.smw.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalneno.smw.map.model.LocalUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpUtilTest {

    /**
     * An empty activity is enough as a target, because the start is only recorded and never
     * launched.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void toSpecActivityCarriesModelThatGetIntentDataReadsBack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LocalUserBean model = new LocalUserBean();
        model.setPhoneNum("13800000000");

        JumpUtil.toSpecActivity(from, TargetActivity.class, model);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        // getIntentData, given the model class, rebuilds a model whose phone number equals the one
        // sent.
        LocalUserBean read = JumpUtil.getIntentData(started, LocalUserBean.class);
        assertEquals("13800000000", read.getPhoneNum());
    }
}
