/*
 * Lets the user enter a phone number and an SMS captcha. The entry is then either checked to bind
 * a phone and open a password page, or sent with WeChat or Alipay login data to get a login
 * ticket. Network callbacks post message codes to mHandler, which makes every UI change: it starts
 * a 100-second countdown on the send button and counts sends per day in shared preferences. The
 * counter key ends in a type suffix taken from mBindFor. getCaptcha reads that counter first and
 * refuses a request once 10 sends are logged for today. countDownEndTime lets the countdown resume
 * after onStop and onStart.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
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
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.VertifyLoginCallback;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.getCaptchaCallback;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.vertifyCaptchaCallback;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.alipay.AuthResult;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.esteward.http.AlipayAgent;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BindPhoneNumCaptchaFragment extends BaseFragment implements View.OnClickListener{
	private TextView btnGetCaptcha;
	private ClearEditText etCaptcha;
	private ClearEditText etPhoneNum;
	private Button btnNext;
	private VerifyCountDownTimer countDownTimer;
	/**
	 * Length of the resend countdown in milliseconds, 100 seconds, ticking once a second.
	 */
	private static final long totalMills = 100 * 1000;
	/**
	 * Deadline on the SystemClock.elapsedRealtime() clock, set when a captcha is sent, so onStart
	 * can rebuild a timer for just the time left.
	 */
	private long countDownEndTime;
	private LinearLayout rootView; 
	private boolean hasGaptcha=false;
	private boolean isPhoneRegist=false;
	/**
	 * Both text watchers recompute these two flags from the fields themselves, not from the text
	 * that changed.
	 */
	private boolean isPhoneNumOk = false, isCaptchaOk = false;
	public LinearLayout llMainContainer;
	private LoginFragment loginFragment;//上级loginfragment
	private static final String TAG = "BindPhoneNumCaptchaFragment";
	public static final int BIND_WECHAT = 0;//微信绑定
	public static final int BIND_ALIPAY = 1;//支付宝绑定
	public static final int BIND_OTHER = 2;//手机号绑定
	/**
	 * Picks the counter key suffix, which captcha request getCaptcha makes and which branch
	 * confirmCaptcha takes.
	 */
	private int mBindFor = BIND_OTHER;//用于标识绑定微信、还是支付宝、还是手机号，默认为手机号
	private AuthResult mAuthResult;
	
	/**
	 * bindFor must be one of the BIND_* values. loginFragment receives the login result and code
	 * THIRD_LOGIN_FAIL on failure.
	 */
	public BindPhoneNumCaptchaFragment(LoginFragment loginFragment, int bindFor, AuthResult authResult) {
		mBindFor = bindFor;
		this.loginFragment = loginFragment;
		mAuthResult = authResult;
	}
	/**
	 * With this constructor, mBindFor stays BIND_OTHER, while loginFragment and mAuthResult stay
	 * null. The WeChat and Alipay paths dereference them.
	 */
	public BindPhoneNumCaptchaFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// A snapshot taken at view creation.
    	isPhoneRegist = AppContext.appContext.isPhoneRegist;
    	// The layout is looked up through ResUtil by its resource name, not by a generated R
    	// constant.
    	rootView = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("bindphonenum_fragment"), container, false);
        
		return rootView;
	}
	
	
	@Override
	protected void findView() {
		// initTitleViews builds the title from getView(), which returns null until onCreateView
		// has returned, so this must run after view creation.
		initTitleViews();
		etCaptcha = (ClearEditText) rootView.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
		etPhoneNum = (ClearEditText) rootView.findViewById(ResUtil.getResofR(mContext).getId("etPhoneNum"));
		btnGetCaptcha = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
		btnNext = (Button)rootView.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
		
	}
	
	@Override
	protected void setListener() {
		// Each field gets its own watcher, but both watchers set the Next button from both fields,
		// so typing in either one re-checks the pair.
		etCaptcha.addTextChangedListener(capwatcher);
		etPhoneNum.addTextChangedListener(watcher);
		btnGetCaptcha.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}
	
	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			// Both branches do the same thing: gaining focus moves the hint into the view's tag
			// and blanks it, and losing focus restores it. Losing focus reads the tag that gaining
			// focus stored.
			if(v==etPhoneNum){
				if (!hasFocus) {
					// 此处为失去焦点时的处理内容
					editText.setHint(editText.getTag().toString());
				} else {
					// 此处为得到焦点时的处理内容
					editText.setTag(editText.getHint().toString());
					editText.setHint("");
				}
			}else{
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					editText.setTag(editText.getHint().toString());
					editText.setHint("");
				} else {
					// 此处为失去焦点时的处理内容
					editText.setHint(editText.getTag().toString());
				}
			}
		}
	};

	
	TextWatcher capwatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Next is enabled only when both fields are non-empty. For example, a filled phone
			// field and an empty captcha field leave it disabled.
			isPhoneNumOk = etPhoneNum.getText().length()>0;
			isCaptchaOk = etCaptcha.getText().length()>0;
			
			if( isPhoneNumOk && isCaptchaOk ){
				btnNext.setEnabled(true);
			}else{
				btnNext.setEnabled(false);
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
			// The clear icon shows only while the captcha field holds text. The phone watcher does
			// the same for its own field.
			etCaptcha.setClearIconVisible(s.length() > 0);
		}
	};
	TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			isPhoneNumOk = etPhoneNum.getText().length()>0;
			isCaptchaOk = etCaptcha.getText().length()>0;
			
			if( isPhoneNumOk && isCaptchaOk ){
				btnNext.setEnabled(true);
			}else{
				btnNext.setEnabled(false);
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
			etPhoneNum.setClearIconVisible(s.length() > 0);
		}
	};
	@Override
	public void onClick(View v) {
		UIUtil.hideSoftInput(mContext, etCaptcha);
		UIUtil.hideSoftInput(mContext, etPhoneNum);
		// The timer is cancelled before popping so that no later tick touches the button of a page
		// that has been left.
		if(v==titleView.getBtnBack()){
			if(countDownTimer!=null){
				countDownTimer.cancel();
				
			}
			this.popBack();
			
		}else if(v==btnGetCaptcha){
			getCaptcha();
		}else if(v==btnNext){
			confirmCaptcha();
		}
		
	}

	
	
	private void getCaptcha(){
		// The number is trimmed, then checked for being empty and then for format. Each failure
		// shows a toast and stops before any request or counter read.
		final String phoneNum = etPhoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			DialogUtil.toast(getActivity(), "请输入手机号码");
			return;
		}
		if (!CommonUtil.isMobileNO(phoneNum)) {
			DialogUtil.toast(getActivity(), "您输入的手机号有误，请重新输入");
			return;
		}
		// The same key suffix the send counter is written under: BIND_OTHER "01", BIND_ALIPAY "02", WeChat "03".
		String captchaType = mBindFor == BIND_OTHER ? "01" : (mBindFor == BIND_ALIPAY ? "02" : "03");
		//判断是不是同一天
		boolean is_same_day = DateUtil.isSameDay(SpUtils.getStringToSp(getActivity(), "login_verify_send_time_"+captchaType));
		if(is_same_day){//如果是同一天
			int send_verify_num = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_"+captchaType,0);
			//判断是否超过10次
			if(send_verify_num>=10){
				DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
				return;
			}
		}
		//获取验证码,这个地方不同的功能调用不同的接口
		if(mBindFor == BIND_OTHER){
			// For a plain phone binding, the number is first checked for an existing binding. A
			// result or error code of "-1" means it is already bound, and any other success goes
			// on to request a type "01" captcha.
			UserProxy.getInstance(mContext).verifyTelphoneNum(phoneNum, new VertifyLoginCallback() {
				
				@Override
				public void onSuccess(String result) {
					if(result.equals("-1")){//手机号已被绑定
						mHandler.obtainMessage(BINDED_PHONE_NUMBER).sendToTarget();
					}else{
						UserProxy.getInstance(mContext).getCaptcha(phoneNum, "01", new GetCaptchaCallback());
					}
				}
				
				@Override
				public void onFailed(String error_code) {
					if(error_code.equals("-1")){//手机号已被绑定
						mHandler.obtainMessage(BINDED_PHONE_NUMBER).sendToTarget();
					}else{
						mHandler.obtainMessage(SERVER_ERROR).sendToTarget();//网络请求失败
					}
				}
			});
		}else{
			// WeChat and Alipay bindings skip the binding check and request a type "03" captcha
			// directly.
			UserProxy.getInstance(mContext).getCaptcha(phoneNum, "03", new GetCaptchaCallback());
		}
	}
	
	/**
	 * Inner timer that writes its countdown into the fragment's send button and restores the
	 * button when it ends.
	 */
	class VerifyCountDownTimer extends CountDownTimer {
		public VerifyCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (btnGetCaptcha != null) {
				// Integer division truncates, so 45300 ms remaining shows as 45.
				btnGetCaptcha.setText("已发送(" + millisUntilFinished/1000 + ")");
			} 
		}

		@Override
		public void onFinish() {
			// Cancelling the finished timer leaves the field non-null, so onStart still sees that
			// a countdown existed and resets the button instead of restarting it.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			if (btnGetCaptcha != null) {
				resetGetVerifyCodeButton();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// countDownTimer is non-null only after a send succeeded. For example, with a deadline of
		// 1,000,000 and a current time of 960,000, a new 40,000 ms timer starts. If none remains,
		// the button is reset.
		if (countDownTimer != null) {
			long remaining = countDownEndTime - SystemClock.elapsedRealtime();
			if (remaining > 0) {
				btnGetCaptcha.setEnabled(false);
				countDownTimer = new VerifyCountDownTimer(remaining, 1000);
				countDownTimer.start();
			} else if (btnGetCaptcha != null) {
				resetGetVerifyCodeButton();
			}
		}
	}
	
	@Override
	public void onStop() {
		// Only cancelled, not cleared, so onStart can tell that a countdown was running while the
		// page was stopped.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onStop();
	}
	
	private void resetGetVerifyCodeButton() {
		btnGetCaptcha.setEnabled(true);
		// The button colour is reset through ResUtil by name, the same way the handler sets it
		// when sending.
		btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
		btnGetCaptcha.setText("重新发送");
	}
	
	private void confirmCaptcha(){
		final String phoneNum = etPhoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			DialogUtil.toast(getActivity(), "请输入手机号码");
			return;
		}
		if (!CommonUtil.isMobileNO(phoneNum)) {
			DialogUtil.toast(getActivity(), "您输入的手机号有误，请重新输入");
			return;
		}
		// The captcha is taken as typed. Unlike the phone number, it is not trimmed.
		final String captcha = etCaptcha.getText().toString();
		if(mBindFor==BIND_OTHER){
			// A plain phone binding only checks the captcha here. Moving on to the password page
			// happens in the handler after a positive result.
			UserProxy.getInstance(mContext).vertifyCaptchaCode(phoneNum, "01", captcha, new VertifyCaptchacallback());
		}else if(mBindFor==BIND_WECHAT){//微信登录绑定手机号
			// The WeChat token and openid come from shared preferences and are sent with the saved
			// city code, the number and the captcha.
			String weixinToken = SpUtils.getStringToSp(mContext, "WEIXIN_TOKEN");
			String weixinOpenId = SpUtils.getStringToSp(mContext, "WEIXIN_OPENID");
			UserProxy.getInstance(mContext).getWeiXinLoginAccessTicket(weixinToken,weixinOpenId,SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE),phoneNum,captcha, new VertifyLoginCallback() {

				@Override
				public void onSuccess(String login_account) {
					// On success it records the login type and the third-party platform name,
					// hands the account to the login fragment, and then closes this page.
					SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 2);
					SpUtils.putValueToSp(mContext, "third_platform", SHARE_MEDIA.WEIXIN.name());
					loginFragment.getUserInfo(login_account);
					mHandler.sendEmptyMessage(FINISHED);
				}

				@Override
				public void onFailed(String error_code) {
					// Error "999996" means the number is already bound, and "999997" means the
					// captcha is wrong; both leave the user on this page. Any other code closes
					// this page and sends THIRD_LOGIN_FAIL to the login fragment's handler.
					if(error_code.equals("999996")){
						mHandler.sendEmptyMessage(BINDED_PHONE_NUMBER);
					}else if(error_code.equals("999997")){
						mHandler.sendEmptyMessage(CAPTCHA_VERTIFY_ERROR);
					}else{
						mHandler.sendEmptyMessage(FINISHED);
						loginFragment.mHandler.obtainMessage(LoginFragment.THIRD_LOGIN_FAIL).sendToTarget();
					}
				}
			});
		}else if(mBindFor==BIND_ALIPAY){
			// Alipay binding needs the auth code, so a null mAuthResult stops here and reports
			// THIRD_LOGIN_FAIL to the login fragment.
			if(mAuthResult == null){
				DialogUtil.toast(mContext, "授权参数不能为空！");
				loginFragment.mHandler.obtainMessage(LoginFragment.THIRD_LOGIN_FAIL).sendToTarget();
				return;
			}
			//绑定支付宝
			AlipayAgent.obtain().getTicketAndBind(mAuthResult.getAuthCode(), CityConfig.getCityCode(), phoneNum,
					captcha, new HttpCallBack<String>() {
						@Override
						public void onSuccess(String accessTicket) {
							// The Alipay ticket is stored as the current access ticket before it
							// is passed to the login fragment, and then this page closes.
							SpUtils.putValueToSp(AppContext.appContext,CachConstants.CURRENT_ACCESS_TICKET, accessTicket);
							loginFragment.getUserInfo(accessTicket);
							mHandler.sendEmptyMessage(FINISHED);
						}

						@Override
						public void onFailed(String errcode, String errstr) {
							if(errcode.equals("999996")){
								mHandler.sendEmptyMessage(BINDED_PHONE_NUMBER);
							}else if(errcode.equals("999997")){
								mHandler.sendEmptyMessage(CAPTCHA_VERTIFY_ERROR);
							}else{
								mHandler.sendEmptyMessage(FINISHED);
								loginFragment.mHandler.obtainMessage(LoginFragment.THIRD_LOGIN_FAIL).sendToTarget();
							}
						}
					});
		}
	}
	private class VertifyCaptchacallback implements vertifyCaptchaCallback{

		@Override
		public void onSuccess(boolean result) {
			// A true result leads the handler to copy both inputs into the host activity and open
			// the password page. A false result only shows an error toast.
			if(result){
				mHandler.obtainMessage(CAPTCHA_VERTIFY_SUCCESS).sendToTarget();
			}else{
				mHandler.obtainMessage(CAPTCHA_VERTIFY_ERROR).sendToTarget();
			}
		}

		@Override
		public void onFailed(int errorCode) {
			// Unlike the other callbacks, this shows its toast directly instead of posting a
			// message to mHandler.
			DialogUtil.toast(mContext, "服务器异常");
		}
		
	}
	
	
	private void toSettingPassword(){
		// Stops the countdown before this page is replaced, since no tick should update a page
		// that is no longer shown.
		if(countDownTimer!=null){
			countDownTimer.cancel();
			
		}
		SettingpasswordFragment fragment = new SettingpasswordFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Adding the transaction to the back stack under TAG makes Back return to this page.
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved.
		transaction.addToBackStack(TAG);
		transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
		transaction.commitAllowingStateLoss();
	}
	
	
	
	private void initTitleViews(){
		// titleView is built on the fragment's root view, and its back button shares onClick with
		// the other buttons.
		titleView = new TitleView(getView());
		titleView.setTitleText("绑定手机号");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key event unhandled here.
		return false;
	}
	/**结束，返回上一页*/
	private static final int FINISHED=7;
	/**手机号码已被绑定*/
	private static final int BINDED_PHONE_NUMBER=5;
	/**获取验证码出错*/
	private static final int CAPTCHA_GET_ERROR=1;
	/**获取验证码成功*/
	private static final int CAPTCHA_GET_SUCCESS=2;
	/**验证成功*/
	private static final int CAPTCHA_VERTIFY_SUCCESS=3;
	/**验证失败*/
	private static final int CAPTCHA_VERTIFY_ERROR=4;
	/**服务器异常*/
	private static final int SERVER_ERROR=6;
	private static final int CAPTCHA_MAX_COUNT_ERROR=8;//验证码最大尝试次数错误
	/**
	 * A Handler made with no arguments is bound to the looper of the thread that builds the
	 * fragment. Callbacks post codes here so that UI work and preference updates run on that
	 * thread in order.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CAPTCHA_GET_SUCCESS://发送成功
				String tempStr = "验证码已发送，请注意查收";
				DialogUtil.toast(mContext, tempStr);
				hasGaptcha=true;
				btnGetCaptcha.setEnabled(false);
				btnGetCaptcha.setTextColor(mContext.getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
				// The deadline is recorded before the timer starts so that onStart can rebuild the
				// countdown from it.
				countDownEndTime = SystemClock.elapsedRealtime() + totalMills;
				countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
				countDownTimer.start();
				// Uses the same suffix rule as getCaptcha: BIND_OTHER gives "01", BIND_ALIPAY
				// gives "02", and anything else gives "03".
				String captcha_type = "";
				if(mBindFor == BIND_OTHER ){
					captcha_type = "01";
				}else{
					if(mBindFor == BIND_ALIPAY){
						captcha_type = "02";
					}else{
						captcha_type = "03";
					}
				}
				String sendtime_str = SpUtils.getStringToSp(AppContext.appContext, "login_verify_send_time_"+captcha_type);
				// An empty stored date means no earlier send for this type, so the date is set to
				// today and the count to 1.
				if(sendtime_str.isEmpty()){//之前没有发送过验证码
					SpUtils.putValueToSp(AppContext.appContext, "login_verify_send_time_"+captcha_type, DateUtil.getCurrentDateStr());
					SpUtils.putValueToSp(AppContext.appContext, "login_verify_send_count_"+captcha_type, 1);
				}else{//之前发送过
					// On the same day the count goes up by one, for example from 3 to 4. On a new
					// day both the date and the count restart at 1.
					boolean is_same_day = DateUtil.isSameDay(sendtime_str);
					if(is_same_day){//判断是否是同一天
						int send_num = SpUtils.getIntToSp(AppContext.appContext, "login_verify_send_count_"+captcha_type,0);
						send_num++;
						SpUtils.putValueToSp(AppContext.appContext,"login_verify_send_count_"+captcha_type, send_num);
					}else{
						SpUtils.putValueToSp(AppContext.appContext, "login_verify_send_time_"+captcha_type, DateUtil.getCurrentDateStr());
						SpUtils.putValueToSp(AppContext.appContext, "login_verify_send_count_"+captcha_type, 1);
					}
				}
				break;
			case CAPTCHA_GET_ERROR://发送失败
				tempStr = "验证码发送失败，请重新发送或更换手机号";
				DialogUtil.toast(mContext,tempStr);
				break;
			case CAPTCHA_VERTIFY_ERROR://输入的验证码不正确
				DialogUtil.toast(mContext,"验证码错误");
				break;
			case CAPTCHA_VERTIFY_SUCCESS://输入的验证码正确
				((MainActivity)getActivity()).vcode = etCaptcha.getText().toString();
				((MainActivity)getActivity()).bindphone = etPhoneNum.getText().toString();
				toSettingPassword();
				break;
			case SERVER_ERROR://提交的时候，服务器异常
				DialogUtil.toast(mContext,"提交失败，请稍后重新提交");
				break;
			case BINDED_PHONE_NUMBER://手机号码已被绑定
				DialogUtil.toast(mContext,"该手机号已经被绑定，请选择其他手机号");
				break;
			case FINISHED://结束，返回上一页
				popBack();
				break;
			case CAPTCHA_MAX_COUNT_ERROR://验证码最大尝试次数错误
				DialogUtil.toast(mContext,"您已超出尝试次数，请明天再试");
				break;
			}
		};
	};
	@Override
	protected String statisticalPageCode() {
		return "m051002";
	}

	@Override
	protected String statisticalPageName() {
		return "绑定手机号码";
	}

	private class GetCaptchaCallback implements getCaptchaCallback {

		@Override
		public void onSuccess() {
			// A successful send leads the handler to start the countdown and add one to today's
			// send count.
			mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
		}

		@Override
		public void onFailed(int errorCode) {
			// Error 500501 gets the daily-limit toast. Any other code gets the generic
			// send-failure toast.
			if(errorCode==500501){
				mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
			}else{
				mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
			}
		}

	}
}
