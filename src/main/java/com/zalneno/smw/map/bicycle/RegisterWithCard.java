/*
 * Collects a user's real name, citizen card number and phone number, checks the card against the
 * server, sends an SMS verification code, and then submits a real-name verification. Fetching a
 * code runs validCityCard, which on a passed card check stores the returned ID card code in idCard
 * and calls getCaptcha. Submitting runs checkInput and confirmCaptcha, which on a correct code
 * calls registerWithIdCard, and that method sends the stored idCard. Every network callback
 * switches to the UI thread before touching views. A successful verification updates the shared
 * user model singleton and the local account database.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.net.ICallback;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.AuthProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.request.AuthCardRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyRealNameRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.AuthCardResponse;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.TimerUtil;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;
import com.zalneno.smw.map.model.User;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.Utils;
import com.zjg.citysoft2.R;

/**
 * 领借界面
 */

public class RegisterWithCard extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    private View root; //fragment视图
    private EditText et_real_name;//姓名
    private EditText et_card_no;//市民卡号
    private EditText et_phone;//电话号
    private ImageButton ib_phone_hint;//电话提示
    private TextView btn_get_vcode;//验证码
    private EditText et_verify_code;//校验码
    private Button btn_submit;//提交按钮
    private CheckBox cb_agreement;//条款复选框
    private TextView tv_agreement;
    /**
     * Countdown helper built in initView around btn_get_vcode; it is started only after a code is
     * sent successfully and is cancelled in onDestroy.
     */
    private TimerUtil mTimer;//定时器
    /**
     * ID card code returned by the card check; it is assigned only in validCityCard's success
     * path, so it stays null until the get-code step has passed in this fragment instance.
     */
    private String  idCard;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here and initView runs against it, so every view field and mTimer
        // exist only once onCreateView has run.
        root = inflater.inflate(R.layout.fragment_have_card,container,false);
        initView();
        return root;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        et_real_name = (EditText)root.findViewById(R.id.et_real_name);
        et_card_no = (EditText)root.findViewById(R.id.et_card_no);
        et_phone = (EditText)root.findViewById(R.id.et_phone);
        ib_phone_hint = (ImageButton)root.findViewById(R.id.ib_phone_hint);
        btn_get_vcode = (TextView)root.findViewById(R.id.btn_get_vcode);
        et_verify_code = (EditText)root.findViewById(R.id.et_verify_code);
        btn_submit = (Button)root.findViewById(R.id.btn_submit);
        cb_agreement = (CheckBox)root.findViewById(R.id.cb_agreement);
        tv_agreement = (TextView)root.findViewById(R.id.tv_agreement);
        // Submit starts enabled; after this, onCheckedChanged keeps its enabled state equal to the
        // agreement checkbox.
        btn_submit.setEnabled(true);
        cb_agreement.setOnCheckedChangeListener(this);
        tv_agreement.setOnClickListener(this);
        btn_get_vcode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ib_phone_hint.setOnClickListener(this);
        // The timer is given the code button, the same view that validCityCard and getCaptcha
        // disable and re-enable.
        mTimer = new TimerUtil(getActivity(),btn_get_vcode);
    }

    @Override
    protected void findView() {}

    @Override
    protected void setListener() {}

    /**
     * 在这里写事件逻辑
     */
    @Override
    public void onClick(View v) {
        // Both the code button and the submit button validate before any request: the code button
        // checks only the phone number here, and validCityCard then checks the other fields.
        switch (v.getId()){
            case R.id.btn_get_vcode:
                if (checkPhoneNo()) {
                    validCityCard();
                }
                break;
            //注册按钮
            case R.id.btn_submit:
                // The code is verified before any registration; registerWithIdCard is reached only
                // through confirmCaptcha's positive result.
                if (checkInput()){
                    confirmCaptcha();
                }
                break;
            //文案提示
            case R.id.ib_phone_hint:
                PromptFragment pFragment = new PromptFragment(getString(R.string.prompt_content));
                pFragment.show(getFragmentManager(),"prompt");
                break;
            case R.id.tv_agreement:
                JumpUtil.toSpecActivity(getActivity(), AgreementActivity.class,
                        "agreement_type", "2");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Submit is enabled exactly when the agreement box is checked, so unchecking blocks
        // registration until it is checked again.
        if(!isChecked){
            btn_submit.setEnabled(false);
        }
        else{
            btn_submit.setEnabled(true);
        }
    }

    /**
     * 校验填入值
     * @return
     */
    private boolean checkInput() {
        // Name and card number are tested untrimmed, so a value of only spaces passes here, while
        // the phone number is trimmed before the mobile-format check. For example, a name of "   "
        // passes this check but is rejected as empty by validCityCard's trimmed test.
        if (TextUtils.isEmpty(et_real_name.getText().toString())) {
            Utils.showToast(getString(R.string.input_real_name_hint),getActivity());
            return false;
        }
        if (TextUtils.isEmpty(et_card_no.getText().toString())) {
            Utils.showToast(getString(R.string.input_card_no_hint), getActivity());
            return false;
        }
        if (!Utils.isMobileNO(et_phone.getText().toString().trim())) {
            Utils.showToast(getString(R.string.input_phone_no_err),getActivity());
            return false;
        }

        if (TextUtils.isEmpty(et_verify_code.getText().toString())){
            Utils.showToast(getString(R.string.tv_htverify), getActivity());
            return false;
        }
        return true;
    }

    /**
     * 判断是否为手机号
     * @return
     */
    private boolean checkPhoneNo() {
        // Returns false and shows the phone-format toast when the trimmed text fails
        // Utils.isMobileNO; otherwise it returns true.
        if (!Utils.isMobileNO(et_phone.getText().toString().trim())) {
            Utils.showToast(getString(R.string.input_phone_no_err),getActivity());
            return false;
        }
        return true;
    }


    //私方法--------------------------------------------------------------------------------------------------------
    /**
     * 校验市民卡
     */
    private void validCityCard(){
        // All three values are trimmed, so whitespace-only input counts as empty and stops the
        // request before the button is disabled.
        final String realName = et_real_name.getText().toString().trim();
        String cardNo = et_card_no.getText().toString().trim();
        String mobile = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(realName)){
            Utils.showToast(R.string.input_real_name_empty,getActivity());
            return;
        }
        if (TextUtils.isEmpty(cardNo)){
            Utils.showToast(R.string.input_smk_empty,getActivity());
            return;
        }
        if (TextUtils.isEmpty(mobile)){
            Utils.showToast(R.string.input_mobile_empty,getActivity());
            return;
        }
        // The button is disabled for the whole check-and-send chain; each failure branch below and
        // in getCaptcha turns it back on.
        btn_get_vcode.setEnabled(false);
        AuthCardRequest authCardRequest = new AuthCardRequest();
        authCardRequest.setCardNo(cardNo);
        authCardRequest.setName(realName);

        // Only the card number and name go to the card check; the phone number is used later by
        // getCaptcha.
        AuthProxy.getInstance(getContext()).authCard(authCardRequest, new AuthProxy.AuthCardCallback() {
            @Override
            public void onSuccess(final AuthCardResponse authCardResponse) {
                // The callback may arrive off the main thread, and Android views may only be
                // changed on the UI thread, so the result is handled inside runOnUiThread.
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // The ID card code is stored only when the check passes, and getCaptcha
                        // then runs straight away. A failed check shows a card-check failure toast
                        // and re-enables the button.
                        if (authCardResponse.getCheckResult()){
                            idCard=authCardResponse.getIdCard();
                            getCaptcha();
                        } else {
                            Utils.showToast(mContext, "市民卡校验失败");
                            btn_get_vcode.setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(mContext, "市民卡校验失败");
                        btn_get_vcode.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * 获取一键登录验证码
     */
    private void getCaptcha(){
        // The business type set on codeInfo is the same value whose send time and count keys are
        // read for the daily limit below.
        final String phone = et_phone.getText().toString().trim();
        final MsgCode codeInfo = new MsgCode();
        codeInfo.BUSINESS_TYPE = "10";
        // A local daily limit: when the stored send time for this business type falls on today and
        // the stored count is 10 or more, no request is sent. For example, with a count of 10 and
        // a send time of today, the over-limit toast is shown and the button is re-enabled.
        if ( DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(), "login_verify_send_time_"+codeInfo.BUSINESS_TYPE))
                && SpUtils.getIntToSp(getActivity(),"login_verify_send_count_"+codeInfo.BUSINESS_TYPE,0) >= 10) {
            //10次提示
            DialogUtil.toast(mContext,"您已超出尝试次数，请明天再试");
            btn_get_vcode.setEnabled(true);
            return;
        }
        UserProxy.getInstance(mContext).getCaptcha(phone, codeInfo.BUSINESS_TYPE, new UserProxy.getCaptchaCallback() {
            @Override
            public void onSuccess() {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // On success the button is not re-enabled here; the countdown is started
                        // and a code-sent toast is shown.
                        mTimer.start();
                        DialogUtil.toast(mContext,"验证码已发送，请注意查收");
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode) {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // The server error code 500501 gets the same over-limit message as the
                        // local check; any other failure asks the user to resend or change the
                        // number. Either way the button is re-enabled.
                        if (errorCode == 500501) {
                            //10次提示
                            DialogUtil.toast(mContext,"您已超出尝试次数，请明天再试");
                        } else  {
                            DialogUtil.toast(mContext,"验证码发送失败，请重新发送或更换手机号");
                        }
                        btn_get_vcode.setEnabled(true);
                    }
                });
            }
        });
    }

    /***
     * 确定一键验证码
     */
    private void confirmCaptcha(){
        final String phone = et_phone.getText().toString().trim();
        // The entered code is stored in the application-wide AppContext field before verification,
        // so other code that reads that field sees the last value submitted here.
        AppContext.appContext.vcode  = et_verify_code.getText().toString().trim();
        // It is verified with the same phone number and business type that getCaptcha used, so
        // changing either value in one place breaks verification.
        UserProxy.getInstance(mContext).vertifyCaptchaCode(phone, "10", AppContext.appContext.vcode, new UserProxy.vertifyCaptchaCallback() {
            @Override
            public void onSuccess(final boolean checkResult) {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // Only a true result moves on to registration; a false result and a
                        // request failure both show the same wrong-code toast.
                        if (checkResult){
                            registerWithIdCard();
                        } else {
                            Utils.showToast(mContext, "验证码校验错误");
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(mContext, "验证码校验错误");
                    }
                });
            }
        });
    }

    private void registerWithIdCard(){
        final VerifyRealNameRequest verifyRealNameRequest = new VerifyRealNameRequest();
        verifyRealNameRequest.setCardType("01");
        verifyRealNameRequest.setCardNum(et_card_no.getText().toString().trim());
        verifyRealNameRequest.setName(et_real_name.getText().toString().trim());
        // This sends the idCard saved by validCityCard, so the card check must have passed first
        // for a non-null value.
        verifyRealNameRequest.setIdCardCode(idCard);
        UserProxy.getInstance(mContext).verifyRealName(verifyRealNameRequest, new UserProxy.VertifyLoginCallback() {

            @Override
            public void onSuccess(String s) {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(mContext, "认证成功！");
                        // On success the in-memory user model gets the level, card number, ID card
                        // code and card type used in the request, and the next line persists that
                        // model to the accounts database.
                        UserModelHolder.getInstance().getUserModel().setmLevel("02");
                        UserModelHolder.getInstance().getUserModel().setCardnum(et_card_no.getText().toString().trim());
                        UserModelHolder.getInstance().getUserModel().setmIdCardCode(idCard);
                        UserModelHolder.getInstance().getUserModel().setCardtype("01");
                        AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, UserModelHolder.getInstance().getUserModel());
                        // Navigation happens only when the host is RegistBorrowActivity: it opens
                        // AuthSuccessActivity unless the host reports it came from the user
                        // center, and then it always finishes. In any other host the user only
                        // sees the success toast.
                        if (getActivity() instanceof RegistBorrowActivity) {
                            RegistBorrowActivity registerActivity = (RegistBorrowActivity) getActivity();
                            if (!registerActivity.isFromUserCenter()) {
                                JumpUtil.toSpecActivity(getActivity(), AuthSuccessActivity.class);
                            }
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                UIThreadUtil.runOnUiThread((FragmentActivity) mContext, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        Utils.showToast(mContext, "认证失败！");
                    }
                });
            }
        });
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels the countdown started by getCaptcha; this relies on mTimer having been created
        // in initView during onCreateView.
        mTimer.cancel();
    }


    /**
     * 请求用户信息接口
     */
    private void queryUserInfo(){
        RequestBean bean = new RequestBean();
        OKHttpHelper.sendRequest(NRequestHelper.createRequestInfo(GloableParams.GET_BASIC_INFO,bean), new ICallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, ResponseInfo response) {
                dismissLoadingDialog();
                ResultHeadBody body = new ResultHeadBody(response.getResponse());
                if(body.isResponseRight()){
                    Utils.showToast(getString(R.string.toast_bind_card_success),getActivity());
                    User user = JSON.parseObject(body.getBody(),User.class);
                    JumpUtil.toSpecActivity(getActivity(),AuthSuccessActivity.class);
                    getActivity().finish();
                }
                else{
                    Utils.showToast(body.RTN_MSG,getActivity());
                }
            }

            @Override
            public void onError(RequestInfo requestInfo, HttpException error) {
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(RequestInfo requestInfo) {
                dismissLoadingDialog();
            }
        });

    }


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
