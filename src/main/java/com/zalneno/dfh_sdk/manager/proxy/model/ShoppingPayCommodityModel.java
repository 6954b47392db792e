package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * One line of a points-mall order: which commodity and how many.
 */
public class ShoppingPayCommodityModel {

	private String commodityId;
	private String commodityNum;

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}
}
