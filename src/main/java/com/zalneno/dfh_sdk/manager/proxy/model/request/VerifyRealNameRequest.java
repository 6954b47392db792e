/*
 * Carries the inputs of a real-name check as plain strings, with no checks of its own. Name, card
 * number, card type and ID card code have setters. The three picture fields have only getters, and
 * nothing in this class assigns them.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * Real-name check of the active account, read by UserProxy.verifyRealName.
 */
public class VerifyRealNameRequest {

    private String bpicture;

    private String fpicture;

    private String cpicture;

    private String idCardCode;

    private String name;

    private String cardNum;

    private String cardType;

    public String getBpicture() {
        return bpicture;
    }

    public String getFpicture() {
        return fpicture;
    }

    public String getCpicture() {
        return cpicture;
    }

    public String getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(String idCardCode) {
        this.idCardCode = idCardCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
