/*
 * Static shortcuts that forward sending, single cancellation and cancel-all to the shared
 * OKHttpManager, passing its request key back unchanged.
 */
package com.android.net;

import com.android.net.entity.RequestInfo;

/** OKHttpHelper 链式调用 */
public class OKHttpHelper {

    public static String sendRequest(RequestInfo requestInfo, ICallback callback){
        return OKHttpManager.getInstance().sendRequest(requestInfo,callback);
    }

    public static void cancelRequest(String requestKey){
        OKHttpManager.getInstance().cancelRequest(requestKey);
    }

    public static void destroyRequests(){
        OKHttpManager.getInstance().destroyRequests();
    }

}
