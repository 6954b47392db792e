/*
 * Shows public-bicycle stations on a Baidu map: it queries stations near a point over HTTP, draws
 * one marker per station with the first highlighted, and fills a bottom info bar for the chosen
 * station. Marker taps, search results and results from other screens all set chosenStation, which
 * the info bar and the walking-route request then read. Walking routes come back asynchronously in
 * onGetWalkingRouteResult and are drawn by one shared WalkingRouteOverlay. The back key first
 * closes the menu popup, then removes a drawn route, and only otherwise lets the caller handle it.
 */
package com.zalneno.smw.map.bicycle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.net.ICallback;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.android.util.ULog;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.map.BaseMapFragment;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.GlobalParam;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.model.NearbyStationReq;
import com.zalneno.smw.map.model.NearbyStationResp;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;
import com.zalneno.smw.ui.widget.MenuPopupWindow;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.zalneno.smw.util.Utils;
import com.zjg.citysoft2.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BikeControl extends BaseMapFragment implements View.OnClickListener, MenuPopupWindow.OnMenuPopupWindowListener,OnGetRoutePlanResultListener {
    private View root;
    ImageButton ib_location,mIb_pull_down;
    TextView tv_search;
    /**
     * Links each drawn station marker to its station data; chooseMarker looks taps up here, and
     * addMarkers clears and refills it together with the map overlays.
     */
    private HashMap<Marker, NearbyStationResp> markerNearbyStationRespHashMap = new HashMap<>();
    /**
     * Station shown in the bottom bar and used as the walking destination; it is set from the
     * first search result, a tapped marker, or the first entry returned by another screen, and is
     * null before any of these.
     */
    NearbyStationResp chosenStation;
    RelativeLayout mRl_station_info;
    private MenuPopupWindow mMenuPopup;
    /**
     * Last station list, from the nearby query or an activity result; it is handed to the station
     * list screen from the menu.
     */
    ArrayList<NearbyStationResp> curStationList = null;
    ImageView mIv_go_here;
    /**
     * Request code for the station list screen, whose result starts a walking route; the search
     * screen uses the literal 2 instead.
     */
    public static final int REQUEST_CODE_NAVI = 1;
    /**
     * Created in baiduMapInit; the back key checks whether it still holds route options.
     */
    WalkingRouteOverlay mRouteOverlay;

    @Override
    protected void setListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so findView can look up child views; findView reads root, so it depends on this
        // having run.
        root = inflater.inflate(R.layout.fragment_bike, container, false);
        return root;
    }

    @Override
    protected void findView() {
        // initTopBar builds the TitleView from getView(), which is only non-null after
        // onCreateView has returned root.
        initTopBar();
        mIb_pull_down = (ImageButton) root.findViewById(R.id.ib_pull_down);
        mIv_go_here = (ImageView) root.findViewById(R.id.iv_go_here);
        ib_location = (ImageButton) root.findViewById(R.id.ib_location);
        tv_search = (TextView) root.findViewById(R.id.tv_search);
        mRl_station_info = (RelativeLayout) root.findViewById(R.id.rl_bike_station_info);
        mIb_pull_down.setOnClickListener(this);
        mIv_go_here.setOnClickListener(this);
        ib_location.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Runs after the views are found; the route overlay and the route listener it sets up are
        // used by the click handlers below.
        baiduMapInit();
    }

    /**
     * 初始化顶部导航栏
     */
    private void initTopBar() {
        titleView = new TitleView(getView());
        titleView.setTitleText("公共自行车");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
        //扫一扫
        titleView.setRightButtonEnabled(true);
        titleView.getRightButton().setBackgroundResource(R.drawable.btn_scanner_selector);
        // The button's existing LinearLayout params are reused and only the width is changed to
        // 50dp, so its other layout settings are kept.
        LinearLayout.LayoutParams layoutParamsRightBtn = (LinearLayout.LayoutParams) titleView.getRightButton().getLayoutParams();
        layoutParamsRightBtn.width = UIUtil.dip2px(getContext(), 50);
        titleView.getRightButton().setLayoutParams(layoutParamsRightBtn);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.userWantScan(mContext);
            }
        });
        //菜单按钮
        titleView.setRightButtonEnabled(true);
        titleView.getRightButton2().setVisibility(View.VISIBLE);
        titleView.getRightButton2().setBackgroundResource(R.drawable.btn_menu_selector);
        titleView.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles the menu: it opens when hidden and closes when showing.
                if (!isPopupShown()) {
                    showPopuWindow();
                } else {
                    dismissPopup();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the menu so it is not left open while the fragment is paused.
        dismissPopup();
    }

    @Override
    protected void locationComplete() {
        // The search bar stays hidden until the base class reports a finished location fix.
        tv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void baiduMapInit() {
        super.baiduMapInit();
        //路径初始化
        mRouteOverlay = new WalkingRouteOverlay(mBaiduMap);
        // Route results for this fragment's walking searches arrive in onGetWalkingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    protected void mapLoaded() {
        super.mapLoaded();
        // The map gets top padding of the search bar height plus 10 pixels, so map content is
        // offset below the bar.
        mBaiduMap.setPadding(0, tv_search.getHeight() + 10, 0, 0);
        showLocationButton();
    }

    @Override
    protected void chooseMarker(Marker marker) {
        super.chooseMarker(marker);
        // Returns null for markers not drawn by addMarkers, such as route overlay markers, and
        // then nothing is changed.
        chosenStation = markerNearbyStationRespHashMap.get(marker);
        if (chosenStation != null) {
            // Both icons are created again on every tap; only the tapped marker gets the selected
            // one.
            BitmapDescriptor bd_select = BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_selected);
            BitmapDescriptor bd_normal = BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_normal);
            //选中的标记高亮，其余恢复正常状态
            for (Marker m : markerNearbyStationRespHashMap.keySet()) {
                if (marker.equals(m)) {
                    m.setIcon(bd_select);
                } else {
                    m.setIcon(bd_normal);
                }
            }
            //修改底部布局内容
            setBottomInfoBar();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_pull_down:
                // Hides the station bar and lets the base helper restore the search bar.
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info, tv_search);
                break;
            case R.id.iv_go_here:
                //1.删除所有覆盖物
                mBaiduMap.clear();
                //2.删除底部布局
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info, tv_search);
                //3.添加路径
                LatLng mLocationLL = GlobalParam.mLocation;
                // Station coordinates are strings, so malformed values throw NumberFormatException
                // here; the start point is GlobalParam.mLocation, and the route is drawn later
                // when the result arrives.
                LatLng mTargetLL = new LatLng(Double.parseDouble(chosenStation.getLat()), Double.parseDouble(chosenStation.getLon()));
                PlanNode stNode = PlanNode.withLocation(mLocationLL);
                PlanNode enNode = PlanNode.withLocation(mTargetLL);
                mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
                break;
            case R.id.tv_search:
                // Request code 2 matches the search branch in onActivityResult.
                JumpUtil.toSpecActivityForResult(this, BikeStationSearchActivity.class, "SEARCH_TYPE", "BIKE_STATION", 2);
                break;
            case R.id.ib_location:
                //在罗盘模式和普通模式之间切换
                boolean mCompassOrNormal = mBaiduMap.getLocationConfigeration().locationMode.equals(MyLocationConfiguration.LocationMode.COMPASS);
                MyLocationConfiguration.LocationMode mode = mCompassOrNormal ? MyLocationConfiguration.LocationMode.NORMAL : MyLocationConfiguration.LocationMode.COMPASS;
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mode, true, null));
                break;
            default:
                break;
        }
    }

    @Override
    public void deliverEvent(int menuId) {
        // Only the borrow record branch uses this intent.
        Intent intent = new Intent();
        switch (menuId) {
            case R.id.tv_borrow_list:
                // curStationList may still be null here if no nearby query has succeeded yet.
                JumpUtil.toSpecActivityForResult(this, BikeStationListActivity.class, "STATION_INFO", curStationList, REQUEST_CODE_NAVI);
                break;
            case R.id.tv_borrow_record:
                // Borrow records need a logged-in user; otherwise the login screen opens instead.
                if (UserUtil.isLogin()) {
                    intent.setClass(getContext(), BikeBorrowRecordActivity.class);
                    startActivity(intent);
                } else {
                    JumpUtil.toLoginActivity(getContext());
                }
                break;
            case R.id.tv_borrow_helpTips:
                // Only this branch closes the popup before acting.
                dismissPopup();
                BorrowNoticeDialog borrowNoticeDialog = new BorrowNoticeDialog(getContext());
                borrowNoticeDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // Shows the toast for a null result or any error, including the ambiguous-address case
        // that returns just below.
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        // Other errors fall through, but the route is drawn only for NO_ERROR.
        if (walkingRouteResult == null || walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Marker clicks now go to the route overlay so its route markers respond.
            mBaiduMap.setOnMarkerClickListener(mRouteOverlay);
            // Only the first returned route line is drawn.
            mRouteOverlay.setData(walkingRouteResult.getRouteLines().get(0));
            mRouteOverlay.addToMap();
            mRouteOverlay.zoomToSpan();
            LatLng mLocationLL = GlobalParam.mLocation;
        }
    }

    /**
     * The remaining route callbacks are empty because this class only issues walking searches.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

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
    protected void showLocationButton() {
        // New params are built on each call, so earlier margins and rules on the button are
        // discarded.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = 0;
        if (mRl_station_info.getVisibility() == View.VISIBLE) {
            bottomMargin = mRl_station_info.getHeight();
        }
        // Example: with the bar visible and 300 pixels tall the bottom margin is 420; with it
        // hidden it is 120, and the left margin is always 60 raw pixels.
        bottomMargin = bottomMargin + 120;
        layoutParams.setMargins(60, 0, 0, bottomMargin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ib_location.setLayoutParams(layoutParams);
        ib_location.setVisibility(View.VISIBLE);
    }

    /**
     * 显示菜单框
     */
    private void showPopuWindow() {
        if (mMenuPopup == null) {
            // The popup is 8/20 of the screen width, e.g. 432 pixels on a 1080-pixel screen, and
            // is created once and reused.
            mMenuPopup = new MenuPopupWindow((DensityUtils.getScreenWidth(getContext()) * 8 / 20), ViewGroup.LayoutParams.WRAP_CONTENT, LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_menu, null), this);
            // 这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。
            mMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            mMenuPopup.setOutsideTouchable(false);
        }
        // Anchored below the menu button with an x offset equal to the full screen width.
        mMenuPopup.showAsDropDown(titleView.getRightButton2(), DensityUtils.getScreenWidth(getContext()), 0);
    }

    private boolean isPopupShown() {
        return mMenuPopup != null && mMenuPopup.isShowing();
    }

    private void dismissPopup() {
        if (mMenuPopup != null) {
            mMenuPopup.dismiss();
        }
    }

    @Override
    protected void search(LatLng latLng) {
        // All request fields are strings: the coordinates are concatenated with "", the site name
        // is "%" and the radius is "2000".
        NearbyStationReq reqInfo = new NearbyStationReq();
        reqInfo.setLat(latLng.latitude + "");
        reqInfo.setLng(latLng.longitude + "");
        reqInfo.setSiteName("%");
        reqInfo.setRadius("2000");
        RequestBean<NearbyStationReq> requestBean = new RequestBean<>();
        requestBean.setBody(reqInfo);

        // The loading dialog is dismissed in onSuccess and onError.
        showLoadingDialog();
        RequestInfo requestInfo = NRequestHelper.createRequestInfo(GloableParams.QUERY_NEARBY_STATION, requestBean);
        OKHttpHelper.sendRequest(requestInfo, new ICallback() {
            @Override
            public void onSuccess(RequestInfo request, ResponseInfo response) {
                dismissLoadingDialog();
                ResultHeadBody resultHeadBody = new ResultHeadBody(response.getResponse());
                if(resultHeadBody.isResponseRight()){
                    curStationList = (ArrayList<NearbyStationResp>) JSON.parseArray(resultHeadBody.getBody(), NearbyStationResp.class);
                    // On an empty or null list the toast shows and the method returns, with
                    // curStationList already replaced but the old markers and chosenStation left
                    // as they were.
                    if(curStationList ==null||curStationList.size()==0){
                        Utils.showToast("未查找到任何结果", mContext);
                        return;
                    }
                    // The first station is chosen by default, matching addMarkers, which
                    // highlights the first marker it draws.
                    chosenStation = curStationList.get(0);
                    // The bar is not touched if the fragment has been detached, but markers are
                    // still added.
                    if (!isDetached()) {
                        //修改底部布局内容
                        setBottomInfoBar();
                    }
                    //添加Markers
                    addMarkers(curStationList);
                }else {
                    Utils.showToast(mContext, "未查找到任何结果");
                }
            }

            @Override
            public void onError(RequestInfo request, HttpException exception) {
                dismissLoadingDialog();
                // Network errors are only logged; no message is shown to the user.
                ULog.debug(exception.getMessage());
            }

            @Override
            public void onCancel(RequestInfo request) {

            }
        });
    }

    /**
     * 设置底部信息栏
     */
    private void setBottomInfoBar() {
        // Guards calls made before the views are found or before any station is chosen.
        if (mRl_station_info == null || chosenStation == null) {
            return;
        }
        TextView txt_station = (TextView) mRl_station_info.findViewById(R.id.tv_bike_station);
        TextView txt_distance = (TextView) mRl_station_info.findViewById(R.id.tv_distance);
        TextView txt_address = (TextView) mRl_station_info.findViewById(R.id.tv_address);
        TextView txt_available_count = (TextView) mRl_station_info.findViewById(R.id.tv_available_count);
        TextView txt_empty_count = (TextView) mRl_station_info.findViewById(R.id.tv_empty_count);

        txt_station.setText(chosenStation.getSiteName());
        // An unparsable distance leaves disDouble at 0, which shows as "0.0米".
        double disDouble = 0;
        try {
            disDouble = Double.parseDouble(chosenStation.getDistance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String distance;
        // Example: 1234.5 becomes 1.2345, rounded half-up to 1.23, giving "1.23公里"; 850 stays
        // "850.0米" because doubleValue drops the trailing zero.
        if (disDouble >= 1000) {
            BigDecimal bigDecimal = new BigDecimal(disDouble / 1000.0);
            distance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里";
        } else {
            BigDecimal bigDecimal = new BigDecimal(disDouble);
            distance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "米";
        }
        txt_distance.setText(distance);
        // The address view is filled with the station's site number.
        txt_address.setText(chosenStation.getSiteNo());
        // Both counts are cleared first so a parse failure below does not leave the previous
        // station's values.
        txt_available_count.setText("");
        txt_empty_count.setText("");
        try {
            // Example: a left count of "12.0" shows as "12"; the empty count is cast to int, which
            // truncates any fraction.
            txt_available_count.setText(chosenStation.getDevLeft().replace(".0", ""));
            txt_empty_count.setText((int) chosenStation.getEmptyDev() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base helper shows the bar, taking tv_search so the search bar can be adjusted with
        // it.
        showBottomInfoBar(mRl_station_info, tv_search);
    }

    /**
     * 添加Markers
     */
    private void addMarkers(List<NearbyStationResp> centerStationResps) {
        //添加覆盖物，第一个站点显示为选中状态
        BitmapDescriptor bd_normal = BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_normal);
        BitmapDescriptor bd_select = BitmapDescriptorFactory.fromResource(R.drawable.ic_bike_station_selected);
        // Clearing both the lookup map and the map overlays removes the previous search's markers
        // and any drawn route.
        markerNearbyStationRespHashMap.clear();
        mBaiduMap.clear();
        boolean isFirst = true;
        for (NearbyStationResp centerStationResp : centerStationResps) {
            // A station with unparsable coordinates is skipped; isFirst then stays true, so the
            // next valid station gets the selected icon.
            try {
                double latd = Double.parseDouble(centerStationResp.getLat());
                double lngd = Double.parseDouble(centerStationResp.getLon());
                LatLng station = new LatLng(latd, lngd);
                MarkerOptions option;
                if (isFirst) {
                    option = new MarkerOptions()
                            .position(station)
                            .icon(bd_select);
                    isFirst = false;
                } else {
                    option = new MarkerOptions()
                            .position(station)
                            .icon(bd_normal);
                }
                // The cast relies on addOverlay returning a Marker for MarkerOptions.
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                markerNearbyStationRespHashMap.put(marker, centerStationResp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent ends handling before the request code is checked.
        if(intent==null){
            return;
        }
        // Both screens return their list under "STATION_INFO"; the current list and chosen station
        // are replaced before resultCode is checked.
        ArrayList<NearbyStationResp> stationResps = intent.getParcelableArrayListExtra("STATION_INFO");
        if (stationResps == null||stationResps.size()==0) {
            return;
        }
        curStationList = stationResps;
        chosenStation = stationResps.get(0);
        // A station list result clears the map and requests a walking route to the first returned
        // station, like the go-here button.
        if (requestCode == REQUEST_CODE_NAVI && resultCode == Activity.RESULT_OK) {
            if (chosenStation != null) {
                //1.删除所有覆盖物
                mBaiduMap.clear();
                //2.删除底部布局
                mRl_station_info.setVisibility(View.GONE);
                hideBottomInfoBar(mRl_station_info, tv_search);
                //3.添加路径
                LatLng mLocationLL = GlobalParam.mLocation;
                LatLng mTargetLL = new LatLng(Double.parseDouble(chosenStation.getLat()), Double.parseDouble(chosenStation.getLon()));
                PlanNode stNode = PlanNode.withLocation(mLocationLL);
                PlanNode enNode = PlanNode.withLocation(mTargetLL);
                mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            //修改底部布局内容
            if (chosenStation != null) {
                setBottomInfoBar();
            }
            //添加Markers
            addMarkers(curStationList);
            //移动中心点
            LatLng mTargetLL = new LatLng(Double.parseDouble(chosenStation.getLat()), Double.parseDouble(chosenStation.getLon()));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mTargetLL).zoom(16);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // On back, an open menu is closed first, then a drawn route is removed; each case consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPopupShown()) {
                dismissPopup();
                return true;
            } else if (mRouteOverlay != null && mRouteOverlay.getOverlayOptions() != null && mRouteOverlay.getOverlayOptions().size() != 0) {
                // Clearing the data and removing the overlay hides the route, but the station
                // markers removed earlier by mBaiduMap.clear are not redrawn.
                mRouteOverlay.setData(null);
                mRouteOverlay.removeFromMap();
                return true;
            }
        }

        // Returning false leaves the key to the caller.
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        // Both statistics hooks return null for the page code and name.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
