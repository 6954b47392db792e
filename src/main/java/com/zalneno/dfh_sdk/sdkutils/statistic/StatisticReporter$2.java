package com.zalneno.dfh_sdk.sdkutils.statistic;

import com.zalneno.dfh_sdk.sdkutils.request.RequestHelper;

/**
 * A request callback with empty onFailure and onSuccess bodies, so neither a response nor an error
 * is acted on.
 */
class StatisticReporter$2 implements RequestHelper.ResponseCallback {

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onSuccess(int statusCode, String response) {
    }
}
