/*
 * Runs one shared scenario against the parking map page and the toilet map page. With a fixed
 * last-known location, the page must mark nearby places and show the first one as selected in the
 * info bar. It must also pass every marked place to its list page. When the list returns the
 * second place with result code 102, the page draws a route that leaves two overlays and hides the
 * bar. The two tests differ only in the fragment, the keyword the first name must contain, the
 * selected icon and the list activity class.
 */
package com.zalneno.smw.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.map.park.ParkControl;
import com.zalneno.smw.map.park.ParkListActivity;
import com.zalneno.smw.map.toilet.ToiletControl;
import com.zalneno.smw.map.toilet.ToiletListActivity;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ParkToiletMapTest {

    /**
     * Opens the map page at the fixed location, checks the nearby places it marks (the first one
     * selected and in the bar), opens its list page, picks the second place there and hands the
     * result back: the page then draws a route to that place.
     */
    private void listsNearbyPlacesAndReturnsTheChosenOne(final BaseMapFragment page, String keyword,
                                                         int selectedIcon, Class<? extends Activity> listPage) throws Exception {
        // Grants fine-location permission and sets a network fix at LAT/LNG before the page is
        // hosted, so the page's location lookup finds it.
        MapTests.fixLocation();
        FragmentActivity host = MapTests.host(page);
        // Markers appear only after the nearby search answers through the main looper, so the test
        // waits for the first overlay.
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !page.mBaiduMap.getOverlays().isEmpty();
            }
        });
        Marker first = (Marker) page.mBaiduMap.getOverlays().get(0);
        // The first marker carries the selected icon, compared as BitmapDescriptor values built
        // from the same resource.
        assertEquals(BitmapDescriptorFactory.fromResource(selectedIcon), first.getIcon());
        View bar = page.getView().findViewById(R.id.rl_bike_station_info);
        assertEquals(View.VISIBLE, bar.getVisibility());
        String firstName = ((TextView) bar.findViewById(R.id.tv_bike_station)).getText().toString();
        // The name itself is the assertion message, so a failure shows which name lacked the
        // keyword.
        assertTrue(firstName, firstName.contains(keyword));

        page.titleView.getRightButton().performClick();
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(listPage.getName(), open.getComponent().getClassName());
        ArrayList<PoiInfo> places = open.getParcelableArrayListExtra("data");
        // The list intent carries exactly one place per overlay on the map.
        assertEquals(page.mBaiduMap.getOverlays().size(), places.size());

        Activity list = Robolectric.buildActivity(listPage, open).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        ListAdapter adapter = rows.getAdapter();
        // Position 1 plus the header count gives the second place. Its label is numbered "2. "
        // followed by the place name.
        View second = adapter.getView(1 + rows.getHeaderViewsCount(), null, rows);
        assertEquals("2. " + places.get(1).name, ((TextView) second.findViewById(R.id.tv_bike_station)).getText().toString());
        second.findViewById(R.id.iv_go_here).performClick();
        assertTrue(list.isFinishing());
        // The list finishes with result code 102, the same code handed to the page below along
        // with request code 101.
        assertEquals(102, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        PoiInfo chosen = result.getParcelableExtra("point");
        assertEquals(places.get(1).name, chosen.name);

        // The result is delivered to the fragment by hand, because the host only recorded the list
        // intent and never ran it.
        page.onActivityResult(101, 102, result);
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // When the route is drawn the map holds exactly two overlays, and the second one
                // is checked against the chosen place's position.
                return page.mBaiduMap.getOverlays().size() == 2;
            }
        });
        assertEquals(chosen.location.toString(), ((Marker) page.mBaiduMap.getOverlays().get(1)).getPosition().toString());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void parkingPage() throws Exception {
        listsNearbyPlacesAndReturnsTheChosenOne(new ParkControl(), "停车场", R.drawable.ic_park_selected, ParkListActivity.class);
    }

    @Test
    public void toiletPage() throws Exception {
        listsNearbyPlacesAndReturnsTheChosenOne(new ToiletControl(), "厕所", R.drawable.ic_toilet_selected, ToiletListActivity.class);
    }
}
