package com.garvelor.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garvelor.webview.FileUtils;
import com.garvelor.webview.IntentUtils;

import java.io.File;

/**
 * Gets one picture for the page, from the camera (initView) or the album (openAlbum), and ends its activity
 * with the result: unionId (the page's, from the activity's extras), path and fileName; or, cancelled, unionId
 * alone. The camera writes into dir, which the FileProvider "<package>.provider" shares with it.
 */
public class CameraPresenter {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;

    private Activity activity;
    private String dir;
    private File photo;

    public CameraPresenter(Activity activity, String dir) {
        this.activity = activity;
        this.dir = dir;
    }

    /**
     * Opens the camera; without a camera app the activity ends cancelled.
     */
    public void initView() {
        photo = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            closeWin();
        }
    }

    public void openAlbum() {
        IntentUtils.openPicIntent(activity, REQUEST_ALBUM);
    }

    public void resultCamera(int requestCode, int resultCode, Intent data) {
        File file = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && photo != null && photo.length() > 0) {
                file = photo;
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                String path = FileUtils.getFilePath(activity, data.getData());
                file = path == null ? null : new File(path);
            }
        }
        if (file == null) {
            closeWin();
            return;
        }
        Intent result = new Intent();
        result.putExtra("unionId", activity.getIntent().getStringExtra("unionId"));
        result.putExtra("path", file.getAbsolutePath());
        result.putExtra("fileName", file.getName());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public void closeWin() {
        Intent result = new Intent();
        result.putExtra("unionId", activity.getIntent().getStringExtra("unionId"));
        activity.setResult(Activity.RESULT_CANCELED, result);
        activity.finish();
    }

    /** Keeps the file being taken for the activity recreated while the camera is open. */
    public void saveState(Bundle outState) {
        if (photo != null) {
            outState.putString("photo", photo.getPath());
        }
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null && savedState.getString("photo") != null) {
            photo = new File(savedState.getString("photo"));
        }
    }

    /**
     * Nothing stays open between pictures: the presenter holds only the file being taken.
     */
    public void destroyed() {
    }
}
