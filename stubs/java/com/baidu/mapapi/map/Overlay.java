// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap; it can take itself off the
// map it was added to.
package com.baidu.mapapi.map;

public abstract class Overlay {

    private final BaiduMap mMap;

    Overlay(BaiduMap map) {
        mMap = map;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
