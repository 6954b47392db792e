package com.zalneno.dfh_sdk.plugin.webview.model;

import java.io.Serializable;

/**
 * 待支付的订单：收银台 CashierPayActivity 从 intent 的 "model" 里取出它，
 * 显示订单号、标题、金额、时间，并用 pay_token 向服务端请求所选渠道的支付信息。
 */
public class NewPayModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String order_no;

    public String order_title;

    public String order_amt;

    public String order_time;

    public String pay_token;
}
