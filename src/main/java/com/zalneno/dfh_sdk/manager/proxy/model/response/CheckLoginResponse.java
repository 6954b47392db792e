package com.zalneno.dfh_sdk.manager.proxy.model.response;

/**
 * Answer of UserProxy.checkLogin: whether the login name is already registered.
 */
public class CheckLoginResponse {

    private boolean loginRegistFlag;

    public boolean isLoginRegistFlag() {
        return loginRegistFlag;
    }

    public void setLoginRegistFlag(boolean loginRegistFlag) {
        this.loginRegistFlag = loginRegistFlag;
    }
}
