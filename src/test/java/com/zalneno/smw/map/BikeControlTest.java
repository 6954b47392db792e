/*
 * Drives the bike page (BikeControl) inside a host activity against the local BikeServer, with the
 * location fixed through MapTests. It checks the station markers, the info bar for the selected
 * station, the station list screen and the map after a station is picked from it. Both tests start
 * with openAtTheCentre. That method must start the server and fix the location before it creates
 * the page. It then waits until the map has overlays, because the stations arrive only after the
 * page is shown.
 */
package com.zalneno.smw.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.map.bicycle.BikeControl;
import com.zalneno.smw.map.bicycle.BikeStationListActivity;
import com.zalneno.smw.map.model.NearbyStationResp;
import com.zalneno.stubs.BikeServer;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BikeControlTest {

    /**
     * Set by openAtTheCentre and shared by the helpers and tests.
     */
    private BikeControl page;
    /**
     * This activity is the one that starts the station list for a result, so the test reads the
     * started intent from it.
     */
    private FragmentActivity host;

    /** Opens the bike page at the fixed location and waits for the nearby stations' markers. */
    private void openAtTheCentre() throws Exception {
        BikeServer.start();
        MapTests.fixLocation();
        page = new BikeControl();
        host = MapTests.host(page);
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !page.mBaiduMap.getOverlays().isEmpty();
            }
        });
    }

    /**
     * Searches only inside the station info bar, so a view with the same id elsewhere on the page
     * is not matched.
     */
    private String bar(int id) {
        return ((TextView) page.getView().findViewById(R.id.rl_bike_station_info).findViewById(id)).getText().toString();
    }

    @Test
    public void marksTheStationsWithin2kmAndShowsTheNearestInTheBar() throws Exception {
        openAtTheCentre();

        // Four of the server's stations lie within 2000 m of the centre; the nearest comes first.
        List<?> markers = page.mBaiduMap.getOverlays();
        assertEquals(4, markers.size());
        // The nearest station, marker 0, starts out selected, and the bar below shows its name,
        // the text "0101" and its two counts.
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_selected), ((Marker) markers.get(0)).getIcon());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_bike_station_info).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_search).getVisibility());
        assertEquals("人民广场站", bar(R.id.tv_bike_station));
        assertEquals("0101", bar(R.id.tv_address));
        assertEquals("12", bar(R.id.tv_available_count));
        assertEquals("8", bar(R.id.tv_empty_count));

        // Tapping the fourth marker moves the selection: the bar switches to that station and the
        // two markers swap icons.
        page.mBaiduMap.performMarkerClick((Marker) markers.get(3));
        assertEquals("滨河公园站", bar(R.id.tv_bike_station));
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_selected), ((Marker) markers.get(3)).getIcon());
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_normal), ((Marker) markers.get(0)).getIcon());
    }

    @Test
    public void theStationListShowsEachStationsDocksAndAPickIsWalkedTo() throws Exception {
        openAtTheCentre();
        // The title's second right button opens a popup, and its borrow-list entry starts the
        // station list for a result.
        page.titleView.getRightButton2().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_borrow_list).performClick();
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(BikeStationListActivity.class.getName(), open.getComponent().getClassName());

        // The list activity is built from the captured intent, so it receives exactly what the
        // page sent.
        Activity list = Robolectric.buildActivity(BikeStationListActivity.class, open).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Header rows come first in the adapter, so data row i sits at first + i, and the count
        // below subtracts both headers and footers.
        int first = rows.getHeaderViewsCount();
        assertEquals(4, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());
        // The rows are numbered and use the same order as the markers: the nearest station first,
        // then the others down to 滨河公园站.
        String[][] expected = {{"1. 人民广场站", "12", "8"}, {"2. 中心医院站", "15", "0"}, {"3. 步行街站", "5", "15"}, {"4. 滨河公园站", "3", "7"}};
        // After the loop this still holds the last row built, the fourth station, which the click
        // below uses.
        View row = null;
        for (int i = 0; i < expected.length; i++) {
            row = rows.getAdapter().getView(first + i, null, rows);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_bike_station)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_available_count)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.tv_empty_count)).getText().toString());
        }

        // "Go here" finishes the list with RESULT_OK and puts the chosen station under
        // STATION_INFO.
        row.findViewById(R.id.iv_go_here).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        ArrayList<NearbyStationResp> picked = result.getParcelableArrayListExtra("STATION_INFO");
        assertEquals("滨河公园站", picked.get(0).getSiteName());

        // The page receives the result directly, with the request code the page uses for
        // navigation.
        page.onActivityResult(BikeControl.REQUEST_CODE_NAVI, Activity.RESULT_OK, result);
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The station markers give way to exactly two overlays, and the second of them is
                // checked as the picked station.
                return page.mBaiduMap.getOverlays().size() == 2;
            }
        });
        Marker end = (Marker) page.mBaiduMap.getOverlays().get(1);
        // The station's latitude is a string with four decimals, so the marker's latitude is
        // formatted the same way, in the US locale so the separator is a dot.
        assertEquals(picked.get(0).getLat(), String.format(java.util.Locale.US, "%.4f", end.getPosition().latitude));
        // The station info bar is hidden while the page shows the way to the picked station.
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_bike_station_info).getVisibility());
    }
}
