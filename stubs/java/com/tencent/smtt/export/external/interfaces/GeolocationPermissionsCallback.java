// Stand-in for Tencent X5 (smtt): the answer to a page's location request; WebView hands it on to
// the platform's GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
