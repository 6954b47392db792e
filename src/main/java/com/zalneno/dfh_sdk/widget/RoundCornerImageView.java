/*
 * Draws the image clipped to a rounded rectangle the size of the view, with a 6dp corner radius.
 */
package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（如头像）：按圆角矩形裁剪后再画图片。
 */
public class RoundCornerImageView extends ImageView {
	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();
	private float mRadius;

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 6dp to pixels; at density 2.0 the radius is 12 px.
		mRadius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw from the current size, so corners stay right after a
		// resize. save/restore keeps the clip off anything drawn after the image.
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
