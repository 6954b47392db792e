/*
 * Both constructors set columns to 1 and showDesc to true after the DefaultServiceView constructor
 * has run, which gives a single column with descriptions.
 */
package com.zalneno.dfh_sdk.template.T008.ui.view;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.template.common.DefaultServiceView;

/**
 * 样式 8：服务列表，名称下带说明
 */
public class T008ServiceView extends DefaultServiceView {

	public T008ServiceView(Context context, String from) {
		super(context, from);
		columns = 1;
		showDesc = true;
	}

	public T008ServiceView(View root, String from) {
		super(root, from);
		columns = 1;
		showDesc = true;
	}
}
