/*
 * Describes a coupon as a serializable bean: identity and name, discount method, remaining count,
 * validity window, usage rule, spending threshold and discount amount with their display texts,
 * provider name, link and icon, and current status. Dates and the count are held as text, so no
 * parsing or range checking happens here; only the threshold and discount are numeric.
 */
package com.zalneno.smw.ui.integral.model;

import java.io.Serializable;

public class OldCouponModel implements Serializable{
	private static final long serialVersionUID = -6045637035391648839L;
	// 编号(优惠券编码)
    private String cpNum;
    // 优惠券ID（优惠券名称拼音简写）
    private String cpId;
    // 优惠券名称
    private String cpName;
    // 优惠方式
    private String cpType;
    // 剩余优惠券数量(0代表不限制)
    private String cpCount;
    // 起始有效期
    private String expiryDateStart;
    // 结束有效期
    private String expiryDateEnd;
    // 作废有效期
    private String expiryDate;
    // 使用规则
    private String rule;
    // 消费金额限制：消费金额>=最小消费限制
    private double minimum;
    // 优惠金额(0表示免费)
    private double discount;
    // 最小消费限制提示文本
    private String minimumText;
    // 优惠金额提示文本
    private String discountText;
    // 运营商name
    private String serviceName;
    // 运营商url
    private String serviceUrl;
    // 运营商icon_url
    private String serviceImage;
    // 当前状态
    private String status;
	public String getCpNum() {
		return cpNum;
	}
	public String getCpId() {
		return cpId;
	}
	public String getCpName() {
		return cpName;
	}
	public String getCpType() {
		return cpType;
	}
	/**
	 * The count is a string, so the no-limit value from the field note arrives as the text "0",
	 * not a number, and callers comparing it must parse it or compare text.
	 */
	public String getCpCount() {
		return cpCount;
	}
	public String getExpiryDateStart() {
		return expiryDateStart;
	}
	public String getExpiryDateEnd() {
		return expiryDateEnd;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getRule() {
		return rule;
	}
	/**
	 * The amount fields are primitive doubles exposed as Double, so getMinimum and getDiscount
	 * never return null and give 0.0 on a fresh object.
	 */
	public Double getMinimum() {
		return minimum;
	}
	public Double getDiscount() {
		return discount;
	}
	public String getMinimumText() {
		return minimumText;
	}
	public String getDiscountText() {
		return discountText;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceUrl() {
		return serviceUrl;
	}
	public String getServiceImage() {
		return serviceImage;
	}
	public String getStatus() {
		return status;
	}
	public void setCpNum(String cpNum) {
		this.cpNum = cpNum;
	}
	public void setCpId(String cpId) {
		this.cpId = cpId;
	}
	public void setCpName(String cpName) {
		this.cpName = cpName;
	}
	public void setCpType(String cpType) {
		this.cpType = cpType;
	}
	public void setCpCount(String cpCount) {
		this.cpCount = cpCount;
	}
	public void setExpiryDateStart(String expiryDateStart) {
		this.expiryDateStart = expiryDateStart;
	}
	public void setExpiryDateEnd(String expiryDateEnd) {
		this.expiryDateEnd = expiryDateEnd;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	/**
	 * These setters take Double and unbox into the primitive field, so setMinimum(null) or
	 * setDiscount(null) throws NullPointerException instead of clearing the value;
	 * setMinimum(50.0) followed by getMinimum() returns 50.0.
	 */
	public void setMinimum(Double minimum) {
		this.minimum = minimum;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public void setMinimumText(String minimumText) {
		this.minimumText = minimumText;
	}
	public void setDiscountText(String discountText) {
		this.discountText = discountText;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	public void setServiceImage(String serviceImage) {
		this.serviceImage = serviceImage;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Static accessor for the serialization version constant, separate from the instance
	 * properties.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
