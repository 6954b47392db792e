/*
 * Wraps the title-bar views found under a given root and exposes getters plus setters for their
 * text, look and visibility. Setting text or a background on the left or right button also makes
 * that button visible, so callers need not show it separately. Visibility can be set at three
 * levels: the divider line alone, the bar without the divider, or the whole title area.
 */
package com.zalneno.dfh_sdk.widget;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.smw.ui.widget.NumButton;

/**
 * 标题栏：在传入的根视图里找到 title_bar 布局中的控件。
 * 返回键、左右按钮、搜索框与分隔线默认隐藏，设置了内容后显示。
 */
public class TitleView {
	private View topTitle;
	private View titlebar;
	private NumButton btnBack;
	private NumButton leftButton;
	private TextView rightButton;
	private TextView rightButton2;
	private TextView tvTitle;
	private View searchPanel;
	private View driverLine;

	/**
	 * root must contain every one of these ids. A missing id leaves its field null, and the
	 * setters that use it then throw NullPointerException. The casts also require btn_topleft and
	 * btn_left to be NumButton, and the right buttons and the title to be TextView.
	 */
	public TitleView(View root) {
		topTitle = root.findViewById(R.id.top_title);
		titlebar = root.findViewById(R.id.titlebar);
		btnBack = (NumButton) root.findViewById(R.id.btn_topleft);
		leftButton = (NumButton) root.findViewById(R.id.btn_left);
		rightButton = (TextView) root.findViewById(R.id.btn_topright);
		rightButton2 = (TextView) root.findViewById(R.id.btn_topright2);
		tvTitle = (TextView) root.findViewById(R.id.tv_top_title);
		searchPanel = root.findViewById(R.id.search_panel);
		driverLine = root.findViewById(R.id.driver_line);
	}

	public NumButton getBtnBack() {
		return btnBack;
	}

	public NumButton getLeftButton() {
		return leftButton;
	}

	public TextView getRightButton() {
		return rightButton;
	}

	public TextView getRightButton2() {
		return rightButton2;
	}

	public View getSearchPanel() {
		return searchPanel;
	}

	public View getTitlebar() {
		return titlebar;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public void setTitleText(String text) {
		tvTitle.setText(text);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftResource(int resId) {
		leftButton.setBackgroundResource(resId);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setLeftOnClicklistener(OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightResource(int resId) {
		rightButton.setBackgroundResource(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示并启用右侧按钮，或隐藏并停用
	 */
	public void setRightButtonEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
		// Uses GONE rather than INVISIBLE, so a disabled button takes no space in the bar.
		rightButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * 分隔线
	 */
	public void setDriverVisibility(int visibility) {
		// visibility is one of View.VISIBLE, INVISIBLE or GONE; the same holds for the two methods
		// below.
		driverLine.setVisibility(visibility);
	}

	/**
	 * 标题栏本身（不含分隔线）
	 */
	public void setTitlebarVisible(int visibility) {
		titlebar.setVisibility(visibility);
	}

	/**
	 * 整个标题区域
	 */
	public void setVisibility(int visibility) {
		topTitle.setVisibility(visibility);
	}
}
