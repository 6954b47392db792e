/*
 * Both constructors run the DefaultServiceView constructor first and then set columns to 4,
 * leaving every other DefaultServiceView setting as the parent set it.
 */
package com.zalneno.dfh_sdk.template.T002.ui.view;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.template.common.DefaultServiceView;

/**
 * 分组样式 2：每行 4 项的服务网格；style 为卡片的样式号（排法相同）
 */
public class StyledServiceView extends DefaultServiceView {

	public StyledServiceView(Context context, String from, int style) {
		super(context, from);
		columns = 4;
	}

	public StyledServiceView(View root, String from, int style) {
		super(root, from);
		columns = 4;
	}
}
