/*
 * Opens EStewardControl in a bare host and checks its lists and buttons when the question server
 * gives no answer. The first list in the nested pager must close its loading dialog with no rows
 * and no refresh running. The test then taps the question page's right button, which must start
 * SearchQuestionActivity. Finally it taps the "my publish" entry on page 2 while nobody is signed
 * in, which must start the login activity.
 */
package com.zalneno.smw.ui.esteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.ui.esteward.fragement.EStewardControl;
import com.zalneno.smw.ui.esteward.fragement.QuestionFragment;
import com.zalneno.smw.ui.esteward.fragement.SearchQuestionActivity;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class QuestionListTest {

    @Test
    public void theListsEndTheirLoadingOnTheHiddenServersFailureAndTheButtonsOpenTheirPages() throws Exception {
        EStewardControl control = new EStewardControl();
        FragmentActivity host = QuestionTests.push(control);
        ViewPager pager = (ViewPager) control.getView().findViewById(R.id.contentViewPager);
        // Pages are found by the pager adapter's tag pattern; the inner lists use the same
        // "EStewardControl:" prefix with the inner pager's id.
        Fragment questions = control.getChildFragmentManager().findFragmentByTag("EStewardControl:" + pager.getId() + ":0");
        ViewPager lists = (ViewPager) questions.getView().findViewById(R.id.contentViewPager);
        Fragment today = questions.getChildFragmentManager().findFragmentByTag("EStewardControl:" + lists.getId() + ":0");
        // The latest dialog right after setup is taken as the loading dialog of the first list's
        // request.
        final Dialog loading = ShadowDialog.getLatestDialog();
        QuestionTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when the failed request closes the dialog; a 10 s timeout fails
                // the test.
                return !loading.isShowing();
            }
        });
        ListView rows = ((PullToRefreshListView) today.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The adapter's count includes header and footer views, so they are subtracted to leave
        // the data rows, which must be 0.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertFalse(((PullToRefreshListView) today.getView().findViewById(R.id.pullToRefreshListView)).isRefreshing());

        ((QuestionFragment) questions).titleView.getRightButton().performClick();
        assertEquals(SearchQuestionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // "my" page: a visitor is sent to login
        pager.setCurrentItem(2);
        control.getChildFragmentManager().findFragmentByTag("EStewardControl:" + pager.getId() + ":2")
                .getView().findViewById(R.id.tvMyPublish).performClick();
        // The login activity is identified by its class name as a string.
        assertEquals("com.zalneno.smw.template.T1000.activity.LoginActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
