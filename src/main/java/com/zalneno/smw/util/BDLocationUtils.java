/*
 * Process-wide Baidu location source. The first getInstance builds and starts one LocationClient,
 * and its listener overwrites a single LocateInfo with every fix of an accepted type. Callers only
 * poll getLocation; nothing is pushed to them.
 */
package com.zalneno.smw.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @Description: 百度定位：第一次取实例时开始定位（可用 GPS，百度经纬度坐标，每 3 秒一次），
 * getLocation 给出最近一次成功的位置，还没有定位成功时为 null
 */
public class BDLocationUtils {

    private static BDLocationUtils instance;

    private final LocationClient client;

    private volatile LocateInfo locate;

    /**
     * Synchronized so two threads cannot each create and start a client. The application context
     * is stored so that the singleton does not hold on to an activity.
     */
    public static synchronized BDLocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BDLocationUtils(context.getApplicationContext());
        }
        return instance;
    }

    private BDLocationUtils(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 3000 ms makes the client report repeatedly rather than once.
        option.setScanSpan(3000);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Failed or other result types leave the previous fix in place, so getLocation can
                // return an old position rather than null after the first success.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation
                        || location.getLocType() == BDLocation.TypeCacheLocation)) {
                    // A new object written to a volatile field, so a reader on another thread gets
                    // either the old pair or the new one, never a mixed longitude and latitude.
                    locate = new LocateInfo(location.getLongitude(), location.getLatitude());
                }
            }
        });
        client.start();
    }

    /**
     * @Description: 最近一次成功定位的位置，没有时为 null
     */
    public LocateInfo getLocation() {
        return locate;
    }
}
