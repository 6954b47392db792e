package com.android.photoup;

import java.util.ArrayList;

/**
 * Event for photos getting added or removed
 */
public class PhotoAddRemoveEvent {
    private ArrayList<String> mSelectedPhotoList;

    public PhotoAddRemoveEvent(final ArrayList<String> selectedPhotoList){
        mSelectedPhotoList = selectedPhotoList;
    }

    /**
     * Amount of items currently in the selected photos collection
     */
    public int getSize(){
        // A null list counts as empty, so the size is 0 instead of an exception.
        if(mSelectedPhotoList == null){
            return 0;
        }

        return mSelectedPhotoList.size();
    }
}
