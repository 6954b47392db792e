/*
 * Plain holder for one city. CityListDbAdapter writes each field into its own column and reads
 * each back the same way, with the city code as the table's key.
 */
package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A city of the server's city list, as the city list database stores it.
 */
public class CityListModel {

	private String appID;
	/**
	 * cityCode is the value iUCityList matches on, so two models with the same code end up as one
	 * row.
	 */
	private String cityCode;
	private String cityName;
	// 城市名拼音, 用于检索
	private String cityNameKey;
	/**
	 * level is the only numeric field. It maps to the INTEGER column and stays 0 when never set.
	 */
	private int level;
	private String openState;
	private String serviceTel;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityNameKey() {
		return cityNameKey;
	}

	public void setCityNameKey(String cityNameKey) {
		this.cityNameKey = cityNameKey;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getOpenState() {
		return openState;
	}

	public void setOpenState(String openState) {
		this.openState = openState;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}
}
