package com.zalneno.dfh_sdk.common.model;

import org.json.JSONObject;

/**
 * 主界面的一个栏目（底部一个tab）：栏目列表 JSON（config/Constants.dchannelName 的 body 里按城市编码分组）中的一项。
 * type: 3 快速提问、4 发现（资讯列表），其他为服务模板页；tabCode 1 为首页（标题栏随滚动渐隐）。
 */
public class ChannelInformation {
	/** 底部tab上的名称 */
	public String tabName;
	/** 页面标题栏文字 */
	public String tabTitle;
	/** 页面类型 */
	public int type;
	/** 栏目编码，也是请求服务列表的频道id */
	public int tabCode;
	/** 排序 */
	public int tabOrder;
	/** 是否显示标题栏（同时决定能否下拉刷新） */
	public boolean showNavigation;
	/** 标题栏是否显示返回键 */
	public boolean showLeftButton;
	/** 评价页地址 */
	public String evaluationUrl;
	/** 栏目的 H5 页地址，有地址的栏目显示应用的本地 H5 页 */
	public String h5Url;

	/**
	 * 从栏目 JSON 的一项读取；服务端的开关字段是字符串 "1"/"0"，数字字段也可能是字符串。
	 */
	public ChannelInformation(JSONObject item) {
		tabName = item.optString("tabName");
		tabTitle = item.optString("tabTitle");
		type = item.optInt("type");
		tabCode = item.optInt("tabCode");
		tabOrder = item.optInt("tabOrder");
		showNavigation = "1".equals(item.optString("showNavigation"));
		showLeftButton = "1".equals(item.optString("showLeftButton"));
		evaluationUrl = item.optString("evaluationUrl");
		h5Url = item.optString("h5Url");
	}
}
