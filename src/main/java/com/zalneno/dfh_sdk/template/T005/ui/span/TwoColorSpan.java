/*
 * Resolves both colour resources once in the constructor and applies them to the paint each time
 * the span's text is drawn.
 */
package com.zalneno.dfh_sdk.template.T005.ui.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * 文字用一种颜色、底色用另一种颜色的文本样式
 */
public class TwoColorSpan extends CharacterStyle {
	private final int textColor;
	private final int backgroundColor;

	/**
	 * @param textColorRes 文字颜色资源
	 * @param backgroundColorRes 底色资源
	 */
	public TwoColorSpan(Context context, int textColorRes, int backgroundColorRes) {
		this.textColor = context.getResources().getColor(textColorRes);
		this.backgroundColor = context.getResources().getColor(backgroundColorRes);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setColor(textColor);
		// The bgColor field of TextPaint paints the background behind this span's text.
		tp.bgColor = backgroundColor;
	}
}
