/*
 * Parcelable model of a nearby station, with mostly string fields plus an int id. writeToParcel
 * and the Parcel constructor must write and read fields in the same order, and CREATOR uses that
 * constructor to rebuild instances. getEmptyDev derives a number from the DevNum and DevLeft
 * strings instead of reading a stored value.
 */
package com.zalneno.smw.map.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyStationResp implements Parcelable {

	// 车站编码
	private String SiteNo;
	// 距离
	private String distance;
	// 空闲车桩
	private String DevLeft;
	// 车站状态
	private String SiteStatus;
	// 车站容量
	private String SiteCap;
	// 纬度
	private String Lat;
	// 车站名称
	private String SiteName;
	// 桩数量
	private String DevNum;
	// 经度
	private String Lon;
	// 车站ID
	private int SiteId;
	
	private int emptyDev;
	
	public String getSiteNo() {
		return SiteNo;
	}

	public void setSiteNo(String siteNo) {
		this.SiteNo = siteNo;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDevLeft() {
		return DevLeft;
	}

	public void setDevLeft(String devLeft) {
		this.DevLeft = devLeft;
	}

	public String getSiteStatus() {
		return SiteStatus;
	}

	public void setSiteStatus(String siteStatus) {
		this.SiteStatus = siteStatus;
	}

	public String getSiteCap() {
		return SiteCap;
	}

	public void setSiteCap(String siteCap) {
		this.SiteCap = siteCap;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		this.Lat = lat;
	}

	public String getSiteName() {
		return SiteName;
	}

	public void setSiteName(String siteName) {
		this.SiteName = siteName;
	}

	public String getDevNum() {
		return DevNum;
	}

	public void setDevNum(String devNum) {
		this.DevNum = devNum;
	}

	public String getLon() {
		return Lon;
	}

	public void setLon(String lon) {
		this.Lon = lon;
	}

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		this.SiteId = siteId;
	}
	
	/**
	 * Parses DevNum and DevLeft as floats and returns their difference; for example, DevNum "10"
	 * and DevLeft "3" give 7.0. A null or non-numeric value is caught, its stack trace printed,
	 * and 0 returned.
	 */
	public float getEmptyDev() {
		float v = 0;
		try {
			v = Float.parseFloat(DevNum) - Float.parseFloat(DevLeft);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in NearbyStationResp(Parcel); a new field has
		// to be added at the same position in both.
		dest.writeString(this.SiteNo);
		dest.writeString(this.distance);
		dest.writeString(this.DevLeft);
		dest.writeString(this.SiteStatus);
		dest.writeString(this.SiteCap);
		dest.writeString(this.Lat);
		dest.writeString(this.SiteName);
		dest.writeString(this.DevNum);
		dest.writeString(this.Lon);
		dest.writeInt(this.SiteId);
	}

	/**
	 * Allows an empty instance that is filled through the setters.
	 */
	public NearbyStationResp() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; any mismatch would shift values
	 * into the wrong fields.
	 */
	protected NearbyStationResp(Parcel in) {
		this.SiteNo = in.readString();
		this.distance = in.readString();
		this.DevLeft = in.readString();
		this.SiteStatus = in.readString();
		this.SiteCap = in.readString();
		this.Lat = in.readString();
		this.SiteName = in.readString();
		this.DevNum = in.readString();
		this.Lon = in.readString();
		this.SiteId = in.readInt();
	}

	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel, for example when one is
	 * passed through an Intent.
	 */
	public static final Parcelable.Creator<NearbyStationResp> CREATOR = new Parcelable.Creator<NearbyStationResp>() {
		@Override
		public NearbyStationResp createFromParcel(Parcel source) {
			return new NearbyStationResp(source);
		}

		@Override
		public NearbyStationResp[] newArray(int size) {
			return new NearbyStationResp[size];
		}
	};
}
