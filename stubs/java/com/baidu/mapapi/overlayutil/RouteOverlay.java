// Stand-in for the shared part of the Baidu SDK's route overlay helpers (WalkingRouteOverlay,
// DrivingRouteOverlay): the route set with setData is drawn as a start marker and an end marker;
// addToMap puts them on the map (replacing the ones this overlay drew before), removeFromMap takes them
// off, zoomToSpan centres the map between them, and a tap on one of them is handled (true).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();
    RouteLine mRouteLine;

    RouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The start and end markers of the route set, or null when no route is set. */
    public List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()));
        options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()));
        return options;
    }

    public void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /** Centres the map between the drawn markers, keeping the zoom level. */
    public void zoomToSpan() {
        if (mOverlayList.isEmpty()) {
            return;
        }
        double lat = 0;
        double lng = 0;
        for (Overlay overlay : mOverlayList) {
            LatLng position = ((Marker) overlay).getPosition();
            lat += position.latitude;
            lng += position.longitude;
        }
        MapStatus status = new MapStatus.Builder()
                .target(new LatLng(lat / mOverlayList.size(), lng / mOverlayList.size()))
                .zoom(mBaiduMap.getMapStatus().zoom).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlayList.contains(marker);
    }
}
