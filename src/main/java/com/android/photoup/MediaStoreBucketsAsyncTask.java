/*
 * Loads the device's photo buckets off the main thread with MediaStoreCursorHelper, then hands the
 * list to a listener on the main thread. The context and listener are held weakly, so a finished
 * screen is not kept alive by the task. If the context is gone or no cursor opens, the listener
 * gets null. If the listener is gone, the result is dropped.
 */
package com.android.photoup;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

/** Fetches the user's photo buckets and sends them to the provided listener. */
public class MediaStoreBucketsAsyncTask extends AsyncTask<Void, Void, List<MediaStoreBucket>> {

    public interface MediaStoreBucketsResultListener {
         void onBucketsLoaded(List<MediaStoreBucket> buckets);
    }

    private final WeakReference<Context> mContext;
    private final WeakReference<MediaStoreBucketsResultListener> mListener;

    /**
     * Private constructor; the static execute is the only way to start a task.
     */
    private MediaStoreBucketsAsyncTask(Context context, MediaStoreBucketsResultListener listener) {
        mContext = new WeakReference<>(context);
        mListener = new WeakReference<>(listener);
    }
    public static void execute(Context context, MediaStoreBucketsResultListener listener) {
        new MediaStoreBucketsAsyncTask(context, listener).execute();
    }

    @Override
    protected List<MediaStoreBucket> doInBackground(Void... params) {
        final Context context = mContext.get();
        if (context != null) {
            // Queries MEDIA_STORE_CONTENT_URI through the helper; the cursor may come back null.
            final Cursor cursor = MediaStoreCursorHelper.openPhotosCursor(
                    context, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI);
            if (cursor != null) {
                final List<MediaStoreBucket> buckets = MediaStoreCursorHelper.photosCursorToBucketList(cursor);
                // Closed only after the list has been built from it.
                cursor.close();
                return buckets;
            }
        }
        // Reached when the context was collected or the cursor was null.
        return null;
    }

    @Override
    protected void onPostExecute(List<MediaStoreBucket> result) {
        super.onPostExecute(result);
        final MediaStoreBucketsResultListener listener = mListener.get();
        // Null when the listener has been garbage-collected, in which case the result is dropped.
        if (listener != null) {
            listener.onBucketsLoaded(result);
        }
    }
}
