/*
 * Plain data model of the service list response. Its public fields describe each card, and nested
 * GroupResponse lists form a tree of groups and services.
 */
package com.zalneno.dfh_sdk.template.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;

import java.util.List;

/**
 * 服务列表应答：body 为页面上的卡片（分组），每个分组的 contents 为其中的服务（或下级分组）。
 */
public class QueryServiceGroupResponse {

	public List<GroupResponse> body;

	/**
	 * 一个分组或一项服务
	 */
	public static class GroupResponse extends ServiceViewStyle {
		/** 卡片样式号（选哪种模板视图） */
		public int styleId;
		public String contentId;
		public String contentName;
		public String contentImage;
		public String contentUrl;
		public String contentType;
		public String contentDesc;
		public String serviceSuperDes;
		/** 是分组还是服务 */
		public String isGroup;
		public String isShowTitle;
		public String titlePosition;
		public String showType;
		public String showMore;
		public String isShowTopMargin;
		public String isShowBottomMargin;
		/** 附加参数(JSON) */
		public String params;
		public int topMargin;
		public int bottomMargin;
		/** 卡片上最多显示的服务数，0 为不限 */
		public int contentShowNum;
		public int showColumnNum;
		public int showRowNum;
		/** 访问权限：1 所有人，2 登录用户，3、4 指定等级的用户 */
		public int accessAuthority;
		public String height;
		/**
		 * The children of a group, each another GroupResponse; null or empty marks a leaf service.
		 */
		public List<GroupResponse> contents;

		/**
		 * Reports styleId as the view style, so the style number chooses which card view is used.
		 */
		@Override
		public int getServiceViewStyle() {
			return styleId;
		}
	}
}
