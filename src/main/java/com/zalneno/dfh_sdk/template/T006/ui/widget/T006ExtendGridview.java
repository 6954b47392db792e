/*
 * Adds only the two-argument constructor to ExtendGridview, the one Android uses when inflating
 * the view from an XML layout.
 */
package com.zalneno.dfh_sdk.template.T006.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalneno.dfh_sdk.widget.ExtendGridview;

/**
 * 样式 6 的网格：展开全部行、可画格子线的 GridView
 */
public class T006ExtendGridview extends ExtendGridview {

	public T006ExtendGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
