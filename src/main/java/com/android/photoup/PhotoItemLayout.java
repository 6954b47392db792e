/*
 * A square grid cell that shows one photo with a checkbox overlay and, when tapped, adds or
 * removes that photo's path in a shared PhotoController. The owner binds the path, the controller
 * and the checked state. A tap then asks the controller whether the path is selected, updates the
 * controller, and flips the local mark.
 */
package com.android.photoup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.R;
import com.android.photoup.imagetools.RatioImageView;
import com.android.util.Util;

public class PhotoItemLayout extends FrameLayout implements View.OnClickListener {

    private final RatioImageView mImageView;
    private final CheckableImageView mButton;
    private String mImagePath;
    /**
     * Local copy of the selection state, kept even while the checkbox is hidden; onClick flips it,
     * so it must match the controller when the cell is bound through setChecked.
     */
    private boolean mCheck;
    private PhotoController mPhotoController;
    private Context mContext;

    public PhotoItemLayout(Context context, AttributeSet attrs ) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_grid_photo_internal, this);
        this.mImageView = (RatioImageView) findViewById(R.id.iv_photo);
        // A ratio of 1 keeps the image square in the grid.
        mImageView.setRatio(1);
        mButton = (CheckableImageView) findViewById(R.id.civ_button);
        setOnClickListener(this);
    }

    public RatioImageView getImageView() {
        return mImageView;
    }

    public void setShowCheckbox(boolean check) {
        if (check) {
            mButton.setVisibility(VISIBLE);
        } else {
            mButton.setVisibility(GONE);
        }
    }

    public void setChecked(boolean check) {
        mCheck = check;
        if (mButton.getVisibility() == VISIBLE) {
            mButton.setChecked(mCheck);
        }
    }

    public void setController(PhotoController controller) {
        mPhotoController = controller;
    }

    @Override
    public void onClick(View v) {
        // With no path bound a tap does nothing; with a path, setController must already have been
        // called.
        if (mImagePath != null) {
            if (mPhotoController.isSelected(mImagePath)) {
                mPhotoController.removeImage(mImagePath);
            } else {
                // When the controller is full, a toast states the maximum and the method returns
                // before the mark flips, so the cell stays unchecked.
                if (mPhotoController.capacityFull()) {
                    String hint = "最多选择" + mPhotoController.getMaxNum() + "张";
                    Util.showToast(hint, mContext);
                    return;
                } else {
                    mPhotoController.addImage(mImagePath);
                }
            }
            setChecked(!mCheck);
        }
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }
}
