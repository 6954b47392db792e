/*
 * Drives a PullToRefreshListView laid out at 480 by 800 with synthetic touch sequences and
 * records, in one shared list, which OnRefreshListener2 method each pull calls. The order of
 * entries across mode changes and refresh completions is what the test compares.
 */
package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The list screens' pull-to-refresh: a pull past the header's height calls the listener for that end, only in the
 * modes that allow that end; a short pull or a disabled mode calls nothing; onRefreshComplete ends the refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PullToRefreshListViewTest {

    /**
     * Shared by the listener and the assertions; its toString order is the sequence of calls.
     */
    private final List<String> calls = new ArrayList<String>();

    private PullToRefreshListView list() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView view = new PullToRefreshListView(activity);
        // Two rows leave the list at its start and at its end at once, so pulls in both directions
        // can begin.
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, 480, 800);
        activity.setContentView(root);
        // Measured and laid out by hand, since no frame runs in the test; this gives the view and
        // its headers their sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return view;
    }

    /** A finger moves by dy (down when positive) and lets go. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Downward drags start near the top (y 100) and upward ones near the bottom (y 700), so a
        // 500-pixel move stays inside the 800-pixel view: 100 + 500 = 600 and 700 - 500 = 200.
        float y0 = dy > 0 ? 100 : 700;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y0, 0));
        // Ten ACTION_MOVE events of dy/10 each, 10 ms apart, so for dy 500 the finger moves 50
        // pixels per step instead of jumping.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, y0 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, y0 + dy, 0));
    }

    @Test
    public void pullsCallTheListenerOfTheirEndOnlyWhereTheModeAllows() {
        PullToRefreshListView view = list();
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(view, 40);                // too short
        drag(view, -500);              // the end is not allowed
        assertEquals("[]", calls.toString());
        assertFalse(view.isRefreshing());

        drag(view, 500);
        assertEquals("[down]", calls.toString());
        assertTrue(view.isRefreshing());
        drag(view, 500);               // no new pull while refreshing
        assertEquals("[down]", calls.toString());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        // Completing the refresh also resets the pulled offset to 0.
        assertEquals(0, view.getScrollY());

        view.setMode(PullToRefreshBase.Mode.BOTH);
        // In BOTH, the upward pull is now allowed and appends "up" after "down".
        drag(view, -500);
        assertEquals("[down, up]", calls.toString());
        view.onRefreshComplete();

        view.setMode(PullToRefreshBase.Mode.DISABLED);
        // DISABLED ignores even a long downward pull, so the list is unchanged.
        drag(view, 500);
        assertEquals("[down, up]", calls.toString());
    }
}
