/*
 * Drives a minimal BasePhotoUploadActivity subclass through adding and removing photos. Tapping
 * the grid's add cell opens an action sheet, and its second entry starts PhotoPickerActivity for
 * IMAGE_REQUEST_CODE, passing the current PhotoController under "photos". A returned controller
 * holding two paths fills the grid. A long press followed by the dialog's confirm button then
 * removes the first photo.
 */
package com.android.photoup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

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
public class BasePhotoUploadActivityTest {

    /** An upload screen as the app's own screens make one. */
    public static class UploadScreen extends BasePhotoUploadActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Sets a limit of three photos before the base views are built.
            initPhotoController(3);
            initBaseView();
        }

        @Override
        public BaseAdapter createAdapter() {
            // The grid adapter is sized by getGridItemWidth, and photoControllerChanged below
            // refreshes it after each change.
            return new ImageWithAddAdapter(getGridItemWidth());
        }

        @Override
        public void photoControllerChanged() {
            adapterViewNotify();
        }
    }

    @Test
    public void galleryChoiceFillsTheGridAndLongPressRemoves() {
        UploadScreen screen = Robolectric.buildActivity(UploadScreen.class).setup().get();
        GridView gv = (GridView) screen.findViewById(R.id.gv);
        assertEquals(1, gv.getAdapter().getCount()); // the add cell

        // Builds the add cell fresh and clicks the image inside it, which opens the action sheet.
        View add = gv.getAdapter().getView(0, null, gv);
        add.findViewById(R.id.image_item).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_content);
        sheet.getChildAt(1).performClick(); // gallery
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(BasePhotoUploadActivity.IMAGE_REQUEST_CODE, started.requestCode);

        // Takes the controller from the started intent and adds two paths, as the picker would.
        PhotoController chosen = (PhotoController) started.intent.getSerializableExtra("photos");
        chosen.addImage("/sdcard/a.jpg");
        chosen.addImage("/sdcard/b.jpg");
        shadowOf(screen).receiveResult(started.intent, PhotoPickerActivity.IMAGE_RESULT_CODE,
                new Intent().putExtra("photos", chosen));
        assertEquals(3, gv.getAdapter().getCount()); // two photos and the add cell

        // Long-presses position 0, the first photo a.jpg; confirming leaves only b.jpg, so the
        // grid holds one photo plus the add cell.
        gv.getOnItemLongClickListener().onItemLongClick(gv, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_pos).performClick();
        assertEquals(Arrays.asList("/sdcard/b.jpg"), screen.getPhotoController().getselectedPhotoList());
        assertEquals(2, gv.getAdapter().getCount());
    }
}
