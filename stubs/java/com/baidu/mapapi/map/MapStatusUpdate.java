// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of camera, here always to a whole new
// MapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    private final MapStatus mMapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        mMapStatus = mapStatus;
    }

    MapStatus getMapStatus() {
        return mMapStatus;
    }
}
