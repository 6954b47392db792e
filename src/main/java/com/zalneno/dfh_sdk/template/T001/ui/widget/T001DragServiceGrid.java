/*
 * Keeps the drag gesture of T001DragGrid and only sends its two hooks to ServiceGroupAdapter
 * instead.
 */
package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * 可拖动排序的服务网格（我的服务）：拖动交给 ServiceGroupAdapter 的 moveItem
 */
public class T001DragServiceGrid extends T001DragGrid {

	public T001DragServiceGrid(Context context) {
		super(context);
	}

	public T001DragServiceGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void moveItem(int from, int to) {
		ListAdapter adapter = getAdapter();
		// Any other adapter, ChannelGridAdapter included, is ignored, so dragging then changes
		// nothing.
		if (adapter instanceof ServiceGroupAdapter) {
			((ServiceGroupAdapter) adapter).moveItem(from, to);
		}
	}

	@Override
	protected void setDragging(boolean dragging) {
		ListAdapter adapter = getAdapter();
		// Uses the same check as moveItem, so the start and end of a drag reach only a
		// ServiceGroupAdapter.
		if (adapter instanceof ServiceGroupAdapter) {
			((ServiceGroupAdapter) adapter).setDragging(dragging);
		}
	}
}
