/*
 * Base class for map screens that sets up a Baidu map, route search and a location client in one
 * call. When a fix of an accepted type arrives, it is stored globally and the map animates to it
 * at zoom 16. locationComplete() and then search(latLng) run after that, so both can read
 * GlobalParam.mLocation. Marker taps and map loading are forwarded to overridable hooks whose
 * defaults do nothing. The bottom-bar helpers set map padding so the map's controls stay clear of
 * the search view and the info bar.
 */
package com.zalneno.smw.map;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zjg.citysoft2.R;

/**
 * 地图页面的基类：布局里的地图 bmapView，定位成功后把位置存进 GlobalParam.mLocation、
 * 地图移到该处，再调用 locationComplete() 和 search(位置)；点中标记时调用 chooseMarker()；
 * 底部信息栏显示或收起时调整地图留白和定位按钮。
 */
public abstract class BaseMapFragment extends BaseFragment {
    protected MapView mMapView;
    protected BaiduMap mBaiduMap;
    /** 路径规划，子类注册结果回调 */
    protected RoutePlanSearch mSearch;
    /**
     * Created in baiduMapInit and null before then, which onDestroy checks.
     */
    private LocationClient mLocClient;

    /**
     * 初始化地图、路径规划和定位；子类在 findView 里调用，先调用 super
     */
    protected void baiduMapInit() {
        // Uses getView(), so this must be called once the fragment's view exists.
        mMapView = (MapView) getView().findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mSearch = RoutePlanSearch.newInstance();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                chooseMarker(marker);
                // Returning true consumes the tap, so the map applies no handling of its own to
                // the marker.
                return true;
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded();
            }
        });

        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 定位失败时不做处理
                if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation
                        && location.getLocType() != BDLocation.TypeCacheLocation)
                        || mBaiduMap == null) {
                    return;
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Set before the hooks below so they see the new position.
                GlobalParam.mLocation = latLng;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(16);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                locationComplete();
                search(latLng);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the map's own, so the fix can be used as a LatLng directly.
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位完成
     */
    protected void locationComplete() {
    }

    /**
     * 地图加载完成，控件已有尺寸
     */
    protected void mapLoaded() {
    }

    /**
     * 点中了地图上的标记
     */
    protected void chooseMarker(Marker marker) {
    }

    /**
     * 放置定位按钮
     */
    protected void showLocationButton() {
    }

    /**
     * 查询位置附近的站点
     */
    protected abstract void search(LatLng latLng);

    /**
     * 显示底部信息栏：布局完成后地图下方留出信息栏的高度，上方留出搜索框的高度
     */
    protected void showBottomInfoBar(final RelativeLayout infoBar, final TextView searchView) {
        infoBar.setVisibility(View.VISIBLE);
        // Heights are 0 until layout has run. Posting to the bar's queue defers the padding until
        // the bar has been measured. The extra 10 px leaves a gap under the search view.
        infoBar.post(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap != null) {
                    mBaiduMap.setPadding(0, searchView.getHeight() + 10, 0, infoBar.getHeight());
                    showLocationButton();
                }
            }
        });
    }

    /**
     * 收起底部信息栏：地图下方不再留白
     */
    protected void hideBottomInfoBar(RelativeLayout infoBar, TextView searchView) {
        infoBar.setVisibility(View.GONE);
        // Keeps the top padding from showBottomInfoBar; the bottom padding drops to 0 because the
        // bar is gone.
        mBaiduMap.setPadding(0, searchView.getHeight() + 10, 0, 0);
        showLocationButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
