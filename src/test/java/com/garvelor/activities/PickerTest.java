/*
 * Checks two picker screens that are opened for a result with a unionId extra and must send it
 * back. ChoooseFileActivity starts a system chooser once it is set up, and the test answers that
 * request with either a file URI or a cancel. TakePicActivity shows a sheet fragment tagged
 * photo_select whose take-photo button starts a camera capture aimed at a content URI. In each
 * case the activity is expected to set a result intent that holds unionId, and on success also the
 * chosen file's path and name. The camera tests also cover the activity being recreated between
 * the request and the answer.
 */
package com.garvelor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.garvelor.WebActivityTest;
import com.zjg.citysoft2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void setUp() throws Exception {
        WebActivityTest.forgetProviderRoots();
    }

    private static Intent forPage(Class<?> picker) {
        // Every test launches its picker through this intent, so the value 12 under unionId is
        // what each result intent must carry back, on success and on cancel alike.
        return new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("unionId", "12");
    }

    @Test
    public void chosenFileAnswersItsPathOrCancelAnswersTheUnionIdAlone() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "form.pdf");
        // Three bytes are enough, since the answer is only checked for the file's path and name.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ChoooseFileActivity activity = Robolectric.buildActivity(ChoooseFileActivity.class, forPage(ChoooseFileActivity.class)).setup().get();
        // Setting the activity up starts the chooser for a result, and the shadow returns that
        // pending request so the test can answer it.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answering with a file URI for form.pdf should give a path equal to file.getPath() and a
        // fileName of form.pdf, the last part of that path.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("12", result.getStringExtra("unionId"));
        assertEquals(file.getPath(), result.getStringExtra("path"));
        assertEquals("form.pdf", result.getStringExtra("fileName"));

        // A new activity is built because the first one has already finished, and this one is
        // answered with a cancel.
        activity = Robolectric.buildActivity(ChoooseFileActivity.class, forPage(ChoooseFileActivity.class)).setup().get();
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cancel carries an empty intent, yet the result still returns unionId 12 and has no
        // path extra.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, new Intent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("12", shadowOf(activity).getResultIntent().getStringExtra("unionId"));
        assertEquals(null, shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void cameraWritesThroughTheProviderAndThePhotoIsAnswered() throws Exception {
        // The camera flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TakePicActivity activity = Robolectric.buildActivity(TakePicActivity.class, forPage(TakePicActivity.class)).setup().get();
        // Running the main looper lets the photo_select sheet be attached with its view before its
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().findFragmentByTag("photo_select").getView()
                .findViewById(R.id.select_from_take_photos).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture targets a content URI of the app's provider rather than a file URI, and the
        // write grant flag lets the camera app write through it.
        assertEquals("content", output.getScheme());
        assertEquals("com.zjg.citysoft2.provider", output.getAuthority());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // the camera app writes the photo where the provider's URI points
        File photo = new File(activity.getCacheDir(), output.getLastPathSegment());
        // The file is written in the cache directory under the URI's last segment, which ties the
        // provider URI to a real file the activity can report.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        // Camera apps given EXTRA_OUTPUT return no data, so null is passed and the activity has to
        // answer from the output location it kept itself.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("12", result.getStringExtra("unionId"));
        // The reported path is the cache-directory file named by the URI's last segment, which
        // shows that the provider URI maps into getCacheDir().
        assertEquals(photo.getPath(), result.getStringExtra("path"));
        assertEquals(photo.getName(), result.getStringExtra("fileName"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsStillAnswered() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The controller is kept so that the same activity can be recreated later in the test.
        ActivityController<TakePicActivity> controller = Robolectric.buildActivity(TakePicActivity.class, forPage(TakePicActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().getFragmentManager().findFragmentByTag("photo_select").getView()
                .findViewById(R.id.select_from_take_photos).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreating destroys and rebuilds the activity, so the pending photo's location must
        // survive into the new instance for the answer below to have a path.
        controller.recreate();
        TakePicActivity activity = controller.get();
        File photo = new File(activity.getCacheDir(), output.getLastPathSegment());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        // receiveResult answers a request that the activity itself started, and the new instance
        // started none, so the camera result is delivered directly by its request code.
        shadowOf(activity).callOnActivityResult(CameraPresenter.REQUEST_CAMERA, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void aRecreatedPhotoSheetStillCancels() {
        ActivityController<TakePicActivity> controller = Robolectric.buildActivity(TakePicActivity.class, forPage(TakePicActivity.class)).setup();
        // Recreating before the looper runs means the sheet looked up next belongs to the rebuilt
        // activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TakePicActivity activity = controller.get();
        // The sheet's cancel button must end the activity with RESULT_CANCELED and still return
        // unionId 12.
        activity.getFragmentManager().findFragmentByTag("photo_select").getView().findViewById(R.id.select_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("12", shadowOf(activity).getResultIntent().getStringExtra("unionId"));
    }
}
