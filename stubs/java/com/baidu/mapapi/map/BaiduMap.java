// Stand-in for the Baidu map SDK's BaiduMap: nothing is rendered; the map keeps the overlays (markers),
// map status, padding, my-location configuration, marker-click listeners and map-loaded callback the code
// sets, so the code's own logic around them runs. getOverlays() and performMarkerClick(Marker) are the
// stand-in's own: they let a test see what is drawn and tap a marker.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final List<Overlay> mOverlays = new ArrayList<>();
    // Setting a listener adds it: the map fragment's own listener keeps receiving taps after a route
    // overlay is installed as a listener too. The same listener is kept once.
    private final List<OnMarkerClickListener> mMarkerClickListeners = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private MyLocationConfiguration mLocationConfiguration =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private final int[] mPadding = new int[4];
    private OnMapLoadedCallback mMapLoadedCallback;
    private boolean mLoaded;

    BaiduMap() {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    /** Removes every overlay from the map. */
    public void clear() {
        mOverlays.clear();
    }

    public MyLocationConfiguration getLocationConfigeration() {
        return mLocationConfiguration;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !mMarkerClickListeners.contains(listener)) {
            mMarkerClickListeners.add(listener);
        }
    }

    /** Told once, when the MapView is first laid out (the map has then been "loaded"). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    void onLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mMapLoadedCallback != null) {
                mMapLoadedCallback.onMapLoaded();
            }
        }
    }

    /** Puts the overlay the options describe on the map; MarkerOptions give a Marker. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /** The camera moves at once: the new status is the map's status. */
    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.getMapStatus();
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    /** Stand-in only: the overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    /**
     * Stand-in only: a tap on a marker that is on the map. Every kept listener is told, in the order
     * they were set; returns true when one of them handled the tap.
     */
    public boolean performMarkerClick(Marker marker) {
        if (!mOverlays.contains(marker)) {
            return false;
        }
        boolean handled = false;
        for (OnMarkerClickListener listener : new ArrayList<>(mMarkerClickListeners)) {
            handled |= listener.onMarkerClick(marker);
        }
        return handled;
    }
}
