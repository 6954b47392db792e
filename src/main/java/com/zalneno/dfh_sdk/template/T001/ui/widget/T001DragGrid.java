/*
 * Outside edit mode, touches go to GridView unchanged. In edit mode, a press picks the cell under
 * the finger. Each move onto another cell calls moveItem and makes that cell the dragged one, and
 * setDragging marks when a drag starts and ends. Both hooks are protected so subclasses can send
 * them to other adapters.
 */
package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的网格（频道）：编辑模式下按住一项拖到另一格即与之换位（交给适配器的 moveItem）。
 * 展开全部行，放在 ScrollView 里用。
 */
public class T001DragGrid extends GridView {

	public interface OnEditStateChangedListener {
		void onEditStateChanged(boolean editable);
	}

	private boolean editMode = false;
	private OnEditStateChangedListener editStateChangedListener;
	/** 正在拖动的项的位置 */
	private int dragPosition = AdapterView.INVALID_POSITION;
	/**
	 * Whether the current gesture has moved an item yet. It decides whether moves are consumed and
	 * whether lifting the finger becomes a cancel.
	 */
	private boolean moved = false;

	public T001DragGrid(Context context) {
		super(context);
	}

	public T001DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec. With AT_MOST it lets the
		// grid take the height of all its rows instead of scrolling.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void startEditMode() {
		setEditMode(true);
	}

	/**
	 * 退出编辑模式；原来就在编辑模式时返回 true
	 */
	public boolean stopEditMode() {
		if (!editMode) {
			// If the grid is not in edit mode, there is no redraw and no listener call.
			return false;
		}
		setEditMode(false);
		return true;
	}

	private void setEditMode(boolean editMode) {
		this.editMode = editMode;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
		if (editStateChangedListener != null) {
			editStateChangedListener.onEditStateChanged(editMode);
		}
	}

	public void setEditStateChangedListener(OnEditStateChangedListener listener) {
		this.editStateChangedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!editMode) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// pointToPosition gives INVALID_POSITION when the press is not on a cell, and then
				// the move branch does nothing.
				dragPosition = pointToPosition(x, y);
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragPosition != AdapterView.INVALID_POSITION) {
					int target = pointToPosition(x, y);
					if (target != AdapterView.INVALID_POSITION && target != dragPosition) {
						if (!moved) {
							setDragging(true);
						}
						moved = true;
						// Example: pressing cell 2 and then passing over 3 and 4 calls
						// moveItem(2,3) and moveItem(3,4), which leaves dragPosition at 4.
						moveItem(dragPosition, target);
						dragPosition = target;
					}
					if (moved) {
						// Once an item has moved, the remaining moves are consumed and do not
						// reach GridView.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragPosition = AdapterView.INVALID_POSITION;
				if (moved) {
					moved = false;
					setDragging(false);
					// 拖动结束，不当作点击
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 把 from 处的项移到 to
	 */
	protected void moveItem(int from, int to) {
		ListAdapter adapter = getAdapter();
		// Adapters other than ChannelGridAdapter are ignored, so nothing moves with them.
		if (adapter instanceof ChannelGridAdapter) {
			((ChannelGridAdapter) adapter).moveItem(from, to);
		}
	}

	/**
	 * 开始/结束拖动
	 */
	protected void setDragging(boolean dragging) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof ChannelGridAdapter) {
			((ChannelGridAdapter) adapter).setDragging(dragging);
		}
	}
}
