/*
 * Settings toggle that only passes construction from XML to the platform Switch, adding no
 * behaviour of its own.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 设置页的开关（如接收通知），点一下切换选中状态。
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
