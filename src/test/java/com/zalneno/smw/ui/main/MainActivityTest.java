package com.zalneno.smw.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.config.Constants;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.main.fragment.Tab01Fragment;
import com.zalneno.smw.ui.main.fragment.Tab02Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen takes its channels from ChannelManager (here a channel server's list: home without an H5 address,
 * personal centre, notices) and shows one tab each; a tap on a tab puts that channel's page in the container.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        SpUtils.putValueToSp(RuntimeEnvironment.getApplication(), CachConstants.SELECTED_CITY_CODE, "320582");
        // the channel server's list: the shipped one without the home channel's H5 address
        SpUtils.putValueToSp(RuntimeEnvironment.getApplication(), CachConstants.SP_CHANNEL_NAME,
                Constants.dchannelName.replace("http:\\/\\/www.sina.com", ""));
    }

    @Test
    public void showsOneTabPerChannelAndSwitchesToThatTabsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.main_tab_bar);
        assertEquals(3, tabBar.getChildCount());
        assertEquals("首页", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("个人中心", ((TextView) tabBar.getChildAt(1)).getText().toString());
        assertEquals("公示公告", ((TextView) tabBar.getChildAt(2)).getText().toString());

        // the home channel's page (it has no H5 address), titled with the channel's title
        assertTrue(activity.activeFragment instanceof Tab01Fragment);
        assertPageShown(activity, "城市e管家");

        tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.activeFragment instanceof Tab02Fragment);
        assertPageShown(activity, "我的");

        // a channel of type 4 shows the news list instead of the template cards
        tabBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.activeFragment instanceof MyHomePageFragment);
        View page = assertPageShown(activity, "公示公告");
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_content).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pull_refresh_question_list).getVisibility());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.web_content)).getChildCount());
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheNewPage() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertTrue(activity.activeFragment instanceof Tab01Fragment);
        assertPageShown(activity, "城市e管家");
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
    }

    /** The active page is the one shown in fragment_container (the other tabs' pages are hidden) and carries the channel's title. */
    private static View assertPageShown(MainActivity activity, String title) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
        View page = activity.activeFragment.getView();
        assertNotNull(page);
        assertSame(container, page.getParent());
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            shown += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        return page;
    }
}
