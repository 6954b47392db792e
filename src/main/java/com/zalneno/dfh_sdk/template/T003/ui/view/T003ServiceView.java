/*
 * Both constructors set columns to 3 and showDesc to false after the DefaultServiceView
 * constructor has run, so these two values replace the parent's.
 */
package com.zalneno.dfh_sdk.template.T003.ui.view;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.template.common.DefaultServiceView;

/**
 * 样式 3：每行 3 项的服务网格
 */
public class T003ServiceView extends DefaultServiceView {

	public T003ServiceView(Context context, String from) {
		super(context, from);
		columns = 3;
		showDesc = false;
	}

	public T003ServiceView(View root, String from) {
		super(root, from);
		columns = 3;
		showDesc = false;
	}
}
