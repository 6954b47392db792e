// Stand-in for the Baidu location SDK's BDAbstractLocationListener: told each location fix (or failed
// fix) a started LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
