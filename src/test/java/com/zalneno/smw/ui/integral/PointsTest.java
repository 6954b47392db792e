/*
 * Robolectric tests drive the points pages (detail list, sign-in, mall, my exchanges) and
 * PointProxy inside a small host activity. BaseAgent's post is replaced by a shadow that records
 * every params map and, while a test sets an answer, replies on the main looper with a success
 * envelope. Each test sets the answer, builds a HostActivity, pushes a page into its
 * fragment_container and idles the main looper so that commits and queued replies run. It then
 * checks views, recorded posts, toasts, dialogs and started intents. Both the answer and the
 * recorded posts are static, so reset clears them after each test to keep them from leaking into
 * the next.
 */
package com.zalneno.smw.ui.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.ui.integral.fragement.IntegralControl;
import com.zalneno.smw.ui.integral.fragement.IntegralDetailFragement;
import com.zalneno.smw.ui.integral.fragement.MyExchangeFragement;
import com.zalneno.smw.ui.integral.fragement.SignInFragement;
import com.zalneno.smw.ui.webView.acticity.IntegralWebViewActivity;
import com.zjg.citysoft2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instrumenting BaseAgent's package is what lets the shadow below take over sendPostRequest for
 * every agent the pages create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PointsTest.ShadowServer.class,
        instrumentedPackages = "com.zalneno.dfh_sdk.manager.base")
public class PointsTest {

    /**
     * The services' addresses are hidden, so a real post gets no answer (status 0). While a test
     * sets {@link #answer}, posts get that answer instead, as a service would give it:
     * head.rtnCode "000000" and the body for the posted address and params.
     */
    @Implements(BaseAgent.class)
    public static class ShadowServer {
        /**
         * Returns whatever goes under "body", a JSONObject or a JSONArray chosen by url; an
         * exception thrown here propagates out of sendPostRequest to the caller.
         */
        interface Answer {
            Object body(String url, HashMap<String, Object> params) throws Exception;
        }

        @ForType(BaseAgent.class)
        interface AgentReflector {
            @Direct
            void sendPostRequest(String url, HashMap<String, Object> params, BaseAgent.AgentCallback callback,
                                 int tag, ContentValues header);
        }

        /**
         * Read on every post; null sends the request down the real path.
         */
        static Answer answer;
        /**
         * Kept in call order and indexed by the tests, e.g. get(1) is the second post made; it
         * includes posts that went down the real path.
         */
        public static final List<HashMap<String, Object>> posted = new ArrayList<HashMap<String, Object>>();

        @RealObject
        BaseAgent agent;

        @Implementation
        protected void sendPostRequest(String url, HashMap<String, Object> params, final BaseAgent.AgentCallback callback,
                                       int tag, ContentValues header) throws Exception {
            // Recorded before the branch, so failed real posts are counted too.
            posted.add(params);
            if (answer == null) {
                reflector(AgentReflector.class, agent).sendPostRequest(url, params, callback, tag, header);
                return;
            }
            // The envelope is built before anything is queued, so an exception from the answer
            // surfaces synchronously in the caller instead of on the looper.
            final JSONObject content = new JSONObject()
                    .put("head", new JSONObject().put("rtnCode", "000000"))
                    .put("body", answer.body(url, params));
            // The reply is queued rather than called directly, so callbacks run only when a test
            // idles the main looper, as an asynchronous reply would.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onObjectReceived(200, content);
                }
            });
        }
    }

    /** An activity with the fragment_container the points pages are placed in. */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container gets the id that push() replaces into, and it is added to
            // BaseActivity's llMainContainer so that it fills the screen.
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            llMainContainer.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected String statisticalPageName() {
            // Both statistics names are null; the tests need no page names.
            return null;
        }

        @Override
        protected String statisticalPageCode() {
            return null;
        }
    }

    @After
    public void reset() {
        // Without this, a later test with no answer of its own would still get this test's
        // replies.
        ShadowServer.answer = null;
        ShadowServer.posted.clear();
    }

    private static void idle() {
        // Runs every task queued on the main looper: fragment commits, shadow replies and clicks
        // that post work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Places a page as BaseFragment.pushFragment does: in fragment_container, on the back stack under its class name. */
    private static void push(HostActivity activity, Fragment page) {
        // Each push adds a back-stack entry, so a back press pops the page; it leaves the page
        // beneath or, if none, an empty container (shown() returns null).
        activity.getSupportFragmentManager().beginTransaction()
                .addToBackStack(page.getClass().getSimpleName())
                .replace(R.id.fragment_container, page).commit();
        // commit() is asynchronous; idling runs it, so the page's view exists and its opening
        // requests have been answered when push returns.
        idle();
    }

    private static Fragment shown(HostActivity activity) {
        // Returns the page currently in the container, or null once the back stack has been popped
        // empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** An id looked up by name, as the pages do. */
    private static int idNamed(String name) {
        // getIdentifier returns 0 when no id has that name.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static int resId(Drawable drawable) {
        // Gives the resource id the drawable was loaded from, so it can be compared with
        // R.drawable and R.color ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** A finger pulling the list up from its end. */
    private static void pullUp(View list) {
        // All events share one down time t; moves fall at t+10 … t+100 and the up at t+120.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px each carry the finger 400 px up from the centre, ending where the up
        // event lands.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }

    private static HostActivity host() {
        // setup() carries the activity through create, start and resume, so onCreate's container
        // is in place before any push.
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void pointsDetailListsEarnedWithPlusAndSpentWithMinus() {
        // Every url other than getPointDetail gets the balance body, so the header reads 95.
        ShadowServer.answer = new ShadowServer.Answer() {
            @Override
            public Object body(String url, HashMap<String, Object> params) throws Exception {
                if (!url.equals("getPointDetail")) {
                    return new JSONObject().put("points", 95);
                }
                return new JSONObject("{\"pointsLogInfos\":["
                        + "{\"points_name\":\"sign in\",\"points_createtime\":\"2026-12-01 08:00\",\"points_count\":5,\"points_exchange\":0},"
                        + "{\"points_name\":\"coupon\",\"points_createtime\":\"2026-12-02 09:30\",\"points_count\":100,\"points_exchange\":1}]}");
            }
        };
        HostActivity activity = host();
        IntegralDetailFragement fragment = new IntegralDetailFragement();
        push(activity, fragment);

        View root = fragment.getView();
        assertEquals("积分明细", text(root, R.id.tv_top_title));
        assertEquals("95", text(root, R.id.nowIntegral));
        // Index 1: the second post, made after the balance request, is the detail request for the
        // earned tab.
        assertEquals("0", ShadowServer.posted.get(1).get("type"));
        ListView list = (ListView) root.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row each time.
        View earned = list.getAdapter().getView(0, null, list);
        assertEquals("sign in", text(earned, R.id.detail_name));
        assertEquals("2026-12-01 08:00", text(earned, R.id.detail_date));
        // points_exchange 0 gives "+" before points_count and 1 gives "-": 5 → "+5", 100 → "-100".
        assertEquals("+5", text(earned, R.id.integral_count));
        assertEquals("-100", text(list.getAdapter().getView(1, null, list), R.id.integral_count));

        // the spent tab asks for type "2"
        root.findViewById(R.id.overdue).performClick();
        idle();
        // The last post made is the spent tab's request.
        assertEquals("2", ShadowServer.posted.get(ShadowServer.posted.size() - 1).get("type"));
    }

    @Test
    public void pointCallsFailWithoutAnAnswerAndABalanceIsCachedEvenWithoutACallback() {
        final List<String> codes = new ArrayList<String>();
        PointProxy.PointsCallback callback = new PointProxy.PointsCallback() {
            @Override
            public void onSuccess(String result) {
                codes.add(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                codes.add(code);
            }
        };
        PointProxy proxy = PointProxy.getInstance(RuntimeEnvironment.getApplication());
        // A null callback: its result can only show up in the cache.
        proxy.getPointBySiteid(null);
        proxy.getPointStatus("PT00000000001001", callback);
        proxy.productPoint("PT00000000001001", callback);
        proxy.getPointDetail(1, 5, "0", callback);
        idle();
        // Exactly three codes: one failure "0" from each call that had a callback, none from the
        // null one.
        assertEquals(3, codes.size());
        for (String code : codes) {
            assertEquals("0", code);
        }

        // the login and city-change pages refresh the cached balance with no callback
        ShadowServer.answer = new ShadowServer.Answer() {
            @Override
            public Object body(String url, HashMap<String, Object> params) throws Exception {
                return new JSONObject().put("points", 120);
            }
        };
        proxy.getPointBySiteid(null);
        idle();
        // The balance from the answered request is cached under CURRENT_USER_POINTS even though no
        // callback was given.
        assertEquals(120, SpUtils.getIntToSp(RuntimeEnvironment.getApplication(), CachConstants.CURRENT_USER_POINTS));
    }

    @Test
    public void signInStripAndButtonFollowTheStatus() throws Exception {
        // A one-element array, so the anonymous answer sees the status swapped in later in the
        // test.
        final JSONObject[] status = {new JSONObject("{\"isSign\":false,\"continuity_count\":9,\"point_rule\":\"5 points a day\"}")};
        ShadowServer.answer = new ShadowServer.Answer() {
            @Override
            public Object body(String url, HashMap<String, Object> params) throws Exception {
                if (url.equals("getPointStatus")) {
                    return status[0];
                }
                if (url.equals("productPoint")) {
                    return new JSONObject("{\"points_count\":5,\"points\":45}");
                }
                return new JSONObject().put("points", 40);
            }
        };
        HostActivity activity = host();
        SignInFragement page = new SignInFragement();
        // Counts onRefreshContent calls; the array lets the anonymous listener change it.
        final int[] refreshed = {0};
        page.setOnPersonalStateChangedListener(new OnPersonalStateChangedListener() {
            @Override
            public void onRefreshContent() {
                refreshed[0]++;
            }

            @Override
            public void logout() {
            }

            @Override
            public void onHeadChanged() {
            }

            @Override
            public void onLogout() {
            }
        });
        push(activity, page);
        View root = page.getView();
        assertEquals("40", text(root, R.id.nowIntegral));
        assertEquals("5 points a day", text(root, R.id.rule_desc));
        assertEquals("签到领积分", page.btnSign.getText().toString());
        assertStrip(root, 2); // 9 days in a row wrap to 2 of the 7

        page.btnSign.performClick();
        idle();
        // Index 2: the sign-in post follows the page's two opening requests.
        assertEquals("PT00000000001001", ShadowServer.posted.get(2).get("points_code"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", page.btnSign.getText().toString());
        // The header takes its new value from productPoint's "points" (45), not from the balance
        // body (40).
        assertEquals("45", text(root, R.id.nowIntegral));

        // the status is asked again after signing in
        status[0] = new JSONObject("{\"isSign\":true,\"continuity_count\":3,\"point_rule\":\"5 points a day\"}");
        // Taken before getPointStatus, so that request accounts for the single new post expected
        // below.
        int posts = ShadowServer.posted.size();
        page.getPointStatus();
        idle();
        assertStrip(root, 3);
        page.btnSign.performClick();
        idle();
        // posts + 1 is the status request alone; the click on the signed-in button added nothing.
        assertEquals(posts + 1, ShadowServer.posted.size()); // signed: the button asks nothing

        // leaving after points were gained refreshes the personal centre beneath
        page.titleView.getBtnBack().performClick();
        idle();
        assertEquals(1, refreshed[0]);
        assertNull(shown(activity));
    }

    /**
     * Checks the seven-day strip for a given day count. With days = 2: dayt_1 alone has day_top
     * and the rest integral_day; day_0 and day_1 are blue and day_2 … day_6 gray; dayd_0 and
     * dayd_1 are day_line and dayd_2 … dayd_5 gray.
     */
    private static void assertStrip(View root, int days) {
        for (int i = 0; i < 7; i++) {
            int top = resId(((ImageView) root.findViewById(idNamed("dayt_" + i))).getDrawable());
            // The top marker sits only over the last counted day, index days - 1.
            assertEquals("dayt_" + i, i == days - 1 ? R.drawable.day_top : R.color.integral_day, top);
            assertEquals("day_" + i, i < days ? R.drawable.day_blue : R.drawable.day_gray,
                    resId(root.findViewById(idNamed("day_" + i)).getBackground()));
            // Seven days have six connectors between them, so there is no dayd_6.
            if (i < 6) {
                assertEquals("dayd_" + i, i < days ? R.drawable.day_line : R.drawable.day_line_gray,
                        resId(((ImageView) root.findViewById(idNamed("dayd_" + i))).getDrawable()));
            }
        }
    }

    @Test
    public void mallLinkOpensTheMallPageOrReturnsToTheMallBeneath() throws Exception {
        ShadowServer.answer = new ShadowServer.Answer() {
            @Override
            public Object body(String url, HashMap<String, Object> params) throws Exception {
                if (url.equals("getPointStatus")) {
                    return new JSONObject("{\"isSign\":true,\"continuity_count\":1,\"point_rule\":\"\"}");
                }
                return new JSONObject().put("points", 40);
            }
        };
        HostActivity activity = host();
        SignInFragement signIn = new SignInFragement();
        push(activity, signIn);
        // With nothing beneath it, the link starts IntegralWebViewActivity with the mall URL as
        // its "url" extra.
        signIn.tvToMall.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ServerConfig.getIntegralMallUrl(), started.getStringExtra("url"));

        // from the points mall: signed in today, its button opens the sign-in page above it
        activity = host();
        IntegralControl mall = new IntegralControl();
        push(activity, mall);
        assertEquals("已签到", mall.tvToSign.getText().toString());
        // The mall's button pushes the sign-in page on top of the mall.
        mall.tvToSign.performClick();
        idle();
        signIn = (SignInFragement) shown(activity);
        signIn.tvToMall.performClick();
        idle();
        // With the mall beneath, the link pops back to that same instance and starts no activity.
        assertSame(mall, shown(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void couponWithoutCodeOpensExchangeDialogAndCouponWithCodeOpensItsPage() throws Exception {
        // Stores a profile with user id u1 in the accounts database before the pages load.
        UserModel user = new UserModel();
        user.setmUserid("u1");
        AccountsDbAdapter.getInstance(RuntimeEnvironment.getApplication())
                .insertOrUpdateProfile(RuntimeEnvironment.getApplication(), user);
        ShadowServer.answer = new ShadowServer.Answer() {
            @Override
            public Object body(String url, HashMap<String, Object> params) throws Exception {
                if (url.equals("getCommodityList")) {
                    return new JSONArray("[{\"commodityId\":\"c1\",\"cpName\":\"Parking 5 off\",\"price\":\"200\"}]");
                }
                if (url.equals("payCommodity")) {
                    return new JSONObject();
                }
                if (url.equals("getCouponList")) {
                    return new JSONArray("[{\"cpNum\":\"N1\",\"cpName\":\"Parking 5 off\",\"discount\":5,"
                            + "\"serviceName\":\"Parking\",\"serviceUrl\":\"http://coupon.test/use\"}]");
                }
                if (url.equals("getPointStatus")) {
                    return new JSONObject("{\"isSign\":true,\"continuity_count\":1,\"point_rule\":\"\"}");
                }
                return new JSONObject().put("points", 300);
            }
        };
        HostActivity activity = host();
        IntegralControl mall = new IntegralControl();
        push(activity, mall);
        PullToRefreshListView pull = (PullToRefreshListView) mall.getView().findViewById(R.id.pull_refresh_question_list);
        pullUp(pull); // the coupons load on a pull from the end
        ListView list = pull.getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        // The commodity row has no coupon code, so it shows the exchange button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlBtnExchange).getVisibility());
        row.findViewById(R.id.rlExchange).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.tv_message)).getText();
        // The first colour span in the dialog message covers exactly the price text, "200" from
        // the list.
        ForegroundColorSpan price = message.getSpans(0, message.length(), ForegroundColorSpan.class)[0];
        assertEquals("200", message.subSequence(message.getSpanStart(price), message.getSpanEnd(price)).toString());

        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The last post, the payCommodity request, carries a list with the one chosen commodity.
        assertEquals(1, ((List<?>) ShadowServer.posted.get(ShadowServer.posted.size() - 1).get("commodities")).size());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("兑换成功", text(success.getWindow().getDecorView(), R.id.tv_title));
        success.findViewById(R.id.btnOk).performClick();
        idle();
        // Confirming the success dialog leads to the my-exchanges page.
        assertTrue(shown(activity) instanceof MyExchangeFragement);

        // my exchanges: the coupon has a code, so its row opens the coupon's page
        ListView mine = ((PullToRefreshListView) shown(activity).getView()
                .findViewById(R.id.pull_refresh_question_list)).getRefreshableView();
        View owned = mine.getAdapter().getView(0, null, mine);
        // The coupon has a cpNum, so its row shows the use label and a tap opens its serviceUrl.
        assertEquals(View.VISIBLE, owned.findViewById(R.id.tvConsumeCoupon).getVisibility());
        owned.findViewById(R.id.rlExchange).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://coupon.test/use", started.getStringExtra("url"));
    }

    @Test
    public void aFailedCouponLoadSaysSoAndEndsTheLoad() throws Exception {
        UserModel user = new UserModel();
        user.setmUserid("u1");
        AccountsDbAdapter.getInstance(RuntimeEnvironment.getApplication())
                .insertOrUpdateProfile(RuntimeEnvironment.getApplication(), user);
        ShadowServer.answer = null; // the coupon list's address is hidden: the request fails
        HostActivity activity = host();
        push(activity, new MyExchangeFragement());
        // This reply comes from the real path rather than the shadow, so the loop keeps idling, 20
        // ms apart, until the failure toast shows or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (!"加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Zero rows: the failed load adds nothing to the list.
        assertEquals(0, ((PullToRefreshListView) shown(activity).getView()
                .findViewById(R.id.pull_refresh_question_list)).getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void signInPageShowsTheServerBalanceOnReturn() throws Exception {
        // A one-element array, so the balance can change after the page has loaded.
        final int[] points = {40};
        ShadowServer.answer = new ShadowServer.Answer() {
            @Override
            public Object body(String url, HashMap<String, Object> params) throws Exception {
                if (url.equals("getPointStatus")) {
                    return new JSONObject("{\"isSign\":true,\"continuity_count\":1,\"point_rule\":\"\"}");
                }
                return new JSONObject().put("points", points[0]);
            }
        };
        org.robolectric.android.controller.ActivityController<HostActivity> controller =
                Robolectric.buildActivity(HostActivity.class).setup();
        SignInFragement page = new SignInFragement();
        push(controller.get(), page);
        assertEquals("40", text(page.getView(), R.id.nowIntegral));

        points[0] = 10; // spent in the mall's web page
        // A pause and resume make the page ask for the balance again, and it now shows 10 instead
        // of the earlier 40.
        controller.pause().resume();
        idle();
        assertEquals("10", text(page.getView(), R.id.nowIntegral));
    }
}
