package com.zalneno.smw.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图页面共用的运行时数据
 */
public class GlobalParam {

    /** 当前位置，BaseMapFragment 定位成功时设置；还未定位时为 null */
    public static LatLng mLocation;
}
