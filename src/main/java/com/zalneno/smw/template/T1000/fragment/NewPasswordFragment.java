/*
 * Lets the user whose account name is held in BaseContext.registName request an SMS verification
 * code and set a new password, then logs them in with that password. A code is requested as soon
 * as the view is created, and again from the resend button. Every UserProxy callback only posts a
 * message to mHandler, which does all the dialog, toast, button and navigation work on the thread
 * that built the fragment. A successful change saves the credentials, verifies the login with a
 * SHA-1 digest and fetches user details; it then either finishes the activity or opens nickname
 * setup. Shared preferences hold a per-day send date and count, which cap code requests at ten a
 * day.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * 修改密码页面
 */
public class NewPasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View inflated in onCreateView; findView looks up every child inside it, so findView needs
     * onCreateView to have run first.
     */
    private LinearLayout rootLayout;
    public LinearLayout llMainContainer;
    private Button btnNext;

    private static final String TAG = "NewPasswordFragment";
    /**
     * Every message code below goes through the one switch in mHandler, so all of them must keep
     * distinct values.
     */
    private static final int MODIFY_PASSWORD_SECCESS = 1;
    private static final int MODIFY_PASSWORD_FAILED = 2;
    private static final int LOGIN_SUCCESS = 1001;
    private static final int LOGIN_FAIL_NO_NICKNAME = 1006;
    private static final int CAPTCHA_MAX_COUNT_ERROR = 1017;
    private static final int GET_VCODE_FAILED = 3;
    private TextView tvMessage;
    private String noticeMessage;
    private Button btnGetCaptcha;
    private ClearEditText etCaptcha;
    private ClearEditText etNewPassword;
    /**
     * Set only after the server confirms a code was sent, so a view recreated later in the
     * fragment's life does not request another code.
     */
    private boolean hasGaptcha = false;
    /**
     * At 1000 ms ticks this gives a 100-second wait: the button counts down from about 100 to 1
     * before the resend state returns.
     */
    private static final long totalMills = 100000;
    private VerifyCountDownTimer countDownTimer;
    /**
     * Both flags are kept by the two text watchers, and together they decide whether btnNext looks
     * and acts enabled.
     */
    private boolean isCaptchaOk;
    private boolean isNewPasswordOk;
    /**
     * Written in the modify callback just before MODIFY_PASSWORD_SECCESS is posted, and read by
     * the handler to save it and log in.
     */
    private String newPassword;
    private Dialog mdialog;
    private static final int LOGIN_NET_ERROR = 1005;
    private static final int GET_VCODE_SUCCESS = 4;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("newpassword_fragment"), container, false);
        // First creation asks for a code at once, subject to the daily cap in GetCaptcha.
        if (!hasGaptcha) {
            GetCaptcha();
        }
        return rootLayout;
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MODIFY_PASSWORD_FAILED:

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // msg.obj is the failure text passed to onFailed; toString() needs it to be
                    // non-null.
                    DialogUtil.toast(mContext, msg.obj.toString());
                    break;
                case MODIFY_PASSWORD_SECCESS:
                    // Stop the countdown before leaving the page. The progress dialog stays open
                    // on purpose, through the login chain that follows.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    SpUtils.putValueToSp(mContext, "account", BaseContext.registName);
                    SpUtils.putValueToSp(mContext, "password", newPassword);
                    DialogUtil.toast(mContext, "设置新密码成功");
                    toGetUserInfo(BaseContext.registName, newPassword);
                    break;

                case LOGIN_SUCCESS:
                    //上传手机基本信息
                    String haveInfo = SpUtils.getStringToSp(getActivity(), "HAVE_UPLOADED_DEVICE_INFO");
                    // Device info is uploaded only while the flag preference is empty and the
                    // fragment is still attached to an activity.
                    if (haveInfo.isEmpty() && getActivity() != null) {
                        uploadBaseInfo();
                    }

                    UserModelHolder.getInstance().refreshUserModel(mContext);
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // Tells bus subscribers that take a String that the account state changed, and
                    // then closes the host activity.
                    OttoUtil.getBusInstance().post("退出登录成功");
                    if (getActivity() != null) getActivity().finish();
                    break;
                case LOGIN_NET_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
                    break;
                case LOGIN_FAIL_NO_NICKNAME:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    //登录成功但没有昵称，跳转到设置昵称页面
                    startUpdateNickName();
                    break;
                case CAPTCHA_MAX_COUNT_ERROR:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                    break;
                case GET_VCODE_SUCCESS:
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    hasGaptcha = true;
                    btnGetCaptcha.setEnabled(false);//防止重复点击获取
                    btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
                    btnGetCaptcha.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
                    // Each successful send starts a fresh 100-second countdown that, when it ends,
                    // re-enables the button through resetGetVerifyCodeButton.
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    //记录当天验证码的发送时间和次数
                    String send_time1 = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_04");
                    // Daily counter: with no stored date, today is stored and the count is set to
                    // 1. A later send on the same day raises it (1→2…), and a send on a new day
                    // resets the date and sets the count back to 1.
                    if (send_time1.isEmpty()) {
                        SpUtils.putValueToSp(getActivity(), "login_verify_send_time_04", DateUtil.getCurrentDateStr());
                        SpUtils.putValueToSp(getActivity(), "login_verify_send_count_04", 1);
                    } else {
                        boolean goon1 = DateUtil.isSameDay(send_time1);
                        if (goon1) {
                            int count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_04", 0);
                            SpUtils.putValueToSp(getActivity(), "login_verify_send_count_04", count + 1);
                        } else {
                            SpUtils.putValueToSp(getActivity(), "login_verify_send_time_04", DateUtil.getCurrentDateStr());
                            SpUtils.putValueToSp(getActivity(), "login_verify_send_count_04", 1);
                        }
                    }
                    break;
                case GET_VCODE_FAILED:
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Both fields drop the soft keyboard before any button action runs.
        UIUtil.hideSoftInput(mContext, etNewPassword);
        UIUtil.hideSoftInput(mContext, etCaptcha);
        if (v.getId() == ResUtil.getResofR(mContext).getId("btnGetCaptcha")) {
            GetCaptcha();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {
            modifyPassword();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {

            // The countdown is cancelled before popping, so its ticks no longer write to this
            // page's button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void findView() {
        btnNext = (Button) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        tvMessage = (TextView) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
        btnGetCaptcha = (Button) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
        etCaptcha = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
        etNewPassword = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etNewPassword"));
        // The captcha notice is formatted with the masked account name from hideTel.
        noticeMessage = getResources().getString(ResUtil.getResofR(mContext).getString("captcheString"), hideTel(BaseContext.registName));
        tvMessage.setText(noticeMessage);
        initTitleViews();
    }

    /**
     * Masks middle digits when there are at least 11 characters: "13812345678" becomes
     * "138****5678", keeping index 0–2 and everything from index 7. Shorter input is returned
     * unchanged; a null argument would throw.
     */
    private String hideTel(String sourceTel) {
        String fromatTel = sourceTel;
        if (sourceTel.length() >= 11) {
            fromatTel = sourceTel.substring(0, 3) + "****" + sourceTel.substring(7);
        }
        return fromatTel;
    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(this);
        btnGetCaptcha.setOnClickListener(this);
        // Each field gets its own watcher, so each can toggle its own clear icon.
        etCaptcha.addTextChangedListener(capwatcher);
        etNewPassword.addTextChangedListener(watcher);
    }

    /**
     * A request is blocked only when the stored date is today and at least ten codes were sent.
     * For example, today with a count of 10 is refused, but yesterday with a count of 10 is
     * allowed. The server can still refuse with its own limit code, which GetCaptchacallback maps
     * to CAPTCHA_MAX_COUNT_ERROR.
     */
    private void GetCaptcha() {
        String send_time = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_04");
        int send_count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_04", 0);
        boolean goon = !DateUtil.isSameDay(send_time) || send_count < 10;
        if (goon) {
            UserProxy.getInstance(mContext).getCaptcha(BaseContext.registName, "04", new GetCaptchacallback());
        } else {
            DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
        }
    }

    /**
     * Runs when the countdown ends. It restores the enabled style and shows the resend label.
     */
    private void  resetGetVerifyCodeButton() {
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
        btnGetCaptcha.setText("重新发送");
        btnGetCaptcha.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));

    }

    /**
     * Checks run in this order: empty, then length from 6 to 20 inclusive, then no space
     * character. For example, "abc 123" (7 chars) passes the length check but is rejected for the
     * space.
     */
    private void modifyPassword() {
        final String password = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtil.toast(mContext, "密码不能为空!");
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            DialogUtil.toast(mContext, "密码应为6-20位字符");
            return;
        }

        if(password.contains(" ")){
            DialogUtil.toast(mContext, "密码只能包含大小写字母、数字和符号（除空格）");
            return;
        }

        AppContext mAppContext = (AppContext) getActivity().getApplicationContext();
        mAppContext.getNetworkAvailable();
        //dialog
        mdialog = DialogUtil.showProgress(getActivity(), "提交中");
        // The captcha is sent exactly as typed, together with the account from
        // BaseContext.registName.
        UserProxy.getInstance(mContext).userModifyPassWord(BaseContext.registName, etCaptcha.getText().toString(), password, new UserProxy.UserModifyPswCallback() {

            @Override
            public void onSuccess() {
                // The password is stored before posting, so the handler always reads it after it
                // has been set.
                newPassword = password;
                mHandler.obtainMessage(MODIFY_PASSWORD_SECCESS).sendToTarget();
            }

            @Override
            public void onFailed(String msg) {
                mHandler.obtainMessage(MODIFY_PASSWORD_FAILED, msg).sendToTarget();
            }
        });
    }

    /**
     * Attached to etCaptcha. onTextChanged uses focus to decide which flag the new text belongs
     * to, then restyles btnNext. afterTextChanged then rebuilds both flags from the real contents
     * of the two fields.
     */
    TextWatcher capwatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etCaptcha.isFocused()) {
                if (s.length() > 0) isCaptchaOk = true;
                else isCaptchaOk = false;
            }
            if (etNewPassword.isFocused()) {
                if (s.length() > 0) isNewPasswordOk = true;
                else isNewPasswordOk = false;
            }
            if (isNewPasswordOk && isCaptchaOk) {
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
            } else {
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the captcha field's clear icon follows this field's length.
            etCaptcha.setClearIconVisible(s.length() > 0);
            if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
                isNewPasswordOk = false;
            } else {
                isNewPasswordOk = true;
            }
            if (TextUtils.isEmpty(etCaptcha.getText().toString())) {
                isCaptchaOk = false;
            } else {
                isCaptchaOk = true;
            }
        }
    };

    /**
     * Mirror of capwatcher, attached to etNewPassword and toggling that field's clear icon
     * instead.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etCaptcha.isFocused()) {
                if (s.length() > 0) isCaptchaOk = true;
                else isCaptchaOk = false;
            }
            if (etNewPassword.isFocused()) {
                if (s.length() > 0) isNewPasswordOk = true;
                else isNewPasswordOk = false;
            }
            if (isNewPasswordOk && isCaptchaOk) {
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
            } else {
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            etNewPassword.setClearIconVisible(s.length() > 0);
            if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
                isNewPasswordOk = false;
            } else {
                isNewPasswordOk = true;
            }
            if (TextUtils.isEmpty(etCaptcha.getText().toString())) {
                isCaptchaOk = false;
            } else {
                isCaptchaOk = true;
            }
        }
    };

    /**
     * Fixed code and name that identify this page to the BaseFragment statistics hooks.
     */
    @Override
    protected String statisticalPageCode() {
        return "m0503";
    }

    @Override
    protected String statisticalPageName() {
        return "设置新密码";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancelling here stops onTick and onFinish from touching the button after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * An inner, non-static class, so it writes straight to this fragment's btnGetCaptcha.
     */
    class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value: 99400 ms remaining shows as "(99)".
            btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // When the countdown ends the button is enabled again so the user can ask for another
            // code.
            resetGetVerifyCodeButton();
        }
    }

    @Override
    public boolean onkeyDown(int resultCode, KeyEvent phone) {
        return false;
    }

    /**
     * Turns the server's result of a code request into a handler message. The special code gets
     * its own message, and every other code counts as a general send failure.
     */
    private class GetCaptchacallback implements UserProxy.getCaptchaCallback {

        @Override
        public void onSuccess() {
            mHandler.obtainMessage(GET_VCODE_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(int resultCode) {
            if (resultCode == 500501) { //获取验证码次数过多
                mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
            } else {
                mHandler.obtainMessage(GET_VCODE_FAILED).sendToTarget();
            }
        }
    }
    /**
     * Saves the user name, the SHA-1 digest of the new password (bytes in the platform default
     * charset) and the value 1 under the cached user-info keys. It then verifies the login with
     * that digest and an empty third argument. Success moves on to getUserInfo, and any failure
     * posts LOGIN_NET_ERROR.
     */
    private void toGetUserInfo(String userName, String newPassword) {

        String sha1Str = SHA1.getDigestOfString(newPassword.getBytes());
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, userName);
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, sha1Str);
        SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 1);
        UserProxy.getInstance(mContext).vertifyUserLoginInfo(userName, sha1Str, "", new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String uid) {
                Log.e("BaseAgent", "onSucces: " + uid);
                getUserInfo(uid);
            }

            @Override
            public void onFailed(String resultCode) {
                Log.e("BaseAgent", "onFailed: " + resultCode);
                mHandler.obtainMessage(LOGIN_NET_ERROR).sendToTarget();
            }
        });
    }

    /**
     * Fetches account details after login. If an access ticket is stored, it also requests points
     * with a null argument before LOGIN_SUCCESS is posted. Result code 5555 leads to nickname
     * setup, and any other failure is treated as a login error.
     */
    private final void getUserInfo(String uid) {
        UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
            @Override
            public void onSuccess() {


                String accessToken = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

                if (!accessToken.isEmpty()) {
                    String cityCode = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
                    PointProxy.getInstance(getActivity()).getPointBySiteid(null);
                }
                mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();

            }

            @Override
            public void onFailed(int resultCode) {
                if (resultCode == 5555) {// 登录成功, 但未设置昵称
                    mHandler.obtainMessage(LOGIN_FAIL_NO_NICKNAME).sendToTarget();
                } else {
                    mHandler.obtainMessage(LOGIN_NET_ERROR).sendToTarget();
                }
            }
        });
    }
    /**
     * Collects the active account's user id (empty if there is no account), the device id, the
     * version string and the Wi-Fi MAC address. It sends them with client type "1".
     */
    private void uploadBaseInfo() {
        String uid = "";
        AccountsDbAdapter mDbHelper = AccountsDbAdapter.getInstance(getActivity());
        UserModel model = mDbHelper.getActiveAccount();
        if (model != null) {
            uid = model.getmUserid();
        }
        new Build();
        String deviceID = CommonUtil.getDeviceID(mContext);
        String appVersion = CommonUtil.getSdkVersion(getActivity());
        WifiManager wifiMgr = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMgr.getConnectionInfo();
        String macStr = info.getMacAddress();
        String channelId = SpUtils.getStringToSp(getActivity(), "BAIDU_PUSH_CHANNEL_ID");
        final String clientType = "1";
        UserProxy.getInstance(getActivity()).uploadDeviceData(uid, deviceID, clientType, macStr, appVersion);
    }
    private void startUpdateNickName() {
        // The argument value 0 is passed under SET_OR_CHANGE_NICKNAME to the nickname page.
        UpdateNicknameFragment fragment = new UpdateNicknameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SET_OR_CHANGE_NICKNAME", 0);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTrasaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Added to the back stack so Back returns here. commitAllowingStateLoss lets the commit go
        // through even if this handler message arrives after the activity saved its state.
        fragmentTrasaction.addToBackStack("updateNickFragment");
        fragmentTrasaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        fragmentTrasaction.commitAllowingStateLoss();
    }

    /**
     * getView() returns the view that onCreateView returned, so this must run after onCreateView.
     * The back button is handled in onClick only if its id resolves to btn_topleft.
     */
    private void initTitleViews() {
        titleView = new TitleView(this.getView());
        titleView.setTitleText("设置新密码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
}
