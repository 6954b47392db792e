/*
 * Both constructors set columns to 2 and showDesc to false after the DefaultServiceView
 * constructor has run, so these two values replace the parent's.
 */
package com.zalneno.dfh_sdk.template.T004.ui.view;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.template.common.DefaultServiceView;

/**
 * 样式 4：每行 2 项的服务网格
 */
public class T004ServiceView extends DefaultServiceView {

	public T004ServiceView(Context context, String from) {
		super(context, from);
		columns = 2;
		showDesc = false;
	}

	public T004ServiceView(View root, String from) {
		super(root, from);
		columns = 2;
		showDesc = false;
	}
}
