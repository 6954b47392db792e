/*
 * Runs PhotoPickerActivity on three images held by FakeMediaProvider: a.jpg and b.jpg in bucket 1,
 * and s.png in bucket 2. The main test reads the folder list, opens folders into the photo grid
 * and selects up to a limit of two. It then checks the title counter, the over-limit toast and the
 * result intent, including that the selection order is kept. The other tests confirm with nothing
 * chosen, and open the picker through runActivity without a controller.
 */
package com.android.photoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.R;
import com.android.base.BaseApplication;
import com.zalneno.smw.ui.widget.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoPickerActivityTest {

    @Before
    public void setUp() {
        // "media" is the MediaStore authority, so the MediaStore uris the app queries reach the
        // fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        addImage("/sdcard/DCIM/Camera/a.jpg", "1", "Camera", 100);
        // The date_added values 100, 300 and 200 make b.jpg the newer of the two Camera images.
        addImage("/sdcard/DCIM/Camera/b.jpg", "1", "Camera", 300);
        addImage("/sdcard/Pictures/Screenshots/s.png", "2", "Screenshots", 200);
    }

    private static void addImage(String path, String bucketId, String bucketName, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Idles the main thread until the adapter holds count rows (loaders run on worker threads). */
    private static void waitForCount(android.widget.Adapter adapter, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper every 10 ms.
        while (adapter.getCount() != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, adapter.getCount());
    }

    private static String text(ListView lv, int position) {
        View row = lv.getAdapter().getView(position, null, lv);
        // Builds a fresh row and reads its name_and_count label.
        return ((TextView) row.findViewById(R.id.name_and_count)).getText().toString();
    }

    private static void openBucket(ListView lv, int position) {
        // Clicks with a freshly built row view, at the given position and with id 0.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
    }

    private static PhotoItemLayout cell(GridView gv, int position) {
        // Expects each grid cell view to be a PhotoItemLayout.
        return (PhotoItemLayout) gv.getAdapter().getView(position, null, gv);
    }

    @Test
    public void listsImagesByFolderAndReturnsChosenOnesUpToTheMaximum() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_PHOTO, new PhotoController(2));
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        GridView gv = (GridView) activity.findViewById(R.id.gv);
        TopBarView bar = (TopBarView) activity.findViewById(R.id.actionbar);

        waitForCount(lv.getAdapter(), 3);
        // A row for all images comes first with the total of three, followed by one row per bucket
        // with its count.
        assertEquals(Arrays.asList("所有图片(3)", "Camera(2)", "Screenshots(1)"),
                Arrays.asList(text(lv, 0), text(lv, 1), text(lv, 2)));

        // Row 1 is the Camera bucket, which holds two images.
        openBucket(lv, 1);
        waitForCount(gv.getAdapter(), 2);
        cell(gv, 0).performClick(); // newest first: b.jpg
        cell(gv, 1).performClick();
        // Two photos are chosen out of the limit of two set in the PhotoController.
        assertEquals("选择图片(2/2)", bar.tv_actionbar_left.getText().toString());

        activity.onBackPressed(); // back to the folders
        // Going back shows the folder list again without finishing the screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_image_dir).getVisibility());
        openBucket(lv, 2);
        waitForCount(gv.getAdapter(), 1);
        // A third pick, from Screenshots, is refused: a toast names the limit, the cell stays
        // unchecked and the counter does not change.
        cell(gv, 0).performClick();
        assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckableImageView) cell(gv, 0).findViewById(R.id.civ_button)).isChecked());
        assertEquals("选择图片(2/2)", bar.tv_actionbar_left.getText().toString());

        // The right title-bar button confirms the choice. The screen finishes with
        // IMAGE_RESULT_CODE and a controller under EXTRA_PHOTO that lists the paths in the order
        // picked, b.jpg then a.jpg.
        bar.tv_actionbar_right.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(PhotoPickerActivity.IMAGE_RESULT_CODE, shadowOf(activity).getResultCode());
        PhotoController result = (PhotoController) shadowOf(activity).getResultIntent()
                .getSerializableExtra(PhotoPickerActivity.EXTRA_PHOTO);
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"),
                result.getselectedPhotoList());
    }

    @Test
    public void confirmWithNothingChosenStaysOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_PHOTO, new PhotoController(2));
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ((TopBarView) activity.findViewById(R.id.actionbar)).tv_actionbar_right.performClick();
        // With nothing chosen, the screen stays open and shows a toast.
        assertFalse(activity.isFinishing());
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedWithoutAControllerItAllowsTheDefaultNumber() {
        Activity opener = Robolectric.setupActivity(Activity.class);
        // runActivity starts the picker with no controller in the intent, and the counter then
        // reads 0/10, a limit of ten.
        PhotoPickerActivity.runActivity(opener);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        assertEquals("选择图片(0/10)", ((TopBarView) activity.findViewById(R.id.actionbar)).tv_actionbar_left.getText().toString());
    }
}
