/*
 * Carries the fields of a new account as text. Seven of the eleven fields have setters.
 * idCardCode, name, headPhoto and post have getters only, so on an object built in code they stay
 * null unless reflection fills them.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * Fields of a new account, read by UserProxy.UserRegist.
 */
public class UserRegistRequest {

    /**
     * mobilenum and login are separate fields, and setting one does not fill the other.
     */
    private String mobilenum;

    private String login;

    private String password;

    /**
     * pwdstrength is kept beside the password but is never derived from it here. It changes only
     * when setPwdstrength is called, so setting a new password leaves it as it was.
     */
    private String pwdstrength;

    private String idCardCode;

    private String siteId;

    private String code;

    private String nickName;

    private String name;

    private String headPhoto;

    private String post;

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdstrength() {
        return pwdstrength;
    }

    public void setPwdstrength(String pwdstrength) {
        this.pwdstrength = pwdstrength;
    }

    public String getIdCardCode() {
        return idCardCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getPost() {
        return post;
    }
}
