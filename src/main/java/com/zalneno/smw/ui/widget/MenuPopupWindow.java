/*
 * Wraps a caller-supplied content view in a PopupWindow and turns taps on its four menu TextViews
 * into OnMenuPopupWindowListener calls. The constructor hands the view to PopupWindow first and
 * then wires the rows, so the view must already contain all four ids.
 */
package com.zalneno.smw.ui.widget;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zjg.citysoft2.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {
	private TextView mTvBorrowList;
	private TextView mTvBorrowRecord;
	private TextView mTvBorrowDeposit;
	private TextView mTvBorrowTips;

	private OnMenuPopupWindowListener mListener;
	// 菜单响应事件队列的接口定义
	public interface OnMenuPopupWindowListener {
		/**
		 * Receives the clicked view's resource id, such as R.id.tv_borrow_list, not an index.
		 */
		void deliverEvent(int position);
	}
	public MenuPopupWindow(int widght, int height, View view, OnMenuPopupWindowListener l) {
		super(view, widght, height);
		mListener = l;
		initData(view);
	}

	private void initData(View root) {
		mTvBorrowList = (TextView) root.findViewById(R.id.tv_borrow_list);
		mTvBorrowList.setOnClickListener(this);
		mTvBorrowRecord = (TextView) root.findViewById(R.id.tv_borrow_record);
		mTvBorrowRecord.setOnClickListener(this);
		mTvBorrowDeposit = (TextView) root.findViewById(R.id.tv_borrow_deposit);
		// The deposit row is hidden but keeps its click listener, so it reports taps if it is
		// shown again.
		mTvBorrowDeposit.setVisibility(View.GONE);
		mTvBorrowDeposit.setOnClickListener(this);
		mTvBorrowTips = (TextView) root.findViewById(R.id.tv_borrow_helpTips);
		mTvBorrowTips.setOnClickListener(this);
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);

	}

	@Override
	public void onClick(View view) {
		if(mListener!=null){
			mListener.deliverEvent(view.getId());
		}
	}
}
