/*
 * Carries a card number and a holder name as text. Both are null until the caller sets them, and
 * nothing here checks their format.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * Citizen card to check, read by AuthProxy.authCard.
 */
public class AuthCardRequest {

    private String cardNo;

    private String name;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
