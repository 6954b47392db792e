/*
 * Tests the question detail screen reached from a WeiguanAdapter row. row() builds the adapter in
 * a bare list activity around one question from QuestionTests.question and returns its row view.
 * opened() turns the next activity a screen started into a real Robolectric activity, so each tap
 * can be followed to the screen it launches. The first test, where nobody signs in, checks a
 * status-8 question's texts, its hidden verify and comment areas, and that the second thumbnail
 * opens ImageGalleryActivity on image 1 of 3. The second test signs in a reader and then the
 * author, checking the empty-comment refusal, that the page stays open after a comment, and the
 * rating's failure toast.
 */
package com.zalneno.smw.ui.esteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.ui.esteward.adapter.WeiguanAdapter;
import com.zalneno.smw.ui.esteward.fragement.ImageGalleryActivity;
import com.zalneno.smw.ui.esteward.fragement.PublishCommentActivity;
import com.zalneno.smw.ui.esteward.fragement.ReportDetailActivity;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ReportDetailTest {

    /** The list row for the question, in a list page's activity. */
    private static View row(Activity list, QuestionThreadModel question) {
        WeiguanAdapter adapter = new WeiguanAdapter(list);
        adapter.addList(Collections.singletonList(question));
        // A null convertView makes the adapter build a new row; the new LinearLayout only serves
        // as its parent.
        return adapter.getView(0, null, new LinearLayout(list));
    }

    private static Activity opened(Activity from) {
        // If nothing was started, next is null and the next line throws NullPointerException,
        // failing the test here.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The started intent is passed on so the new activity gets the same extras the launch
            // carried; a class that is not an Activity makes asSubclass throw.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTappedRowShowsItsQuestionToAVisitorAndAThumbnailPagesThroughTheImages() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Status 8 is shown as solved (see tv_status below); the three comma-separated names give
        // three images.
        row(list, QuestionTests.question("u-author", 8, "a.jpg,b.jpg,c.jpg")).performClick();
        Activity detail = opened(list);

        assertEquals("路灯不亮", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("人民路口的路灯坏了", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("已解决", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("E1001", ((TextView) detail.findViewById(R.id.tvQuestionId)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.llVerify).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rlCommentLayout).getVisibility());

        // the second thumbnail opens the gallery at the second of the three images
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.ll_pics)).getChildAt(0);
        // ll_pics holds rows of thumbnails; child 1 of the first row is the second image, so the
        // gallery must open at index 1.
        firstRow.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        Activity gallery = opened(detail);
        assertTrue(gallery instanceof ImageGalleryActivity);
        ViewPager pages = (ViewPager) gallery.findViewById(R.id.vpGallery);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void anEmptyCommentIsRefusedAndARatingGoesToTheQuestionServer() throws Exception {
        QuestionTests.signIn("u-reader");
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Status 7 with no images, written by u-author while u-reader is signed in.
        row(list, QuestionTests.question("u-author", 7, "")).performClick();
        Activity detail = opened(list);
        assertEquals("关注", ((TextView) detail.findViewById(R.id.tvCollect)).getText().toString());

        // Waits out the double-tap guard so the comment tap counts.
        QuestionTests.pause();
        detail.findViewById(R.id.llComment).performClick();
        ShadowActivity.IntentForResult comment = shadowOf(detail).getNextStartedActivityForResult();
        // The comment screen must be started for a result with request code 259.
        assertEquals(259, comment.requestCode);
        // Built from the same intent so PublishCommentActivity receives the question's extras.
        Activity publish = Robolectric.buildActivity(PublishCommentActivity.class, comment.intent).setup().get();
        publish.findViewById(R.id.btn_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // a comment goes to the question server, whose address is hidden: the page stays open
        ((EditText) publish.findViewById(R.id.et_comment)).setText("同样遇到");
        publish.findViewById(R.id.btn_publish).performClick();
        QuestionTests.pause();
        // The comment request gets no success answer, so the page must not finish.
        assertFalse(publish.isFinishing());

        // the author of the solved question rates it; the question server's failure answers
        QuestionTests.signIn("u-author");
        row(list, QuestionTests.question("u-author", 8, "")).performClick();
        final Activity own = opened(list);
        // As the author of the solved question, the comment entry is hidden and the rating layout
        // is shown.
        assertEquals(View.GONE, own.findViewById(R.id.llComment).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.rlCommentLayout).getVisibility());
        QuestionTests.pause();
        own.findViewById(R.id.btn_submit).performClick();
        // The rating request fails, so the wait ends when the failure toast appears; a 10 s
        // timeout fails the test.
        QuestionTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评价失败！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
