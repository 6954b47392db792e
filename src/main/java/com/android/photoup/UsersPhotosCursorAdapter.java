/*
 * Binds each image row of the cursor to a picker tile: the tile gets the shared PhotoController,
 * the image path and a checked state, and the image is drawn through the shared ImageLoader.
 */
package com.android.photoup;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.ImageLoader;

import java.io.File;

/** Photo grid of the picker: one PhotoItemLayout per image row, checked when the controller holds it. */
public class UsersPhotosCursorAdapter extends CursorAdapter {
    private final PhotoController mPhotoController;

    public UsersPhotosCursorAdapter(Context context, Cursor c, PhotoController controller) {
        // Flags 0 register no content observer on the cursor.
        super(context, c, 0);
        mPhotoController = controller;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return new PhotoItemLayout(context, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PhotoItemLayout layout = (PhotoItemLayout) view;
        String path = cursor.getString(cursor.getColumnIndexOrThrow(ImageColumns.DATA));
        // Tiles are recycled, so the controller, path and checked state are set again on every
        // bind.
        layout.setController(mPhotoController);
        layout.setImagePath(path);
        layout.setChecked(mPhotoController.isSelected(path));
        ImageLoader.getInstance(context).displayImageFileFitView(new File(path), layout.getImageView());
    }
}
