/*
 * Shows nearby parking places on a Baidu map and plans driving routes to them. search() runs a
 * nearby POI query for a fixed keyword, stores the hits in list, makes the first one chosenPoi,
 * fills the bottom info bar and draws one marker per hit through addMarkers. Tapping a marker
 * (chooseMarker), picking an entry in ParkListActivity, or tapping "go here" updates chosenPoi.
 * The last two start a driving search from GlobalParam.mLocation, and onGetDrivingRouteResult
 * draws the result through mDrivingOverlay. baiduMapInit must run before any driving search,
 * because it creates that overlay and registers this fragment as the route listener.
 */
package com.zalneno.smw.map.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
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
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteResult;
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
import java.util.List;
import java.util.Set;

public class ParkControl extends BaseMapFragment implements View.OnClickListener, OnGetRoutePlanResultListener {
    /**
     * Layout inflated in onCreateView; findView looks up every widget inside it, so it only works
     * after onCreateView has returned.
     */
    private View root;

    RelativeLayout mRl_station_info;
    ImageButton mIb_pull_down;
    ImageView mIv_go_here;
    ImageButton ib_location;
    TextView tv_search;

    PoiSearch mPoiSearch;

    /**
     * Latest nearby-search hits, replaced on each successful search and handed to ParkListActivity
     * under the "data" extra.
     */
    private ArrayList<PoiInfo> list = new ArrayList<PoiInfo>();
    /**
     * Set by a search result, a marker tap, the list screen or the search screen; read by
     * setBottomInfoBar and the go-here route request.
     */
    PoiInfo chosenPoi;      //当前选择

    /**
     * Links each marker drawn by addMarkers to its POI. chooseMarker uses it to find the tapped
     * POI and to recolor every marker, and addMarkers rebuilds it from scratch.
     */
    private HashMap<Marker, PoiInfo> markerPoiInfoHashMap = new HashMap<>();

    /**
     * Holds at most one driving route. onkeyDown checks its overlay options to decide whether Back
     * should just remove the route.
     */
    DrivingRouteOverlay mDrivingOverlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_park, container, false);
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

        baiduMapInit();
    }

    private void initTopBar() {
        titleView = new TitleView(getView());
        titleView.setTitleText("停车场");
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
                Intent intent = new Intent(getContext(), ParkListActivity.class);
                intent.putParcelableArrayListExtra("data", list);
                // Request code 101 selects the branch in onActivityResult that reads the "point"
                // extra and plans a route to it.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while a route is drawn, meaning the overlay exists and has a
        // non-empty options list. Clearing its data and removing it hides the route, and returning
        // true reports the key as handled. In every other case false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDrivingOverlay != null && mDrivingOverlay.getOverlayOptions() != null
                && mDrivingOverlay.getOverlayOptions().size() != 0) {
            mDrivingOverlay.setData(null);
            mDrivingOverlay.removeFromMap();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment's resume and pause so it can start and stop its own
        // rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            // mPoiSearch exists only after search() has run at least once, hence the null check.
            mPoiSearch.destroy();
        }
    }

    @Override
    protected void locationComplete() {
        // The search box stays hidden until a location fix arrives, because distances and routes
        // start from GlobalParam.mLocation.
        tv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void baiduMapInit() {
        // The overlay and listener set up below use mBaiduMap and mSearch, so the base setup runs
        // first.
        super.baiduMapInit();
        //设置自定义点击路由Overlay
        mDrivingOverlay = new DrivingRouteOverlay(mBaiduMap);
        //注册路由查询结果回调接口
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * The top map padding is the search box height plus 10, which keeps map content from sitting
     * under the box. getHeight is 0 if the box has not been laid out yet.
     */
    protected void mapLoaded() {
        super.mapLoaded();

        //设置padding
        mBaiduMap.setPadding(0, tv_search.getHeight() + 10, 0, 0);
        showLocationButton();
    }

    protected void showLocationButton() {
        super.showLocationButton();
        //ImageView到BottomBar的距离，默认120
        int gap = 120;

        //设置定位控件位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // The bottom margin lifts the location button above the info bar. With the bar visible and
        // 200 px tall, the margin is 120 + 200 = 320. With the bar hidden it is 120. The left
        // margin is fixed at 60.
        int margin = 0;
        if (mRl_station_info.getVisibility() == View.VISIBLE) {
            margin = mRl_station_info.getHeight();
        }

        layoutParams.setMargins(60, 0, 0, gap + margin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ib_location.setLayoutParams(layoutParams);
        ib_location.setVisibility(View.VISIBLE);
    }

    @Override
    protected void chooseMarker(Marker marker) {
        super.chooseMarker(marker);

        // Markers not added by addMarkers, such as route overlay markers, have no entry here, so
        // their taps get only the base handling.
        chosenPoi = markerPoiInfoHashMap.get(marker);
        if (chosenPoi == null) {
            return;
        }

        BitmapDescriptor bd_selected = BitmapDescriptorFactory.fromResource(R.drawable.ic_park_selected);
        BitmapDescriptor bd_available = BitmapDescriptorFactory.fromResource(R.drawable.ic_park_normal);

        Set<Marker> markerSet = markerPoiInfoHashMap.keySet();

        // Every known marker is reset. The tapped one gets the selected icon and all others the
        // normal icon, so only one marker is highlighted.
        for (Marker key : markerSet) {
            if (marker.equals(key)) {
                key.setIcon(bd_selected);
            } else {
                key.setIcon(bd_available);
            }
        }

        setBottomInfoBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pull_down:
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info, tv_search);
                break;
            case R.id.iv_go_here:
                // Clearing the map removes the POI markers before the route is drawn.
                // markerPoiInfoHashMap is not cleared here and is rebuilt on the next addMarkers.
                mBaiduMap.clear();
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info, tv_search);
                // The route runs from the last known location to chosenPoi. The result arrives
                // asynchronously in onGetDrivingRouteResult.
                LatLng locationLL = GlobalParam.mLocation;
                LatLng destinationLL = new LatLng(chosenPoi.location.latitude, chosenPoi.location.longitude);

                PlanNode myNode = PlanNode.withLocation(locationLL);
                PlanNode destinationNode = PlanNode.withLocation(destinationLL);

                mSearch.drivingSearch(new DrivingRoutePlanOption().from(myNode).to(destinationNode));
                break;
            case R.id.ib_location:
                MyLocationConfiguration.LocationMode mode;
                // Toggles the mode: COMPASS becomes NORMAL, and any other mode becomes COMPASS.
                // The true flag keeps direction display on, and null keeps the default location
                // icon.
                if (mBaiduMap.getLocationConfigeration().locationMode.equals(MyLocationConfiguration.LocationMode.COMPASS)) {
                    mode = MyLocationConfiguration.LocationMode.NORMAL;
                } else {
                    mode = MyLocationConfiguration.LocationMode.COMPASS;
                }
                MyLocationConfiguration config = new MyLocationConfiguration(mode, true, null);
                mBaiduMap.setMyLocationConfigeration(config);
                break;
            case R.id.tv_search:
                // Opens the search screen with type PARK and request code 2. Its result is handled
                // by the second branch of onActivityResult.
                JumpUtil.toSpecActivityForResult(this, BikeStationSearchActivity.class, "SEARCH_TYPE", "PARK", 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent returns early for every request code, so a screen closed without a result
        // changes nothing.
        if (data == null) {
            return;
        }

        //从列表界面选择进来
        if (101 == requestCode) {
            LatLng locationLL = GlobalParam.mLocation;

            // This branch ignores resultCode and acts only when a "point" extra is present. It
            // always returns, so code 101 never reaches the search branch.
            if (data != null && data.getParcelableExtra("point") != null) {
                chosenPoi = data.getParcelableExtra("point");

                mBaiduMap.clear();
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info, tv_search);

                LatLng destinationLL = new LatLng(chosenPoi.location.latitude, chosenPoi.location.longitude);

                PlanNode myNode = PlanNode.withLocation(locationLL);
                PlanNode destinationNode = PlanNode.withLocation(destinationLL);

                mSearch.drivingSearch(new DrivingRoutePlanOption().from(myNode).to(destinationNode));
            }
            return;
        }

        //从前台搜索界面搜索进来
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // The first returned POI becomes chosenPoi. Markers are drawn for all of them, and the
            // map animates to the chosen one at zoom 16.
            List<PoiInfo> poiInfoList = data.getParcelableArrayListExtra("STATION_INFO");

            if (poiInfoList == null || poiInfoList.size() == 0) {
                return;
            }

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
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A toast appears for a null result or any error, including the ambiguous-address case.
        // After that, a null result stops here, an ambiguous one returns, and only NO_ERROR draws
        // a route. Other errors draw nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result == null) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // From now on, marker taps go to the route overlay.
            mBaiduMap.setOnMarkerClickListener(mDrivingOverlay);
            // Only the first returned route line is shown. zoomToSpan then fits the camera to that
            // route.
            DrivingRouteLine route = result.getRouteLines().get(0);
            mDrivingOverlay.setData(route);
            mDrivingOverlay.addToMap();
            mDrivingOverlay.zoomToSpan();

            LatLng locationLL = GlobalParam.mLocation;
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    protected void search(LatLng location) {
        // A new PoiSearch is created on each call. The field keeps the latest one so onDestroy can
        // release it.
        mPoiSearch = PoiSearch.newInstance();
        showLoadingDialog();

        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                dismissLoadingDialog();
                // A successful result replaces list. If it has no entries, the info bar and
                // markers stay unchanged. The toast appears only when the result or its POI list
                // is null.
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    list.clear();
                    list.addAll(poiResult.getAllPoi());

                    if (list.size() > 0) {
                        chosenPoi = list.get(0);
                        setBottomInfoBar();
                        addMarkers(list);
                    }
                } else {
                    Utils.showToast(mContext, "未查找到任何结果");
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
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        // Results are sorted nearest first, so list.get(0) is the closest hit. The query asks for
        // up to 50 hits within 5000 m, first page only.
        nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far).
                keyword("停车场").radius(5000).location(location).pageCapacity(50).pageNum(0);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    private void setBottomInfoBar() {
        if (mRl_station_info == null || chosenPoi == null) {
            return;
        }

        TextView tv_bike_station = (TextView)mRl_station_info.findViewById(R.id.tv_bike_station);
        TextView tv_distance = (TextView)mRl_station_info.findViewById(R.id.tv_distance);
        TextView tv_address = (TextView)mRl_station_info.findViewById(R.id.tv_address);

        tv_bike_station.setText(chosenPoi.name);

        // Distance in meters between the current location and the chosen POI.
        double distance = DistanceUtil.getDistance(GlobalParam.mLocation, chosenPoi.location);

        String distance_s;
        // Rounds half-up to two decimals. 1534.567 m becomes 1.53 with the kilometer suffix, and
        // 845.678 becomes 845.68 with the meter suffix. Because the value goes back through
        // double, 2500 m prints as 2.5, not 2.50.
        if (distance >= 1000.0) {
            distance = new BigDecimal(distance/1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            distance_s = distance+"公里";
        } else {
            distance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            distance_s = distance+"米";
        }

        tv_distance.setText(distance_s);
        tv_address.setText(chosenPoi.address);

        // Filling happens before showing, so the bar never appears with stale text.
        showBottomInfoBar(mRl_station_info, tv_search);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    public void addMarkers(List<PoiInfo> poiInfos) {
        BitmapDescriptor bd_available = BitmapDescriptorFactory.fromResource(R.drawable.ic_park_normal);
        BitmapDescriptor bd_selected = BitmapDescriptorFactory.fromResource(R.drawable.ic_park_selected);

        // Both the marker map and the whole map are cleared, so only this list's markers remain
        // and any drawn route is removed too.
        markerPoiInfoHashMap.clear();
        mBaiduMap.clear();
        // 第一个标记显示为选中状态
        boolean isFirst = true;
        // The first POI gets the selected icon, matching callers that set chosenPoi to the first
        // element.
        for (PoiInfo station : poiInfos) {

            LatLng latLng = station.location;

            OverlayOptions overlayOptions;
            if (isFirst) {
                overlayOptions = new MarkerOptions().position(latLng)
                        .icon(bd_selected);
                isFirst = false;
            } else {
                overlayOptions = new MarkerOptions().position(latLng)
                        .icon(bd_available);
            }
            // addOverlay returns an Overlay. It is a Marker here because MarkerOptions were
            // passed.
            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            markerPoiInfoHashMap.put(marker, station);
        }
    }
}
