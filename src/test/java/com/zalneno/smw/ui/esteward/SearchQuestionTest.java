/*
 * Tests the question search screen's history list, its search box and the results fragment.
 * History is seeded as a JSON array through PreferencesUtils before each activity is built. The
 * class config installs PointsTest.ShadowServer, whose posted list records each request's fields
 * as a map, and instruments the base manager package so the shadow takes effect there. The tests
 * check four things: a history tap hides the history without showing results or changing it, and
 * clearing saves an empty array. A blank keyword is not posted while a padded one is posted
 * trimmed, and the top-right button finishes the screen. SearchResultFragment keeps two rows
 * across a pause and resume.
 */
package com.zalneno.smw.ui.esteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.ui.esteward.fragement.SearchQuestionActivity;
import com.zalneno.smw.ui.esteward.fragement.SearchResultFragment;
import com.zalneno.smw.ui.integral.PointsTest;
import com.zalneno.smw.util.PreferencesUtils;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PointsTest.ShadowServer.class, instrumentedPackages = "com.zalneno.dfh_sdk.manager.base")
public class SearchQuestionTest {

    @Test
    public void theHistoryIsShownATapSearchesItAndClearEmptiesIt() {
        PreferencesUtils.saveSearchHistory(RuntimeEnvironment.getApplication(), "[\"路灯\",\"井盖\"]");
        FragmentActivity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        ListView history = (ListView) search.findViewById(R.id.lvHistory);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The adapter's count includes footer views, so two entries give 2 plus the footers.
        assertEquals(2 + history.getFooterViewsCount(), history.getAdapter().getCount());

        View second = history.getAdapter().getView(1, null, history);
        assertEquals("井盖", ((TextView) second).getText().toString());
        // Position and id 1 select the second entry, which starts a search for that keyword.
        history.performItemClick(second, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the search goes to the question server, whose address is hidden: no results, history as it was
        assertEquals(View.GONE, history.getVisibility());
        // With no answer, no result fragment is placed in llContainer.
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.llContainer));
        assertEquals("[\"路灯\",\"井盖\"]", PreferencesUtils.getSearchHistory(search));

        // A new activity reads the saved history, so the clear button has entries to remove.
        Activity again = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        again.findViewById(R.id.btnClearHistory).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.lvHistory).getVisibility());
        // Clearing is saved as the empty JSON array "[]".
        assertEquals("[]", PreferencesUtils.getSearchHistory(again));
    }

    /** The search box: an empty one searches nothing, a typed keyword hides the history and is posted; 取消 closes. */
    @Test
    public void aTypedKeywordIsSearchedAndCancelCloses() {
        PreferencesUtils.saveSearchHistory(RuntimeEnvironment.getApplication(), "[\"路灯\"]");
        Activity search = Robolectric.buildActivity(SearchQuestionActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        View history = search.findViewById(R.id.lvHistory);
        // Taken before any typing, so the checks count only this test's posts and index posts is
        // the first new one.
        int posts = PointsTest.ShadowServer.posted.size();

        box.setText("  ");
        // IME_ACTION_SEARCH sends the keyboard's search action to the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Spaces alone count as empty: nothing is posted and the history stays shown.
        assertEquals(posts, PointsTest.ShadowServer.posted.size());

        box.setText(" 井盖 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, history.getVisibility());
        // The keyword is trimmed before posting: " 井盖 " is posted as "井盖".
        assertEquals("井盖", PointsTest.ShadowServer.posted.get(posts).get("KEYWORD"));

        search.findViewById(R.id.btn_topright).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void theResultsAreNotAddedAgainWhenThePageComesBack() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().setContentView(R.layout.fragment_container_activity);
        SearchResultFragment results = new SearchResultFragment();
        Bundle args = new Bundle();
        // Two serialized questions form the JSON array under SearchQuestionActivity.KEY that the
        // fragment shows as its results.
        args.putString(SearchQuestionActivity.KEY, "[" + new Gson().toJson(QuestionTests.question("u", 7, "")) + ","
                + new Gson().toJson(QuestionTests.question("u", 8, "")) + "]");
        results.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, results).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming runs the fragment's resume again; the data rows must stay at 2, not
        // grow to 4.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((PullToRefreshListView) results.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
