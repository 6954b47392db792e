/*
 * An EditText whose right compound drawable acts as a clear button. The icon comes from the XML
 * right drawable, or from R.drawable.edit_clear when none is set. It starts hidden and pages show
 * or hide it with setClearIconVisible. A tap released over the icon's area empties the text.
 */
package com.zalneno.smw.template.T1000.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zjg.citysoft2.R;

/**
 * 带清除按钮的输入框：清除图标显示在右侧（由页面用 setClearIconVisible 控制），点一下清空内容。
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right-hand drawable, so an icon given in the layout XML takes priority
		// over the default.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.edit_clear);
		}
		// setCompoundDrawables draws using the drawable's bounds, so they must be set or the icon
		// would have no size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	public void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged; only the right slot is
		// swapped.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area is the strip between the text's right padding and the icon's right edge.
		// With width 300, paddingRight 10 and totalPaddingRight 50, releases at x 250 to 290 clear
		// the text. The null check means taps do nothing while the icon is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event is always passed on, so focus and cursor handling still happen after a clear.
		return super.onTouchEvent(event);
	}
}
