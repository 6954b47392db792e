/*
 * A CursorLoader that can ignore content change notifications: unless requeryOnChange is true, a
 * loaded cursor is kept until the loader is restarted.
 */
package com.android.photoup;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class PhotupCursorLoader extends CursorLoader {

    private final boolean mRequeryOnChange;


    public PhotupCursorLoader(Context context, Uri uri, String[] projection,
                              String selection, String[] selectionArgs, String sortOrder, boolean requeryOnChange) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        mRequeryOnChange = requeryOnChange;
    }


    @Override
    public void onContentChanged() {
        // With the flag off, the change is dropped and no reload happens.
        if (mRequeryOnChange) {
            super.onContentChanged();
        }
    }
}
