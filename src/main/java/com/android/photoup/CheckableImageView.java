/*
 * An ImageView that keeps a checked flag and exposes it as the state_checked drawable state, so
 * state-list drawables on the view can show a selected look.
 */
package com.android.photoup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements Checkable {
    private boolean mChecked = false;

    private static final int[] CheckedStateSet = { android.R.attr.state_checked };

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on a real change avoids needless drawable-state rebuilds.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked fits when merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CheckedStateSet);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Redraws so the drawable for the new state appears at once.
        invalidate();
    }
}
