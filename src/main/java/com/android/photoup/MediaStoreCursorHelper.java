package com.android.photoup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Queries of the device's images and their grouping into folders (buckets). */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] PHOTOS_PROJECTION = {
            ImageColumns._ID, ImageColumns.DATA, ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATE_ADDED
    };

    /** Every image, newest first; null when the resolver gives no cursor. */
    public static Cursor openPhotosCursor(Context context, Uri uri) {
        return context.getContentResolver().query(uri, PHOTOS_PROJECTION, null, null,
                ImageColumns.DATE_ADDED + " desc");
    }

    /**
     * One bucket for all the images (id null, so the picker queries without a folder filter),
     * then one per folder in the cursor's order. A bucket's cover is its first image.
     */
    public static List<MediaStoreBucket> photosCursorToBucketList(Cursor cursor) {
        List<MediaStoreBucket> result = new ArrayList<MediaStoreBucket>();
        LinkedHashMap<String, MediaStoreBucket> buckets = new LinkedHashMap<String, MediaStoreBucket>();
        MediaStoreBucket all = null;
        int dataColumn = cursor.getColumnIndex(ImageColumns.DATA);
        int idColumn = cursor.getColumnIndex(ImageColumns.BUCKET_ID);
        int nameColumn = cursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME);
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(dataColumn);
                String bucketId = cursor.getString(idColumn);
                if (all == null) {
                    all = new MediaStoreBucket(null, "所有图片", path);
                } else {
                    all.capacityUp();
                }
                MediaStoreBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    buckets.put(bucketId, new MediaStoreBucket(bucketId, cursor.getString(nameColumn), path));
                } else {
                    bucket.capacityUp();
                }
            } while (cursor.moveToNext());
        }
        if (all != null) {
            result.add(all);
        }
        result.addAll(buckets.values());
        return result;
    }
}
