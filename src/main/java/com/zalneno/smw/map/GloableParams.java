package com.zalneno.smw.map;

/**
 * 公共自行车服务的地址和参数
 */
public class GloableParams {

    /** 公共自行车服务（与 ServerConfig 里公共自行车页面同一主机） */
    public static final String BIKE_SERVER = "http://portal.service.example:8081/public-bike/";

    /** 要素用户查询：body {PhoneNum}，应答 body {Result, IDNo} */
    public static final String LOCAL_USER = BIKE_SERVER + "localUser";
}
