/*
 * Opens PhotoViewerActivity through runActivityForResult2 with three photos, starting at index 1
 * under request code 0x65. It deletes the shown photo using the title bar's right button and the
 * dialog's confirm button, then checks that back returns RESULT_OK with the two remaining paths
 * under EXTRA_PHOTO.
 */
package com.android.photoup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.R;
import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoViewerActivityTest {

    @Test
    public void deletesTheShownPhotoFromTheSelection() {
        PhotoController controller = new PhotoController(9);
        controller.addImage("/sdcard/a.jpg");
        controller.addImage("/sdcard/b.jpg");
        controller.addImage("/sdcard/c.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoViewerActivity.runActivityForResult2(host, controller, 1, true, 0x65);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The request code passed in comes back with the started intent.
        assertEquals(0x65, started.requestCode);

        // The viewer is built from the exact intent captured from the host.
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, started.intent).setup().get();
        TextView title = (TextView) viewer.findViewById(R.id.tv_actionbar_left);
        // Index 1 is b.jpg, shown as the second of three.
        assertEquals("图片展示(2/3)", title.getText().toString());
        viewer.findViewById(R.id.tv_actionbar_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_pos).performClick();
        // After b.jpg is removed, the position stays at two while the total drops to two, and the
        // pager holds two pages.
        assertEquals("图片展示(2/2)", title.getText().toString());
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Back ends the screen with the edited controller, which keeps a.jpg and c.jpg in their
        // original order.
        viewer.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        Intent data = shadowOf(viewer).getResultIntent();
        PhotoController result = (PhotoController) data.getSerializableExtra(PhotoViewerActivity.EXTRA_PHOTO);
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), result.getselectedPhotoList());
    }
}
