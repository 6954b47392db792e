/*
 * Hosts MessageFragment in a bare FragmentActivity and fills its adapter directly from ROWS, so no
 * case-list request is needed. openMessages shows the page and can select the second tab before
 * the rows are added. openRow taps row 0 and builds the detail activity from the intent it started
 * for a result. With no server for the detail request or the photo upload, the tests check failure
 * handling. The loading dialog closes and the content stays invisible, the verify form refuses a
 * blank description, and a failed photo upload reports once and leaves only the add button. Batch
 * selection is exercised on rows 1 and 2.
 */
package com.zalneno.smw.ui.esteward.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.model.CaseInspectItem;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The staff case checks: the case messages, the inspect and verify details and their photo upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CaseChecksTest {

    /**
     * Row 11 is unread and not yet checked (isCheckOrInspect "0"); rows 12 and 13 are read and
     * checked ("1"), and the batch test relies on this because only they get a visible checkbox.
     */
    private static final String ROWS = "[{\"id\":11,\"caseId\":\"C-11\",\"title\":\"井盖缺失\",\"info\":\"人民路口井盖丢了\","
            + "\"descreption\":\"人民路口井盖缺失\",\"position\":\"人民路\",\"isRead\":\"0\",\"isCheckOrInspect\":\"0\"},"
            + "{\"id\":12,\"caseId\":\"C-12\",\"title\":\"路灯不亮\",\"info\":\"\",\"descreption\":\"路灯不亮\","
            + "\"position\":\"\",\"isRead\":\"1\",\"isCheckOrInspect\":\"1\"},"
            + "{\"id\":13,\"caseId\":\"C-13\",\"title\":\"占道经营\",\"info\":\"\",\"descreption\":\"占道经营\","
            + "\"position\":\"\",\"isRead\":\"1\",\"isCheckOrInspect\":\"1\"}]";

    /** The case messages as AbsServiceFragment opens them, with rows as the case list answers them. */
    private MessageFragment openMessages(FragmentActivity host, boolean verifyTab) {
        MessageFragment page = MessageFragment.newInstance("T001Fragment");
        host.setContentView(R.layout.fragment_container_activity);
        host.getSupportFragmentManager().beginTransaction().addToBackStack("MessageFragment")
                .replace(R.id.fragment_container, page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        if (verifyTab) {
            // Selecting tab 1 before the rows are added makes a tapped row lead to the verify
            // detail instead of the inspect one.
            page.tabType.getTabAt(1).select();
        }
        List<CaseInspectItem> rows = new Gson().fromJson(ROWS, new TypeToken<List<CaseInspectItem>>() {
        }.getType());
        // Rows go straight into the adapter; nothing waits for a list request.
        page.mAdapter.addList(rows);
        return page;
    }

    private View row(MessageFragment page, int position) {
        // A null convertView makes the adapter build a new row from the item's current state, with
        // the refreshable ListView as parent.
        return page.mAdapter.getView(position, null, page.mPullRefreshListView.getRefreshableView());
    }

    /** Taps a row and starts the detail screen it asks for, as the system would. */
    private Activity openRow(FragmentActivity host, MessageFragment page, Class<? extends Activity> detail) {
        row(page, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(detail.getName(), started.intent.getComponent().getClassName());
        // A fragment's startActivityForResult keeps its own index in the upper 16 bits, so the
        // code is masked to its low 16 bits before comparing with 260.
        assertEquals(260, started.requestCode & 0xffff);
        Activity screen = Robolectric.buildActivity(detail, started.intent).setup().get();
        // Advances the looper clock by 3 s so delayed tasks run, letting the failed detail request
        // close its dialog and show its toast before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }

    @Test
    public void theDetailScreensLoadTheCaseAndStayHiddenWhenTheServerDoesNotAnswer() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Activity inspect = openRow(host, openMessages(host, false), QuestionInspectDetailActivity.class);
        // the item's state picks the form; the detail request has no server ("" under production), so
        // the agent gets no body and reports a failure: the loading dialog closes and the case stays hidden
        assertEquals(View.VISIBLE, inspect.findViewById(R.id.llUnHandle).getVisibility());
        assertEquals(View.GONE, inspect.findViewById(R.id.llHandled).getVisibility());
        assertEquals(View.INVISIBLE, inspect.findViewById(R.id.scrollContent).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        // A fresh host and page, so the verify row is read from a queue and fragment that the
        // inspect check did not touch.
        FragmentActivity host2 = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Activity verify = openRow(host2, openMessages(host2, true), QuestionVerifyDetailActivity.class);
        // Case number and address come from the tapped row's item (C-11, 人民路) and are shown even
        // though the detail request failed.
        assertEquals("C-11", ((TextView) verify.findViewById(R.id.tvCaseNo)).getText().toString());
        assertEquals("人民路", ((TextView) verify.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.llUnHandle).getVisibility());
        assertEquals(View.INVISIBLE, verify.findViewById(R.id.scrollContent).getVisibility());
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        // the verify form refuses an upload without a description (spaces count as none)
        ((EditText) verify.findViewById(R.id.etDesc)).setText("   ");
        Thread.sleep(2100); // Utils.isFastDoubleClick ignores a tap within 2 s (real clock) of an earlier test's tap
        verify.findViewById(R.id.btnUpload).performClick();
        assertEquals("请输入描述内容！", ShadowToast.getTextOfLatestToast());
        // The refused upload leaves the button enabled for another try.
        assertTrue(verify.findViewById(R.id.btnUpload).isEnabled());
    }

    @Test
    public void batchSelectionCountsTheCheckedRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment page = openMessages(host, false);
        // A long press enters batch mode; with nothing chosen yet, delete stays disabled.
        row(page, 1).performLongClick();
        assertEquals(View.VISIBLE, page.llBatch.getVisibility());
        assertFalse(page.btnDelete.isEnabled());

        // Rows are built after batch mode starts, so they reflect it.
        View open = row(page, 0);
        View done1 = row(page, 1);
        View done2 = row(page, 2);
        // only checked-off cases can be chosen
        assertEquals(View.GONE, open.findViewById(R.id.cb).getVisibility());
        open.performClick();
        // In batch mode a tap on the open case neither chooses it nor opens its detail.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        done1.performClick();
        done2.performClick();
        // The delete label counts the choices: two checked rows give "删除(2)".
        assertEquals("删除(2)", page.btnDelete.getText().toString());
        // Tapping the same row again unchecks it, so the count drops to 1 while delete stays
        // enabled.
        done1.performClick();
        assertEquals("删除(1)", page.btnDelete.getText().toString());
        assertFalse(((CheckBox) done1.findViewById(R.id.cb)).isChecked());
        assertTrue(page.btnDelete.isEnabled());

        // cancel leaves batch mode and clears the choice
        page.titleView.getRightButton().performClick();
        assertEquals(View.GONE, page.llBatch.getVisibility());
        // Cancel also clears the model's checked flag, and a newly built row hides its checkbox
        // again.
        assertFalse(((CaseInspectItem) page.mAdapter.getItem(2)).isChecked());
        assertEquals(View.GONE, row(page, 2).findViewById(R.id.cb).getVisibility());
    }

    @Test
    public void aFailingPhotoUploadStopsAfterItsRetries() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment page = openMessages(host, true);
        Activity verify = openRow(host, page, QuestionVerifyDetailActivity.class);
        ShadowToast.reset(); // the detail request's own failure toast
        File photo = new File(verify.getCacheDir(), "scene.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);

        // the picker returns; the upload server is hidden (""), so every try fails
        ((QuestionVerifyDetailActivity) verify).onActivityResult(QuestionVerifyDetailActivity.RQ_CODE_PICK_PHOTO, 1004,
                new Intent().putExtra("extra_result_items", picked));
        // Runs one task at a time, at most 20, until the first toast, so the loop stops before any
        // later task; the idle() after it shows that no second toast follows.
        for (int i = 0; i < 20 && ShadowToast.shownToastCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // the photo row is back to the add button alone; the case photos are untouched
        LinearLayout added = (LinearLayout) verify.findViewById(R.id.llAddVerifyPics);
        // One child, the add button, means no thumbnail for the failed photo remains.
        assertEquals(1, added.getChildCount());
        assertEquals(R.id.ivAddImage, added.getChildAt(0).getId());
    }
}
