/*
 * Finds public toilets near a point, marks them on a Baidu map, shows the picked one in a bottom
 * panel and plans a walking route to it. search(point) runs a nearby keyword search whose callback
 * fills list, makes the first hit chosenPoi, fills the panel and calls addMarkers, which registers
 * each marker in markerPoiInfoHashMap so chooseMarker can map a tapped marker back to its POI. A
 * route is requested from the "go here" button or from a pick in ToiletListActivity (request 101),
 * and onGetWalkingRouteResult draws it through mRouteOverlay. The keyword search screen (request
 * 2) returns a list that replaces the markers, and the back key removes a drawn route before
 * leaving.
 */
package com.zalneno.smw.map.toilet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.BaseMapFragment;
import com.zalneno.smw.map.GlobalParam;
import com.zalneno.smw.map.bicycle.BikeStationSearchActivity;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.Utils;
import com.zjg.citysoft2.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ToiletControl extends BaseMapFragment implements View.OnClickListener,OnGetRoutePlanResultListener {

    private View root;

    TextView tv_search;
    /**
     * Latest nearby-search results, cleared and refilled by each search callback and handed whole
     * to the list screen; lists returned by request 2 are not stored here.
     */
    private ArrayList<PoiInfo> list = new ArrayList<>();
    /**
     * Rebuilt by addMarkers; chooseMarker looks tapped markers up here, so a marker with no entry
     * sets chosenPoi to null and changes no icons or panel.
     */
    private HashMap<Marker,PoiInfo> markerPoiInfoHashMap = new HashMap<>();
    /**
     * 点中的厕所Poi
     */
    PoiInfo chosenPoi;

    /**
     * A new instance is created on every search() call; onDestroy destroys the one held at that
     * time.
     */
    PoiSearch mPoiSearch;


    ImageView iv_memu;

    RelativeLayout mRl_station_info;
    ImageButton mIb_pull_down,ib_location;
    ImageView mIv_go_here;
    /**
     * Built on mBaiduMap in baiduMapInit; holds the drawn walking route, which onkeyDown removes
     * on back.
     */
    WalkingRouteOverlay mRouteOverlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept because findView looks up every child view on it, so findView only works
        // after this has run.
        root = inflater.inflate(R.layout.fragment_toilet , container, false);
        return root;
    }

    @Override
    protected void findView() {
        initTopBar();

        mRl_station_info = (RelativeLayout) root.findViewById(R.id.rl_bike_station_info);

        mIb_pull_down = (ImageButton) root.findViewById(R.id.ib_pull_down);
        mIv_go_here = (ImageView) root.findViewById(R.id.iv_go_here);
        ib_location = (ImageButton) root.findViewById(R.id.ib_location);

        tv_search = (TextView) root.findViewById(R.id.tv_search);
        mIb_pull_down.setOnClickListener(this);
        mIv_go_here.setOnClickListener(this);
        ib_location.setOnClickListener(this);

        tv_search.setOnClickListener(this);


        // Creates mRouteOverlay and registers this class for route results; the "go here" click
        // and onActivityResult both need them.
        baiduMapInit();
    }

    @Override
    protected void setListener() {

    }

    private void initTopBar() {
        titleView = new com.zalneno.dfh_sdk.widget.TitleView(getView());
        titleView.setTitleText("公共厕所");

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });

        titleView.setRightButtonEnabled(true);
        titleView.getRightButton().setBackgroundResource(R.drawable.btn_list_selector);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ToiletListActivity.class);
                // Request 101 is matched in onActivityResult, which expects a PoiInfo back under
                // the "point" extra.
                intent.putParcelableArrayListExtra("data",list);
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // With a route on screen, back clears the route and returns true to consume the key; with
        // none drawn, false lets the back press go on as usual, so two presses are needed to leave
        // after routing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRouteOverlay != null &&mRouteOverlay.getOverlayOptions() != null&& mRouteOverlay.getOverlayOptions().size() != 0) {
                mRouteOverlay.setData(null);
                mRouteOverlay.removeFromMap();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume (), 实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (), 实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }


    /**
     * 定位结束则显示查询框
     */
    @Override
    protected void locationComplete() {
        tv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void baiduMapInit() {
        super.baiduMapInit();
        mRouteOverlay = new WalkingRouteOverlay(mBaiduMap);
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    protected void mapLoaded() {
        super.mapLoaded();

        // Called once the map is laid out, so tv_search has a real height to pad the map by.
        mBaiduMap.setPadding(0,tv_search.getHeight()+10,0,0);//+10 是要和控件本身有间隔距离10px,margin不算距离里，所以+10
        showLocationButton();

    }

    @Override
    protected void showLocationButton() {
        super.showLocationButton();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginBottom = 0;
        // Bottom margin is the panel height plus 120 px when the panel shows, e.g. a 300 px panel
        // gives 420 px, and 120 px when it is hidden, keeping the button above the panel.
        if (mRl_station_info.getVisibility() == View.VISIBLE) marginBottom = mRl_station_info.getHeight();
        marginBottom += 120;
        layoutParams.setMargins(60, 0, 0, marginBottom);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ib_location.setLayoutParams(layoutParams);
        ib_location.setVisibility(View.VISIBLE);
    }

    @Override
    protected void chooseMarker(Marker marker) {
        super.chooseMarker(marker);
        // A null lookup means the marker is not one of ours, so icons and panel stay as they are.
        chosenPoi = markerPoiInfoHashMap.get(marker);
        if (chosenPoi != null) {
            BitmapDescriptor bicycleMarkerSelectedResource =
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_toilet_selected);
            BitmapDescriptor bicycleMarkerResource =
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_toilet_normal);
            // Every registered marker is repainted, the tapped one with the selected icon and the
            // rest normal, so only one stays highlighted.
            Iterator<Marker> keys = markerPoiInfoHashMap.keySet().iterator();
            while (keys.hasNext()) {
                Marker key = keys.next();
                if (marker.equals(key)) {
                    key.setIcon(bicycleMarkerSelectedResource);
                } else {
                    key.setIcon(bicycleMarkerResource);
                }
            }
            setBottomInfoBar();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pull_down:
                // Collapse button: hides the panel and lets hideBottomInfoBar restore the search
                // box.
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info,tv_search);
                break;
            case R.id.iv_go_here:
                // Clearing the map removes the toilet markers and any earlier route so only the
                // new route shows.
                mBaiduMap.clear();
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info,tv_search);
                // Routes always start at the shared current location and end at chosenPoi, set by
                // the latest search result, marker tap or list pick.
                LatLng startPoint = GlobalParam.mLocation;
                LatLng endPoint = new LatLng(chosenPoi.location.latitude,chosenPoi.location.longitude);
                PlanNode stNode = PlanNode.withLocation(startPoint);
                PlanNode enNode = PlanNode.withLocation(endPoint);
                mSearch.walkingSearch((new WalkingRoutePlanOption())
                        .from(stNode).to(enNode));
                break;
            case R.id.tv_search:
                // Request code 2 is the branch in onActivityResult that reads "STATION_INFO".
                JumpUtil.toSpecActivityForResult(this, BikeStationSearchActivity.class, "SEARCH_TYPE", "TOILET", 2);
                break;
            case R.id.ib_location:
                // Toggles COMPASS to NORMAL; any other mode goes to COMPASS, with direction shown
                // and the default location icon.
                MyLocationConfiguration.LocationMode currentMode = mBaiduMap.getLocationConfigeration().locationMode;
                MyLocationConfiguration.LocationMode designatedMode;
                if (currentMode.equals(MyLocationConfiguration.LocationMode.COMPASS)) {
                    designatedMode = MyLocationConfiguration.LocationMode.NORMAL;
                } else {
                    designatedMode = MyLocationConfiguration.LocationMode.COMPASS;
                }
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(designatedMode, true, null));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty returns carry no data, so every request code stops here.
        if (data == null) {
            return;
        }

        // Request 101 is handled whatever the result code, as long as a "point" extra came back.
        if (101 == requestCode) {
            LatLng startPoint = GlobalParam.mLocation;
            if (data == null || data.getParcelableExtra("point") == null)          return;
            chosenPoi = data.getParcelableExtra("point");
            mBaiduMap.clear();
            mRl_station_info.setVisibility(View.GONE);
            hideBottomInfoBar(mRl_station_info,tv_search);
            LatLng endPoint = new LatLng(chosenPoi.location.latitude,chosenPoi.location.longitude);
            PlanNode stNode = PlanNode.withLocation(startPoint);
            PlanNode enNode = PlanNode.withLocation(endPoint);
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ArrayList<PoiInfo> poiInfoList = data.getParcelableArrayListExtra("STATION_INFO");
            if (poiInfoList == null || poiInfoList.size() == 0) {
                return;
            }
            // The first entry becomes chosenPoi; addMarkers also highlights the first POI, so
            // panel and icons agree before the camera moves to it at zoom 16.
            chosenPoi = poiInfoList.get(0);
            if (chosenPoi != null) {
                setBottomInfoBar();
            }
            addMarkers(poiInfoList);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(chosenPoi.location).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // Null or any error shows the toast; null and ambiguous-address results then stop, other
        // errors just show the toast and draw nothing.
        if (walkingRouteResult == null ||
                walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (walkingRouteResult == null
                || walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // The overlay becomes the marker click listener, then draws the first route line and
            // zooms the map to fit it.
            mBaiduMap.setOnMarkerClickListener(mRouteOverlay);
            mRouteOverlay.setData(walkingRouteResult.getRouteLines().get(0));
            mRouteOverlay.addToMap();
            mRouteOverlay.zoomToSpan();
            LatLng startPoint = GlobalParam.mLocation;
        }
    }

    /**
     * Only walking searches are started here, so the other route callbacks have nothing to do.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    protected void search(LatLng point) {

        //poi搜索;
        mPoiSearch = PoiSearch.newInstance();
        // Dismissed in onGetPoiResult, which the search calls back asynchronously.
        showLoadingDialog();
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                dismissLoadingDialog();
                // A null result or POI list only shows a toast and leaves list, markers and panel
                // as they were.
                if (poiResult == null || poiResult.getAllPoi() == null) {
                    Utils.showToast(mContext, "未查找到任何结果");
                } else {
                    list.clear();
                    list.addAll(poiResult.getAllPoi());
                    // Results come sorted nearest first, so the first entry is the closest toilet
                    // and becomes the default choice.
                    if (list.size() > 0) {
                        chosenPoi = list.get(0);
                        setBottomInfoBar();
                        addMarkers(list);
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        // Keyword 厕所 within 2000 m of point, nearest first, first page of at most 50 results.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option
                .sortType(PoiSortType.distance_from_near_to_far)
                .keyword("厕所")
                .radius(2000)
                .location(point)
                .pageCapacity(50)
                .pageNum(0);
        mPoiSearch.searchNearby(option);
    }

    /**
     * 设置底部信息栏,marker点中后，更换poi地点，执行该方法
     */
    private void setBottomInfoBar() {
        // Skips silently if called before findView or with no POI chosen.
        if (mRl_station_info != null && chosenPoi != null) {
            TextView name = (TextView) mRl_station_info.findViewById(R.id.tv_bike_station);
            TextView distance = (TextView) mRl_station_info.findViewById(R.id.tv_distance);
            TextView address = (TextView) mRl_station_info.findViewById(R.id.tv_address);

            name.setText(chosenPoi.name);
            // Straight-line distance in metres from the current location to the POI.
            double d = DistanceUtil.getDistance(GlobalParam.mLocation, chosenPoi.location);

            // Under 1000 m shows metres, else kilometres, rounded half-up to two places;
            // doubleValue drops trailing zeros, so 845.678 becomes "845.68米" and 1500 becomes
            // "1.5公里".
            distance.setText(d >= 1000 ? new BigDecimal(d / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里" :
                    new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "米");
            address.setText(chosenPoi.address);     //额外的地址信息
            showBottomInfoBar(mRl_station_info,tv_search);
        }
    }

    /**
     * 默认选中第一个为当前POI
     * @param poiInfoList 搜索返回结果的POI信息列表
     */
    public void addMarkers(List<PoiInfo> poiInfoList) {
        BitmapDescriptor bicycleMarkerGreenResource = BitmapDescriptorFactory.fromResource(R.drawable.ic_toilet_normal);
        BitmapDescriptor bicycleMarkerGreySelectedResource = BitmapDescriptorFactory.fromResource(R.drawable.ic_toilet_selected);
        boolean isSelected = true;           //默认选中第一个
        MarkerOptions option;
        // Both the lookup map and the map overlays are wiped first so only this list's markers
        // remain; an empty list leaves the map blank.
        markerPoiInfoHashMap.clear();
        mBaiduMap.clear();
        Marker marker;
        for (PoiInfo poiInfo : poiInfoList) {
            // Only the first POI gets the selected icon, matching the caller's choice of the first
            // entry as chosenPoi.
            if (isSelected) {
                option = new MarkerOptions().position(poiInfo.location).icon(bicycleMarkerGreySelectedResource);
                isSelected = false;
            } else {
                option = new MarkerOptions().position(poiInfo.location).icon(bicycleMarkerGreenResource);
            }
            // Adding MarkerOptions yields a Marker, which is the key chooseMarker later receives.
            marker = (Marker) mBaiduMap.addOverlay(option);
            markerPoiInfoHashMap.put(marker,poiInfo);
        }
    }

    @Override
    protected String statisticalPageCode() {
        // Both page statistics hooks return null for this screen.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

}
