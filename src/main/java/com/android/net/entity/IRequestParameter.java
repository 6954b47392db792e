/*
 * Describes one service call, and RequestHelper matches the method value against these constants.
 */
package com.android.net.entity;

public interface IRequestParameter {
    String GET = "GET";
    String POST = "POST";
    String POST_FORM = "POST_FORM";
    String PUT = "PUT";

    String getServiceName();
    String getServiceMethod();
    String getServiceAction();
}
