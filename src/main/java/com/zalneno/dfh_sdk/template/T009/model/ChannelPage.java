/*
 * AbsViewManager's channel data manager builds this with groupResponse set. newsLists starts as an
 * empty list, not null.
 */
package com.zalneno.dfh_sdk.template.T009.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯卡片（样式 9）的数据：所属分组和各频道已取到的资讯
 */
public class ChannelPage extends ServiceViewStyle {
	public QueryServiceGroupResponse.GroupResponse groupResponse;
	public List<List<NewsListResponse>> newsLists = new ArrayList<List<NewsListResponse>>();

	@Override
	public int getServiceViewStyle() {
		// When a group is set, the page reports that group's own style number; only without a
		// group does it report 9.
		return groupResponse != null ? groupResponse.getServiceViewStyle() : 9;
	}
}
