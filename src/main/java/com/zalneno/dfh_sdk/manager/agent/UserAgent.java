/*
 * Sends each user operation as one JSON post to the address of its service: user account, sign-on,
 * verification, authentication, service platform, push or user content. Every method passes its
 * params map, its callback, tag 0 and its header (or null) to BaseAgent.sendPostRequest. That call
 * serializes the map with Gson, adds the ContentValues as HTTP headers and answers the callback on
 * the main thread with the status and a JSONObject parsed only from a 200 body. No method keeps
 * state or checks its arguments, so the caller builds the params and the ticket header beforehand.
 */
package com.zalneno.dfh_sdk.manager.agent;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;

import java.util.HashMap;

/**
 * Agent of the user operations, one method per UserProxy operation. Each posts the proxy's params
 * (and headers, where given) to the address of the service it belongs to.
 */
public class UserAgent extends BaseAgent {

    // User account service

    public void userModifyPassword(HashMap<String, Object> params, AgentCallback callback) {
        // Every account method takes its address from CityConfig.getUserUrl50(), so nothing in
        // this code tells these operations apart except the params and header the caller built.
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, null);
    }

    public void userRegist(HashMap<String, Object> params, AgentCallback callback) {
        // No header is sent: with a null ContentValues BaseAgent.post adds no HTTP headers, so the
        // request carries only the JSON params.
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, null);
    }

    public void vertifyPhoneNumExist(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, null);
    }

    public void getBlackList(AgentCallback callback) {
        // With null params BaseAgent.post serializes an empty HashMap, so the body is the JSON
        // text {} rather than nothing; getCityList and getAppList below send that same body.
        sendPostRequest(CityConfig.getUserUrl50(), null, callback, 0, null);
    }

    public void getCityList(AgentCallback callback) {
        sendPostRequest(CityConfig.getUserUrl50(), null, callback, 0, null);
    }

    public void getAppList(AgentCallback callback) {
        sendPostRequest(CityConfig.getUserUrl50(), null, callback, 0, null);
    }

    public void getUserDetailInfo(ContentValues header, AgentCallback callback) {
        // The only account call with a header but no params: the body is {}, and each header entry
        // becomes an HTTP header, with a null value sent as an empty string.
        sendPostRequest(CityConfig.getUserUrl50(), null, callback, 0, header);
    }

    public void updatePhotoByBase64(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        // From here on the argument order is params, callback, header, while getUserDetailInfo
        // above takes the header first.
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void changeUserInfo(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void updatePhoneNum(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void BindPhoneNum(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void verifyPassword(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void verifyTelphoneNum(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, null);
    }

    public void resetLoginPassword(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void submitLocation(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void unbindAuth(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, header);
    }

    public void checkLogin(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getUserUrl50(), params, callback, 0, null);
    }

    // Sign-on service: log-ins and access tickets

    public void vertifyWeiXinLogin(HashMap<String, Object> params, AgentCallback callback) {
        // Sign-on methods post to CityConfig.getSsoUrl50() with no header. When no HTTP answer
        // comes, the callback gets status 0 and null; only a 200 body is parsed into an object.
        sendPostRequest(CityConfig.getSsoUrl50(), params, callback, 0, null);
    }

    public void getWeiXinLoginAccessTicket(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getSsoUrl50(), params, callback, 0, null);
    }

    public void vertifyUserThirdLogin(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getSsoUrl50(), params, callback, 0, null);
    }

    public void vertifyUserLoginInfo(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getSsoUrl50(), params, callback, 0, null);
    }

    public void smsLoginInfo(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getSsoUrl50(), params, callback, 0, null);
    }

    public void cancelAccessTicket(HashMap<String, Object> params, AgentCallback callback) {
        // No header is sent here, so whatever this call needs reaches the server only through the
        // JSON body built from params.
        sendPostRequest(CityConfig.getSsoUrl50(), params, callback, 0, null);
    }

    // Verification service: SMS codes

    public void getCaptchaCode(HashMap<String, Object> params, AgentCallback callback) {
        // Captcha and SMS-code calls post to CityConfig.getVerifyUrl50() without headers. A null
        // callback is allowed, and sendPostRequest then drops the answer.
        sendPostRequest(CityConfig.getVerifyUrl50(), params, callback, 0, null);
    }

    public void vertifyCaptchaCode(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getVerifyUrl50(), params, callback, 0, null);
    }

    public void getSMSCode(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getVerifyUrl50(), params, callback, 0, null);
    }

    // Authentication service: real name and ID card

    public void verifyRealName(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        // Of the two authentication calls only verifyRealName carries a header; checkIdcar below
        // posts params alone to the same CityConfig.getAuthUrl50() address.
        sendPostRequest(CityConfig.getAuthUrl50(), params, callback, 0, header);
    }

    public void checkIdcar(HashMap<String, Object> params, AgentCallback callback) {
        sendPostRequest(CityConfig.getAuthUrl50(), params, callback, 0, null);
    }

    // Service platform: collected services

    public void getCollectionList(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        // All four collection calls take a header and post to CityConfig.getCspUrl50(). A status
        // other than 200 reaches the callback with a null object, so callers have to test both
        // values.
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, header);
    }

    public void collectionService(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, header);
    }

    public void cancelCollection(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, header);
    }

    public void isServiceCollected(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, header);
    }

    // Push service: devices and messages

    public void uploadDeviceData(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        // Push calls post to CityConfig.getPushUrl50() with params and header; tag 0 is only
        // attached to the OkHttp request, and no code here reads it back.
        sendPostRequest(CityConfig.getPushUrl50(), params, callback, 0, header);
    }

    public void clearDeviceCode(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getPushUrl50(), params, callback, 0, header);
    }

    public void getPushMessage(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getPushUrl50(), params, callback, 0, header);
    }

    public void getPushMessageList(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getPushUrl50(), params, callback, 0, header);
    }

    // User content service: feedback

    public void publishFeedback(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        // Feedback calls post to CityConfig.getUgcUrl50(), the same address VoiceProxy uses for
        // the user's service settings.
        sendPostRequest(CityConfig.getUgcUrl50(), params, callback, 0, header);
    }

    public void getFeedbackList(HashMap<String, Object> params, AgentCallback callback, ContentValues header) {
        sendPostRequest(CityConfig.getUgcUrl50(), params, callback, 0, header);
    }
}
