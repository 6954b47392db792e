// Stand-in for the Baidu SDK's DrivingRouteOverlay helper: draws a driving route line on a BaiduMap as its
// start and end markers (see RouteOverlay); setData(null) forgets the route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }
}
