// Stand-in for the Baidu map SDK's SDKInitializer: the map, search and location stand-ins need no
// native engine or key check, so initialising accepts the call and does nothing else.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
