/*
 * Enum of service descriptors, each giving the network layer a service name, an action code and an
 * HTTP method through IRequestParameter.
 */
package com.zalneno.smw.map.model;

import com.android.net.entity.IRequestParameter;

public enum RequestParameter implements IRequestParameter {

    /**
     * A new endpoint is added as another constant whose arguments are the name, action and method,
     * in that order.
     */
    GET_QUESTIONS("service", "CW1019", "POST");

    private final String mServiceName;
    private final String mServiceAction;
    private final String mServiceMethod;

    RequestParameter(String name, String action, String method){
        mServiceName = name;
        mServiceAction = action;
        mServiceMethod = method;
    }

    @Override
    public String getServiceName() {
        return mServiceName;
    }

    @Override
    public String getServiceAction() {
        return mServiceAction;
    }

    @Override
    public String getServiceMethod() {
        return mServiceMethod;
    }
}
