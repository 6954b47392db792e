/*
 * Drives question publishing through EStewardControl and PublishActivity under Robolectric. The
 * first test pushes EStewardControl into a bare host and moves its pager to the publish page,
 * found by the tag the pager adapter gives it. It then walks the form: an empty publish is
 * refused, a photo returned by ImageGridActivity is uploaded to AnonymousServer, and a complete
 * publish is stored there, after which the success dialog closes the page. The second test builds
 * PublishActivity from a JSON draft put under JumpUtil's private extra key, then checks that a
 * recreate keeps the typed title and leaves a single fragment. QuestionTests.pause separates the
 * taps so that each one counts.
 */
package com.zalneno.smw.ui.esteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.ui.esteward.fragement.EStewardControl;
import com.zalneno.smw.ui.esteward.fragement.PublishActivity;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.stubs.AnonymousServer;
import com.zjg.citysoft2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishQuestionTest {

    @Test
    public void anAnonymousQuestionWithAPhotoIsStoredAndThePageCloses() throws Exception {
        AnonymousServer.start();
        final EStewardControl control = new EStewardControl();
        FragmentActivity host = QuestionTests.push(control);
        ViewPager pager = (ViewPager) control.getView().findViewById(R.id.contentViewPager);
        pager.setCurrentItem(1);
        // The tag is "EStewardControl:" + pager id + ":" + position, here position 1, the page the
        // pager was just moved to.
        final View page = control.getChildFragmentManager()
                .findFragmentByTag("EStewardControl:" + pager.getId() + ":1").getView();

        QuestionTests.pause();
        page.findViewById(R.id.btn_publish).performClick();
        // Publishing with nothing typed must be refused with the missing-title toast.
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());

        // a photo from the album
        File photo = new File(host.getCacheDir(), "photo.jpg");
        // A real 64×48 JPEG is written so that the picked path points at a decodable file for the
        // upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Granted before the tap so the add-image flow can go on to the picker that the assertion
        // below expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        QuestionTests.pause();
        page.findViewById(R.id.ivAddImage).performClick();
        // The add-image tap shows a popup window; its select_pic_bt button starts the picker for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_pic_bt).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Returns the picked item the way the picker would: result code 1004 and the list under
        // "extra_result_items".
        shadowOf(host).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        final LinearLayout pics = (LinearLayout) page.findViewById(R.id.llPics);
        // The upload is asynchronous; the first thumbnail's tag is set to the path the server
        // returned, and that path is reused below.
        QuestionTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pics.getChildAt(0).getTag() != null;
            }
        });
        String imagePath = (String) pics.getChildAt(0).getTag();
        // AnonymousServer must hold an image under the tag's path, so the tag is the server-side
        // path and not the local file.
        assertNotNull(AnonymousServer.image(imagePath));

        ((EditText) page.findViewById(R.id.et_caseTitle)).setText("井盖缺失");
        ((EditText) page.findViewById(R.id.et_caseContent)).setText("人民路口的井盖不见了");
        ((EditText) page.findViewById(R.id.et_address)).setText("人民路");
        QuestionTests.pause();
        page.findViewById(R.id.btn_publish).performClick();
        // Success shows a dialog whose android.R.id.message text is the success message; the
        // condition allows for no dialog yet, or a dialog without that view.
        QuestionTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
                return message != null && dialog.isShowing() && "发布成功！".equals(message.getText().toString());
            }
        });
        List<Map<String, String>> questions = AnonymousServer.questions();
        // Takes the newest stored entry, the one this publish added.
        Map<String, String> stored = questions.get(questions.size() - 1);
        assertEquals("井盖缺失", stored.get("TITLE"));
        assertEquals("人民路口的井盖不见了", stored.get("CONTENT"));
        // IMAGE_URL lists each uploaded path followed by a comma, so a single photo gives its path
        // plus one trailing comma.
        assertEquals(imagePath + ",", stored.get("IMAGE_URL"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page must leave the back stack that push() put it on, so the count falls to 0.
        QuestionTests.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !control.isAdded();
            }
        });
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aRecreatedDraftPageKeepsTheTypedTitle() throws Exception {
        QuestionTests.signIn("u-reader");
        // The extra key is a private static field of JumpUtil, read by reflection so the intent
        // carries the draft under that key.
        java.lang.reflect.Field key = JumpUtil.class.getDeclaredField("INTENT_DATA");
        key.setAccessible(true);
        // The draft has empty x and y, and a title that the typed one must replace.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra((String) key.get(null),
                "{\"draft_id\":\"D1\",\"title\":\"旧\",\"content\":\"c\",\"address\":\"a\",\"x\":\"\",\"y\":\"\"}");
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.et_caseTitle)).setText("新标题");
        // recreate() runs the save and restore cycle; the typed title must survive it rather than
        // revert to the draft's title.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新标题", ((EditText) controller.get().findViewById(R.id.et_caseTitle)).getText().toString());
        // One fragment after recreation means the restored fragment was not joined by a newly
        // added one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
