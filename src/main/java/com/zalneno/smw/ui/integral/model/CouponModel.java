/*
 * Holds coupon data on top of a shopping commodity record: coupon number, id, status, provider
 * link and image, minimum-spend text and price unit, all kept as strings, plus two display heights
 * and a shown flag. The price-unit and minimum getters and setters override the parent's, so calls
 * made through a ShoppingCommodityModel reference read and write the fields declared here.
 */
package com.zalneno.smw.ui.integral.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingCommodityModel;

public class CouponModel extends ShoppingCommodityModel {

    private String cpNum;
    private String cpId;
    private String serviceUrl;
    private String serviceImage;
    private String cpStatus;
    private String cpMinimum;
    private String cpMinimumText;
    private String priceUnit;

    /**
     * This class declares only readers for the two heights and isShow. The heights start null, so
     * unboxing getHeight or getUnfoldHeight to a float before they are filled throws
     * NullPointerException, while getShow starts as false.
     */
    private Float height;
    private Float unfoldHeight;

    private Boolean isShow = false;
     
    public Float getHeight() {
		return height;
	}

	public Float getUnfoldHeight() {
		return unfoldHeight;
	}

	public Boolean getShow() {
		return isShow;
	}

	@Override
	public String getPriceUnit() {
        return priceUnit;
    }

    @Override
    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getCpStatus() {
        return cpStatus;
    }

    public void setCpStatus(String cpStatus) {
        this.cpStatus = cpStatus;
    }

    @Override
    public String getCpMinimum() {
        return cpMinimum;
    }

    @Override
    public void setCpMinimum(String cpMinimum) {
        this.cpMinimum = cpMinimum;
    }

    @Override
    public String getCpMinimumText() {
        return cpMinimumText;
    }

    @Override
    public void setCpMinimumText(String cpMinimumText) {
        this.cpMinimumText = cpMinimumText;
    }

    public String getCpNum() {
        return cpNum;
    }

    public void setCpNum(String cpNum) {
        this.cpNum = cpNum;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

}
