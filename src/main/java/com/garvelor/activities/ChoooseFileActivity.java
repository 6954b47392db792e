/*
 * Starts the system chooser once, from onCreate. onActivityResult turns the chosen content URI
 * into a file path, first through FileUtils.getFilePath and otherwise through copyToCache. It then
 * ends the activity with that path, or as cancelled when no URI or path came back.
 */
package com.garvelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.garvelor.webview.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick any file for the page (request 403) and answers unionId, path and fileName; or, cancelled,
 * unionId alone. A file the picker gives no path for is copied into the cache first.
 */
public class ChoooseFileActivity extends Activity {
    private static final int REQUEST_FILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets non-null state, so the chooser is started only once and its
        // result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent result = new Intent();
        // unionId goes into both the success and the cancelled answer, so the page can match
        // either one to its callback.
        result.putExtra("unionId", getIntent().getStringExtra("unionId"));
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = FileUtils.getFilePath(this, data.getData());
            // When FileUtils gives no path, the content is copied into the cache directory and the
            // copy's path is answered.
            if (path == null) {
                path = copyToCache(data.getData());
            }
        }
        if (path == null) {
            setResult(RESULT_CANCELED, result);
        } else {
            result.putExtra("path", path);
            result.putExtra("fileName", new File(path).getName());
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String copyToCache(Uri uri) {
        String name = "file";
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last segment, so a display name such as a/b.pdf becomes
                // b.pdf directly inside the cache directory; without a name the copy is called
                // "file".
                name = new File(cursor.getString(0)).getName();
            }
            cursor.close();
        }
        // A copy with the same name replaces the earlier one.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy returns null, which onActivityResult answers as cancelled.
            return null;
        }
        return file.getAbsolutePath();
    }
}
