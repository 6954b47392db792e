/*
 * Carries one points entry as a serializable value object whose field names match the snake_case
 * keys listed above the fields. Numeric columns, including id, creation time and type, are doubles
 * that start at 0.0, text columns start null, and nothing is checked when a value is set.
 */
package com.zalneno.smw.ui.integral.model;

import java.io.Serializable;

public class IntegralDetail implements Serializable{
private static final long serialVersionUID = -6045637035391648839L;
	// 'id', 'user_id', 'points_count', 'points_code', 'points_name',
	// 'points_createtime', 'points_exchange', 'points_type', 'site_id',
	private double id;
	private String user_id;
	/**
	 * Because ids, counts and times are doubles, whole numbers come back exactly only up to 2^53
	 * (9007199254740992); storing 2^53 + 1 reads back as 2^53.
	 */
	private double points_count;
	private String points_code;
	private String points_name;
	private double points_createtime;
	private double points_exchange;
	private double points_type;
	private String site_id;
	public void setId(double id) {
		this.id = id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setPoints_count(double points_count) {
		this.points_count = points_count;
	}
	public void setPoints_code(String points_code) {
		this.points_code = points_code;
	}
	public void setPoints_name(String points_name) {
		this.points_name = points_name;
	}
	public void setPoints_createtime(double points_createtime) {
		this.points_createtime = points_createtime;
	}
	public void setPoints_exchange(double points_exchange) {
		this.points_exchange = points_exchange;
	}
	public void setPoints_type(double points_type) {
		this.points_type = points_type;
	}
	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public double getId() {
		return id;
	}
	
	public String getUser_id() {
		return user_id;
	}
	public double getPoints_count() {
		return points_count;
	}
	public String getPoints_code() {
		return points_code;
	}
	public String getPoints_name() {
		return points_name;
	}
	public double getPoints_createtime() {
		return points_createtime;
	}
	public double getPoints_exchange() {
		return points_exchange;
	}
	public double getPoints_type() {
		return points_type;
	}
	public String getSite_id() {
		return site_id;
	}
	/**
	 * Static accessor for the serialization version constant; it is not an instance property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	

}
