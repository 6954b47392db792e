/*
 * Only public fields; with default Gson settings each field name must match its JSON key.
 */
package com.zalneno.dfh_sdk.common.model;

import java.util.List;

/**
 * 栏目广告列表的应答（Gson 解析）：body 里每条广告有图片地址、链接、标题和页面名
 */
public class RecommADListResponse {
	public List<AdItem> body;

	public static class AdItem {
		public String adName;
		public String adTitle;
		public String adUrl;
		public String imgUrl;
	}
}
