/*
 * Supplies a ListView as the refreshable view, judges edge readiness from its adapter and first
 * and last children, and passes the adapter and click listener straight to it.
 */
package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包裹 ListView 的下拉刷新/上拉加载控件
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * 列表为空，或第一项完整显示
	 */
	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Ready only when position 0 is shown and its top is not above the top padding. Example:
		// with padding 0, a first child at top -5 is partly scrolled away, so the result is false.
		if (mRefreshableView.getFirstVisiblePosition() <= 0) {
			View first = mRefreshableView.getChildAt(0);
			// No child yet, before layout, counts as not ready.
			if (first != null) {
				return first.getTop() >= mRefreshableView.getPaddingTop();
			}
		}
		return false;
	}

	/**
	 * 列表为空，或最后一项完整显示
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Example: with 20 items lastIndex is 19. The list is ready only when item 19 is visible
		// and its bottom fits above the bottom padding.
		int lastIndex = adapter.getCount() - 1;
		if (mRefreshableView.getLastVisiblePosition() >= lastIndex) {
			View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
			if (last != null) {
				return last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
			}
		}
		return false;
	}
}
