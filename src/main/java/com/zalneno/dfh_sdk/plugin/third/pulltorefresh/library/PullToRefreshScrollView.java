/*
 * Supplies a ScrollView subclass as the refreshable view. Top readiness comes from the scroll
 * offset, and bottom readiness from comparing the single child's height with the viewport. The
 * inner subclass reports each overScrollBy call to the listener before running the default
 * scrolling.
 */
package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 包裹 ScrollView 的下拉刷新控件；布局里写在它下面的子视图放进 ScrollView。
 * 另加滚动监听：ScrollView 每次滚动（拖动或惯性，经 overScrollBy）都把参数原样交给 OnScrollListener。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public interface OnScrollListener {
		/**
		 * 参数依次为 overScrollBy 的 deltaX、deltaY、滚动前的 scrollX、scrollY（即当前滚动位置）、
		 * 可滚动范围 scrollRangeX、scrollRangeY、最大越界距离 maxOverScrollX、maxOverScrollY，以及是否由触摸引起。
		 */
		void onScroll(int x, int y, int oldx, int oldy, int clampedX, int clampedY, int scrollX, int scrollY,
				boolean isTouchEvent);
	}

	private OnScrollListener onScrollListener;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new InternalScrollView(context);
		scrollView.setId(android.R.id.content);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Only an offset of exactly 0 counts as the top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		// An empty ScrollView counts as already at the bottom.
		if (child == null) {
			return true;
		}
		// Example: a child 1500 tall in a 1000-tall view is ready at scrollY ≥ 500. A child 800
		// tall gives max(0, -200) = 0, so both ends are ready at once.
		return mRefreshableView.getScrollY() >= Math.max(0, child.getHeight() - mRefreshableView.getHeight());
	}

	/**
	 * Being an inner class, it reads the outer onScrollListener on every call, so a listener set
	 * after creation still takes effect.
	 */
	private class InternalScrollView extends ScrollView {

		InternalScrollView(Context context) {
			super(context);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			if (onScrollListener != null) {
				onScrollListener.onScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
						maxOverScrollX, maxOverScrollY, isTouchEvent);
			}
			// The default result is returned unchanged, so the listener only observes the scroll
			// and cannot alter it.
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);
		}
	}
}
