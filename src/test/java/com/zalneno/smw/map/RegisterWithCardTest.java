/*
 * Exercises the card-based registration screen. The tests cover input checks on the code and
 * submit buttons, a failing card check that disables and then re-enables the code button, the
 * daily limit on sending codes, and a hint dialog that must survive activity recreation. click
 * fills the three fields before pressing a button and returns the latest toast, so each check
 * reads the message that press produced. toasts polls the main looper until a given toast appears.
 */
package com.zalneno.smw.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.map.bicycle.RegistBorrowActivity;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RegisterWithCardTest {

    /**
     * The screen under test. Each test assigns it before click or the field lookups use it.
     */
    private FragmentActivity page;

    private String click(int button, String name, String card, String phone) {
        ((EditText) page.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) page.findViewById(R.id.et_card_no)).setText(card);
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(button).performClick();
        // Returns the last toast shown so far; when a press shows none, this is an earlier toast.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void toasts(final String text) throws Exception {
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void checksItsInputsBeforeTheCardCheck() throws Exception {
        page = Robolectric.buildActivity(RegistBorrowActivity.class).setup().get();

        // The phone is checked first, even when name and card are filled in, and a seven-digit
        // number such as "1380000" is refused.
        assertEquals(page.getString(R.string.input_phone_no_err), click(R.id.btn_get_vcode, "张三", "1234", "1380000"));
        // A name made of one space counts as empty, so a name of only whitespace fails the name
        // check.
        assertEquals(page.getString(R.string.input_real_name_empty), click(R.id.btn_get_vcode, " ", "1234", "13800000001"));
        assertEquals(page.getString(R.string.input_smk_empty), click(R.id.btn_get_vcode, "张三", "", "13800000001"));
        assertEquals(page.getString(R.string.input_real_name_hint), click(R.id.btn_submit, "", "1234", "13800000001"));
        // All three fields are valid, yet submit is still refused with the tv_htverify message,
        // because no code has been verified yet.
        assertEquals(page.getString(R.string.tv_htverify), click(R.id.btn_submit, "张三", "1234", "13800000001"));
        // The card check's address is hidden (CityConfig.getAuthUrl50), so the check fails and the
        // code button is enabled again.
        click(R.id.btn_get_vcode, "张三", "1234", "13800000001");
        // The code button is disabled while the card check is under way.
        assertFalse(page.findViewById(R.id.btn_get_vcode).isEnabled());
        toasts("市民卡校验失败");
        assertTrue(page.findViewById(R.id.btn_get_vcode).isEnabled());
    }

    @Test
    public void refusesAnEleventhCodeOnTheSameDay() throws Exception {
        page = Robolectric.buildActivity(RegistBorrowActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        // The registration form is the fragment in fl_regist_container. getCaptcha is declared on
        // it, not on the activity.
        Fragment form = page.getSupportFragmentManager().findFragmentById(R.id.fl_regist_container);
        // Sending a code follows a passed card check, which cannot pass here (hidden address), so
        // the step is entered directly.
        Method getCaptcha = form.getClass().getDeclaredMethod("getCaptcha");
        // getCaptcha is private, so it must be made accessible before it can be invoked.
        getCaptcha.setAccessible(true);
        // Storing today's date as the send time makes the stored count count as today's. The "_10"
        // suffix is the key this form reads.
        SpUtils.putValueToSp(page, "login_verify_send_time_10", DateUtil.getCurrentDateStr());

        // With ten codes already sent today, the next request is refused with the limit toast.
        SpUtils.putValueToSp(page, "login_verify_send_count_10", 10);
        // The button is disabled beforehand, so the enabled check afterwards proves that
        // getCaptcha re-enabled it.
        page.findViewById(R.id.btn_get_vcode).setEnabled(false);
        getCaptcha.invoke(form);
        assertEquals("您已超出尝试次数，请明天再试", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btn_get_vcode).isEnabled());

        // Nine is below the limit, so a send is attempted. It fails, toasts the send-failure
        // message and re-enables the button.
        SpUtils.putValueToSp(page, "login_verify_send_count_10", 9);
        page.findViewById(R.id.btn_get_vcode).setEnabled(false);
        getCaptcha.invoke(form);
        toasts("验证码发送失败，请重新发送或更换手机号");
        assertTrue(page.findViewById(R.id.btn_get_vcode).isEnabled());
    }

    @Test
    public void thePhoneHintOutlivesARecreatedScreen() {
        ActivityController<RegistBorrowActivity> controller = Robolectric.buildActivity(RegistBorrowActivity.class).setup();
        controller.get().findViewById(R.id.ib_phone_hint).performClick();
        // Idling commits the dialog fragment before recreation, so the fragment manager has it in
        // the state it saves.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the prompt must come back from saved state
        // under the tag "prompt".
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("prompt");
        assertEquals(controller.get().getString(R.string.prompt_content),
                ((TextView) prompt.getDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
