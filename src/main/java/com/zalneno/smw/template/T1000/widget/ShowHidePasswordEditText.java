/*
 * A password field that switches between hidden and visible text when the right-hand eye icon is
 * tapped. showPassword sets the input type and the icon together from one flag, so the two stay in
 * step. The field starts hidden.
 */
package com.zalneno.smw.template.T1000.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zjg.citysoft2.R;

/**
 * 密码输入框：默认隐藏密码，点右侧的眼睛图标在显示与隐藏之间切换。
 */
public class ShowHidePasswordEditText extends EditText {
	private boolean isShowingPassword = false;

	public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		showPassword(false);
	}

	private void showPassword(boolean show) {
		isShowingPassword = show;
		// setInputType can move the cursor, so its position is saved first and put back
		// afterwards.
		int selection = getSelectionEnd();
		setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD));
		Drawable icon = getResources().getDrawable(show ? R.drawable.show_password : R.drawable.hide_password);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		Drawable[] drawables = getCompoundDrawables();
		// Only the right slot is replaced, keeping any left, top or bottom drawables from the
		// layout.
		setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
		// getSelectionEnd returns -1 when there is no selection, and that case is skipped.
		if (selection >= 0) {
			setSelection(selection);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same hit area as ClearEditText's, the strip covered by the right drawable, but with no
		// null check because the icon is always set.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			showPassword(!isShowingPassword);
		}
		return super.onTouchEvent(event);
	}
}
