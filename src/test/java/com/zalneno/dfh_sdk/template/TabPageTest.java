/*
 * Runs MainActivity under Robolectric with its home page fed from two sources. One is the page
 * cache written here; the other is an anonymous ServiceAgent set into ServiceProxy's mServiceAgent
 * field by reflection, which answers from the reply field. setUp stores the city code and channel
 * list in shared preferences and swaps the agent; tearDown puts the original back, because
 * ServiceProxy is a shared instance. cache writes two parallel JSON lists, style ids and card
 * data, through CacheHelper under the page's keys. The first test checks that cached cards are
 * drawn, that a pull replaces them with the reply's cards, and that leaving the page saves the
 * reply's layouts; the second taps grid cells and checks which activity starts.
 */
package com.zalneno.dfh_sdk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.agent.ServiceAgent;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.template.T005.model.WeatherData;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.config.Constants;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.webView.acticity.EStopWebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The home tab's page (Tab01Fragment, an AbsServiceFragment): it shows the cards it cached, then the cards of the
 * service list the server answers (after a pull), each style drawn by its own template view; a tap on a service goes
 * to the app's template listener class first.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPageTest {

    /** The home channel's page caches (AbsFragment: "StrengthView_" + from, from = "m0" + tabCode). */
    private static final String LAYOUTS_KEY = "StrengthView_m01_layouts";
    private static final String DATAS_KEY = "StrengthView_m01_datas";

    private final Gson gson = new Gson();
    /**
     * JSON the agent answers with; null makes it answer status 0 with no object, the way a failed
     * request does.
     */
    private String reply;
    /**
     * The params of the last getServiceList call, cleared before a pull so the test can tell
     * whether a new request went out.
     */
    private HashMap<String, Object> askedParams;
    private Field agentField;
    /**
     * Kept so tearDown can restore it, since getInstance returns the same proxy in every test.
     */
    private Object realAgent;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This city code is what the page sends as cityCode; the first test expects "320582" in
        // askedParams.
        SpUtils.putValueToSp(app, CachConstants.SELECTED_CITY_CODE, "320582");
        // the channel server's list: the shipped one without the home channel's H5 address
        SpUtils.putValueToSp(app, CachConstants.SP_CHANNEL_NAME, Constants.dchannelName.replace("http:\\/\\/www.sina.com", ""));

        // The service list's address is hidden, so the page's request is answered here, in the agent's place.
        ServiceProxy proxy = ServiceProxy.getInstance(app);
        agentField = ServiceProxy.class.getDeclaredField("mServiceAgent");
        agentField.setAccessible(true);
        realAgent = agentField.get(proxy);
        agentField.set(proxy, new ServiceAgent() {
            @Override
            public void getServiceList(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
                askedParams = params;
                try {
                    // Answers synchronously on the caller's thread: reply null gives (0, null),
                    // otherwise (200, parsed reply); a reply that is not valid JSON surfaces as a
                    // RuntimeException.
                    callback.onObjectReceived(reply == null ? 0 : 200, reply == null ? null : new JSONObject(reply));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        agentField.set(ServiceProxy.getInstance(RuntimeEnvironment.getApplication()), realAgent);
    }

    private static GroupResponse service(String id, String name, String url, int authority) {
        GroupResponse s = new GroupResponse();
        s.contentId = id;
        s.contentName = name;
        s.contentUrl = url;
        s.accessAuthority = authority;
        s.isGroup = "";
        return s;
    }

    private static GroupResponse card(int style, String name, GroupResponse... services) {
        GroupResponse g = new GroupResponse();
        g.styleId = style;
        g.contentName = name;
        g.isShowTitle = "1";
        g.isShowTopMargin = "1";
        g.isShowBottomMargin = "1";
        g.showMore = "1";
        g.showColumnNum = 2;
        // Copied into a new ArrayList so each card holds its own resizable list rather than a view
        // of the varargs array.
        g.contents = new ArrayList<GroupResponse>(Arrays.asList(services));
        return g;
    }

    private void cache(List<GroupResponse> cards) {
        List<String> layouts = new ArrayList<String>();
        List<String> datas = new ArrayList<String>();
        for (GroupResponse g : cards) {
            // Entry i of layouts and entry i of datas both describe card i, so the two lists must
            // stay the same length and in the same order.
            layouts.add(Integer.toString(g.styleId));
            // Only style 5 is stored wrapped; every other style stores the group's own JSON.
            if (g.styleId == 5) {
                // the weather card's data class, which holds its group
                WeatherData weather = new WeatherData();
                weather.i = g;
                datas.add(gson.toJson(weather));
            } else {
                datas.add(gson.toJson(g));
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        // Each list is saved as a JSON array of strings under its key, where the page reads it
        // when it starts.
        CacheHelper l = new CacheHelper(app, LAYOUTS_KEY);
        l.setValue(gson.toJson(layouts));
        l.save();
        CacheHelper d = new CacheHelper(app, DATAS_KEY);
        d.setValue(gson.toJson(datas));
        d.save();
    }

    private static ViewGroup cards(MainActivity activity) {
        // The container in the active fragment's view that holds one child per card, in list
        // order.
        return (ViewGroup) activity.activeFragment.getView().findViewById(R.id.ll_content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulls the page down by the given distance and lets go. */
    private static void pullDown(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of distance/10 each from y 100; for 600 that is 60-pixel steps ending at y
            // 700.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    @Test
    public void pageShowsCachedCardsThenTheRepliedOnesEachStyleByItsView() {
        cache(Arrays.asList(
                card(1, "Grid", service("s1", "Bus lines", "http://svc/bus", 1), service("s2", "Weather", "http://svc/w", 1)),
                card(5, "Weather"),
                card(6, "Icons", service("s3", "Parking", "http://svc/p", 1)),
                card(7, "List", service("s4", "Toilets", "http://svc/t", 1)),
                card(2, "Styled", service("s5", "Pay bills", "http://svc/pay", 1)),
                card(3, "Three", service("s6", "Library", "http://svc/lib", 1)),
                card(4, "Four", service("s7", "Museum", "http://svc/mus", 1)),
                card(8, "Eight", service("s8", "Hospital", "http://svc/h", 1)),
                card(1000, "Me")));
        reply = null;   // the first request fails: the cached cards stay
        // setup() takes the activity through create, start and resume, during which the page draws
        // the cached cards and sends its first request.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs tasks posted to the main looper during setup, so drawing and the request's answer
        // have finished before the checks.
        idle();

        ViewGroup cards = cards(activity);
        // Nine cached cards give nine children: the failed first request leaves them in place.
        assertEquals(9, cards.getChildCount());
        // Each style is recognised by a view or text it contains: 1 the vertical grid, 5 the
        // temperature text, 6 gv_content, 7 the list view, 2, 3, 4 and 8 their service names, and
        // 1000 the head photo view.
        assertNotNull(cards.getChildAt(0).findViewById(R.id.service_list_vertical_gridview));
        assertNotNull(cards.getChildAt(1).findViewById(R.id.tv_tempreture));
        assertNotNull(cards.getChildAt(2).findViewById(R.id.gv_content));
        assertNotNull(cards.getChildAt(3).findViewById(R.id.yi_lie_duo_hang_listview));
        assertTrue(texts(cards.getChildAt(4)).contains("Pay bills"));
        assertTrue(texts(cards.getChildAt(5)).contains("Library"));
        assertTrue(texts(cards.getChildAt(6)).contains("Museum"));
        assertTrue(texts(cards.getChildAt(7)).contains("Hospital"));
        assertNotNull(cards.getChildAt(8).findViewById(com.zjg.citysoft2.R.id.civHeadPhoto));
        // The first request carried the stored city code and channel id "1".
        assertEquals("320582", askedParams.get("cityCode"));
        assertEquals("1", askedParams.get("channelId"));

        // a pull asks again; the reply's cards replace the cached ones
        reply = "{\"body\":[" + gson.toJson(card(6, "New icons", service("n1", "Tickets", "http://svc/tk", 1))) + ","
                + gson.toJson(card(8, "New list", service("n2", "Clinics", "http://svc/c", 1))) + "]}";
        askedParams = null;
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) activity.activeFragment.getView()
                .findViewById(R.id.pull_refresh_question_list);
        // A 600-pixel pull starts a refresh; idle then lets the request's answer redraw the page.
        pullDown(scroll, 600);
        idle();
        assertNotNull(askedParams);
        // Replaced rather than added: the count drops from 9 to the reply's 2.
        assertEquals(2, cards.getChildCount());
        assertNotNull(cards.getChildAt(0).findViewById(R.id.gv_content));
        assertTrue(texts(cards.getChildAt(1)).contains("Clinics"));
        // Once the answer has arrived, the refresh has ended.
        assertFalse(scroll.isRefreshing());

        // leaving the page keeps what it shows for the next time
        controller.pause().stop().destroy();
        // The layouts cache now holds the reply's styles; Gson reads the JSON array of strings
        // back as a List of String.
        List<String> layouts = gson.fromJson(new CacheHelper(RuntimeEnvironment.getApplication(), LAYOUTS_KEY).getValue(),
                List.class);
        assertEquals(Arrays.asList("6", "8"), layouts);
    }

    @Test
    public void tapOnServiceGoesToTheTemplateListenerClassFirst() {
        // Both services have accessAuthority 2; the first URL is one the app's listener handles
        // itself, the second is not.
        cache(Arrays.asList(card(1, "Grid", service("s1", "e停车", "http://svc/egjh5", 2), service("s2", "Bus lines", "http://svc/bus", 2))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        GridView grid = (GridView) cards(activity).getChildAt(0).findViewById(R.id.service_list_vertical_gridview);
        // Measured at 1080 pixels wide with free height and laid out at the measured height, so
        // the grid creates its two cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(2, grid.getChildCount());

        // the app's listener (ServerConfig's TemplateListener) takes a URL it knows and stops the rest
        grid.getChildAt(0).performClick();
        // The first tap opens EStopWebViewActivity directly, without the login check that the
        // second tap meets.
        assertEquals(EStopWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // it lets other URLs through: a service for logged-in users (2) with nobody logged in opens the login screen
        grid.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent it returns, so this is the second tap's
        // intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // a cell the grid hands back for another service shows that service's name
        TextView fresh = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.gridview_item_service_name);
        View recycled = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertEquals(fresh.getText().toString(),
                ((TextView) recycled.findViewById(R.id.gridview_item_service_name)).getText().toString());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Appends each TextView's text followed by '|', depth-first in child order; the separator
        // keeps adjacent names apart for the contains checks.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            // Recurses into ViewGroups; any other kind of view adds nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
