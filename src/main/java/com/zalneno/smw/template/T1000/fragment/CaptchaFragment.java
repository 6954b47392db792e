/*
 * Runs the final registration step: it requests a verification code for the phone number in
 * AppContext.appContext.registName, checks the code, validates the password pair, registers, logs
 * in and loads the user's profile. Every network call takes a callback, and each callback posts a
 * message code to mHandler. The handler's switch dismisses the progress dialog and then either
 * shows a toast or starts the next call. The chain runs verify → checkPassword → toRegist →
 * toLogin → point request → getUserInfo → broadcast and finish. Values pass between steps through
 * AppContext.appContext (registName, registPsw, vcode) and SharedPreferences.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.UserRegistRequest;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * 输入验证码界面 [获取验证码按钮]
 *
 */
public class CaptchaFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CaptchaFragment";
    public LinearLayout llMainContainer;
    private LinearLayout ll;
    private Button btnNext;// 立即注册
    private TextView btnGetCaptcha;// 获取验证码

    /** 注册所需 **/
    private ClearEditText etPassword, etPassword1, etCaptcha;
    private Dialog mdialog;
    /**
     * Lock period of the get-code button after a send: 100000 ms is 100 seconds, ticking once per
     * 1000 ms, so the label counts down from about 99 to 0.
     */
    private static final long totalMills = 100000;
    // 验证凭证
    private String accessTickt;

    /**
     * A new timer is built on each successful send. It is cancelled on back, in onDestroy, in
     * onFinish and before moving to the nickname screen.
     */
    private VerifyCountDownTimer countDownTimer;

    /**
     * Message codes that the network callbacks post to mHandler. Each code selects one case of its
     * switch, so the values must stay distinct.
     */
    private static final int CAPTCHA_GET_ERROR = 0x001;
    private static final int CAPTCHA_GET_SUCCESS = 0x002;
    private static final int CAPTCHA_VERTIFY_SUCCESS = 0x003;
    private static final int CAPTCHA_VERTIFY_ERROR = 0x004;
    private static final int CAPTCHA_VERTIFY_REQUEST_FAIL = 0x005;
    private static final int CAPTCHA_MAX_COUNT_ERROR = 0x006;
    private static final int REGIST_SUCESS = 0x007;
    private static final int REGIST_FAILED = 0x009;
    private static final int LOGIN_FAILED = 0x00A;
    private static final int GET_POINT_SUCCESS = 0x00B;
    private static final int GET_LOGIN_POINT_SUCCESS = 0x00C;
    private static final int GET_USERINFO_FAILED = 0x00E;

    /**
     * Starts from the "have_capata" argument, which means a code was already sent before this
     * screen opened. It is set true again after each successful send.
     */
    private boolean hasGaptcha = false;
    /**
     * Copied from AppContext in onCreateView. It picks business type "04" (true) or "03" (false).
     * The same choice must be used for the request, the verification and the daily-count
     * preference keys, or the counts and codes would not match.
     */
    private boolean isPhoneRegist = false;//是否使用手机号注册 ture为手机号注册


	/**
	 * Despite its name, this is true when the verification-code field holds at least one
	 * character. It drives whether the Next button is enabled.
	 */
	private boolean isPhoneNumOk = false; //验证码输入框是否有内容

	/**
     * 输入框获得焦点时隐藏hint，失去焦点时恢复
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus moves the hint into the view's tag and blanks it. Losing focus puts
            // the hint back from the tag, so the view must have gained focus first or getTag() has
            // nothing to restore.
            EditText et = (EditText) v;
            if (!hasFocus) {//没有焦点
                et.setHint(et.getTag().toString());
            } else {//有焦点
                et.setTag(et.getHint().toString());
                et.setHint("");
            }
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The watcher is attached only to etCaptcha. The flag is updated only while that field
			// has focus, then the Next button mirrors it: typing "1" enables it, and deleting back
			// to "" disables it.
			if (etCaptcha.isFocused()) {
				if (s.length() > 0) {
					isPhoneNumOk = true;
				} else {
					isPhoneNumOk = false;
				}
			}
			if (isPhoneNumOk) {
				btnNext.setEnabled(true);
			} else {
				btnNext.setEnabled(false);
			}
		}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
			// Shows the field's clear icon only while it has text.
			etCaptcha.setClearIconVisible(s.length() > 0);
		}
    };


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before the layout is built so that later business-type choices use the current
		// registration mode.
		isPhoneRegist = AppContext.isPhoneRegist;
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("captcha_fragment"), container, false);
		Bundle arguments = getArguments();
		// getArguments() must be non-null here. A missing key reads as false, which leaves the
		// get-code button enabled.
		hasGaptcha = arguments.getBoolean("have_capata");

		return ll;
	}

    @Override
    protected void findView() {
        String telnum = AppContext.appContext.registName;
        telnum.replace(telnum.substring(3, 7), "****");

        etPassword = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword")); // 密码输入框
        etPassword1 = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword1")); // 密码输入框1
        etCaptcha = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));

        btnGetCaptcha = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
        btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
        // A code was already sent, so the button starts greyed out and disabled with a fresh
        // 100-second countdown, as it would after a send on this screen.
        if (hasGaptcha) {
            btnGetCaptcha.setEnabled(false);
            btnGetCaptcha.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
            countDownTimer.start();
        }
        // Depends on getView(), which returns the layout only after onCreateView has returned.
        initTitleViews();
    }

    @Override
    protected void setListener() {
        etCaptcha.addTextChangedListener(watcher);
        btnGetCaptcha.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, including back, before branching.
        UIUtil.hideSoftInput(mContext, etCaptcha);
        if (view == titleView.getBtnBack()) {
            // Cancelled before popping so that onTick and onFinish stop touching this fragment's
            // button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (view == btnGetCaptcha) {
            // The dialog is kept in mdialog so that whichever handler case the callback triggers
            // can dismiss it.
            mdialog = DialogUtil.showProgress(getActivity(), "提交中");
            GetCaptcha();
        } else if (view == btnNext) {
            UIUtil.hideSoftInput(mContext, etCaptcha);
            mdialog = DialogUtil.showProgress(getActivity(), "提交中");
            confirmCaptcha();
        }
    }

    /**
     * 获取验证码
     */
    private void GetCaptcha() {
        String phoneNumber = AppContext.appContext.registName;
        MsgCode msgCode = new MsgCode();
        if (isPhoneRegist) {
            msgCode.BUSINESS_TYPE = "04";
        } else {
            msgCode.BUSINESS_TYPE = "03";
        }

        // The daily cap works through two preferences per business type: the day of the last
        // counted send and a counter. For example, with 10 sends already stored for today, the
        // request is skipped and the limit toast shown. With 9, the request goes out and a success
        // raises the count to 10.
        String send_tiem = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + msgCode.BUSINESS_TYPE);
        Boolean isSend = DateUtil.isSameDay(send_tiem);
        if (isSend) {
            int send_count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_" + msgCode.BUSINESS_TYPE, 0);
            if (send_count >= 10) {
                // The progress dialog opened in onClick is closed here because no callback will
                // arrive to dismiss it.
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                return;
            }
        }


        // The result comes back through GetCaptchacallback as CAPTCHA_GET_SUCCESS,
        // CAPTCHA_MAX_COUNT_ERROR or CAPTCHA_GET_ERROR.
        UserProxy.getInstance(mContext).getCaptcha(phoneNumber, msgCode.BUSINESS_TYPE, new GetCaptchacallback());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that it does not keep calling back after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }

    /**
     * 验证码
     */
    public Handler mHandler = new Handler() {
        // Created with the no-argument constructor, so it runs on the looper of the thread that
        // built the fragment. Callbacks post here instead of touching views directly.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CAPTCHA_GET_ERROR:

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;

                case CAPTCHA_GET_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    // Locks the button and restarts the countdown. A second success would replace
                    // the earlier timer reference with a new one.
                    hasGaptcha = true;
                    //禁用获取验证码按钮
                    btnGetCaptcha.setEnabled(false);
                    btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
                    countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
                    countDownTimer.start();
                    String businessType;
                    if (isPhoneRegist) {
                        businessType = "04";
                    } else {
                        businessType = "03";
                    }
                    String time = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + businessType);
                    // The first send, or the first send on a new day, stamps today's date and
                    // resets the counter to 1. A later send on the same day reads the counter and
                    // stores one more, for example 3 becomes 4.
                    if (time.isEmpty() || !DateUtil.isSameDay(time)) {
                        SpUtils.putValueToSp(getActivity(),
                                "login_verify_send_time_" + businessType,
                                DateUtil.getCurrentDateStr());
                        SpUtils.putValueToSp(getActivity(),
                                "login_verify_send_count_" + businessType,
                                1);
                    } else if (DateUtil.isSameDay(time)) {
                        int count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_" + businessType, 0);
                        SpUtils.putValueToSp(getActivity(),
                                "login_verify_send_count_" + businessType,
                                count + 1);
                    }
                    break;

                case CAPTCHA_VERTIFY_SUCCESS:

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // Only once the server accepts the code is the password pair checked, which
                    // can then start registration.
                    checkPassword();
                    break;

                case CAPTCHA_VERTIFY_ERROR:

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码错误");
                    break;

                case CAPTCHA_VERTIFY_REQUEST_FAIL:

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    break;

                case CAPTCHA_MAX_COUNT_ERROR:

                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                    break;

                case REGIST_SUCESS:
                    // The registration progress dialog is left open here, because the login, point
                    // and profile steps that follow dismiss it at the end or on failure.
                    toLogin();
                    break;

                case REGIST_FAILED:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "注册失败 ");
                    break;

                case LOGIN_FAILED:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "登录失败 ");
                    break;

                case GET_USERINFO_FAILED:

                    /************* 获取用户信息失败时刷新用户缓存 ********************/
                    UserModelHolder.getInstance().refreshUserModel(mContext);
                    DialogUtil.imgtoast(mContext, "获取用户信息失败", (String) msg.obj);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                case GET_POINT_SUCCESS:
                    // Reached both when the point request succeeds and when it fails, so the chain
                    // always goes on to fetch the user profile using the ticket saved by toLogin.
                    DialogUtil.toast(mContext, "注册成功 ");
                    getUserInfo(accessTickt);
                    break;

                case GET_LOGIN_POINT_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    // The last step: the dialog is dismissed, the login broadcast is sent and the
                    // host activity is finished.
                    updateLoginStatus();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 确认验证码
     */
    private void confirmCaptcha() {
        String phoneNumber = AppContext.appContext.registName;
        String businessType;

        // Uses the same "04"/"03" choice as GetCaptcha, so the code is checked against the type it
        // was requested under.
        if (isPhoneRegist) {
            businessType = "04";
        } else {
            businessType = "03";
        }
        // Saved globally because toRegist later sends this same code in the registration request.
        AppContext.appContext.vcode = etCaptcha.getText().toString();
        // VertifyCaptchacallback maps a true result to CAPTCHA_VERTIFY_SUCCESS, false to
        // CAPTCHA_VERTIFY_ERROR and a request failure to CAPTCHA_VERTIFY_REQUEST_FAIL.
        UserProxy.getInstance(mContext).vertifyCaptchaCode(phoneNumber, businessType, etCaptcha.getText().toString(), new VertifyCaptchacallback());
    }

    /**
     * 检查密码格式
     */
    private void checkPassword() {
        String password = etPassword.getText().toString();
        String password1 = etPassword1.getText().toString();

        // Checks run in order and stop at the first failure, each with its own toast. "abc 123"
        // has 7 characters, so it passes the length check but fails on the space. "abc123"
        // followed by "abc124" fails only the match check.
        if (TextUtils.isEmpty(password)) {
            DialogUtil.toast(mContext, "密码不能为空!");
            return;
        }
        if (!(password.length() >= 6 && password.length() <= 20)) {
            DialogUtil.toast(mContext, "密码应为6-20位字符");
            return;
        }
        if (password.contains(" ")) {
            DialogUtil.toast(mContext, "密码只能包含大小写字母、数字和符号（除空格）");
            return;
        }
        if (!password.equals(password1)) {
            DialogUtil.toast(mContext, "两次密码输入不一致");
            return;
        }

        // Stored as plain text because toRegist and toLogin each compute the strength and the
        // SHA-1 digest from it.
        AppContext.appContext.registPsw = password;
        toRegist();
    }


    /**
     * 用户注册接口
     */
    public void toRegist() {
		Log.i("Nicker","toRegist");
		mdialog = DialogUtil.showProgress(getActivity(), "提交中");
		// Strength is computed from the plain password, while only the SHA-1 digest of its bytes
		// goes into the request and preferences.
		String pwdStrength = Integer.toString(CommonUtil.getPwdStrength(AppContext.appContext.registPsw));//密码强度
		String passwd = SHA1.getDigestOfString(AppContext.appContext.registPsw.getBytes());
		String siteId = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);  //所在地市id
		// The default city setting overrides whatever city code was read from preferences.
		if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT) {
			siteId = "100000";
		}

		// Name, hashed password and the new-user flag 1 are written before the request is sent, so
		// they are present whether or not registration succeeds.
		SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, AppContext.appContext.registName);//用户名
		SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, passwd);//密码
		SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 1);//新用户标志

		UserRegistRequest userRegistRequest = new UserRegistRequest();
		// Nickname and login come from the static AppContext.registUserName, while the mobile
		// number comes from appContext.registName.
		userRegistRequest.setNickName(AppContext.registUserName);
		userRegistRequest.setPassword(passwd);
		userRegistRequest.setPwdstrength(pwdStrength);
		userRegistRequest.setLogin(AppContext.registUserName);
		userRegistRequest.setCode(AppContext.appContext.vcode);
		userRegistRequest.setMobilenum(AppContext.appContext.registName);
		userRegistRequest.setSiteId(siteId);
		// The outcome is posted as REGIST_SUCESS, which starts toLogin, or REGIST_FAILED, which
		// dismisses the dialog and shows a toast.
		UserProxy.getInstance(mContext).UserRegist(userRegistRequest, new UserProxy.VertifyRegistCallback() {
			@Override
			public void onSuccess(Object message) {
				Log.i("Regist", "onSuccess");
				mHandler.obtainMessage(REGIST_SUCESS).sendToTarget();
			}

			@Override
			public void onFailed(String error) {
				Log.i("Regist", "onFailed: " + error);
				mHandler.obtainMessage(REGIST_FAILED).sendToTarget();
			}
		});
	}

    /**
     * 用户登录接口
     */
    public void toLogin() {
        String mobileNum = AppContext.appContext.registName;
        String password = SHA1.getDigestOfString(AppContext.appContext.registPsw.getBytes());
        // This local empty string shadows the field. The ticket returned by a successful login is
        // written to the field, not to this local.
        String accessTickt = "";
        UserProxy.getInstance(mContext).vertifyUserLoginInfo(mobileNum, password, accessTickt, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String message) {
                // The ticket is stored on the fragment before the point request, so that the
                // GET_POINT_SUCCESS case can hand it to getUserInfo.
                CaptchaFragment.this.accessTickt = message;
                // Both outcomes post GET_POINT_SUCCESS, so a failed point request does not stop
                // the login flow.
                PointProxy.getInstance(mContext).productPoint("PT00000000001002", new PointProxy.PointsCallback() {
                    @Override
                    public void onSuccess(String pointResource) {
                        mHandler.obtainMessage(GET_POINT_SUCCESS, pointResource).sendToTarget();
                    }

                    @Override
                    public void onFailed(String error_code, String error_msg) {
                        mHandler.sendEmptyMessage(GET_POINT_SUCCESS);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                mHandler.obtainMessage(LOGIN_FAILED).sendToTarget();
            }
        });
    }

	/**
	 * 请求获取用户详细数据
	 */
	private final void getUserInfo(String accessTokens) {
		UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
			@Override
			public void onSuccess() {
				SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
				// Success leads to GET_LOGIN_POINT_SUCCESS. Failure leads to GET_USERINFO_FAILED,
				// which refreshes the user cache and closes the activity.
				mHandler.sendEmptyMessage(GET_LOGIN_POINT_SUCCESS);
			}

			@Override
			public void onFailed(int errorCode) {
				mHandler.obtainMessage(GET_USERINFO_FAILED).sendToTarget();
			}
		});
	}

    /**
     * 获取验证码回调
     */
    private class GetCaptchacallback implements UserProxy.getCaptchaCallback {

        @Override
        public void onSuccess() {
            mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
        }

        @Override
        public void onFailed(int errorCode) {
            // This error code is routed to the daily-limit message. Every other code gets the
            // generic send-failure toast.
            if (errorCode == 500501) {//超出最大条数
                mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
            } else {
                mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
            }
        }

    }

    /**
     * 验证码验证回调
     *
     */
    private class VertifyCaptchacallback implements UserProxy.vertifyCaptchaCallback {

        @Override
        public void onSuccess(boolean result) {
            // A completed request with a false result means a wrong code. That is kept apart from
            // onFailed, which reports a failed request.
            if (result) {
                mHandler.obtainMessage(CAPTCHA_VERTIFY_SUCCESS).sendToTarget();
            } else {
                mHandler.obtainMessage(CAPTCHA_VERTIFY_ERROR).sendToTarget();
            }
        }

        @Override
        public void onFailed(int errorCode) {

            mHandler.obtainMessage(CAPTCHA_VERTIFY_REQUEST_FAIL).sendToTarget();
        }
    }

    class VerifyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done
         *                          and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btnGetCaptcha != null) {
                // Integer division truncates the seconds: 99500 ms left shows "已发送(99)", and 999
                // ms shows 0.
                btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // The cancel goes through the field, which points at the latest timer. The button is
            // then re-enabled only if it has been found.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (btnGetCaptcha != null) {
                resetGetVerifyCodeButton();
            }
        }
    }

    /**
     * 重置获取验证码按钮
     */
    private void resetGetVerifyCodeButton() {
        btnGetCaptcha.setEnabled(true);
        // Undoes the grey colour and disabled state set when a code was sent, and restores the
        // original label.
        btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("hot_color")));
        btnGetCaptcha.setText("获取验证码");
    }

    /**
     * 更新登陆状态
     */
    private void updateLoginStatus() {
        Intent intent = new Intent("user_login_success");
        // Announces the finished login with the "user_login_success" action. It is called just
        // before the activity is finished.
        mContext.sendBroadcast(intent);
    }

    private void toNicknameFragment() {
        // Stops the countdown so that it does not keep updating this fragment's button after the
        // fragment is replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        NicknameFragment fragment = new NicknameFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Added to the back stack so that back returns to this screen. commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved.
        transaction.addToBackStack("registfragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the Next button from the flag on return, since that state is otherwise set only
        // by the text watcher.
        if (isPhoneNumOk) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initTitleViews() {
		// The back button is wired to this fragment's onClick, which cancels the countdown and
		// pops the back stack.
		titleView = new TitleView(getView());
		titleView.setTitleText("注册");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key code.
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        return "m0502";
    }

    @Override
    protected String statisticalPageName() {
        return "注册_验证码";
    }
}
