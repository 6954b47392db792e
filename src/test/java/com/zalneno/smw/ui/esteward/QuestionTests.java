package com.zalneno.smw.ui.esteward;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared steps of the question tests: a signed-in user, a question, a host page, waiting for answers. */
final class QuestionTests {

    static void signIn(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        UserModel user = new UserModel();
        user.setmUserid(userId);
        AccountsDbAdapter.getInstance(app).insertOrUpdateProfile(app, user);
        SpUtils.putValueToSp(app, CachConstants.CURRENT_ACCESS_TICKET, "ticket-" + userId);
    }

    static QuestionThreadModel question(String authorId, int status, String imageUrl) {
        return new Gson().fromJson("{\"eventId\":\"E1001\",\"userId\":\"" + authorId + "\",\"userName\":\"张三\",\"status\":"
                + status + ",\"title\":\"路灯不亮\",\"content\":\"人民路口的路灯坏了\",\"createTime\":\"2018-10-13\","
                + "\"address\":\"人民路\",\"collection\":\"0\",\"imageUrl\":\"" + imageUrl + "\"}", QuestionThreadModel.class);
    }

    /** A page pushed the way BaseFragment.pushFragment does: into fragment_container, on the back stack. */
    static FragmentActivity push(BaseFragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(com.zjg.citysoft2.R.layout.fragment_container_activity);
        host.getSupportFragmentManager().beginTransaction().addToBackStack(page.getClass().getSimpleName())
                .replace(R.id.fragment_container, page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Lets Utils.isFastDoubleClick's two seconds (of the real clock) pass, so the next tap counts. */
    static void pause() throws InterruptedException {
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from the servers arrive through it). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", condition.call());
    }
}
