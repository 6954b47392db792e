/*
 * Collects a new login password and checks it locally. It then renews the stored access ticket
 * before sending the password, together with the phone number and code held by the hosting
 * MainActivity, in the bind-phone request. Network callbacks report back by posting messages to
 * mHandler, which shows errors or, after a successful bind, requests points and then leaves with
 * popBack(2). When ticket renewal fails with the matched code, the stored login type decides
 * between logging in again with saved credentials and sending the user to LoginActivity. A text
 * watcher keeps the Next button clickable only while the focused password field holds text.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.main.activity.MainActivity;

/**
 * 密码设置
 */
public class SettingpasswordFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "SettingpasswordFragment";
    /**
     * Message codes for mHandler. The two success codes 5 and 6 both close this screen and differ
     * only in whether a points result is shown.
     */
    private static final int  ALERT_PONENUM_SUCCESS = 6;
    private static final int  GET_POINT_SUCCESS = 5;
    private static final int UPDATE_PONENUM_SUCCESS = 3;
    private static final int UPDATE_PONENUM_ERROR = 4;
    public TextView tvMessage;
    private ClearEditText etPassword;
    private Button btnNext;
    /**
     * Set by the watcher only while the password field has focus. It decides whether the Next
     * button is clickable.
     */
    private boolean isPassword = false;
    public LinearLayout llMainContainer;
    private LinearLayout ll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and every view id are looked up by name through ResUtil at run time, so each
        // name used in this class must exist in the resources.
        ll = (LinearLayout)inflater.inflate((ResUtil.getResofR(mContext)).getLayout("setting_password_fragment"), container, false);
        return ll;
    }

    @Override
    protected void findView() {

        // The title bar wraps getView(), which is non-null only once onCreateView has returned its
        // layout.
        initTitleViews();

        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        etPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword"));
        tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
        tvMessage.setText("设置登录密码，以后就可以用手机号登录了");
    }

    @Override
    protected void setListener() {
        etPassword.addTextChangedListener(watcher);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles both the title back button, which initTitleViews wires to this listener, and
        // Next. Back hides the keyboard before popping this fragment.
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {
            UIUtil.hideSoftInput(mContext, etPassword);
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {
            // Checks run in order and stop at the first failure: empty, then a length outside 6 to
            // 20, then any space. For example, "abc 12" has length 6 and passes the range check,
            // but it is rejected for its space.
            if (etPassword.getText().length() == 0) {
                DialogUtil.toast(mContext,"请填写密码!");
            }else if(etPassword.getText().length()<6||etPassword.getText().length()>20){
                DialogUtil.toast(mContext,"密码应为6-20位字符");
            }else if(etPassword.getText().toString().contains(" ")){
                DialogUtil.toast(mContext,"密码只能包含大小写字母、数字和符号（除空格）");
            }else{
                // Only input that passed every check reaches the connectivity check, and without a
                // connection nothing is sent.
                if (!((AppContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                    DialogUtil.toast(mContext,"网络未连接，请稍后再试");
                }else{
                    UIUtil.hideSoftInput(mContext, etPassword);
                    refreshToken();
                }
            }
        }
    }


    /**在操作之前首先更新accessTicket
     */
    private void refreshToken( ){
        // The new password is not sent until the access ticket is renewed. With an empty stored
        // ticket the method returns without making any request.
        String accesstoken = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        if (!accesstoken.isEmpty()) {
            final AccessTicketProxy proxy = AccessTicketProxy.getInstance(getActivity());
            proxy.reGetaccessTicket(accesstoken, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String newAccesskey) {
                    // Renewal succeeded, so the bind request goes out directly from this callback.
                    updateBindPhoneNum();
                }

                @Override
                public void onFailed(int errorCode) {
                    mHandler.obtainMessage(UPDATE_PONENUM_ERROR, String.valueOf(errorCode)).sendToTarget();
                }

                @Override
                public void onFailed(String errorCode) {
                    // For this one error code the stored login type chooses the path. Type 1 logs
                    // in again with the saved phone and password and then binds. Any other type
                    // deactivates the active account, drops the stored ticket and opens
                    // LoginActivity.
                    if (errorCode.equalsIgnoreCase("900902")) {
                        //过期了
                        int type = SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03);
                        if (type == 1) {
                            String phone = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO01);
                            String pwd = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO02);
                            com.zalneno.dfh_sdk.manager.proxy.UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(phone, pwd, "", new com.zalneno.dfh_sdk.manager.proxy.UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String accessTicket) {
                                    updateBindPhoneNum();
                                }

                                @Override
                                public void onFailed(String message) {
                                    mHandler.obtainMessage(UPDATE_PONENUM_ERROR, message).sendToTarget();
                                }
                            });
                        } else {
                            UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            if (userModel != null) {
                                String userId = userModel.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(userId, false);
                            }
                            SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Any other string error code is passed to mHandler unchanged, to be shown
                        // as a toast.
                        mHandler.obtainMessage(UPDATE_PONENUM_ERROR, errorCode).sendToTarget();
                    }
                }
            });
        }
    }

    /**绑定手机号
     */
    private void updateBindPhoneNum(){
        // The number and code come from fields on the host activity. This fragment must therefore
        // be hosted by a MainActivity that has filled bindphone and vcode before Next is pressed.
        String code = ((MainActivity)getActivity()).vcode;
        String bindnum = ((MainActivity)getActivity()).bindphone;
        com.zalneno.dfh_sdk.manager.proxy.UserProxy proxy = com.zalneno.dfh_sdk.manager.proxy.UserProxy.getInstance(getActivity());
        // The password text is read when the request is built, after renewal, not at the moment
        // Next was tapped.
        proxy.updatePhoneNum(bindnum, code, etPassword.getText().toString(), new BindPhoneNumcallback());
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment. Network callbacks post here instead of touching views themselves.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final Object obj = msg.obj;

            switch (msg.what) {
                case ALERT_PONENUM_SUCCESS:

                    DialogUtil.toast(mContext, "已成功绑定手机号");
                    popBack(2);



                    break;
                case  GET_POINT_SUCCESS:
                    // The points result is shown beside the success text. Both this case and the
                    // plain-success case close the screen with popBack(2).
                    DialogUtil.imgtoast(mContext,"已成功绑定手机号" ,obj.toString());
                    popBack(2);
                    break;
                case UPDATE_PONENUM_SUCCESS:
                    // A successful bind requests points under a fixed product code. However that
                    // request ends, the user is told the phone was bound; the points result is
                    // added only when the request succeeds.
                    PointProxy point = PointProxy.getInstance(mContext);
                    point.productPoint("PT00000000001005", new PointProxy.PointsCallback() {

                        @Override
                        public void onSuccess(String result) {
                            mHandler.obtainMessage(GET_POINT_SUCCESS,result).sendToTarget();
                        }

                        @Override
                        public void onFailed(String resultCode, String message) {
                            mHandler.obtainMessage(ALERT_PONENUM_SUCCESS).sendToTarget();
                        }
                    });
                    break;
                case UPDATE_PONENUM_ERROR:
                    // Every sender of this code in the class attaches text: a message, a string
                    // error code, or a numeric code converted with String.valueOf.
                    String error = msg.obj.toString();
                    DialogUtil.toast(mContext, error);
                    break;
            }
        }
    };

    /**
     * Bridges the bind result into mHandler. Success posts the code that starts the points
     * request, and failure posts the message for a toast.
     */
    private class BindPhoneNumcallback implements com.zalneno.dfh_sdk.manager.proxy.UserProxy.BindPhoneNumCallback{

        @Override
        public void onSuccess(boolean result) {
            mHandler.obtainMessage(UPDATE_PONENUM_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(String message) {
            mHandler.obtainMessage(UPDATE_PONENUM_ERROR, message).sendToTarget();
        }
    }

    @Override
    protected String statisticalPageCode() {
        return "m051002";
    }

    @Override
    protected String statisticalPageName() {
        return "设置新密码页";
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTitleViews() {
        titleView = new TitleView(getView());
        titleView.setTitleText("设置登录密码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // isPassword changes only while the field has focus, so text changes made while it is
            // unfocused keep the button's previous state.
            if (etPassword.isFocused()) {
                if (s.length() > 0) {
                    isPassword = true;
                } else {
                    isPassword = false;
                }
            }
            if(isPassword){

                // Clickability and background are set together, so the button looks disabled
                // exactly when taps on it are ignored.
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));

            }else {

                btnNext.setClickable(false);
                btnNext.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The clear icon follows the text length alone, whatever the focus.
            etPassword.setClearIconVisible(s.length() > 0);
        }


    };

    /**
     * Moves the hint into the view's tag on focus and restores it from the tag on blur. The view
     * must have a hint at first focus and a tag by the time it loses focus.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            EditText mSearchEmailEditText = (EditText) v;
            if (!hasFocus) {
                mSearchEmailEditText.setHint(mSearchEmailEditText.getTag().toString());
            } else {
                mSearchEmailEditText.setTag(mSearchEmailEditText.getHint().toString());
                mSearchEmailEditText.setHint("");
            }
        }
    };

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
