/*
 * Integer codes for the two payment types that PaywayModel.resolve assigns.
 */
package com.zalneno.dc_pay.ui.cashier.common;

public class CashierContants {

	public static final int PAYWAY_ZHIFUBAO = 1;
	public static final int PAYWAY_WEIXIN = 2;

}
