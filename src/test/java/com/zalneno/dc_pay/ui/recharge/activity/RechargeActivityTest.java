/*
 * Checks the top-up screen's amount field and deposit button. topUp types an amount, taps deposit,
 * runs the main looper and returns the newest toast, which the tests compare with the expected
 * message. The first test also checks how the field rewrites typed text, and the second lets a
 * valid amount go through and fail.
 */
package com.zalneno.dc_pay.ui.recharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.zalneno.dc_pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private RechargeActivity activity;
    private EditText amount;

    /**
     * Returns whichever toast is newest after the tap, so if this tap showed none, an earlier
     * toast comes back.
     */
    private String topUp(String text) {
        amount.setText(text);
        activity.findViewById(R.id.id_tv_deposite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void open() {
        activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        amount = (EditText) activity.findViewById(R.id.id_editText);
    }

    @Test
    public void refusesAnEmptyOrZeroAmountAndKeepsTwoDecimals() {
        open();

        assertEquals("充值金额不能为空！", topUp(""));
        assertEquals("金额输入有误！", topUp("0"));
        assertEquals("金额输入有误！", topUp("0.00"));
        // A lone point becomes "0.", which is zero.
        assertEquals("金额输入有误！", topUp("."));
        // The field turns a lone point into 0., which then fails the zero check.
        assertEquals("0.", amount.getText().toString());

        amount.setText("12.345");
        // Digits beyond two decimals are cut rather than rounded, so 12.345 becomes 12.34.
        assertEquals("12.34", amount.getText().toString());
        amount.setText("05");
        // A leading zero followed by a digit keeps only the zero, so 05 becomes 0.
        assertEquals("0", amount.getText().toString());
        // None of the refused amounts got far enough to show a dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aTopUpThePayServerDoesNotTakeFails() {
        // The phone-state permission is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        open();

        // The pay server's address is hidden, so the request gets no answer and the failure shows.
        assertEquals("充值失败", topUp("12.5"));
        // The newest dialog is the progress dialog shown during the request, and it must be closed
        // once the failure appears.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
    }
}
