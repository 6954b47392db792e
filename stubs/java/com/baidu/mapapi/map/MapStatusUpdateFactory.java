// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the camera change to a given status.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
