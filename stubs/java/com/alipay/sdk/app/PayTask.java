// Stand-in for the Alipay SDK: no Alipay payment is made; pay answers unpaid, as a payment the user
// cancelled ("resultStatus={6001};memo={...};result={}", the string an Alipay caller parses).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
