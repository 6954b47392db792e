/*
 * A plain holder for one named, typed category and its list of items.
 */
package com.zalneno.dfh_sdk.template.T010.model;

import java.util.List;

/**
 * 更多服务的一个分类
 */
public class ServiceCategory {
	public String name;
	public int type;
	public List<ImageTextItem> services;
}
