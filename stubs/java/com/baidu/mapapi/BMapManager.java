// Stand-in for the Baidu map SDK's BMapManager: the engine manager the app creates once; there is no
// engine behind the stand-ins, so creating and initialising it does nothing.
package com.baidu.mapapi;

public class BMapManager {

    public BMapManager() {
    }

    public static void init() {
    }
}
