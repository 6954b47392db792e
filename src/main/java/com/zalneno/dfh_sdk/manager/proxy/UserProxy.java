/*
 * Turns account-related calls into requests for a single UserAgent and turns each reply back into
 * calls on small callback interfaces. The calls cover login and registration, captchas, profile,
 * real-name checks, feedback, favourites, push messages, location and unbinding. Nearly every
 * public method follows the same path: check mUserAgent, fill a HashMap of parameters, sometimes
 * add a ContentValues header holding a value read through SpUtils, and hand both to the agent with
 * an anonymous BaseAgent.AgentCallback. Most replies count as good only when the HTTP status is
 * 200, the body is present, and a code read from a nested result object matches a looked-up
 * success code. The shared state is SharedPreferences written through SpUtils after logins and by
 * getBlackList, the active account in AccountsDbAdapter, and the city table in CityListDbAdapter.
 */
package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.manager.agent.UserAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.AppModel;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.PushMessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.ChangeUserInfoRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.CheckLoginRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetCollectionListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetPushMessageListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.UserRegistRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyRealNameRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.CheckLoginResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.GetCollectionListResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.response.UnbindResponse;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticReporter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.HanziToPinyin;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.MIUIUtils;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.smw.ui.main.ut.SendPush;
import com.heytap.msp.push.HeytapPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton over BaseProxy. The mContext used by every method comes from that base
 * class, and all network work goes through mUserAgent.
 */
public class UserProxy extends BaseProxy {

    /**
     * Log tag for the debug line each method writes when no agent is available; the text comes
     * from StringLookup at class load.
     */
    private final static String TAG = StringLookup.decode("");

    /**
     * The one agent that carries every request; it is assigned in the constructor and never
     * replaced.
     */
    private UserAgent mUserAgent;

    /**
     * Holds the single instance; it is created on the first getInstance call and kept for the life
     * of the process.
     */
    private static UserProxy sInstance = null;

    /**
     * Private so instances come only from getInstance. super(context) runs first, so mContext
     * exists before any method can use it.
     */
    private UserProxy(Context context) {
        super(context);
        if(mUserAgent == null)
            mUserAgent = new UserAgent();
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two proxies. Only
     * the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized UserProxy getInstance(Context context){
        if(sInstance == null){
            sInstance  = new UserProxy(context);
        }
        return sInstance;
    }

    /**
     * Required override of BaseProxy's hook; it does nothing here, because the constructor sets up
     * all the state this class keeps.
     */
    @Override
    protected void initialize() {

    }

    /**
     * Changes a password. The map carries the user name under two looked-up keys, the SHA-1 digest
     * of the new password, a strength score, the old password as given and a looked-up security
     * value. On a 200 reply with a body, a matching code calls onSuccess and any other code passes
     * the server's message to onFailed. Any other status reaches onFailed as its decimal text, for
     * example 404 becomes "404".
     */
    public void userModifyPassWord(final String userName, final String oldPassword, String newPassword, final UserModifyPswCallback callback){

        final String securityquestion = StringLookup.decode("");
        // The strength is scored on the plain new password before hashing and sent as text; a
        // score of 3 is sent as "3".
        final String pwdStrength = Integer.toString(CommonUtil.getPwdStrength(newPassword));//密码强度


        // When there is no agent the caller gets the code 702 as text; no request is made.
        if(mUserAgent == null){
            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), userName);
            // Only the digest of the new password's bytes, encoded with the platform default
            // charset, goes to the server; the old password on the next line is sent as the caller
            // passed it.
            requestMap.put(StringLookup.decode(""), SHA1.getDigestOfString(newPassword.getBytes()));
            requestMap.put(StringLookup.decode(""), pwdStrength);
            requestMap.put(StringLookup.decode(""), oldPassword);
            requestMap.put(StringLookup.decode(""), userName);
            requestMap.put(StringLookup.decode(""), securityquestion);

            mUserAgent.userModifyPassword(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        // The code and the message are both read from the same nested result
                        // object; optString gives back an empty string rather than null when a key
                        // is missing.
                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        String errorMessage = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        // A code other than the success code sends the message, not the code, to
                        // onFailed, so callers see human-readable text here instead of a numeric
                        // code.
                        if(!errorCode.equals(StringLookup.decode(""))){
                            callback.onFailed(errorMessage);
                            return;
                        }else {
                            if (callback != null){
                                callback.onSuccess();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers a user by copying eleven fields of the request into the map under looked-up keys.
     * The password is sent as the request holds it; unlike userModifyPassword, no hashing happens
     * here.
     */
    public void UserRegist(UserRegistRequest request, final VertifyRegistCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));

            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), request.getMobilenum());
            requestMap.put(StringLookup.decode(""), request.getLogin());
            requestMap.put(StringLookup.decode(""), request.getPassword());
            requestMap.put(StringLookup.decode(""), request.getPwdstrength());
            requestMap.put(StringLookup.decode(""), request.getIdCardCode());
            requestMap.put(StringLookup.decode(""), request.getSiteId());
            requestMap.put(StringLookup.decode(""), request.getCode());
            requestMap.put(StringLookup.decode(""), request.getNickName());
            requestMap.put(StringLookup.decode(""), request.getName());
            requestMap.put(StringLookup.decode(""), request.getHeadPhoto());
            requestMap.put(StringLookup.decode(""), request.getPost());

            mUserAgent.userRegist(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    // A 200 reply with a body is split by its result code: a match, compared
                    // without regard to case, passes a top-level string field to onSuccess; any
                    // other value passes that code to onFailed.
                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(errorCode.equalsIgnoreCase(StringLookup.decode("")) ){
                            String result = content.optString(StringLookup.decode(""));
                            if (callback != null){
                                callback.onSuccess(result);
                            }
                        }else{
                            if (callback != null) {
                                callback.onFailed(errorCode);
                            }
                        }
                    } else {
                        // A non-200 status, or a missing body, reports the status as text through
                        // the same onFailed used for server codes, so a caller cannot tell the two
                        // apart by type.
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }

                }
            });


        }
    }
    /**
     * Sends an identity-card check built from the four arguments. The reply is handled exactly as
     * in UserRegist: a matching code passes a top-level string to onSuccess, any other code goes
     * to onFailed, and a bad status arrives as text.
     */
    public void checkIdcar(String idcard,String contents,String cardnum,String cardtype,final VertifyRegistCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));

            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), idcard);
            requestMap.put(StringLookup.decode(""), contents);
            requestMap.put(StringLookup.decode(""), cardnum);
            requestMap.put(StringLookup.decode(""), cardtype);

            mUserAgent.checkIdcar(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(errorCode.equalsIgnoreCase(StringLookup.decode("")) ){
                            String result = content.optString(StringLookup.decode(""));
                            if (callback != null){
                                callback.onSuccess(result);
                            }
                        }else{
                            if (callback != null) {
                                callback.onFailed(errorCode);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }

                }
            });


        }
    }
    /**
     * Logs in with the three identifiers from the vertifyWeiXinLogin flow. A successful reply
     * yields a ticket from the nested result object, which is stored with the login time and then
     * handed to onSuccess.
     */
    public void vertifyWeiXinLogin(String openid, String unionid, String access_token, final VertifyLoginCallback callback){
        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            // The initial capacity is only a sizing hint; HashMap grows as needed, so the map
            // holds all three entries.
            HashMap<String, Object> request = new HashMap<String, Object>(2);
            request.put(StringLookup.decode(""), openid);
            request.put(StringLookup.decode(""), unionid);
            request.put(StringLookup.decode(""), access_token);

            mUserAgent.vertifyWeiXinLogin(request, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {


                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        // Any code other than the success code ends the call through onFailed with
                        // that code, before any ticket is read or stored.
                        if(!errorCode.equals(StringLookup.decode(""))){

                            callback.onFailed(errorCode);
                            return;
                        }else {
                            // The ticket is read and saved only inside this callback-present
                            // branch, so a call with a null callback stores nothing in
                            // preferences.
                            if (callback != null) {
                                String userTicket = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                                // The ticket is stored only when it is non-empty and also differs
                                // from a looked-up value. onSuccess still receives it when it is
                                // not stored, so callers can get an empty ticket.
                                if(!userTicket.isEmpty() && !userTicket.equals(StringLookup.decode("")) ){
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),userTicket);
                                    // The login time is saved as milliseconds since the epoch,
                                    // through the long overload of SpUtils.putValueToSp, next to
                                    // the ticket it belongs to.
                                    long logtime = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),logtime);
                                }
                                callback.onSuccess(userTicket);
                            }
                        }


                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            });
        }
    }
    /**
     * Asks for an access ticket using the two identifiers, the device id and the position given as
     * longitude and latitude strings. A non-empty ticket from the nested result object is stored
     * with the current time before onSuccess receives it.
     */
    public void getWeiXinLoginAccessTicket(String openid, String unionid, String deviceid, String lon, String lat, final VertifyLoginCallback callback){
        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            // The capacity of 4 is a hint only; the map grows to hold all five entries.
            HashMap<String, Object> request = new HashMap<String, Object>(4);
            request.put(StringLookup.decode(""), openid);
            request.put(StringLookup.decode(""), unionid);
            request.put(StringLookup.decode(""), lon);
            request.put(StringLookup.decode(""), lat);
            request.put(StringLookup.decode(""), deviceid);

            mUserAgent.getWeiXinLoginAccessTicket(request, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(!errorCode.equals(StringLookup.decode(""))){

                            callback.onFailed(errorCode);
                            return;
                        }else {
                            if (callback != null) {
                                String userTicket = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                                if(!userTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),userTicket);
                                    long logtime = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),logtime);
                                }

                                callback.onSuccess(userTicket);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            });

        }
    }

    /**
     * Third-party login. The map carries the third-party type and id, the app key from CommonUtil
     * and the nickname, and adds the union id only when it is not null. The reply is handled like
     * the other login methods: a non-empty ticket from the nested object is stored with the login
     * time before onSuccess.
     */
    public void vertifyUserThirdLogin(final String thirdType, final String thirdid, final String unionid, final String nickname, final VertifyLoginCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put(StringLookup.decode(""), thirdType);
            request.put(StringLookup.decode(""), thirdid);
            // A null union id leaves its key out of the request entirely, rather than sending it
            // with a null value.
            if (unionid != null) {
                request.put(StringLookup.decode(""), unionid);
            }
            // The app key is read from the context on every call rather than cached, so it always
            // matches the running app.
            request.put(StringLookup.decode(""), CommonUtil.getAppKey(mContext));
            request.put(StringLookup.decode(""),nickname);

            mUserAgent.vertifyUserThirdLogin(request, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(!errorCode.equals(StringLookup.decode(""))){

                            callback.onFailed(errorCode);
                            return;
                        }else {
                            if (callback != null) {
                                String userTicket = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                                if(!userTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),userTicket);
                                    long logtime = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),logtime);
                                }

                                callback.onSuccess(userTicket);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            });

        }
    }

    /**
     * Password login. The map holds the user name, the password as passed and four fixed looked-up
     * values. A non-empty ticket from the nested result object is stored with the login time and
     * passed to onSuccess; any other result code goes to onFailed.
     */
    public void vertifyUserLoginInfo(final String userName, final String password, final String deviceCode, final VertifyLoginCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));

            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), userName);
            requestMap.put(StringLookup.decode(""), password);
            requestMap.put(StringLookup.decode(""), StringLookup.decode(""));
            requestMap.put(StringLookup.decode(""), StringLookup.decode(""));
            requestMap.put(StringLookup.decode(""), StringLookup.decode(""));
            requestMap.put(StringLookup.decode(""), StringLookup.decode(""));

            mUserAgent.vertifyUserLoginInfo(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(!errorCode.equals(StringLookup.decode(""))){

                            callback.onFailed(errorCode);
                            return;
                        }else {
                            if (callback != null) {
                                String userTicket = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                                if(!userTicket.isEmpty()){
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),userTicket);
                                    long logtime = System.currentTimeMillis();
                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),logtime);
                                }
                                callback.onSuccess(userTicket);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            });
        }

    }

    /**
     * Logs in with a mobile number, an SMS code and a device code. Unlike the other login methods,
     * the ticket is read from a top-level field of the body, not from the nested result object.
     */
    public void smsLoginInfo(final String mobileNum, final String code, final String deviceCode, final VertifyLoginCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));

            if(callback != null){
                callback.onFailed(Integer.toString(702));
            }

        }else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), mobileNum);
            requestMap.put(StringLookup.decode(""), code);
            requestMap.put(StringLookup.decode(""), deviceCode);

            mUserAgent.smsLoginInfo(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(!errorCode.equals(StringLookup.decode(""))){

                            callback.onFailed(errorCode);
                            return;
                        }else {
                            if (callback != null) {
                                String userTicket = content.optString(StringLookup.decode(""));
                                // As in the other logins, only a non-empty ticket is written to
                                // preferences together with the current time in milliseconds.
                                if(!userTicket.isEmpty()){

                                    SpUtils.putValueToSp(mContext,StringLookup.decode(""),userTicket);
							long logtime = System.currentTimeMillis();
							SpUtils.putValueToSp(mContext,StringLookup.decode(""),logtime);
                                }
                                callback.onSuccess(userTicket);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            });
        }

    }


    /**
     * Asks whether a phone number is already known. A matching code passes a top-level boolean to
     * onSuccess; optBoolean gives false when that field is missing, so an absent flag reads as not
     * existing.
     */
    public void vertifyPhoneNumExist(final String phoneNumber, final VertifyPhoneNumCallback callback){
        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(702);
            }

        } else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), phoneNumber);

            mUserAgent.vertifyPhoneNumExist(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {
                        boolean isExist;

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        if (errorCode.equalsIgnoreCase(StringLookup.decode(""))){
                            isExist = content.optBoolean(StringLookup.decode(""));
                            if (callback != null){
                                callback.onSuccess(isExist);
                            }
                        }else{
                            // On a server-side code mismatch this passes the HTTP status, which is
                            // 200 on this path, so the int callback cannot separate a rejected
                            // request from a good status.
                            if (callback != null) {
                                callback.onFailed(status);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailed(status);
                        }
                    }
                }
            });


        }
    }

    /**
     * Requests an SMS captcha for a number and SMS type. The map also carries a fixed looked-up
     * value, a literal value, the city SMS id from CityConfig and the app id. The result is one of
     * three outcomes: onSuccess, onFailed(500501), or onFailed with the HTTP status.
     */
    public void getCaptcha(final String phoneNumber, final String smstype, final getCaptchaCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(702);
            }

        } else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), phoneNumber);
            requestMap.put(StringLookup.decode(""), smstype);
            requestMap.put(StringLookup.decode(""), StringLookup.decode(""));
            requestMap.put(StringLookup.decode(""), "");
            requestMap.put(StringLookup.decode(""), CityConfig.getCitySmsId());
            requestMap.put(StringLookup.decode(""), CityConfig.APP_ID);


            mUserAgent.getCaptchaCode(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(errorCode.equalsIgnoreCase(StringLookup.decode(""))){
                            // A nested object in the reply may carry a boolean flag. When the flag
                            // is true the call fails with 500501 even though the result code
                            // matched; when the object is absent, the call simply succeeds.
                            if(content.optJSONObject(StringLookup.decode("")) != null && !content.optJSONObject(StringLookup.decode("")).equals("")){
                                boolean isExceed = content.optJSONObject(StringLookup.decode("")).optBoolean(StringLookup.decode(""));

                                if(isExceed){

                                    if(callback != null){
                                        callback.onFailed(500501);
                                    }

                                }else{

                                    if(callback != null){

                                        callback.onSuccess();
                                    }

                                }
                            }else{
                                if(callback != null){
                                    callback.onSuccess();
                                }
                            }
                        }else{

                            // A mismatched result code reports the HTTP status, 200 on this path,
                            // rather than the server's own code.
                            if (callback != null){
                                callback.onFailed(status);
                            }

                        }

                    } else {
                        if (callback != null) {
                            callback.onFailed(status);
                        }
                    }
                }
            });

        }

    }

    /**
     * Checks a captcha the user typed. A matching code passes a top-level boolean to onSuccess,
     * which is false when the field is missing. A second looked-up code is also treated as an
     * answer and calls onSuccess(false). Any other code gives 999999, and a bad status or a
     * missing body gives 0.
     */
    public void vertifyCaptchaCode(final String phoneNumber, final String captCode, String smsType, final vertifyCaptchaCallback callback){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(702);
            }

        } else{

            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), phoneNumber);
            requestMap.put(StringLookup.decode(""), captCode);
            requestMap.put(StringLookup.decode(""), smsType);


            mUserAgent.vertifyCaptchaCode(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        if(errorCode.equalsIgnoreCase(StringLookup.decode(""))){

                            boolean isRight =  content.optBoolean(StringLookup.decode(""));

                            if (callback != null){
                                callback.onSuccess(isRight);
                            }

                        }else{
                            // This branch turns one specific server code into a plain "not right"
                            // answer, so the caller sees a wrong captcha as onSuccess(false), not
                            // as a failure.
                            if(errorCode.equals(StringLookup.decode(""))){
                                callback.onSuccess(false);
                            }else{
                                callback.onFailed(999999);
                            }
                        }

                    } else {
                        callback.onFailed(0);
                    }
                }
            });

        }
    }


    /**
     * Seeds the local city table with just the configured city. The name key comes from getPinyin,
     * and iUCityList writes the one-item list without touching the network.
     */
    public void initCityParam(){

        ArrayList<CityListModel> cityList = new ArrayList<CityListModel>();

        CityListModel city = new CityListModel();
        city.setCityCode(CityConfig.getCityCode());
        city.setCityName(CityConfig.getCityName());
        city.setCityNameKey(getPinyin(CityConfig.getCityName()));
        city.setAppID("");
        cityList.add(city);

        CityListDbAdapter.getInstance(mContext).iUCityList(cityList);
    }


    /**
     * Fetches a list with no callback. On a matching code, a top-level string from the body is
     * saved to preferences; every other outcome is dropped without trace except the missing-agent
     * log.
     */
    public void getBlackList(){

        if(mUserAgent == null){

            LogUtil.logD(TAG, StringLookup.decode(""));

        }else{

            mUserAgent.getBlackList(new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {

                        String retCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if (retCode.equals(StringLookup.decode(""))){
                            String resultCode = content.optString(StringLookup.decode(""));
                            SpUtils.putValueToSp(mContext,StringLookup.decode(""),resultCode);

                        }

                    }
                }
            });

        }
    }


    /**
     * Refreshes the city table from the server and then reports through a getCaptchaCallback,
     * since it needs only onSuccess and an int onFailed.
     */
    public void getCityList(final getCaptchaCallback callback){

        if(mUserAgent == null){
            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(702);
            }

        } else{

            mUserAgent.getCityList(new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {

                    if (status == 200 && content != null) {
                        String retCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        if (retCode.equals(StringLookup.decode(""))){
                            ArrayList<CityListModel> cityList = parseCityList(content);

                            // The table is cleared and refilled only when parsing gave at least
                            // one city. An empty or null parse keeps the stored cities, yet
                            // onSuccess is still called below.
                            if (cityList != null && cityList.size() > 0) {

                                // Deleting before inserting leaves the table holding exactly the
                                // server's list, with no stale cities left over from an earlier
                                // refresh.
                                CityListDbAdapter.getInstance(mContext).DeleteAllCity();
                                CityListDbAdapter.getInstance(mContext).iUCityList(cityList);
                            }

                            if (callback != null){
                                callback.onSuccess();
                            }
                        }else{
                            if (callback != null) {
                                callback.onFailed(status);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailed(status);
                        }
                    }
                }
            });

        }
    }

    /**
     * Fetches the app list. On a matching code the parsed list goes to onSuccess, and then each
     * entry is written to the error log through AppModel.toString.
     */
    public void getAppList(final GetApplistCallback callback){

        if(mUserAgent == null){
            LogUtil.logD(TAG, StringLookup.decode(""));
            if(callback != null){
                callback.onFailed(702);
            }

        } else{

            mUserAgent.getAppList(new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    LogUtil.logE(StringLookup.decode(""), StringLookup.decode(""));
                    if (status == 200 && content != null) {
                        String retCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if (retCode.equalsIgnoreCase(StringLookup.decode(""))){
                            // parseAppList can return null when the expected array is missing, so
                            // onSuccess may get null instead of an empty list; the loop below
                            // checks for that case.
                            ArrayList<AppModel> appList = parseAppList(content);
                            callback.onSuccess(appList);
                            LogUtil.logE(StringLookup.decode(""), StringLookup.decode(""));

                            if(appList != null) {
                                for (AppModel app : appList) {
                                    LogUtil.logE(StringLookup.decode(""), app.toString());
                                }
                            }

                        }else{
                            if (callback != null) {
                                callback.onFailed(status);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(status);
                        }
                    }
                }
            });

        }
    }


    /**
     * Builds CityListModel entries from a nested object that holds two arrays. The first array
     * gives each city's code, name, name key, level, service phone and open state. The second
     * array then overwrites levels by matching names. Returns null when the nested object or
     * either array is missing.
     */
    protected ArrayList<CityListModel> parseCityList(JSONObject jobject){

        LogUtil.logD(StringLookup.decode(""), jobject.toString());
        ArrayList<CityListModel> list = new ArrayList<CityListModel>();

        if(jobject == null){
            return null;
        }

        JSONObject citysObj = jobject.optJSONObject(StringLookup.decode(""));

        if(citysObj == null){
            return null;
        }

        JSONArray citylist = citysObj.optJSONArray(StringLookup.decode(""));

        if(citylist == null){
            return null;
        }

        for(int i =0; i<citylist.length(); i++){

            JSONObject obj = citylist.optJSONObject(i);

            if(obj != null){

                String bAppear	= obj.optString(StringLookup.decode(""));
                // With Constants.FILTE_CITY on, only cities whose code starts with a looked-up
                // prefix are kept. With it off, every object in the array is kept.
                if(Constants.FILTE_CITY && !bAppear.startsWith(StringLookup.decode(""))){
                    continue;
                }
                CityListModel city = new CityListModel();
                city.setCityCode(bAppear);
                city.setCityName(obj.optString(StringLookup.decode("")));
                city.setCityNameKey(obj.optString(StringLookup.decode("")));
                // optInt with a default of 0 means a missing or non-numeric level is stored as 0.
                city.setLevel(obj.optInt(StringLookup.decode(""),0));
                city.setServiceTel(obj.optString(StringLookup.decode("")));
                city.setOpenState(obj.optString(StringLookup.decode("")));
                list.add(city);
            }

        }

        // A missing second array returns null even after cities were parsed above, which throws
        // away the whole list.
        JSONArray openList = citysObj.optJSONArray(StringLookup.decode(""));
        if(openList == null){
            return null;
        }

        for (int i=0; i<openList.length(); i++){
            JSONObject obj = openList.optJSONObject(i);
            if(obj != null){
                String city = obj.optString(StringLookup.decode(""));
                // Every stored city whose name equals the entry's name, ignoring case, takes the
                // new level. For example, an entry named "a" with level 2 sets both "A" and "a" to
                // 2. Because optInt has no default here, a missing level sets 0.
                for (CityListModel c : list){
                    if (c.getCityName().equalsIgnoreCase(city)){
                        c.setLevel(obj.optInt(StringLookup.decode("")));
                    }
                }

            }
        }

        return list;
    }

    /**
     * Reads a top-level array of app objects into AppModel entries with id, name and url. Array
     * slots that are not objects are skipped, and a missing array gives null.
     */
    protected ArrayList<AppModel> parseAppList(JSONObject jobject){

        ArrayList<AppModel> list = new ArrayList<AppModel>();

        if(jobject == null){
            return null;
        }

        JSONArray citylist = jobject.optJSONArray(StringLookup.decode(""));

        if(citylist == null){
            return null;
        }

        for(int i =0; i<citylist.length(); i++){

            JSONObject obj = citylist.optJSONObject(i);

            if(obj != null){
                AppModel app = new AppModel();
                app.setId(obj.optString(StringLookup.decode("")));
                app.setName(obj.optString(StringLookup.decode("")));
                app.setUrl(obj.optString(StringLookup.decode("")));
                list.add(app);
            }

        }

        return list;
    }

    /**
     * Builds a search key by joining HanziToPinyin tokens with single spaces. A token of type 2
     * adds its target and then its source, and any other token adds only its source. For example,
     * a type 2 token with target "x" and source "y", followed by a type 1 token with source "z",
     * gives "x y z".
     */
    private String getPinyin(String inputString){
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(inputString);
        StringBuffer sb = new StringBuffer();
        for (HanziToPinyin.Token token : tokens) {
            if (2 == token.type) {
                // The space goes in only after the first piece, so the result never starts with a
                // space. Inside a type 2 token, target and source are always split by one space.
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(token.target);
                sb.append(' ');
                sb.append(token.source);
            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(token.source);
            }
        }

        return (sb.toString());
    }


    /**
     * Loads the signed-in user's profile, with a header value read from preferences. On a matching
     * code it parses the nested user object and adds the user name, password and source from
     * preferences. It then writes session values and saves the profile to AccountsDbAdapter. Only
     * after that does it decide between success and 5555, based on the nickname.
     */
    public void getUserDetailInfo(final UserOperationCallback callback){

        if(mUserAgent == null){
            LogUtil.logD(TAG, StringLookup.decode(""));

        }else{
            ContentValues values = new ContentValues();
            values.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext,StringLookup.decode("")));
            mUserAgent.getUserDetailInfo(values, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int retCode, JSONObject content) {
                    if (retCode == 200 && content != null) {
                        String result_code = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        // A result code other than the success code is parsed as an int for
                        // onFailed, so this path needs the server to send a numeric code, or
                        // Integer.parseInt throws.
                        if (result_code.equalsIgnoreCase(StringLookup.decode(""))){
                            JSONObject obj = content.optJSONObject(StringLookup.decode(""));
                            UserModel user = parseUserModel(obj);

                            if(user != null) {
                                user.setmUserName(SpUtils.getStringToSp(mContext, StringLookup.decode("")));
                                user.setmPassword(SpUtils.getStringToSp(mContext, StringLookup.decode("")));
                                user.setmUserSource(SpUtils.getIntToSp(mContext,StringLookup.decode("")));
                                // Passes the user id, user name and mobile number to
                                // setSessionLogin, which also sets up push aliases, before the
                                // profile is saved.
                                setSessionLogin("",user.getmUserid());
                                setSessionLogin("",user.getmUserName());
                                setSessionLogin("",user.getmMobileNum());

                                // The profile is saved before the nickname check, so a call that
                                // ends in onFailed(5555) has still updated the local account.
                                AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, user);
                                if (callback != null){

                                    // A nickname that is non-null, non-empty and not equal to a
                                    // looked-up value counts as a complete profile. Only then is a
                                    // tracking event sent and onSuccess called; otherwise the
                                    // caller gets 5555.
                                    if(user.getmNickname() != null && !user.getmNickname().isEmpty() && (!user.getmNickname().equalsIgnoreCase(StringLookup.decode(""))) ){
                                        ThirdConfig.getGetuiFlag();

                                        // Any exception from the statistics reporter is swallowed,
                                        // so a tracking failure never stops onSuccess from being
                                        // called.
                                        try {
                                            StatisticReporter.getInstance()
                                                    .trackEvent(mContext, user.getmUserid(), user.getmSiteId(),
                                                            StringUtil.nullTo(user.getmSex()), StringUtil.nullTo(user.getmBirthday()),
                                                            "", user.getmMobileNum());
                                        }catch (Exception e){}
                                        callback.onSuccess();
                                    }else{
                                        callback.onFailed(5555);
                                    }
                                }
                            }


                        } else {
                            callback.onFailed(Integer.parseInt(result_code));
                        }
                    } else {
                        callback.onFailed(retCode);
                    }
                }
            });

        }
    }

    /**
     * Writes one string to a private SharedPreferences file with commit, which writes at once and
     * blocks. On MIUI devices it then sets a MiPushClient alias, and where Heytap push is
     * supported it passes the push registration id with the value to SendPush.insertOPPO. Each
     * push step runs only when the key matches the key it tests for. Every exception is swallowed,
     * so no push or storage error reaches getUserDetailInfo.
     */
    private void setSessionLogin(String key, String value) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences("", mContext.MODE_PRIVATE);    // 获取sharedPreferences的实例
            SharedPreferences.Editor edit = sp.edit(); // 获取编辑器
            edit.putString(key, value);    // 添加数据
            edit.commit();        // 提交编辑内容

            // 小米推送设定别名
            if(MIUIUtils.isMIUI(mContext)) {
                if (key.equals("")) {
                    MiPushClient.setAlias(mContext, value.replace("", "") + "", null);
                }
            }

            // OPPO推送
            if(HeytapPushManager.isSupportPush()) {
                if (key.equals("")) {
                    SendPush.insertOPPO(HeytapPushManager.getRegisterID(), value.replace("", "") + "");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Collects the active user's id, or a blank when no account is active, along with the device
     * id, the Wi-Fi MAC address from WifiManager and the SDK version. It hands them to
     * uploadDeviceData on the singleton, which is this same instance.
     */
    private void uploadBaseInfo(){
        UserModel curUser = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
        String userID = curUser != null?curUser.getmUserid():"";
        String deviceID = CommonUtil.getDeviceID(mContext);
        // The system service name passed here comes from StringLookup, and the result is cast
        // straight to WifiManager to read the current connection's MAC address.
        String mac =((WifiManager)mContext.getApplicationContext().getSystemService(StringLookup.decode(""))).getConnectionInfo().getMacAddress();
        String sdkVersion = CommonUtil.getSdkVersion(mContext);
        SpUtils.getStringToSp(mContext,StringLookup.decode(""));
        UserProxy.getInstance(mContext).uploadDeviceData(
                userID, deviceID,StringLookup.decode(""), mac,sdkVersion);


    }


    /**
     * Copies profile fields from a JSON object into a new UserModel with optString, which never
     * returns null, so each field is at worst an empty string. Always returns a new object.
     */
    private UserModel parseUserModel(JSONObject obj){

        UserModel user = new UserModel();
        user.setmBirthday(obj.optString(StringLookup.decode("")));
        user.setmEmail(obj.optString(StringLookup.decode("")));
        user.setmEmailisbound(obj.optString(StringLookup.decode("")));
        user.setmHeaderPhotoUrl(obj.optString(StringLookup.decode("")));
        user.setmIdCardCode(obj.optString(StringLookup.decode("")));
        user.setmIsfirstlogin(obj.optString(StringLookup.decode("")));
        user.setmLevel(obj.optString(StringLookup.decode("")));
        user.setmLogin(obj.optString(StringLookup.decode("")));
        String mobileNum = obj.optString(StringLookup.decode(""));
        String mobileBound = obj.optString(StringLookup.decode(""));
        // A mobile number whose first character is '2' is cleared, and the bound value is set to
        // the same cleared text. For example, "2123" is dropped while "1380000" is kept as it is.
        if(mobileNum != null && mobileNum.length() > 0 && mobileNum.charAt(0) == '2'){
            mobileNum = "";
            mobileBound = mobileNum;
        }
        user.setmMobileNum(mobileNum);
        user.setmMobilesBound(mobileBound);
        user.setmNickname(obj.optString(StringLookup.decode("")));
        user.setmSex(obj.optString(StringLookup.decode("")));
        user.setmSiteId(obj.optString(StringLookup.decode("")));
        user.setRole(obj.optString(StringLookup.decode("")));
        user.setmUserid(obj.optString(StringLookup.decode("")));
        user.setmName(obj.optString(StringLookup.decode("")));
        user.setCardnum(obj.optString(StringLookup.decode("")));
        user.setCardtype(obj.optString(StringLookup.decode("")));
        user.setPost(obj.optString(StringLookup.decode("")));

        return user;
    }
    /**
     * Submits three pictures, the configured city code, the id-card code, the name, and the card
     * number and type, with a header value from preferences. On a matching code it updates the
     * active local account and reports a launch event. It then always calls onSuccess with an
     * empty ticket.
     */
    public void verifyRealName(VerifyRealNameRequest request,
                               final VertifyLoginCallback callback) {
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));

        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(StringLookup.decode(""), request.getBpicture());
            requestParams.put(StringLookup.decode(""), request.getFpicture());
            requestParams.put(StringLookup.decode(""), request.getCpicture());
            requestParams.put(StringLookup.decode(""), CityConfig.getCityCode());
            requestParams.put(StringLookup.decode(""), request.getIdCardCode());
            requestParams.put(StringLookup.decode(""), request.getName());
            requestParams.put(StringLookup.decode(""), request.getCardNum());
            requestParams.put(StringLookup.decode(""), request.getCardType());

            ContentValues config = new ContentValues(1);
            config.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext, StringLookup.decode("")));
            mUserAgent.verifyRealName(requestParams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultObj = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObj
                                .optString(StringLookup.decode(""));

                        // Any other result code goes straight to onFailed with that code, and the
                        // local account is left unchanged.
                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {
                            if (callback != null) {
                                UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();

                                // With no active account the local update and the statistics call
                                // are skipped, but onSuccess below still runs, so success does not
                                // imply the local profile changed.
                                if (user != null) {
                                // The level is set to a looked-up value, and the identity fields
                                // are copied from the request rather than from the reply, then
                                // saved with insertOrUpdateProfile.
                                user.setmLevel(StringLookup.decode(""));
                                user.setmName(request.getName());
                                user.setmIdCardCode(request.getIdCardCode());
                                user.setCardnum(request.getCardNum());
                                user.setCardtype(request.getCardType());

                                AccountsDbAdapter.getInstance(mContext)
                                        .insertOrUpdateProfile(mContext, user);

                                StatisticReporter.getInstance()
                                        .trackLaunch(mContext, user.getmUserid(), user.getmSiteId(), StringUtil.nullTo(user.getmEmail()), request.getIdCardCode(),
                                                StringUtil.nullTo(request.getCardNum()), StringUtil.nullTo(request.getCardType()), user.getmMobileNum());
                                }


                                callback.onSuccess("");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }

                    }
                }
            }, config);
        }

    }


    /**
     * Updates the head photo by sending a URL in the map, with the headphoto argument in the
     * header. A null or empty url fails at once with 702, the code used elsewhere for a missing
     * agent, and makes no request.
     */
    public void updatePhotoByBase64(String imgFile,
                                    String url ,
                                    final UserOperationCallback callback,
                                    String headphoto) {

        if(url != null && !url.isEmpty()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(StringLookup.decode(""), url);

            ContentValues header = new ContentValues();
            header.put(StringLookup.decode(""), headphoto);
            mUserAgent.updatePhotoByBase64(params, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        String result_code = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        // A mismatched result code reports the HTTP status, which is 200 on this
                        // path, so the int callback cannot tell the server's reason.
                        if (result_code.equalsIgnoreCase(StringLookup.decode(""))) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }else{
                            if (callback != null) {
                                callback.onFailed(status);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailed(status);
                        }
                    }
                }
            }, header);

        }else{
            if(callback!= null){
                callback.onFailed(702);
            }
        }
    }


    /**
     * Sends the six editable profile fields from the request, with a header value read from
     * preferences. Success needs a matching code, compared without regard to case; every failure
     * reports the HTTP status as an int.
     */
    public void changeUserInfo(ChangeUserInfoRequest request,final UserOperationCallback callback) {

        HashMap<String, Object> requestHashMap = new HashMap<String, Object>();
        requestHashMap.put(StringLookup.decode(""), request.getSex());
        requestHashMap.put(StringLookup.decode(""), request.getNickname());
        requestHashMap.put(StringLookup.decode(""), request.getSiteid());
        requestHashMap.put(StringLookup.decode(""), request.getRole());
        requestHashMap.put(StringLookup.decode(""), request.getEmail());
        requestHashMap.put(StringLookup.decode(""), request.getPost());

        ContentValues r = new ContentValues();
        r.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext,StringLookup.decode("")));
        mUserAgent.changeUserInfo(requestHashMap, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (status == 200 && content != null) {
                    String result_code = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                    if (result_code.equalsIgnoreCase(StringLookup.decode(""))){
                        if (callback != null){
                            callback.onSuccess();
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed(status);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailed(status);
                    }
                }
            }
        }, r);
    }
    // 修改手机号

    public void updatePhoneNum(String mobilenum, String captcha,
                               final BindPhoneNumCallback callback) {

        // Sends a mobile number and captcha through updatePhoneNum, with a header value from
        // preferences. The header is built before the agent check. A matching code calls
        // onSuccess(true), a second looked-up code calls onSuccess(false), and any other code goes
        // to onFailed as the code.
        ContentValues r = new ContentValues();
        r.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext, StringLookup.decode("")));
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
            if (callback != null) {
                callback.onFailed(Integer.toString(702));
            }

        } else {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), mobilenum);
            requestMap.put(StringLookup.decode(""), captcha);
            mUserAgent.updatePhoneNum(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {

                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if (errorCode.equalsIgnoreCase(StringLookup.decode(""))) {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }

                        } else if (errorCode.equals(StringLookup.decode(""))) {
                            if (callback != null) {
                                callback.onSuccess(false);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailed(errorCode);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, r);
        }

    }

    /**
     * Overload that goes to BindPhoneNum instead, adding the new number to the map. Only the
     * success code gives onSuccess(true); this overload never reports false. Other codes send the
     * server's message rather than the code.
     */
    public void updatePhoneNum(String mobilenum, String captcha, String newNum,
                               final BindPhoneNumCallback callback) {
        ContentValues r = new ContentValues();
        r.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext, StringLookup.decode("")));
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
            if (callback != null) {
                callback.onFailed(Integer.toString(702));
            }
        } else {
            HashMap<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put(StringLookup.decode(""), mobilenum);
            requestMap.put(StringLookup.decode(""), captcha);
            requestMap.put(StringLookup.decode(""), newNum);

            mUserAgent.BindPhoneNum(requestMap, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        String errorCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));
                        String errorMessage = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if (errorCode.equalsIgnoreCase(StringLookup.decode(""))) {
                            if (callback != null) {
                                callback.onSuccess(true);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailed(errorMessage);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, r);
        }
    }


    /**
     * Sends the caller's own map to cancel an access ticket, without any header. A mismatched code
     * reports 0 and a bad status reports the status. Nothing stored in preferences or the account
     * database is changed here.
     */
    public void cancelAccessTicket(HashMap<String, Object> request, final UserOperationCallback callback){

        mUserAgent.cancelAccessTicket(request, new BaseAgent.AgentCallback() {

            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (status == 200 && content != null) {

                    String result_code = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                    if (result_code.equalsIgnoreCase(StringLookup.decode(""))){
                        if (callback != null){
                            callback.onSuccess();
                        }
                    }else{
                        if (callback != null){
                            callback.onFailed(0);
                        }
                    }

                } else {
                    if (callback != null) {
                        callback.onFailed(status);
                    }
                }
            }
        });
    }


    /**
     * Posts feedback text and a phone number, with userid carried in the header. The contact is
     * added only when userid is non-empty, so userid must not be null.
     */
    public void publishFeedback(String content,String contact,
                                String phoneNum,String userid,final VertifyLoginCallback callback) {

        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));

        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(StringLookup.decode(""), content);
            if(!userid.isEmpty()) {
                requestParams.put(StringLookup.decode(""), contact);
            }
            requestParams.put(StringLookup.decode(""), phoneNum);
            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), userid);
            mUserAgent.publishFeedback(requestParams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultObj = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObj
                                .optString(StringLookup.decode(""));

                        // Any code other than the success code is passed to onFailed as it is;
                        // success always sends an empty string to onSuccess.
                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {

                            if (callback != null) {
                                callback.onSuccess("");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }

                    }
                }
            }, r);
        }

    }

    /**
     * Fetches one page of feedback for userNum, with the page number and page size as strings and
     * userToken in the header. On a matching code it passes a top-level string to onSuccess. When
     * that string is empty, neither callback method is called.
     */
    public void getFeedbackList(String userNum, String pageNum, String numPerPage,String userToken,
                                final VertifyLoginCallback callback) {

        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));

        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(StringLookup.decode(""), userNum);
            requestParams.put(StringLookup.decode(""), pageNum);
            requestParams.put(StringLookup.decode(""), numPerPage);
            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), userToken);
            mUserAgent.getFeedbackList(requestParams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultObj = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObj
                                .optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {
                            String jsonstr = content.optString(StringLookup.decode(""));

                            if (!jsonstr.isEmpty()) {
                                if (callback != null) {
                                    callback.onSuccess(jsonstr);
                                }
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }

                    }
                }
            }, r);
        }

    }


    // 校验密码
    public void verifyPassword(String userid, String password, final VertifyLoginCallback callback) {
        // Checks a password. The user id goes in the map and the password travels in the header
        // rather than the body. After a matching code, a top-level boolean decides the result:
        // true calls onSuccess with an empty string, while false or missing calls onFailed with a
        // looked-up message.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));

        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>(4);
            requestParams.put(StringLookup.decode(""), userid);
            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), password);
            mUserAgent.verifyPassword(requestParams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultObject = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObject
                                .optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {
                            boolean result = content.optBoolean(StringLookup.decode(""));
                            if (result) {
                                callback.onSuccess("");
                            } else {
                                callback.onFailed(StringLookup.decode(""));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }

                    }
                }
            }, r);
        }
    }

    /**
     * Checks a mobile number with no header. After a matching code, a top-level boolean equal to
     * true calls onSuccess with an empty string, and anything else calls onFailed with a looked-up
     * message.
     */
    public void verifyTelphoneNum(String mobilenum, final VertifyLoginCallback callback) {
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));

        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>(4);
            requestParams.put(StringLookup.decode(""), mobilenum);

            mUserAgent.verifyTelphoneNum(requestParams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultObject = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObject
                                .optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {
                            if(content.optBoolean(StringLookup.decode("")) ==  true) {
                                callback.onSuccess("");
                            }else{
                                callback.onFailed(StringLookup.decode(""));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }

                    }
                }
            });
        }
    }

    // 获取短信验证码
    public void getSMSCode(String mobilenum, String smsType, String sign, String timestamp, String appid, String appkey,
                           final VertifyLoginCallback callback) {
        // Requests an SMS code with the signature, timestamp, app id and app key given by the
        // caller. The request is sent only when callback is non-null, because the else-if skips
        // the call otherwise.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));

        } else if (callback != null) {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(StringLookup.decode(""), mobilenum);
            requestParams.put(StringLookup.decode(""), smsType);
            requestParams.put(StringLookup.decode(""), sign);
            requestParams.put(StringLookup.decode(""), timestamp);
            requestParams.put(StringLookup.decode(""), appid);
            requestParams.put(StringLookup.decode(""), appkey);

            mUserAgent.getSMSCode(requestParams, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultObject = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObject.optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }

                        // Success passes null, not a ticket, so VertifyLoginCallback users must
                        // accept a null argument from this method.
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(Integer.toString(status));
                    }
                }
            });
        }
    }

    /**
     * 收藏列表
     */
    public void getCollectionList(GetCollectionListRequest request,
                                  final GetCollectionListCallback callback) {
        // Fetches one page of favourites for the configured city, with an image flag and paging
        // values from the request and a header value from preferences. On a matching code, a
        // non-empty top-level string is parsed by GetCollectionListResponse.parseList. An empty
        // string calls neither callback method.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);
            auths.put(StringLookup.decode(""), CityConfig.getCityCode());
            auths.put(StringLookup.decode(""), request.getImageflag());
            auths.put(StringLookup.decode(""), request.getPageNo());
            auths.put(StringLookup.decode(""), request.getPageSize());

            ContentValues header = new ContentValues(1);
            header.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext,StringLookup.decode("")));

            mUserAgent.getCollectionList(auths, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        String resultCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        } else {
                            String jsonstr = content.optString(StringLookup.decode(""));
                            if (!jsonstr.isEmpty()) {

                                GetCollectionListResponse data = GetCollectionListResponse.parseList(jsonstr);
                                callback.onSuccess(data);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, header);
        }
    }

    /**
     * 收藏
     */
    public void collectionService(String serviceid, final VertifyLoginCallback callback) {
        // Adds a service to favourites for the configured city, with a header value from
        // preferences. Success needs both a matching result code and a top-level string equal to a
        // looked-up value, ignoring case; otherwise onFailed gets a looked-up message.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);
            auths.put(StringLookup.decode(""), serviceid);
            auths.put(StringLookup.decode(""), CityConfig.getCityCode());

            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext,StringLookup.decode("")));

            mUserAgent.collectionService(auths, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {

                        JSONObject resultObj = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObj.optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {
                            String success = content.optString(StringLookup.decode(""));

                            if (success.equalsIgnoreCase(StringLookup.decode(""))) {
                                callback.onSuccess("");
                            } else {
                                callback.onFailed(StringLookup.decode(""));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, r);
        }
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(String serviceid, final VertifyLoginCallback callback) {
        // Removes a favourite, with the same request shape and the same two-step success test as
        // collectionService.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);
            auths.put(StringLookup.decode(""), serviceid);
            auths.put(StringLookup.decode(""), CityConfig.getCityCode());

            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext,StringLookup.decode("")));

            mUserAgent.cancelCollection(auths, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {

                        JSONObject resultObj = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultObj.optString(StringLookup.decode(""));

                        if (!resultCode.equals(StringLookup.decode(""))) {
                            callback.onFailed(resultCode);
                            return;
                        }else {
                            String success = content.optString(StringLookup.decode(""));

                            if (success.equalsIgnoreCase(StringLookup.decode(""))) {
                                callback.onSuccess("");
                            } else {
                                callback.onFailed(StringLookup.decode(""));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, r);
        }
    }

    /**
     * 查询某服务是否收藏
     */
    public void isServiceCollected(String serviceid, String citycode, String userTicket, final VertifyLoginCallback callback) {
        // Asks whether a service is a favourite, for a city code and ticket given by the caller
        // rather than read from config and preferences. On a matching code the top-level string is
        // passed on as it is, with no parsing.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);
            auths.put(StringLookup.decode(""), serviceid);
            auths.put(StringLookup.decode(""), citycode);

            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), userTicket);

            mUserAgent.isServiceCollected(auths, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        JSONObject resultobj = content.optJSONObject(StringLookup.decode(""));
                        String resultCode = resultobj.optString(StringLookup.decode(""));
                        if (resultCode.equals(StringLookup.decode(""))) {
                            String isclolection = content.optString(StringLookup.decode(""));

                            callback.onSuccess(isclolection);
                        } else {
                            callback.onFailed(resultCode);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }
                }
            }, r);
        }
    }

    /**
     * Reports device details and returns nothing to the caller, since there is no callback
     * parameter. The device id is sent under two keys, and the null last argument means no header
     * is sent.
     */
    public void uploadDeviceData(String userID, String deviceID, String appkey,
                                 String address, String sdkversion){
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);

            // MIUI设备上给用户ID加前缀
            String user = userID;
            // On MIUI devices a looked-up prefix goes in front of the user id, so the server
            // receives the prefixed form, for example prefix plus "123".
            if(MIUIUtils.isMIUI(mContext)){
                user = StringLookup.decode("") + userID;
            }
            auths.put(StringLookup.decode(""), user);
            auths.put(StringLookup.decode(""), deviceID);
            auths.put(StringLookup.decode(""), appkey);
            auths.put(StringLookup.decode(""), address);
            auths.put(StringLookup.decode(""), sdkversion);
            auths.put(StringLookup.decode(""), deviceID);

            mUserAgent.uploadDeviceData(auths, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        content.optJSONObject(StringLookup.decode(""))
                                .optString(StringLookup.decode("")).equals(StringLookup.decode(""));
                    }

                }
            }, null);
        }
    }

    /**
     * 清空客户端注册方式
     */
    public void clearPushCode(String deviceID, String pushCode) {
        // Asks the server to clear the push code stored for a device. The reply is read but never
        // reported, so the caller cannot learn whether it worked.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);
            auths.put(StringLookup.decode(""), deviceID);
            auths.put(StringLookup.decode(""), pushCode);
            mUserAgent.clearDeviceCode(auths, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        content.optJSONObject(StringLookup.decode(""))
                                .optString(StringLookup.decode("")).equals(StringLookup.decode(""));
                    }

                }
            }, null);
        }
    }

    /**
     * 通过客户端标记获取推送消息
     */
    public void getPushMessage(String deviceID, final VertifyLoginCallback callback) {
        // Fetches push messages for a device id with no header. On a matching code, a top-level
        // string field goes to onSuccess as it is.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            HashMap<String, Object> auths = new HashMap<String, Object>(4);
            auths.put(StringLookup.decode(""), deviceID);

            mUserAgent.getPushMessage(auths, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        String resultCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(resultCode.equals(StringLookup.decode(""))) {
                            String data = content.optString(StringLookup.decode(""));
                            callback.onSuccess(data);
                        }else{
                            callback.onFailed(resultCode);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, null);
        }
    }


    /**
     * 获取推送消息列表
     */
    public void getPushMessageList(GetPushMessageListRequest request,final PushMessageCallback callback){

        // Fetches a page of push messages for the active user, or a blank user id when there is
        // none, in the configured city. Type and paging are added only when a request is given, so
        // a null request sends just the user and city.
        if (mUserAgent == null) {
            LogUtil.logD(TAG, StringLookup.decode(""));
        } else {
            UserModel curUser = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
            String userID = curUser != null?curUser.getmUserid():"";
            HashMap<String, Object> auths = new HashMap<String, Object>(4);

            auths.put(StringLookup.decode(""), userID);

            auths.put(StringLookup.decode(""), CityConfig.getCityCode());

            if(request!=null){
                auths.put(StringLookup.decode(""),request.getType());
                auths.put(StringLookup.decode(""),request.getPageIndex());
                auths.put(StringLookup.decode(""),request.getPageSize());
            }

            mUserAgent.getPushMessageList(auths, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    if (status == 200 && content != null) {
                        String resultCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                        if(resultCode.equals(StringLookup.decode(""))) {
                            // getJSONObject throws when the field is missing or not an object.
                            // That exception, or one from PushMessageModel.parseList, is caught
                            // and reported through onFailed with its message.
                            try {
                                JSONObject data = content.getJSONObject(StringLookup.decode(""));
                                ArrayList<PushMessageModel> models = PushMessageModel.parseList(data, StringLookup.decode(""));
                                callback.onSuccess(models);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(e.getMessage());
                            }
                        }else{
                            callback.onFailed(resultCode);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(Integer.toString(status));
                        }
                    }

                }
            }, null);
        }

    }

    /**
     * 重置用户登录密码
     */
    public void resetLoginPassword(String userID,String mobilenum,String password,String captcha,final UserModifyPswCallback callback){
        // Resets a login password. The user id, mobile number and password go in the map, and the
        // captcha travels in the header. A matching code calls onSuccess and any other code goes
        // to onFailed as it is.
        HashMap<String, Object> auths = new HashMap<String, Object>(4);
        auths.put(StringLookup.decode(""), userID);
        auths.put(StringLookup.decode(""), mobilenum);
        auths.put(StringLookup.decode(""), password);
        ContentValues r = new ContentValues(1);
        r.put(StringLookup.decode(""), captcha);

        mUserAgent.resetLoginPassword(auths, new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (status == 200 && content != null) {
                    String resultCode = content.optJSONObject(StringLookup.decode("")).optString(StringLookup.decode(""));

                    if(resultCode.equals(StringLookup.decode(""))) {
                        callback.onSuccess();
                    }else{
                        callback.onFailed(resultCode);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(Integer.toString(status));
                    }
                }
            }
        }, r);
    }


    /**
     * Sends a position: longitude, latitude, district, city and address, with the caller's ticket
     * in the header. Every reply is timestamped in the debug log through toData. A 200 reply with
     * a body goes to onSuccess whole, with no result-code check.
     */
    public void submitLocation(String userTicket,String longitude,
                               String latitude,String addr,String city,String district,final BiDuLocationCallback callback) {

        if (mUserAgent == null) {
            if (callback != null) {
                callback.onFailed(Integer.toString(702));
            }
        } else {

            HashMap<String, Object> requestHashMap = new HashMap<String, Object>(2);
            requestHashMap.put(StringLookup.decode(""), longitude);
            requestHashMap.put(StringLookup.decode(""), latitude);
            requestHashMap.put(StringLookup.decode(""), district);
            requestHashMap.put(StringLookup.decode(""), city);
            requestHashMap.put(StringLookup.decode(""), addr);

            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), userTicket);

            mUserAgent.submitLocation(requestHashMap, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    long endtime = System.currentTimeMillis();
                    LogUtil.logD(StringLookup.decode(""), StringLookup.decode("") + toData(endtime));
                    if (status == 200 && content != null) {
                        callback.onSuccess(content);
                    } else {
                        callback.onFailed(Integer.toString(status));
                    }
                }
            }, r);

        }

    }

    /**
     * 解除绑定
     * @param callback
     */
    public void unbindAuth(final UnbindAuthCallback callback) {

        // Unbinds an account, with no body map and a header value from preferences. A missing
        // agent reports two looked-up strings, and a bad status or a missing body reports the
        // status with an empty message. Every other reply is parsed by UnbindResponse.parseList
        // and passed on without checking a result code.
        if (mUserAgent == null) {
            if (callback != null) {
                callback.onFailed(StringLookup.decode(""), StringLookup.decode(""));
            }
        } else {

            ContentValues r = new ContentValues(1);
            r.put(StringLookup.decode(""), SpUtils.getStringToSp(mContext,StringLookup.decode("")));

            mUserAgent.unbindAuth(null, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    long endtime = System.currentTimeMillis();
                    LogUtil.logD(StringLookup.decode(""), StringLookup.decode("") + toData(endtime));

                    if (status != 200 || content == null) {
                        callback.onFailed(Integer.toString(status), "");
                        return;
                    }
                    UnbindResponse unbindResponse = UnbindResponse.parseList(content, StringLookup.decode(""));

                    callback.onSuccess(unbindResponse);
                }
            }, r);

        }
    }

    /**
     * 判断手机号是否已经注册登录
     * @param request
     * @param callback
     */
    public void checkLogin(CheckLoginRequest request, final CheckLoginCallback callback) {

        // Asks whether a login name is already registered. Only a missing body counts as failure;
        // the status is not checked, so a body that arrives with any status is parsed.
        if (mUserAgent == null) {
            if (callback != null) {
                callback.onFailed(StringLookup.decode(""), StringLookup.decode(""));
            }
        } else {

            HashMap<String, Object> r = new HashMap<String, Object>();
            r.put(StringLookup.decode(""), request.getLogin());

            mUserAgent.checkLogin(r, new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int status, JSONObject content) {
                    long endtime = System.currentTimeMillis();
                    LogUtil.logD(StringLookup.decode(""), StringLookup.decode("") + toData(endtime));

                    if (content == null) {
                        callback.onFailed(Integer.toString(status), "");
                        return;
                    }
                    CheckLoginResponse checkResponse = new CheckLoginResponse();
                    // The flag is inverted. A true field sets setLoginRegistFlag(false), while a
                    // false or missing field, which optBoolean reads as false, sets it to true.
                    boolean check = content.optBoolean(StringLookup.decode(""));
                    if(check)
                    {
                        checkResponse.setLoginRegistFlag(false);
                    }
                    else{
                        checkResponse.setLoginRegistFlag(true);
                    }

                    callback.onSuccess(checkResponse);
                }
            });

        }
    }

    /**
     * Formats milliseconds with a pattern from StringLookup, using a new SimpleDateFormat on each
     * call, so no formatter instance is shared between the threads that deliver replies.
     */
    private String toData(long currentTimeMillis){
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.decode(""));
        return format.format(new Date(currentTimeMillis));
    }

    /**
     * 用户修改密码回调
     */
    public interface UserModifyPswCallback {

        /**
         * Called by userModifyPassword and resetLoginPassword when the reply's result code
         * matches.
         */
        void onSuccess();

        /**
         * Receives server text, a server code, a status in decimal, or "702" when the agent is
         * missing, depending on the method and branch.
         */
        void onFailed(String errorString);
    }

    /**
     * 用户操作回调
     */
    public interface  UserOperationCallback {
        /**
         * Shared by profile loading, photo and profile updates and ticket cancelling; success
         * carries no data because the results, if any, are already stored locally.
         */
        void onSuccess();

        /**
         * The codes include HTTP statuses, 702 for a missing url, 0 from cancelAccessTicket, 5555
         * for an incomplete nickname, and numeric server codes from getUserDetailInfo.
         */
        void onFailed(int code);
    }


	/**
	 * Used by getAppList; onSuccess can receive null when the reply has no app array.
	 */
	public interface GetApplistCallback {

		void onSuccess(List<AppModel> applist);

		void onFailed(int code);
	}

    /**
     * 用户登录回调
     */
    public interface VertifyLoginCallback {
        /**
         * Reused by many methods beyond login. The argument may be a ticket, an empty string, a
         * JSON string or, from getSMSCode, null.
         */
        void onSuccess(String userTicket);

        void onFailed(String errorString);

    }

    /**
     * 用户注册回调
     */
    public interface VertifyRegistCallback {
        /**
         * Declared as Object, but UserRegist and checkIdcar always pass a String read with
         * optString.
         */
        void onSuccess(Object obj);

        void onFailed(String errorString);

    }


    /**
     * Used by vertifyPhoneNumExist; the boolean is the server's existence flag, false when absent.
     */
    public interface VertifyPhoneNumCallback{
        void onSuccess(boolean bool);

        void onFailed(int code);

    }

    public interface UserProxyCallback{
        void onSuccess(Object obj);
        void onSuccess();
        void onFailed(int code);
    }

    /**
     * Used by getCaptcha and also by getCityList, since both only need plain success and an int
     * failure code.
     */
    public interface getCaptchaCallback{

        void onSuccess();

        void onFailed(int code);
    }

    /**
     * The boolean reports whether the captcha was right; a wrong captcha arrives here as false
     * rather than through onFailed.
     */
    public interface vertifyCaptchaCallback{

        void onSuccess(boolean bool);

        void onFailed(int code);
    }

    //绑定手机号回调
    public interface BindPhoneNumCallback {

        /**
         * Receives a server code, a server message, a status in decimal or "702", depending on
         * which updatePhoneNum overload made the call.
         */
        void onFailed(String errorMessage);

        /**
         * The two-argument updatePhoneNum can pass true or false; the three-argument overload only
         * ever passes true.
         */
        void onSuccess(boolean isRegist);
    }

    public interface HomeAdCallback {
        void onSuccess(String jsonStr);
        void onFailed(int code);
    }



    /**
     * 用户解除绑定回调
     */
    public interface UnbindAuthCallback {
        /**
         * The response is whatever UnbindResponse.parseList built from a 200 body; no result-code
         * test happens before this call.
         */
        public void onSuccess(UnbindResponse response);

        public void onFailed(String resultCode, String resultMessage);

    }

    /**
     * 查询手机号是否已经注册登录回调
     */
    public interface CheckLoginCallback {
        /**
         * The response carries the inverted flag set in checkLogin.
         */
        public void onSuccess(CheckLoginResponse response);

        public void onFailed(String resultCode, String resultMessage);
    }

    /**
     * 获取收藏回调
     */
    public interface GetCollectionListCallback {
        /**
         * Called only when the favourites string was non-empty and parsed; an empty reply calls
         * neither method.
         */
        public void onSuccess(GetCollectionListResponse response);

        public void onFailed(String errorString);
    }

    /**
     * 获取推送消息回调
     */
    public interface PushMessageCallback{
        /**
         * The list comes from PushMessageModel.parseList; parse errors arrive at onFailed as the
         * exception's message.
         */
        public void onSuccess(List<PushMessageModel> models);

        public void onFailed(String errorString);
    }


    /**
     * 位置提交回调
     */
    public interface BiDuLocationCallback {
        /**
         * Receives the whole reply body unchanged, so the caller must check any result code
         * itself.
         */
        public void onSuccess(JSONObject content);

        public void onFailed(String errorString);
    }
}
