package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * Answer of the citizen card check (Gson fields): whether the card matches, and its ID card number.
 */
public class AuthCardResponse {

    private boolean checkResult;

    private String idCard;

    public boolean getCheckResult() {
        return checkResult;
    }

    public String getIdCard() {
        return idCard;
    }
}
