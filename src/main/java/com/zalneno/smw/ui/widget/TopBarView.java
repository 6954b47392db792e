/*
 * Builds a title bar by inflating R.layout.view_top_bar into this LinearLayout at the fixed height
 * R.dimen.main_title_height, with a spacer inside sized to the status bar. Each setter shows one
 * part of the bar and attaches its text, image or click listener. The parts are left and right
 * icons or text, a second right icon, the title and the search box. Most widgets are also public
 * fields for direct access.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class TopBarView extends LinearLayout {

	public TextView tv_actionbar_title;
	public ImageView iv_actionbar_left;
	public TextView tv_actionbar_left;
	public TextView tv_actionbar_right;
	public ImageView iv_actionbar_right;
	public ImageView iv_actionbar_right_left;
	private RelativeLayout rlSearch;
	private EditText etSearchInput;
	private RelativeLayout rlLeft;
	private RelativeLayout rlRight;
	private View space;
	private View view;

	private ImageView ivActionbarLeft;
	private ImageView ivActionbarRight;
	private TextView tvActionbarLeft;
	private TextView tvActionbarRight;
	private TextView tvActionbarTitle;
	private Context mContext;

	public TopBarView(Context context) {
		super(context);
		mContext = context;
		findViews();
	}
	
	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		findViews();
	}
	
	public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		findViews();
	}

	/**
	 * Called from every constructor, after mContext is set, because inflation and the dimension
	 * lookup use it.
	 */
	protected void findViews() {
		view = inflate(mContext, com.zjg.citysoft2.R.layout.view_top_bar, null);
		// These two ids come from the imported com.android.R, while every other lookup uses
		// com.zjg.citysoft2.R.
		rlLeft = view.findViewById(R.id.rl_left);
		rlRight = view.findViewById(R.id.rl_right);
		iv_actionbar_left = (ImageView) view.findViewById(com.zjg.citysoft2.R.id.iv_actionbar_left);
		tv_actionbar_left = (TextView) view.findViewById(com.zjg.citysoft2.R.id.tv_actionbar_left);
		tv_actionbar_title = (TextView) view.findViewById(com.zjg.citysoft2.R.id.tv_actionbar_title);
		tv_actionbar_right = (TextView) view.findViewById(com.zjg.citysoft2.R.id.tv_actionbar_right);
		iv_actionbar_right = (ImageView) view.findViewById(com.zjg.citysoft2.R.id.iv_actionbar_right);
		iv_actionbar_right_left = (ImageView) view.findViewById(com.zjg.citysoft2.R.id.iv_actionbar_right_left);
		rlSearch = view.findViewById(com.zjg.citysoft2.R.id.rlSearch);
		etSearchInput = view.findViewById(com.zjg.citysoft2.R.id.et_search_input);
		int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
		View spaceView = view.findViewById(com.zjg.citysoft2.R.id.space);
		// The spacer's existing LayoutParams object is changed in place before the bar is added,
		// so the status-bar height takes effect at its first layout.
		ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
		layoutParams.height = statusbarHeight;
		// The inflated bar is added at a fixed pixel height, not wrap content.
		this.addView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				mContext.getResources().getDimensionPixelSize(com.zjg.citysoft2.R.dimen.main_title_height)));
	}

	/**
	 * Each setter makes its view VISIBLE, whatever its starting visibility in the layout.
	 */
	public void setActionbarLeftText(String text){
		tv_actionbar_left.setVisibility(View.VISIBLE);
		tv_actionbar_left.setText(text);
	}

	public void setActionbarRightText(String text){
		tv_actionbar_right.setVisibility(View.VISIBLE);
		tv_actionbar_right.setText(text);
	}

	public void setActionbarTitle(String text){
		tv_actionbar_title.setVisibility(View.VISIBLE);
		tv_actionbar_title.setText(text);
	}

	/**
	 * Only shows the icon; no click listener is set here.
	 */
	public void setBackKeyEnable() {
		iv_actionbar_left.setVisibility(View.VISIBLE);
	}

	public void setBackKeyUnEnable(){
		iv_actionbar_left.setVisibility(View.GONE);
	}

	/**
	 * 设置Actionbar的RightButton属性, 图片形式
	 * 
	 * @param resId
	 *            图片resource id
	 * @param listener
	 */
	public void setRightImageButton(int resId, View.OnClickListener listener) {
		// The listener goes on the icon itself, unlike setLeftImageButton.
		iv_actionbar_right.setVisibility(View.VISIBLE);
		iv_actionbar_right.setImageResource(resId);
		iv_actionbar_right.setOnClickListener(listener);
	}

	public void setRightLeftImageButton(int resId, View.OnClickListener listener) {
		iv_actionbar_right_left.setVisibility(View.VISIBLE);
		iv_actionbar_right_left.setImageResource(resId);
		iv_actionbar_right_left.setOnClickListener(listener);
	}

	/**
	 * 设置Actionbar的RightButton属性,文字形式
	 * 
	 * @param resId
	 *            文字resource id
	 * @param listener
	 */
	public void setRightTextButton(int resId, View.OnClickListener listener) {
		tv_actionbar_right.setVisibility(View.VISIBLE);
		// setText(int) resolves a string resource.
		tv_actionbar_right.setText(resId);
		tv_actionbar_right.setOnClickListener(listener);
	}

	/**
	 * 设置Actionbar的RightButton属性,文字形式
	 *
	 * @param text
	 *            文字
	 * @param listener
	 */
	public void setRightTextButton(String text, View.OnClickListener listener) {
		tv_actionbar_right.setVisibility(View.VISIBLE);
		tv_actionbar_right.setText(text);
		tv_actionbar_right.setOnClickListener(listener);
	}

	/**
	 * Visibility is left alone, so a change to a hidden view stays unseen until a setter shows it.
	 */
	public void changeRightText(String text){
		tv_actionbar_right.setText(text);
	}

	public void setLeftImageButton(int resId, View.OnClickListener listener) {
		iv_actionbar_left.setVisibility(View.VISIBLE);
		iv_actionbar_left.setImageResource(resId);
		// The listener goes on the whole rl_left container, so taps around the icon also count.
		rlLeft.setOnClickListener(listener);
	}

	public void setLeftTextButton(int resId, View.OnClickListener listener) {
		tv_actionbar_left.setVisibility(View.VISIBLE);
		tv_actionbar_left.setText(resId);
		tv_actionbar_left.setOnClickListener(listener);
	}

	public void setLeftTextButton(String text, View.OnClickListener listener) {
		tv_actionbar_left.setVisibility(View.VISIBLE);
		tv_actionbar_left.setText(text);
		tv_actionbar_left.setOnClickListener(listener);
	}

	public void showSearchView(){
		// No method here hides the search box again.
		rlSearch.setVisibility(VISIBLE);
	}

	/**
	 * Returns the input field even while its container is hidden.
	 */
	public EditText getSearchView(){
		return etSearchInput;
	}
}
