/*
 * Holds one points-mall commodity as string fields, read through getters. Every value, including
 * prices, discounts and dates, stays text, so any arithmetic or date handling has to parse it
 * first. imagesUrl has a getter but no setter, so only reflection, as Gson uses, ever fills it.
 */
package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A commodity of the points mall as the shopping service lists it (Gson target). A coupon
 * commodity carries its coupon fields (cp*); price is the points an exchange costs.
 */
public class ShoppingCommodityModel {

	/**
	 * Gson matches JSON keys to these field names unless it is configured otherwise. Renaming a
	 * field leaves it null without an error when the server's key no longer matches.
	 */
	private String commodityId;
	private String commodityName;
	private String commodityDes;
	private String brandName;
	private String attribute;
	/**
	 * price and favourablePrice are text. Compared as strings, "100" sorts before "20", so convert
	 * them to numbers before comparing or adding.
	 */
	private String price;
	private String priceUnit;
	private String favourablePrice;
	private String imagesUrl;
	/**
	 * Gson leaves the cp fields null when an entry has no such keys, so check for null before
	 * using them.
	 */
	private String cpName;
	private String cpServiceName;
	private String cpDiscount;
	private String cpMinimum;
	private String cpMinimumText;
	private String cpRule;
	/**
	 * The coupon's validity bounds are kept as the server's text, and no date format is checked
	 * here.
	 */
	private String cpExpiryDateStart;
	private String cpExpiryDateEnd;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityDes() {
		return commodityDes;
	}

	public void setCommodityDes(String commodityDes) {
		this.commodityDes = commodityDes;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getFavourablePrice() {
		return favourablePrice;
	}

	public void setFavourablePrice(String favourablePrice) {
		this.favourablePrice = favourablePrice;
	}

	public String getImagesUrl() {
		return imagesUrl;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getCpServiceName() {
		return cpServiceName;
	}

	public void setCpServiceName(String cpServiceName) {
		this.cpServiceName = cpServiceName;
	}

	public String getCpDiscount() {
		return cpDiscount;
	}

	public void setCpDiscount(String cpDiscount) {
		this.cpDiscount = cpDiscount;
	}

	public String getCpMinimum() {
		return cpMinimum;
	}

	public void setCpMinimum(String cpMinimum) {
		this.cpMinimum = cpMinimum;
	}

	public String getCpMinimumText() {
		return cpMinimumText;
	}

	public void setCpMinimumText(String cpMinimumText) {
		this.cpMinimumText = cpMinimumText;
	}

	public String getCpRule() {
		return cpRule;
	}

	public void setCpRule(String cpRule) {
		this.cpRule = cpRule;
	}

	public String getCpExpiryDateStart() {
		return cpExpiryDateStart;
	}

	public void setCpExpiryDateStart(String cpExpiryDateStart) {
		this.cpExpiryDateStart = cpExpiryDateStart;
	}

	public String getCpExpiryDateEnd() {
		return cpExpiryDateEnd;
	}

	public void setCpExpiryDateEnd(String cpExpiryDateEnd) {
		this.cpExpiryDateEnd = cpExpiryDateEnd;
	}
}
