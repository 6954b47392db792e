/*
 * Behaves as DefaultServiceView except that both constructors turn on the inherited showDesc flag,
 * so each service shows its description line.
 */
package com.zalneno.smw.template.T1001.view;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.template.common.DefaultServiceView;

/**
 * 个人中心的服务列表（样式 1001）：分组名称下逐行列出组内服务，名称下带说明
 */
public class T1001View extends DefaultServiceView {

	public T1001View(Context context, String city) {
		super(context, city);
		showDesc = true;
	}

	public T1001View(View root, String city) {
		super(root, city);
		showDesc = true;
	}
}
