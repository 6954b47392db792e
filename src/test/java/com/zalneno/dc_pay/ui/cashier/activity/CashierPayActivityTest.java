/*
 * Checks the cashier screen, which takes a NewPayModel order in its intent and lets the user pick
 * a pay way before paying. The first test reads the order fields back from the screen, along with
 * the two pay way rows and their check images, and checks that paying is refused when no row is
 * chosen. The second taps pay with the preselected Alipay row, then drives the screen's handler
 * with a charge answer and waits for the failure toast. Both tests use open(), which builds the
 * same order each time.
 */
package com.zalneno.dc_pay.ui.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dc_pay.R;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.plugin.webview.model.NewPayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashierPayActivityTest {

    /**
     * Builds order 20240315001 for 36.50 and starts the screen with it under model, with loadtype
     * 2 and the same amount under amt; the views asserted below are filled from these values.
     */
    private CashierPayActivity open() {
        NewPayModel order = new NewPayModel();
        order.order_no = "20240315001";
        order.order_title = "Water bill";
        order.order_time = "2024-03-15 10:20:30";
        order.order_amt = "36.50";
        order.pay_token = "token-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierPayActivity.class)
                .putExtra("model", order).putExtra("loadtype", 2).putExtra("amt", "36.50");
        return Robolectric.buildActivity(CashierPayActivity.class, intent).setup().get();
    }

    /**
     * Returns the drawable resource that the row's pay_check image was created from, as
     * Robolectric's drawable shadow records it, so the test can tell a checked row from an
     * unchecked one.
     */
    private static int checkImage(ViewGroup row) {
        ImageView check = (ImageView) row.findViewById(R.id.pay_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheOrderWithTheFirstPayWayChosen() {
        CashierPayActivity activity = open();

        // The order number is shown after a fixed label, while the title, time and amount are
        // shown exactly as given.
        assertEquals("订单号：20240315001", ((TextView) activity.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals("Water bill", ((TextView) activity.findViewById(R.id.tv_order_content)).getText().toString());
        assertEquals("2024-03-15 10:20:30", ((TextView) activity.findViewById(R.id.tv_order_time)).getText().toString());
        assertEquals("36.50", ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString());
        // Opening the screen also stores the order number as tradeno on the application context.
        assertEquals("20240315001", ((BaseContext) activity.getApplicationContext()).tradeno);

        ViewGroup payways = (ViewGroup) activity.findViewById(R.id.pay_style);
        // Exactly two pay ways are listed: Alipay first and preselected, WeChat second and
        // unchecked.
        assertEquals(2, payways.getChildCount());
        ViewGroup alipay = (ViewGroup) payways.getChildAt(0);
        ViewGroup wechat = (ViewGroup) payways.getChildAt(1);
        assertEquals("支付宝支付", ((TextView) alipay.findViewById(R.id.pay_name)).getText().toString());
        assertEquals("微信支付", ((TextView) wechat.findViewById(R.id.pay_name)).getText().toString());
        assertEquals(R.drawable.pay_agreed_ckecked, checkImage(alipay));
        assertEquals(R.drawable.pay_agreed_unchecked, checkImage(wechat));

        // Picking WeChat moves the check; tapping it again leaves no pay way, and paying is refused.
        wechat.performClick();
        assertEquals(R.drawable.pay_agreed_unchecked, checkImage(alipay));
        assertEquals(R.drawable.pay_agreed_ckecked, checkImage(wechat));
        // A second tap on the chosen row unchecks it, so no pay way is left and the pay tap that
        // follows only shows the choose-a-way toast.
        wechat.performClick();
        activity.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingWithAlipayEndsUnpaid() throws Exception {
        CashierPayActivity activity = open();

        // Pay with the preselected Alipay: the charge first needs the user's access ticket, and
        // with none stored the login screen is opened.
        activity.findViewById(R.id.tv_to_pay).performClick();
        // The pay tap may post work, so the main looper is run before the chosen way and the
        // started screen are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CashierPayActivity.PAYWAY_ZHIFUBAO, activity.selectedType);
        // With no stored access ticket, the next screen started is the login activity, matched
        // here by its class name.
        assertEquals("com.zalneno.smw.template.T1000.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The charge answer (the pay server's address is hidden) arrives as thirdpayCharge's
        // onSuccess(Object) hands it on: REQUEST_PAY with the Alipay order string.
        activity.mHandler.obtainMessage(4, "{\"result\":\"app_id=1&biz_content=order\"}").sendToTarget();
        // The failure may appear only after several passes of the looper, so the test runs it and
        // sleeps 20 ms up to 100 times, about two seconds in all, stopping as soon as any toast
        // appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The Alipay order string that the pay step cannot complete ends in the failure toast,
        // with the screen left open and no broadcast sent.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
