/*
 * Subclasses override either step for a style. AbsViewManager calls parseData while it builds the
 * page and calls requestData once per card afterwards.
 */
package com.zalneno.dfh_sdk.template.base.manager;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;

/**
 * 一种样式的数据管理：把服务列表中的一项变成该样式视图的数据，并在页面刷新时取该卡片的数据。
 * 默认：数据就是这一项本身，取数据交给视图自己（AbsServiceView.refreshContent）。
 */
public abstract class AbsDateManager {

	/**
	 * 服务列表中的一项 -> 该样式视图要填的数据
	 */
	public ServiceViewStyle parseData(GroupResponse group) {
		// The same object is returned, so the view receives the GroupResponse itself.
		return group;
	}

	/**
	 * 取第 position 张卡片的数据，完成时调用 manager.onRefreshDone(position)
	 */
	public void requestData(AbsViewManager manager, int position, ServiceViewStyle style, ServiceView view) {
		if (view instanceof AbsServiceView) {
			((AbsServiceView) view).refreshContent(manager, position, style);
		} else {
			// Views without refreshContent count as done at once, so the manager's wait still
			// ends.
			manager.onRefreshDone(position);
		}
	}
}
