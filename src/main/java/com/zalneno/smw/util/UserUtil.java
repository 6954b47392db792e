/*
 * Reads the signed-in user's identity fields for the rest of the app, looking first at the active
 * account in the accounts database and, for some fields, falling back to the in-memory user holder
 * and then to a virtual ID number kept in preferences. That virtual number is written by
 * setLocalIdNo, which judgeLocalUser calls after asking the server about the active account's
 * phone number; isLocalUser and jumpAccordingToUserPermission then read it back. Login state needs
 * both a stored access ticket and an active account.
 */
package com.zalneno.smw.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.net.ICallback;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.listener.IRequestListener;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.bicycle.RegistBorrowActivity;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.model.LocalUserBean;
import com.zalneno.smw.map.model.LocalUserResp;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;

/**
 * @Description: to operate userInfo
 */
public class UserUtil {
    /**
     * @Title: getUserId
     * @Description: 获取用户 ID
     * @return String
     */
    public static String getUserId(){
        // Starts as empty so that a missing account and an account whose id is null both come back
        // as "" rather than null.
        String userid = "";
        UserModel user = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
        if (user != null) {
            userid = user.getmUserid();
        }
        if (userid != null) {
            return userid;
        } else {
            return "";
        }
    }

    /**
     * @Title: getIdNo
     * @Description: 获取idNo
     * @return: String
     */
    public static String getIdNo(){
        String idNo = "";
        UserModel user = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
        if(user != null){
            idNo = user.getmIdCardCode();
        }
        // The literal text "null" is treated like a blank value, so a stored "null" still falls
        // through to the holder and then to preferences.
        if(TextUtils.isEmpty(idNo) || idNo.equalsIgnoreCase("null")){
            // Any exception here, such as the holder having no user model, is printed and
            // swallowed, leaving idNo as it was so the preference fallback below still runs.
            try{
                UserModelHolder userModelHolder = UserModelHolder.getInstance();
                idNo = userModelHolder.getUserModel().getmIdCardCode();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // Checked again because the holder can also hold a blank or "null" value; the preference
        // value is returned as is, with no further check.
        if(TextUtils.isEmpty(idNo) || idNo.equalsIgnoreCase("null")){
            idNo = PreferencesUtils.getVirtualIDCardNo(AppContext.appContext);
        }
        return idNo;
    }

    /**
     * @Title: getUserRole
     * @Description: 获取用户角色
     * @return: String 该用户角色
     */
    public static String getUserRole() {
        UserModel user = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
        // Unlike the other getters, this one returns null rather than "" when there is no active
        // account.
        String userRole = null;
        if (user != null) {
            userRole = user.getRole();
        }
        return userRole;
    }

    /**
     * @Title: getCityCardNum
     * @Description: 获取城市通CardNum
     * @return: String
     */
    public static String getCityCardNum() {
        UserModel user = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
        String cardnum = "";
        if (user != null) {
            cardnum  = user.getCardnum();
        }
        // Only emptiness is checked here, so a literal "null" is returned as is, and there is no
        // preference fallback; if the holder throws, the result stays null or empty.
        if(TextUtils.isEmpty(cardnum)){
            try{
                UserModelHolder userModelHolder = UserModelHolder.getInstance();
                cardnum = userModelHolder.getUserModel().getCardnum();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return cardnum;
    }

    /**
     * @Title: setLocalIdNo
     * @Description: 设置虚拟idNo
     */
    public static void setLocalIdNo(String idNo){
        PreferencesUtils.saveVirtualIDCardNo(AppContext.appContext, idNo);
    }

    /**
     * @Title: isLocalUser
     * @Description: 判断是不是要素用户
     * @return: boolean
     */
    public static boolean isLocalUser(){
        // Any non-empty stored virtual ID number counts, so judgeLocalUser clearing it to "" on
        // failure turns this back to false.
        String idNo = PreferencesUtils.getVirtualIDCardNo(AppContext.appContext);
        if(!TextUtils.isEmpty(idNo)){
            return true;
        }
        return false;
    }

    /**
     * @Title: isLogin
     * @Description: 判断用户是否登陆
     * @return: boolean
     */
    public static boolean isLogin(){
        String accessTicket = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
        // Both checks must pass: a ticket left over after the account row is gone still reports
        // logged out.
        if(!TextUtils.isEmpty(accessTicket)) {
            UserModel user = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
            if (user != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @Title: getAccessTicket
     * @Description: 获取凭证
     */
    public static String getAccessTicket(){
        String accessTicket = SpUtils.getStringToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET);
        if(TextUtils.isEmpty(accessTicket))
            accessTicket = "";

        return accessTicket;
    }

    /**
     * Set to true on any successful HTTP response in judgeLocalUser, whether or not the server
     * accepted the request; an error or cancel leaves it unchanged, and nothing in this class
     * resets it.
     */
    public static boolean IS_LOCAL_USER_INTERFACE_INVOKED = false;

    /**
     * Reports the ID number through listener.onFinished, or "" when there is no account, the
     * header is rejected, the result is not "00", or the request fails. The callback runs
     * asynchronously, so the stored virtual number changes only after this returns; on a cancel
     * the listener is never called.
     */
    public static void judgeLocalUser(final IRequestListener listener) {
        UserModel user = AccountsDbAdapter.getInstance(AppContext.appContext).getActiveAccount();
        if(user == null){
            listener.onFinished("");
            return;
        }
        String phoneNum = user.getmMobileNum() ;
        LocalUserBean localUserBean = new LocalUserBean() ;
        localUserBean.setPhoneNum(phoneNum);

        RequestBean<LocalUserBean> requestBean = new RequestBean<LocalUserBean>() ;
        requestBean.setBody(localUserBean) ;

        RequestInfo requestInfo = NRequestHelper.createRequestInfo(GloableParams.LOCAL_USER, requestBean) ;
        OKHttpHelper.sendRequest(requestInfo, new ICallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, ResponseInfo responseInfo) {
                ResultHeadBody headBody = new ResultHeadBody(responseInfo.getResponse());
                IS_LOCAL_USER_INTERFACE_INVOKED = true;
                if (headBody.isResponseRight()) {
                    LocalUserResp localUserResp = JSON.parseObject(headBody.getBody(), LocalUserResp.class);
                    // Only "00" stores the returned ID number; every other branch clears the
                    // stored number to "", so a value from an earlier call does not survive.
                    if (localUserResp.getResult().equals("00")) {
                        UserUtil.setLocalIdNo(localUserResp.getIDNo());
                        listener.onFinished(localUserResp.getIDNo());
                    } else {
                        // The listener is called before the number is cleared, so a listener that
                        // checks isLocalUser at once still sees the old value.
                        listener.onFinished("");
                        UserUtil.setLocalIdNo("");
                    }
                } else {
                    listener.onFinished("");
                    UserUtil.setLocalIdNo("");
                }
            }

            @Override
            public void onError(RequestInfo requestInfo, HttpException e) {
                listener.onFinished("");
                UserUtil.setLocalIdNo("");
            }

            @Override
            public void onCancel(RequestInfo requestInfo) {

            }
        });

    }

    /**
     * Sends an account whose level is "01" and that has no stored virtual ID number to
     * RegistBorrowActivity, and every other account to the QR scanner. Expects an active account
     * to exist.
     */
    public static void jumpAccordingToUserPermission(Context context){
        if(AccountsDbAdapter.getInstance(context).getActiveAccount().getmLevel().equals("01")
                && !UserUtil.isLocalUser()){
            JumpUtil.toSpecActivity(context, RegistBorrowActivity.class);
        }
        else {
            JumpUtil.toQRScanActivity(context);
        }
    }

}
