package com.zalneno.dfh_sdk.template.base.view;

import android.view.View;

/**
 * 一种样式的服务卡片视图
 */
public interface ServiceView {

	/**
	 * 填充数据
	 * @param data 该样式的数据（服务列表中的一项，或该样式自己的数据类）
	 * @param width 屏幕宽度(px)
	 */
	void fillData(Object data, int width);

	/**
	 * 可加入页面的根视图
	 */
	View getView();
}
