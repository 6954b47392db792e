/*
 * Holds one payment option for the cashier list. imageUrl is a drawable resource id, not a URL,
 * since PaywayAdapter passes it to setImageResource.
 */
package com.zalneno.dc_pay.ui.cashier.model;

import com.zalneno.dfh_sdk.utils.ResUtil;

public class PaywayModel {

	private int imageUrl;

	private String bank_no;

	private String pay_channel;

	private String remark;

	private int payType;

	public PaywayModel(){}

	public PaywayModel(int imageUrl, String bank_no, String pay_channel,
			String remark) {
		super();
		this.imageUrl = imageUrl;
		this.bank_no = bank_no;
		this.pay_channel = pay_channel;
		this.remark = remark;
	}
	
	/**
	 * Sets payType to 1 for alipay or 2 for wechatpay, the same values as CashierContants, and
	 * picks the matching icon. Other channels leave both fields as they were, and a null channel
	 * throws.
	 */
	public void resolve() {
		if(pay_channel.equals("alipay")){
			payType = 1;
			imageUrl = ResUtil.getResofR(null).getDrawable("pay_icon_zhifubao");
		} else if(pay_channel.equals("wechatpay")){
			payType = 2;
			imageUrl = ResUtil.getResofR(null).getDrawable("pay_weixing_icon");
		}
	}
	
	public int getPayType() {
		return payType;
	}

	public int getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(int imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}

	public String getPay_channel() {
		return pay_channel;
	}

	public void setPay_channel(String pay_channel) {
		this.pay_channel = pay_channel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
