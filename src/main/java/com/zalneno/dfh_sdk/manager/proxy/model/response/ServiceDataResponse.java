package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * Data of one service (Gson fields), as the web page reads it: whether the user collected it.
 */
public class ServiceDataResponse {

    public boolean isCollected;
}
