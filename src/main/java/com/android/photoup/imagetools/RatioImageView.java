/*
 * Sizes an ImageView's height from the width that normal ImageView measuring chose. The height
 * comes from a fixed height-to-width ratio set through setRatio, or, when no positive ratio is set
 * and setKeepDrawableRatio(true) was called, from the current drawable's bounds.
 */
package com.android.photoup.imagetools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

	private static final String LOG_TAG = RatioImageView.class
			.getSimpleName();

	private float mRatio;
	private boolean mKeepDrawableRatio = false;
	
	public RatioImageView(Context context) {
		super(context);
	}
	
	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setRatio(int width, int height){
		if(width > 0 && height > 0){
			// Stores height over width, e.g. (4, 3) gives 0.75; a non-positive side leaves the
			// previous ratio unchanged.
			mRatio = (float) ((double)height / width);
		}
	}
	
	/**
	 * 
	 * <p>Description: 设置实际(高 / 宽)的比例</p>
	 */
	public void setRatio(float ratio){
		this.mRatio = ratio;
	}
	
	/**
	 * 
	 * <p>Description: 根据图片的宽高比重新计算高度（仅在未设置比例时生效）</p>
	 * @param keepDrawableRatio
	 * true:调整ImageView的高度，使其宽高比与图片一致
	 */
	public void setKeepDrawableRatio(boolean keepDrawableRatio){
		mKeepDrawableRatio = keepDrawableRatio;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so getMeasuredWidth holds the width this pass chose before the height
		// is replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		reMeasureViewByRatio();
	}
	
	private void reMeasureViewByRatio(){
		
		if(mRatio > 0){
			int mWidth = getMeasuredWidth();
			// Truncated product, e.g. width 400 at ratio 0.75 gives height 300; a result of 0
			// keeps super's height.
			int mHeight = (int) (mWidth * mRatio);
			if(mWidth > 0 && mHeight > 0){
				setMeasuredDimension(mWidth, mHeight);
			}
		}else if(mKeepDrawableRatio){
			Drawable drawable = getDrawable();
			if(drawable != null){
				int dW = drawable.getBounds().width();
				int dH = drawable.getBounds().height();
				
				int mWidth = getMeasuredWidth();
				if(dW > 0 && dH > 0 && mWidth > 0){
					setMeasuredDimension(mWidth, (int) ((double)(dH * mWidth) / dW));
				}
			}
		}
	}

}
