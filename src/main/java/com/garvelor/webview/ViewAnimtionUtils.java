/*
 * Builds view-animation objects and runs height and rotation animations. The create* factories
 * return configured tween animations for the caller to start. The expand/collapse methods start a
 * custom Animation that rewrites the view's LayoutParams height on every frame and calls
 * requestLayout. rotationView uses an ObjectAnimator, which changes the view's actual rotation
 * property.
 */
package com.garvelor.webview;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 */
public class ViewAnimtionUtils {

    /**
     * Used by the alpha and scale factories.
     */
    public static final int DURATION = 500;

    public static final int ALPHA_DURATION = 300;

    /**
     * Used by createTranslationAnimation.
     */
    public static final int TRANSLATE_DURATION = 200;

    public static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

    /**
     * The argument is the overshoot tension; higher values swing further past the target before
     * settling.
     */
    public static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);


    /**
     * Moves along Y only, with X fixed at 0. The deltas are fractions of the view's own height, so
     * 1.0 to 0.0 slides the view up from one full height below its place.
     */
    public static Animation createTranslationAnimation(float fromYDelta,
                                                       float toYDelta, boolean isFillAfter) {
        Animation transAlphaAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, toYDelta);
        transAlphaAnimation.setDuration(TRANSLATE_DURATION);
        transAlphaAnimation.setFillAfter(isFillAfter);
        return transAlphaAnimation;
    }

    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha, boolean isFillAfter) {
        Animation transAlphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        transAlphaAnimation.setDuration(DURATION);
        transAlphaAnimation.setFillAfter(isFillAfter);
        return transAlphaAnimation;
    }

    /**
     * The fromXAlpha through toYAlpha values are passed to ScaleAnimation as scale factors.
     * Fill-after is always on, so the view keeps the final scale.
     */
    public static Animation createScaleAnimation(float fromXAlpha, float toXAlpha,
                                                 float fromYAlpha, float toYAlpha, int pivotXType, float pivotXValue,
                                                 int pivotYType, float pivotYValue) {
        Animation transAlphaAnimation = new ScaleAnimation(fromXAlpha, toXAlpha, fromYAlpha, toYAlpha, pivotXType, pivotXValue, pivotYType, pivotYValue);
        transAlphaAnimation.setDuration(DURATION);
        transAlphaAnimation.setFillAfter(true);
        return transAlphaAnimation;
    }


    /**
     * Measures v at its parent's exact width with unbounded height to find its natural height,
     * then grows the height from 1 to that value. This needs v to have a parent that has already
     * been laid out.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // 开始时隐藏下面的View
        v.getLayoutParams().height = 1;
        // Visibility is switched only after the height is set to 1, so the first drawn frame is
        // not full height.
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the height becomes WRAP_CONTENT instead of the measured
                // number, so later content changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // About 1 ms per dp. For example, 300 px at density 2.0 gives 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks v from its last measured height to nothing, then sets it to GONE. If v was never
     * measured, initialHeight is 0 and the duration is 0.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame only the visibility changes, and the height keeps its last
                // per-frame value. A later expand(v) re-measures, so that leftover value does not
                // matter there.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }


    /**
     * Grows the height from ordialHeight by changeHeight, for example from 100 to 300 with 200 at
     * the halfway point, then releases it to WRAP_CONTENT. The duration scales with changeHeight /
     * density, as in expand(v).
     */
    public static void expand(final View v, final int changeHeight, final int ordialHeight) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : ordialHeight + (int) (changeHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (changeHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Shrinks the height from ordialHeight by changeHeight and stops at that fixed value, for
     * example 300 and 200 end at 100. The view stays visible, and no WRAP_CONTENT is applied at
     * the end.
     */
    public static void collapse(final View v, final int changeHeight, final int ordialHeight) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = (int) (ordialHeight - (changeHeight * interpolatedTime));
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (changeHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * 旋转View
     */
    public static void rotationView(View view, int fromDegrees, int toDegrees, int duration, TimeInterpolator interpolator) {
        // A property animator, so the rotation stays on the view after it ends and also changes
        // its touch area, unlike the tween animations above.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation",
                new float[]{fromDegrees, toDegrees});
        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(interpolator);
        rotationAnimator.start();
    }

}
