package com.zalneno.smw.map;

/**
 * 公共自行车服务的地址和参数
 */
public class GloableParams {

    /** 公共自行车服务（与 ServerConfig 里公共自行车页面同一主机） */
    public static final String BIKE_SERVER = "http://portal.service.example:8081/public-bike/";

    /** 要素用户查询：body {PhoneNum}，应答 body {Result, IDNo} */
    public static final String LOCAL_USER = BIKE_SERVER + "localUser";

    /** 附近站点：body NearbyStationReq，应答 body 为 NearbyStationResp 数组 */
    public static final String QUERY_NEARBY_STATION = BIKE_SERVER + "queryNearbyStation";

    /** 借车记录：body BorrowRecordReq，应答 body BorrowRecordResp */
    public static final String QUERY_BORROW_RECORD = BIKE_SERVER + "queryBorrowRecord";

    /** 借车：body BorrowReq，应答 body BorrowResp */
    public static final String BORROW_URL = BIKE_SERVER + "borrow";

    /** 用户基本信息：应答 body User */
    public static final String GET_BASIC_INFO = BIKE_SERVER + "getBasicInfo";

    /** 公共自行车租赁协议页面 */
    public static final String AGREEMENT_RENTAL = BIKE_SERVER + "resource/rentalAgreement.html";

    /** 押金协议页面 */
    public static final String AGREEMENT_DEPOSIT = BIKE_SERVER + "resource/depositAgreement.html";

    /** 请求头 appid */
    public static final String APPID = "smw-public-bike";

    /** 请求头 version */
    public static final String VERSION = "1.0";

    /** 签名用的 3DES 密钥（24 字节） */
    public static final String APPKEY = "smwpublicbike3deskey2018";

    /** 扫码借车：扫到的设备码（String） */
    public static final String QR_CODE = "qr_code";

    /** 扫码借车：设备所在站点（SiteBean） */
    public static final String QR_CODE_BEAN = "qr_code_bean";
}
