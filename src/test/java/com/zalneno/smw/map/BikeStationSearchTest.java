/*
 * Drives the station search page under Robolectric. The first test checks that an empty keyword
 * raises the hint toast, that a keyword search fills the place list, and that picking a place
 * finishes the page with RESULT_OK and the nearby stations in the result intent. The second test
 * renders one place row under a German default locale. Both tests set GlobalParam.mLocation before
 * building the activity. placesFound is the shared step: it types the keyword, presses search and
 * polls the main looper until rows arrive.
 */
package com.zalneno.smw.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.map.bicycle.BikeStationSearchActivity;
import com.zalneno.smw.map.model.NearbyStationResp;
import com.zalneno.stubs.BikeServer;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BikeStationSearchTest {

    @Test
    public void emptyKeywordToastsAndAPickedPlaceReturnsTheStationsNearIt() throws Exception {
        BikeServer.start();
        // Set before the activity is built, so the fixed town-centre position is already in place
        // when the page is created.
        GlobalParam.mLocation = new LatLng(MapTests.LAT, MapTests.LNG);
        final Activity search = Robolectric.buildActivity(BikeStationSearchActivity.class,
                new Intent().putExtra("SEARCH_TYPE", "BIKE_STATION")).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.et_search);

        // The field is still empty here, so the search action must answer with the input hint
        // toast instead of sending a search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.input_search_hint), ShadowToast.getTextOfLatestToast());

        ListView rows = placesFound(search);
        // Adapter positions count the list's header views, so the first place sits at the header
        // count; with one header it is at position 1.
        int first = rows.getHeaderViewsCount();
        PoiInfo place = (PoiInfo) rows.getAdapter().getItem(first);
        assertEquals("人民广场公共厕所", place.name);

        // The position and the id are both the header-adjusted index, and the clicked view is
        // null. The handler works from the position alone.
        rows.performItemClick(null, first, first);
        // The station lookup for the picked place answers through the main looper, so the test
        // waits for finish() instead of checking at once.
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        ArrayList<NearbyStationResp> stations = shadowOf(search).getResultIntent().getParcelableArrayListExtra("STATION_INFO");
        assertEquals("人民广场站", stations.get(0).getSiteName());
        // Only the first station is checked by name; the rest must simply exist, so at least two
        // stations come back.
        assertTrue(stations.size() > 1);
    }

    /** Searches the places for "人民" and waits for the rows. */
    private static ListView placesFound(Activity search) throws Exception {
        EditText keyword = (EditText) search.findViewById(R.id.et_search);
        keyword.setText("人民");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getRefreshableView unwraps the pull-to-refresh container into the plain ListView whose
        // adapter and header count the callers use.
        final ListView rows = ((PullToRefreshListView) search.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        MapTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter means the list is not filled yet. The count includes the headers,
                // so with one header the condition needs at least three items, which is two or
                // more beyond the header.
                return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1;
            }
        });
        return rows;
    }

    @Test
    public void placesShowTheirDistanceUnderACommaDecimalLocale() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep
        // later tests from running under GERMANY.
        Locale saved = Locale.getDefault();
        // German formatting writes decimals with a comma; the row's distance text must still be
        // built and must end in the metre suffix.
        Locale.setDefault(Locale.GERMANY);
        try {
            GlobalParam.mLocation = new LatLng(MapTests.LAT, MapTests.LNG);
            Activity search = Robolectric.buildActivity(BikeStationSearchActivity.class,
                    new Intent().putExtra("SEARCH_TYPE", "PARK")).setup().get();
            ListView rows = placesFound(search);
            // getView inflates and binds the first place row straight from the adapter, without a
            // layout pass.
            View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
            assertTrue(((TextView) row.findViewById(R.id.tv_distance)).getText().toString().endsWith("米"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
