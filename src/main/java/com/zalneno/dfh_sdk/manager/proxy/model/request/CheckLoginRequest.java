package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * The login name to look up, read by UserProxy.checkLogin.
 */
public class CheckLoginRequest {

    private String login;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
