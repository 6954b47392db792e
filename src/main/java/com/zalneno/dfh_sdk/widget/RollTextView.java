/*
 * A single-line TextView that keeps scrolling text too wide for it instead of cutting it off.
 * Because it always reports focus, the marquee runs without the view ever being focused.
 */
package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动（跑马灯）显示的文字：标题太长时不截断，而是一直滚动显示
 */
public class RollTextView extends TextView {

	public RollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the scroll forever instead of stopping after a few passes.
		setMarqueeRepeatLimit(-1);
	}

	/** 跑马灯只在有焦点时滚动，所以总是当作有焦点 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
