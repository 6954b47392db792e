/*
 * Holds six profile fields as text, but only nickname has a setter. The other five stay null on an
 * object built in code and can only be filled through reflection.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * Profile fields to change, read by UserProxy.changeUserInfo.
 */
public class ChangeUserInfoRequest {

    private String sex;

    private String nickname;

    private String siteid;

    private String role;

    private String email;

    private String post;

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getRole() {
        return role;
    }

    public String getEmail() {
        return email;
    }

    public String getPost() {
        return post;
    }
}
