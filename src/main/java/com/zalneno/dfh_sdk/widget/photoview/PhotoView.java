/*
 * An ImageView that zooms and pans itself through its own scale and translation properties. Every
 * touch goes to a pinch detector and a gesture detector. Pinch and double-tap go through zoomTo,
 * and drags go through panBy. zoomTo ends with panBy(0, 0), so the translation is clamped after
 * every change and the image keeps covering the view.
 */
package com.zalneno.dfh_sdk.widget.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1 到 3 倍），双击在 1 倍和 2 倍之间切换，放大后可拖动查看。
 * 放大时不让外层（如 ViewPager）拦截手势。
 */
public class PhotoView extends ImageView {

	/**
	 * Scale never goes below 1 or above 3; MID_SCALE is only the double-tap target.
	 */
	private static final float MIN_SCALE = 1f, MID_SCALE = 2f, MAX_SCALE = 3f;

	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		super(context);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any scale above 1, such as 1.5, returns to 1; only a scale of exactly 1 goes to
				// 2.
				zoomTo(getScaleX() > MIN_SCALE ? MIN_SCALE : MID_SCALE, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScaleX() <= MIN_SCALE) {
					return false;
				}
				// Scroll distances are previous minus current, hence the minus sign. They are in
				// the view's unscaled local coordinates, so multiplying by the scale turns them
				// back into on-screen pixels.
				panBy(-distanceX * getScaleX(), -distanceY * getScaleY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			// While zoomed, the parent may not intercept, so drags pan the image; at 1x a parent
			// such as a pager gets swipes again.
			getParent().requestDisallowInterceptTouchEvent(getScaleX() > MIN_SCALE);
		}
		// Returning true keeps the whole gesture stream, which both detectors need.
		return true;
	}

	/** Scales about the view's centre and shifts so the focus point stays under the finger. */
	private void zoomTo(float scale, float focusX, float focusY) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		float old = getScaleX();
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Example: width 1000 gives cx 500. With the focus at 800, zooming from 1 to 2 gives tx =
		// 0 + 300 × (1 − 2) = −300, which keeps the point at 800 in place.
		float tx = getTranslationX() + (focusX - cx) * (old - scale);
		float ty = getTranslationY() + (focusY - cy) * (old - scale);
		setScaleX(scale);
		setScaleY(scale);
		setTranslationX(tx);
		setTranslationY(ty);
		panBy(0, 0);
	}

	/** Moves the zoomed image, keeping its edges from leaving the view's bounds. */
	private void panBy(float dx, float dy) {
		// Allows half of the scaled overflow. Width 1000 at scale 3 allows ±1000; at scale 1 the
		// range is 0, so the translation resets.
		float maxX = getWidth() * (getScaleX() - 1) / 2f;
		float maxY = getHeight() * (getScaleY() - 1) / 2f;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}
}
