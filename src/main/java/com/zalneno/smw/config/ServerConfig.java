/*
 * Resolves server and H5 page URLs for the current environment. Each private array holds three
 * entries, and every getter indexes it with CityConfig.CURRENT_TYPE.ordinal(), so the enum's
 * constant order must match the array order. An ordinal of three or more would throw
 * ArrayIndexOutOfBoundsException. No URL is cached, so the lookup happens on every getter call.
 * Changing CURRENT_TYPE therefore changes every later result.
 */
package com.zalneno.smw.config;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.SettingConfig;

/**
 * 服务器配置信息
 */

public class ServerConfig {

    /**
     * 服务器域名
     */
    private static String[] PRODUCTION_HTTP_AVATAR_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://api.platform.example/",
            ""
    };

    /**
     * Index 0 holds a bare host, while index 1 holds a full page URL, so callers get differently
     * shaped values depending on the environment.
     */
    private static String[] PRODUCTION_HTTP_ESTOP_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://api.platform.example/egjh5/carNumberP.html",
            ""
    };

    private static String[] PRODUCTION_HTTP_EPAY_SERVER_ARRAY = {
            "",
            "",
            ""
    };

    /**
     * All three entries are identical, so getAliPayUrl returns the same URL in every environment.
     */
    private static String[] PRODUCTION_HTTP_ALIPAY_SERVER_ARRAY = {
            "http://api.platform.example/center_userservice/service/",
            "http://api.platform.example/center_userservice/service/",
            "http://api.platform.example/center_userservice/service/"
    };

    /**
     * Entries 0 and 1 end with a slash, so text appended to them reads as a path under that base.
     */
    private static String[] PRODUCTION_HTTP_INSPECT_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://api.platform.example/egjmanger/",
            ""
    };

    /**
     * 匿名服务器
     */
    private static String[] PRODUCTION_HTTP_ANONYMOUS_SERVER_ARRAY = {
           "http://portal.service.example:8081/egjmanger/service/v2/",
           "http://portal.service.example:8081/egjmanger/service/v2/",
            "http://portal.service.example:8081/egjmanger/service/v2/"
    };

    /**
     * 生活服务的公共厕所
     */

    private static String[] PRODUCTION_HTTP_TOILETS_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://h5-test.platform.example/public-toilets/resource/list.html",
            "http://portal.service.example:8081/public-toilets/resource/list.html"
    };

    /**
     * 停车缴费
     */
    private static String[] PRODUCTION_HTTP_PARKING_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://h5-test.platform.example/parking/resource/list.html",
            "http://portal.service.example:8081/parking/resource/list.html"
    };

    /**
     * 公共自行车
     */
    private static String[] PRODUCTION_HTTP_BIKE_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://h5-test.platform.example/public-bike/resource/list.html",
            "http://portal.service.example:8081/public-bike/resource/list.html"
    };
    /**
     * 自行车骑行记录
     */
    private static String[] PRODUCTION_HTTP_BIKE_RECORDS_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://h5-test.platform.example/public-bike/resource/bikeRecords.html",
            "http://portal.service.example:8081/public-bike/resource/bikeRecords.html"
    };

    /**
     * 积分兑换列表
     */
    private static String[] PRODUCTION_HTTP_MY_EXCHANGE_SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://api.platform.example/shopping-h5/resource/html/couponsList.html",
            "http://portal.service.example:8081/shopping-h5/resource/html/couponsList.html"
    };
    /**
     * 积分商城
     */
    private static String[] PRODUCTION_HTTP_INTEGRAL_MALL__SERVER_ARRAY = {
            "http://172.16.1.70/",
            "http://api.platform.example/shopping-h5/resource/html/integralMall.html",
            "http://portal.service.example:8081/shopping-h5/resource/html/integralMall.html"
    };




    /**
     * Only sets two SettingConfig fields and chooses no URLs. AppContext calls it after selecting
     * the environment.
     */
    public static void init() {
        /**
         * Debug相关配置
         */
        SettingConfig.debug = false;

        // The listener class is named only by this string, so renaming or moving that class is not
        // caught at compile time.
        SettingConfig.templateListenerClass = "com.zalneno.smw.ui.webView.TemplateListener";
    }


    /**
     * 一卡通接口
     * @return
     */
    public static String getEPayUrl() {
        // Returns the stored entry unchanged. In this array every entry is an empty string.
        return PRODUCTION_HTTP_EPAY_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }

    public static String getAliPayUrl() {
        return PRODUCTION_HTTP_ALIPAY_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }
    /**
     * 头像路径
     */
    public static String getAvatarUrl() {
        return PRODUCTION_HTTP_AVATAR_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()] + "image/get/system/avatar/";
    }

    /**
     * ==========================================================
     * 车牌页面地址
     * ==========================================================
     */
    public static String getEStopUrl() {
        // Returned as stored with nothing appended, unlike getAvatarUrl.
        return PRODUCTION_HTTP_ESTOP_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }

    /**
     * ==========================================================
     * API服务器
     * ==========================================================
     */
    public static String getInspectUrl() {
        return PRODUCTION_HTTP_INSPECT_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }

    /**
     * =====================================================
     * 匿名服务器,如(注册)接口
     * =====================================================
     */
    public static String getAnonymousUrl() {
        // All three entries are identical, so the anonymous base URL does not vary with the
        // environment.
        return PRODUCTION_HTTP_ANONYMOUS_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }

    /**
     * Index 0 is a bare host and indexes 1 and 2 are full page URLs. The same pattern holds for
     * the bike, bike records and parking getters below.
     */
    public static String getToiletsUrl() { // 公共厕所h5页面
        return PRODUCTION_HTTP_TOILETS_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }
    public static String getBikeUrl() { //自行车信息页
        return PRODUCTION_HTTP_BIKE_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }
    public static String getBikeRecordsUrl() { // 骑行记录
        return PRODUCTION_HTTP_BIKE_RECORDS_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }
    public static String getParkingUrl() { //停车缴费
        return PRODUCTION_HTTP_PARKING_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }
    public static String getMyExchangeUrl() { //我的兑换
        // Index 0 is a bare host, while indexes 1 and 2 are full couponsList.html page URLs on
        // different hosts.
        return PRODUCTION_HTTP_MY_EXCHANGE_SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }
    public static String getIntegralMallUrl() { //积分商城
        // Reads the array whose name has a double underscore before SERVER, so a rename must
        // change both places.
        return PRODUCTION_HTTP_INTEGRAL_MALL__SERVER_ARRAY[CityConfig.CURRENT_TYPE.ordinal()];
    }

}
