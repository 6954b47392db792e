/*
 * A plain data holder whose text fields start as empty strings rather than null. The three getters
 * only read f, d and c.
 */
package com.zalneno.dfh_sdk.template.T005.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;

import java.util.List;

/**
 * 天气卡片（样式 5）的数据；k 为各日的限行信息（同一个类）。
 */
public class WeatherData extends ServiceViewStyle {
	/** 天气详情 */
	public String a = "";
	/** 温度 */
	public String b = "";
	/** 限行说明文字 */
	public String c = "";
	/** 限行尾号 */
	public String d = "";
	/** 天气与温度（分隔符隔开） */
	public String e = "";
	/** 是否限行 */
	public boolean f;
	/** 空气质量：指数、等级 */
	public String g = "";
	public String h = "";
	/** 所属分组：显示方式、上下边距 */
	public GroupResponse i;
	/** 各日限行 */
	public List<WeatherData> k;

	/** 是否限行 */
	public boolean isLimited() {
		return f;
	}

	/** 限行尾号 */
	public String getLimitNumber() {
		return d;
	}

	/** 限行说明文字 */
	public String getLimitText() {
		return c;
	}

	@Override
	public int getServiceViewStyle() {
		// Fixed at 5, the number AbsViewManager maps to WeatherData and to its weather data
		// manager.
		return 5;
	}
}
