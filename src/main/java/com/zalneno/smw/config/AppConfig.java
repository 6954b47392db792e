/*
 * Static holder for app-wide settings: agreement resource names, push and sharing platform IDs and
 * secrets read by AppContext, home tab icon names, and the version-check and video-push endpoints.
 * Most fields are non-final statics, so other code may reassign them at runtime. HOME_TAB_ICO
 * holds one pair per tab, with the selected icon first and the unselected icon second.
 */
package com.zalneno.smw.config;

/**
 * 项目配置类
 */
public class AppConfig {
    public final static String localCallNumber =""; //用户注册时显示客户电话号码
    public final static String localRegProtocol = "register_agrement";//注册协议
    public final static String localRNProtocol = "realname_agrees";//实名注册协议
    public final static String localWelcomeContent ="";//首页显示动态内容
    public static String localloginic = "";//登录图标
    public static String XIAOMI_APP_ID = "";//小米推送配置
    public static String XIAOMI_APP_Key ="";
    public static String XIAOMI_appsecret ="";
    public static String OPPO_APP_Key ="";//oppo推送
    public static String OPPO_appsecret ="";
    public static String localnotiftitle = "";//推送提示文字
    public static String WeiXin_APP_ID = "";
    public static String WeiXin_appsecret = "";
    public static String QQ_APP_ID="";
    public static String QQ_appsecret = "";
    public static String SINA_APP_ID ="";
    public static String SINA_appsecret = "";

    public static String ys="";//用户隐私政策
    public static void init(String city){
    }

    /**
     * 首页tab图 结构 ： 选中图   未选中图
     * */
    public static final String[][] HOME_TAB_ICO = new String[][]{{"myvoice_select","myvoice_unselect"},{"","mygov_unselect"},{"mypay_select","mypay_unselect"}, {"mypay_select","mypay_unselect"}, {"myself_select","myself_unselect"}};

    /**
     * Both endpoints share the same host and port, so a server move means changing them together.
     */
    public static String updateApp = "http://portal.service.example:8820/city_api/Default/GetNewVersion";//获取最新版本信息
    public static String checkPush = "http://portal.service.example:8820/city_api/Default/GetNewestVideoPush";//获取最新视频推送
}
