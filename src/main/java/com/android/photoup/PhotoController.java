package com.android.photoup;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen so far (file paths, in the order they were added) and the most that may be
 * chosen. Every add or remove posts a PhotoAddRemoveEvent on the default EventBus. Serializable,
 * because it travels between the screens as the "photos" extra.
 */
public class PhotoController implements Serializable {
    private final int mMaxNum;
    private final ArrayList<String> mSelectedPhotoList = new ArrayList<String>();

    public PhotoController(int maxNum) {
        mMaxNum = maxNum;
    }

    public int getCurrentSize() {
        return mSelectedPhotoList.size();
    }

    public int getMaxNum() {
        return mMaxNum;
    }

    public List<String> getselectedPhotoList() {
        return mSelectedPhotoList;
    }

    /** Upload label of a photo. Nothing in this tree uploads, so no photo has one: "". */
    public String getPhotoUpStateTxt(String imagePath) {
        return "";
    }

    public void addImage(String imagePath) {
        mSelectedPhotoList.add(imagePath);
        postChange();
    }

    public void removeImage(int position) {
        mSelectedPhotoList.remove(position);
        postChange();
    }

    public void removeImage(String imagePath) {
        mSelectedPhotoList.remove(imagePath);
        postChange();
    }

    public boolean isSelected(String imagePath) {
        return mSelectedPhotoList.contains(imagePath);
    }

    public boolean capacityFull() {
        return mSelectedPhotoList.size() >= mMaxNum;
    }

    private void postChange() {
        EventBus.getDefault().post(new PhotoAddRemoveEvent(new ArrayList<String>(mSelectedPhotoList)));
    }
}
