/*
 * Each test builds its own setup. The city list test fills the city database, adds
 * CityListFragment to a bare FragmentActivity with a handler that records message codes, and
 * checks what a tap saves. The guide test swaps SettingConfig.localguide for its own names and
 * restores it afterwards. The version test calls UpdateUtil.compareVersion directly. The static
 * guide list is the only shared state touched, and the finally block puts it back.
 */
package com.zalneno.dfh_sdk.common.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.main.activity.GuideActivity;
import com.zalneno.dfh_sdk.common.ui.main.fragment.CityListFragment;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateUtil;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screens of the program's start: city list, guide, and the update check's version order. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void pickingACitySavesItWhereTheSplashReadsItAndTellsTheHandler() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Beta is stored before Alpha, so Alpha showing first proves the list orders its entries
        // rather than keeping insertion order.
        CityListDbAdapter.getInstance(host).iUCityList(Arrays.asList(city("B01", "Beta", "beta"),
                city("A01", "Alpha", "alpha")));
        final List<Integer> messages = new ArrayList<Integer>();
        CityListFragment fragment = new CityListFragment();
        // The handler runs on the main looper and records each message's what code, so the test
        // can see what the fragment sends.
        fragment.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.city_list);
        // The list's items are the city names themselves.
        assertEquals("Alpha", list.getItemAtPosition(0));

        // Position 1 is Beta once sorted, and tapping it should save Beta's code and name under
        // the keys the splash reads.
        list.performItemClick(list, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B01", SpUtils.getStringToSp(host, CachConstants.SELECTED_CITY_CODE));
        assertEquals("Beta", SpUtils.getStringToSp(host, CachConstants.SELECTED_CITY_NAME));
        // Exactly one message, with code 28, reaches the handler.
        assertEquals(Arrays.asList(28), messages);
    }

    @Test
    public void guidePagesThroughItsImagesAndAnswersOk() {
        String[] names = SettingConfig.localguide;
        // Of the four names, one has no drawable, and the adapter count of 3 shows that such a
        // name is skipped.
        SettingConfig.localguide = new String[]{"ic_first", "no_such_image", "ic_second", "ic_third"};
        try {
            ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
            GuideActivity guide = controller.get();
            ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
            View enter = guide.findViewById(R.id.guide_enter);
            assertEquals(3, pager.getAdapter().getCount());
            pager.setCurrentItem(1);
            // The enter button stays hidden before the last page and appears on page 2, the last
            // of the three.
            assertEquals(View.GONE, enter.getVisibility());
            pager.setCurrentItem(2);
            assertEquals(View.VISIBLE, enter.getVisibility());
            assertFalse(guide.isFinishing());
            // Tapping enter finishes the guide with RESULT_OK.
            enter.performClick();
            assertTrue(guide.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        } finally {
            // The static list is restored even when an assertion fails, so other tests see the
            // usual guide.
            SettingConfig.localguide = names;
        }
    }

    @Test
    public void compareVersionTellsWhetherTheRemoteVersionIsNewer() {
        // Version parts are compared as numbers, so 10 is newer than 9 and 1.2.10 is newer than
        // 1.2.9.
        assertTrue(UpdateUtil.compareVersion("9", "10"));
        assertTrue(UpdateUtil.compareVersion("1.2.9", "1.2.10"));
        // An extra part makes the remote version newer, so 1.2.1 beats 1.2; a trailing 0 does not,
        // and an empty remote is not newer than 3.
        assertTrue(UpdateUtil.compareVersion("1.2", "1.2.1"));
        assertFalse(UpdateUtil.compareVersion("10", "9"));
        assertFalse(UpdateUtil.compareVersion("1.2", "1.2.0"));
        assertFalse(UpdateUtil.compareVersion("3", ""));
    }

    private static CityListModel city(String code, String name, String key) {
        // Builds a city with the given code, display name and key.
        CityListModel city = new CityListModel();
        city.setCityCode(code);
        city.setCityName(name);
        city.setCityNameKey(key);
        return city;
    }
}
