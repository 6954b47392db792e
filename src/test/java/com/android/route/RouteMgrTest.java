package com.android.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RouteMgrTest {

    @Test
    public void routesWhoseScreensAreNotInTheAppAnswerFalseAndExitClosesScreens() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        RouteMgr mgr = RouteMgr.getRouteMgr();

        ParamBean bean = new ParamBean();
        bean.setUrl("http://example.test/a");
        String uri = RouteMgr.contractUri("login", bean);
        assertEquals("native://login?{\"url\":\"http://example.test/a\"}", uri);
        assertFalse(mgr.jumpTo(first, uri));
        assertFalse(mgr.jumpTo(first, "https://example.test/page", 7));
        assertFalse(mgr.jumpTo(first, "native://no_such_route"));
        // None of the three calls started an activity from first.
        assertNull(shadowOf(first).getNextStartedActivity());

        mgr.addActivity(first);
        mgr.addActivity(second);
        // Both added activities must be finishing afterwards.
        mgr.exitApp();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
