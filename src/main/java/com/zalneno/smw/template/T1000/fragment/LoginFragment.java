/*
 * Runs the login screen as a fragment. It offers SMS-captcha or password login, third-party login
 * through UMShareUtil (SHARE_MEDIA SINA, QQ and WEIXIN) and an Alipay SDK auth flow. Network
 * callbacks and the Alipay worker thread do not touch the UI; they post numbered messages to
 * mHandler, which dismisses the shared progress dialog mdialog, shows toasts and drives the next
 * step. Every successful path yields an access ticket and goes through getUserInfo, LOGIN_SUCCESS,
 * ALERT_SUCCESS and finish. finish hands the ticket to the constructor callback and to all
 * statically registered OnLoginCallbacks, then closes the host. setListener attaches to the views
 * that findView assigned, and loginMode decides which of the two forms is shown.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateService;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.UMShareUtil;
import com.zalneno.dfh_sdk.utils.alipay.AuthResult;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.listener.IRequestListener;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.esteward.http.AlipayAgent;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.util.UserUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garvelor.activities.WebActivity;
import com.zjg.citysoft2.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, UMAuthListener {

	private static final String TAG = "LoginFragment";
	/**
	 * Download source for the QQ package that qqInstaller passes to UpdateService; wx_address
	 * plays the same role for weixinInstaller.
	 */
	static final String qq_address = "http://sqdd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk";
	static final String wx_address = "http://dldir1.qq.com/weixin/android/weixin610android540.apk";
	/**
	 * Codes 1001 to 1017 are the Message.what values that mHandler switches on; each background
	 * result is mapped to one of them so toasts and view changes run on the handler's looper.
	 */
	private static final int LOGIN_SUCCESS = 1001;// 登录成功
	private static final int LOGIN_FAIL = 1002;// 登录失败
	private static final int THIRD_LOGIN_SUCCESS = 1003;
	static final int THIRD_LOGIN_FAIL = 1004;
	private static final int LOGIN_NET_ERROR = 1005;
	private static final int LOGIN_FAIL_NO_NICKNAME = 1006;
	private static final int GET_POINT_SUCCESS = 1007;
	private static final int ALERT_SUCCESS = 1008;
	private static final int BIND_PHONE_NUMBER = 1009;
	private static final int CAPTCHA_GET_ERROR = 1010;
	private static final int CAPTCHA_GET_SUCCESS = 1011;
	private static final int CAPTCHA_VERTIFY_SUCCESS = 1012;
	private static final int CAPTCHA_VERTIFY_ERROR = 1013;
	private static final int CAPTCHA_VERTIFY_REQUEST_FAIL = 1014;
	private static final int CAPTCHA_MAX_COUNT_ERROR = 1015;
	private static final int LOGIN_ERROR_CAPTCHA = 1016;
	private static final int MSG_SDK_AUTH_FINISHED = 1017;

	/**
	 * Throttle window in milliseconds of SystemClock.elapsedRealtime for QQ and WeChat auth taps;
	 * with the last request at 10,000 ms, a tap at 10,300 ms gives 300 > 500, which is false, so
	 * the tap is ignored.
	 */
	private static final long DELAY = 500;
	/**
	 * Length of the captcha resend countdown, ticking every 1000 ms, so the button stays disabled
	 * for 100 seconds after a code is sent.
	 */
	private static final long totalMills = 100000L;
	/**
	 * Static, so registrations are shared by every LoginFragment instance and stay referenced
	 * until removeLoginCallback is called; finish calls each one after a successful login.
	 */
	private static final List<OnLoginCallback> callbacks = new LinkedList<OnLoginCallback>();

	public static String TAG_LOGIN = "tag_login";
	public static String TAG_GET_PREOCESS = "tag_get_process";

	/**
	 * Created by configPlatforms at the end of findView; onDestroy, onActivityResult and the
	 * third-party click branches dereference it, so they rely on findView having run.
	 */
	private UMShareUtil umShareUtil;
	/**
	 * Set just before each auth request; veryfifyThirdLogin uses it to choose the endpoint and the
	 * platform code, and the success path stores its name.
	 */
	private SHARE_MEDIA platform;
	/**
	 * Auth map from the last non-null onComplete; veryfifyThirdLogin reads access_token and openid
	 * from it for non-WeChat platforms.
	 */
	private Map<String, String> thirdInfo;
	/**
	 * When true and thirdInfo is present, a third-party tap skips authorization and goes straight
	 * to veryfifyThirdLogin with the cached map.
	 */
	private boolean useThirdInfoCache = false;
	/**
	 * "1" or "2" selects the warning event posted after a successful login, and either value
	 * triggers the return event in onDestroy; any other value, or null, posts neither.
	 */
	private String indexNotice;
	/**
	 * Gets the ticket in finish and onLoginCancel on the back button; it is null when the
	 * no-argument constructor was used, and both call sites check for that.
	 */
	private AccessTicketProxy.OnAccessTicketAvaible callback;

	/**
	 * Once set to false, QQ taps show the not-installed toast without asking umShareUtil again,
	 * until qqInstaller sets it back to true.
	 */
	private boolean isQQInstalled = true;
	/**
	 * True when the intent carries TO_LOGIN or not_clear_data; ALERT_SUCCESS then skips the
	 * success toast and the warning events but still finishes.
	 */
	private boolean isToLogin = false;
	private boolean isFromRealname = false;

	ClearEditText et_username, et_password;
	Button btn_login;
	TextView tvChange, tvForgetPassword;
	TextView btnGetCaptcha;
	View captcha_panel;
	public LinearLayout agreement_panel;
	public LinearLayout third_panel;
	ImageView ivContent;
	ImageView iv_weixin, iv_qq, iv_weibo, ivAliPay;
	/**
	 * Filled by onComplete and saved under WEIXIN_TOKEN and WEIXIN_OPENID; veryfifyThirdLogin
	 * reloads both from preferences when accessToken is still null and the platform is not SINA.
	 */
	private String accessToken;
	private String openid;
	/**
	 * Guards installAlert so that only one install dialog is open at a time; Installer.dismiss
	 * clears it again.
	 */
	private boolean hasDialog;
	/**
	 * Single progress dialog shared by all login paths; showDialog reuses it while it is showing,
	 * and the handler branches dismiss it when a result arrives.
	 */
	private Dialog mdialog;
	/**
	 * Timestamps in elapsedRealtime milliseconds; onResume sets both to 0, so the first tap after
	 * a resume is not throttled.
	 */
	private long qqLastDoauther;
	private long wxLastDoauther;
	private View loginView;
	private boolean isAgreed = false;
	/**
	 * True selects the SMS-captcha form and false the password form. The starting value comes from
	 * the is_inner string resource being "1", and tvChange flips it at runtime.
	 */
	private boolean loginMode = true;

	/**
	 * Set by the text watchers whenever their field is non-empty; setBtnRegister and the
	 * password-mode watcher branches read them.
	 */
	private boolean isUserNameOk = false;
	private boolean isPswOk = false;
	/**
	 * Started on a successful captcha send; it is cancelled by the back button, by onDetach and by
	 * its own onFinish.
	 */
	private VerifyCountDownTimer countDownTimer;

	public LoginFragment() {

	}

	/**
	 * Null and duplicate registrations (duplicates by equals, via contains) are ignored, so each
	 * callback runs once per finish, in registration order.
	 */
	public static void registerLoginCallback(OnLoginCallback callback) {
		if (null != callback && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/**
	 * A null argument is ignored; removing a callback that was never registered leaves the list
	 * unchanged.
	 */
	public static void removeLoginCallback(OnLoginCallback callback) {
		if (null != callback) {
			callbacks.remove(callback);
		}
	}

	private boolean hasGaptcha = false;
	public TextView tv_welcome;
	private ImageView ivAgreement;
	public TextView tvLink;
	public TextView tvAgreement;

	/**
	 * Notified from finish after the ticket callback and before the user model is refreshed.
	 */
	public interface OnLoginCallback {

		void onLogin();
	}

	/**
	 * Keeps the ticket callback and notice flag for use in finish, in the back-button branch, in
	 * ALERT_SUCCESS and in onDestroy.
	 */
	public LoginFragment(AccessTicketProxy.OnAccessTicketAvaible callback, String indexNotice) {
		this.indexNotice = indexNotice;
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intent intent = getActivity().getIntent();
		// Either extra being true marks the screen as opened only to log in, which suppresses the
		// success toast later.
		isToLogin = intent.getBooleanExtra("TO_LOGIN", false) || intent.getBooleanExtra("not_clear_data", false);
		isFromRealname = intent.getBooleanExtra("CLOSE_REALNAME", false);

		// The layout is looked up by name through ResUtil rather than by a generated R constant.
		loginView = inflater.inflate(ResUtil.getResofR(mContext).getLayout("login_fragment"), container, false);
		loginMode = "1".equals(mContext.getString(R.string.is_inner));

		return loginView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-applies the icon that matches isAgreed on every resume, replacing the icon findView
		// set during creation.
		if (isAgreed) {
			ImageUtil.setDefaulIco(mContext, ivAgreement, "agreement_select");
		} else {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
		}

		tvAgreement.setClickable(false);
		// Resetting both throttle timestamps makes the DELAY check pass for the first QQ or WeChat
		// tap after returning from another screen.
		qqLastDoauther = 0;
		wxLastDoauther = 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The icon is chosen from the old value and the flag is flipped afterwards; starting from
	 * false, the select icon is shown and isAgreed becomes true, which the login button branch
	 * requires.
	 */
	private void setAgreeState() {
		if (isAgreed) {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
		} else {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
		}

		isAgreed = isAgreed ? false : true;
	}

	/**
	 * Called by both watchers in captcha mode to set btn_login's enabled state from the two ok
	 * flags, the current field text and isAgreed.
	 */
	private void setBtnRegister() {
		if (isUserNameOk && isPswOk && isAgreed) {
			btn_login.setEnabled(true);
		} else if (et_username.getText().toString().length() > 0 && et_password.getText().toString().length() > 0 && isAgreed) {
			btn_login.setEnabled(true);
		} else {
			btn_login.setEnabled(true);
		}
	}

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the fragment; all network callbacks and the Alipay worker thread route their results through
	 * it.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOGIN_SUCCESS:
					// The ticket passed back to this listener is ignored; login continues
					// regardless of its outcome.
					UserUtil.judgeLocalUser(new IRequestListener() {
						@Override
						public void onFinished(String ticket) {

						}
					});
					// Device info is uploaded only while the HAVE_UPLOADED_DEVICE_INFO preference
					// is empty.
					if (SpUtils.getStringToSp(LoginFragment.this.getActivity(), "HAVE_UPLOADED_DEVICE_INFO").isEmpty()) {
						uploadBaseInfo();
					}

					if (mdialog != null) {
						mdialog.dismiss();
					}
					// Re-posts the ticket in msg.obj as a new message, so finish runs in a later
					// handler pass, after successBroadcast below has been sent.
					mHandler.obtainMessage(ALERT_SUCCESS, msg.obj).sendToTarget();

					successBroadcast();
					break;
				case LOGIN_FAIL:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					// The obj is an Integer only when getUserInfo's detail request failed;
					// failures posted by the login requests carry no obj and count as 0. Code 600
					// shows the network toast, and any other code shows the toast for the current
					// mode.
					int errorCode = msg.obj != null ? (Integer) msg.obj : 0;
					if (errorCode == 600) {
						DialogUtil.toast(mContext, "网络未连接，请稍后重试");
					} else {
						if (loginMode) {
							DialogUtil.toast(mContext, "登录失败，请稍后重新登录");
						} else {
							DialogUtil.toast(mContext, "手机号或密码不正确，请重新输入");
						}
					}
					break;
				case LOGIN_ERROR_CAPTCHA:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "验证码不正确哦");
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
					startUpdateNickName();
					break;
				case THIRD_LOGIN_SUCCESS:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					successBroadcast();
					DialogUtil.toast(mContext, "第三方登录成功 ");
					break;
				case THIRD_LOGIN_FAIL:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "第三方登录失败");
					break;
				case GET_POINT_SUCCESS:
					Log.e(TAG, "showPopupWindow");
					break;
				case ALERT_SUCCESS:
					// The success toast and the warning events are skipped when the screen was
					// opened only to log in; the third event and finish run on every success.
					if (!isToLogin) {
						DialogUtil.toast(mContext, "登录成功");
						if (indexNotice != null && indexNotice.equals("1")) {
							OttoUtil.getBusInstance().post("预警");
						} else if (indexNotice != null && indexNotice.equals("2")) {
							OttoUtil.getBusInstance().post("加号预警");
						}
					}
					OttoUtil.getBusInstance().post("退出登录成功");
					String accessTicket = (String) msg.obj;
					finish(accessTicket);
					break;
				case CAPTCHA_GET_ERROR:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
					break;
				case CAPTCHA_GET_SUCCESS:
					// Counts successful sends per day. With nothing stored, the date is written
					// and the count is 1; on the same day the count goes up by one. On a new day,
					// onClick has already written today's date and a count of 0, so the first send
					// of the day gives 1.
					String lastSendTimeStr = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_");
					if (lastSendTimeStr.isEmpty()) {
						SpUtils.putValueToSp(getActivity(), "login_verify_send_time_", DateUtil.getCurrentDateStr());
						SpUtils.putValueToSp(getActivity(), "login_verify_send_count_", 1);
					} else {
						if (DateUtil.isSameDay(lastSendTimeStr)) {
							int count = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_", 0);
							count += 1;
							SpUtils.putValueToSp(getActivity(), "login_verify_send_count_", count);
						}
					}

					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "验证码已发送，请注意查收");
					// Locks the button and grays it while the 100-second countdown runs;
					// VerifyCountDownTimer.onFinish calls resetGetVerifyCodeButton to unlock it.
					hasGaptcha = true;
					btnGetCaptcha.setEnabled(false);
					btnGetCaptcha.setTextColor(getResources().getColor(
							ResUtil.getResofR(mContext).getColor("text_gray")));
					countDownTimer = new VerifyCountDownTimer(totalMills, 1000);
					countDownTimer.start();
					break;
				case CAPTCHA_VERTIFY_SUCCESS:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					successBroadcast();
					break;
				case CAPTCHA_VERTIFY_ERROR:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "验证码错误");
					break;
				case CAPTCHA_VERTIFY_REQUEST_FAIL:// 验证码验证接口请求失败
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
					break;
				case CAPTCHA_MAX_COUNT_ERROR:
					if (mdialog != null) {
						mdialog.dismiss();
					}
					DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试或用密码登录");
					break;
				case MSG_SDK_AUTH_FINISHED:
					AuthResult authResult = (AuthResult) msg.obj;
					// Only result status "9000" continues to the ticket exchange; any other status
					// shows the SDK memo, or a fixed fallback when the memo is empty.
					if (authResult.getResultStatus().equals("9000")) {
						getTicket(authResult);
					} else {
						DialogUtil.toast(mContext, TextUtils.isEmpty(authResult.getMemo()) ? "支付宝第三方登录失败" : authResult.getMemo());
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Attached to et_password, which holds the password or the captcha depending on loginMode;
	 * isPswOk follows whether it is non-empty.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			if (text.length() > 0) {
				isPswOk = true;
			} else {
				isPswOk = false;
			}
			if (loginMode) {
				setBtnRegister();
			} else {
				if (isUserNameOk && isPswOk) {
					btn_login.setEnabled(true);
				} else {
					btn_login.setEnabled(true);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the clear icon only while the field has text.
			et_password.setClearIconVisible(s.length() > 0);
		}
	};
	/**
	 * Attached to et_username. In captcha mode it also recolors the get-captcha button before
	 * updating the login button state.
	 */
	TextWatcher namewatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			if (text.length() > 0) {
				isUserNameOk = true;
			} else {
				isUserNameOk = false;
			}
			if (loginMode) {
				if (text.length() > 0) {
					if (CityConfig.CITYLIST.DEFAULT == CityConfig.getCurrentCity()) {
						btnGetCaptcha.setTextColor(getResources().getColor(
								ResUtil.getResofR(mContext).getColor("hot_color")));
					} else {
						btnGetCaptcha.setTextColor(getResources().getColor(
								ResUtil.getResofR(mContext).getColor("hot_color")));
					}
				} else {
					btnGetCaptcha.setTextColor(getResources().getColor(
							ResUtil.getResofR(mContext).getColor("hot_color")));
				}
				setBtnRegister();
			} else {
				if (isUserNameOk && isPswOk) {
					btn_login.setEnabled(true);
				} else {
					btn_login.setEnabled(true);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			et_username.setClearIconVisible(s.length() > 0);
		}
	};

	/**
	 * Sends the trimmed username as the phone number with business type "08"; the result comes
	 * back through GetCaptchacallback into mHandler. onClick checks the length, the network and
	 * the daily cap before calling this.
	 */
	private void GetCaptcha() {
		String phone = et_username.getText().toString().trim();
		MsgCode msgCode = new MsgCode();
		msgCode.BUSINESS_TYPE = "08";
		UserProxy.getInstance(mContext).getCaptcha(phone, msgCode.BUSINESS_TYPE, new GetCaptchacallback());
	}

	/**
	 * Collects the active account's user id (empty when there is none), the device id, the SDK
	 * version and the Wi-Fi MAC address, then sends them with the fixed type "1".
	 */
	private void uploadBaseInfo() {
		AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
		UserModel userModel = accountsDbAdapter.getActiveAccount();
		String userId = userModel != null ? userModel.getmUserid() : "";
		String iemi = CommonUtil.getDeviceID(mContext);
		String sdkVer = CommonUtil.getSdkVersion(getActivity());
		WifiManager wManager = (WifiManager)getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wManager.getConnectionInfo();
		String macAdr = wifiInfo.getMacAddress();
		SpUtils.getStringToSp(getActivity(), "BAIDU_PUSH_CHANNEL_ID");

		UserProxy.getInstance(getActivity()).uploadDeviceData(userId, iemi, "1", macAdr, sdkVer);
	}

	/**
	 * Sends an implicit broadcast with the action login_success_broadcast; it is fired on password
	 * or captcha success, on THIRD_LOGIN_SUCCESS and on CAPTCHA_VERTIFY_SUCCESS.
	 */
	private void successBroadcast() {
		final String BROADCAST_LOGIN_SUCCESSED = "login_success_broadcast";
		Intent intent = new Intent(BROADCAST_LOGIN_SUCCESSED);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Opens the nickname screen with SET_OR_CHANGE_NICKNAME set to 0; it is reached when the
	 * user-detail request fails with code 5555.
	 */
	private void startUpdateNickName() {
		UpdateNicknameFragment updateNicknameFragment = new UpdateNicknameFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("SET_OR_CHANGE_NICKNAME", 0);
		updateNicknameFragment.setArguments(arguments);
		pushFragment(updateNicknameFragment);
	}

	private void configPlatforms() {
		umShareUtil = new UMShareUtil(getActivity());
	}

	/**
	 * Looks up every view by resource name, restores the last username, lays out the form for the
	 * current loginMode and ends by creating umShareUtil.
	 */
	@Override
	protected void findView() {
		initTitleViews();
		third_panel = (LinearLayout) loginView.findViewById(
				ResUtil.getResofR(mContext).getId("third_panel"));
		agreement_panel = (LinearLayout) loginView.findViewById(
				ResUtil.getResofR(mContext).getId("agreement_panel"));
		tv_welcome = (TextView) loginView.findViewById(ResUtil.getResofR(mContext).getId("tv_welcome"));
		tv_welcome.setText("欢迎来到掌上城市");
		ivAgreement = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("ivAgreement"));
		ImageUtil.setDefaulIco(mContext, ivAgreement, "agreement_select");

		tvLink = (TextView) loginView.findViewById(ResUtil.getResofR(mContext).getId("tvLink"));
		tvLink.setText("掌上城市注册及隐私协议");
		agreement_panel.setVisibility(View.VISIBLE);

		et_username = (ClearEditText) loginView.findViewById(ResUtil.getResofR(mContext).getId("et_username"));

		// Prefills the username saved under USER_INFO01 by a previous login and puts the cursor at
		// its end. isUserNameOk is seeded so that the watcher state matches the restored text.
		String username = SpUtils.getStringToSp(mContext, CachConstants.USER_INFO01);
		et_username.setText(username);
		et_username.setClearIconVisible(username.length() > 0);
		et_username.setSelection(username.length());
		et_username.setHint("用户名或手机号");
		et_username.setInputType(InputType.TYPE_CLASS_TEXT);
		isUserNameOk = !username.isEmpty();

		iv_pass = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("iv_pass"));
		et_password = (ClearEditText) loginView.findViewById(ResUtil.getResofR(mContext).getId("et_password"));
		tvForgetPassword = (TextView) loginView.findViewById(ResUtil.getResofR(mContext).getId("tvForgetPassword"));

		btnGetCaptcha = (TextView) loginView.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));

		if (username.length() > 0) {
			btnGetCaptcha.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("hot_color")));
		}
		captcha_panel = loginView.findViewById(ResUtil.getResofR(mContext).getId("captcha_panel"));
		tvChange = (TextView) loginView.findViewById(ResUtil.getResofR(mContext).getId("tvChange"));

		ivContent = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("ivContent"));
		ivContent.setImageResource(ResUtil.getResofR(mContext).getDrawable(AppConfig.localloginic));
		iv_weixin = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("iv_weixin"));
		iv_qq = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("iv_qq"));
		tvAgreement = (TextView) loginView.findViewById(ResUtil.getResofR(mContext).getId("tvAgreement"));

		iv_weibo = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("iv_weibo"));
		ivAliPay = (ImageView) loginView.findViewById(ResUtil.getResofR(mContext).getId("ivAliPay"));

		btn_login = (Button) loginView.findViewById(ResUtil.getResofR(mContext).getId("btn_login"));
		// View.setOnClickListener marks a view clickable again, so the listener added in
		// setListener undoes this call.
		btn_login.setClickable(false);

		// Same form setup as the tvChange branch in onClick, except that the toggle also resets
		// the username hint and input type and clears the username in captcha mode; keep the two
		// in step.
		if (!loginMode) {
			tvForgetPassword.setVisibility(View.VISIBLE);
			tvChange.setText("短信验证登录");
			btn_login.setText("登录");
			captcha_panel.setVisibility(View.GONE);
			iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_password"));
			agreement_panel.setVisibility(View.VISIBLE);

			et_password.setText("");
			et_password.setHint("密码");
			et_password.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			UIUtil.hideSoftInput(mContext, et_password);
		} else {
			tvForgetPassword.setVisibility(View.GONE);
			tvChange.setText("账号密码登录");
			tvChange.setVisibility(View.GONE);
			btn_login.setText("登  录");
			captcha_panel.setVisibility(View.VISIBLE);
			iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_capa"));

			et_password.setText("");
			et_password.setHint("验证码");
			et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
			UIUtil.hideSoftInput(mContext, et_password);
		}
		configPlatforms();
	}

	@Override
	protected void setListener() {
		// Both watchers call setBtnRegister, which reads btn_login and et_username, so they are
		// attached only after findView has assigned those views.
		et_password.addTextChangedListener(watcher);
		et_username.addTextChangedListener(namewatcher);

		// Runs on both focus gain and focus loss: the field shows its clear icon when it has text,
		// and the other field's icon is hidden.
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				et_password.setClearIconVisible(et_password.getText().length() > 0);
				et_username.setClearIconVisible(false);
			}

		});
		et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				et_username.setClearIconVisible(et_username.getText().length() > 0);
				et_password.setClearIconVisible(false);
			}
		});

		// Every clickable control, including the title buttons set in initTitleViews, shares this
		// fragment's onClick, which dispatches by view identity.
		iv_weixin.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		ivAliPay.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tvForgetPassword.setOnClickListener(this);
		tvChange.setOnClickListener(this);
		btnGetCaptcha.setOnClickListener(this);
		ivAgreement.setOnClickListener(this);
		tvLink.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
	}

	/**
	 * Runs in a fixed order: the constructor callback gets the ticket, then each registered
	 * OnLoginCallback fires, then the cached user model is refreshed. Last, a LoginActivity host
	 * is closed with RESULT_CANCELED and any other host pops back. The back button reports
	 * RESULT_OK instead, so a caller that reads the result depends on this mapping.
	 */
	private void finish(String accessTicket) {
		Log.e(TAG,"LoginFragment finish called!");

		if (null != callback)
		{
			callback.onTakenTicket(accessTicket);
		}

		for (OnLoginCallback callback : callbacks) {
			callback.onLogin();
		}
		UserModelHolder.getInstance().refreshUserModel(mContext);
		Activity activity = getActivity();
		if (activity instanceof LoginActivity) {
			activity.setResult(Activity.RESULT_CANCELED);
			Log.e(TAG,"activity finish called!");
			activity.finish();
		} else {
			Log.e(TAG,"LoginFragment popBack, parent Activity is "+ activity.getClass().getName());
			popBack();
		}
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard for both fields before any branch runs, whichever control was tapped.
		UIUtil.hideSoftInput(mContext, et_password);
		UIUtil.hideSoftInput(mContext, et_username);

		if (v == btn_login) {
			if (!this.isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			// Login is refused until the agreement icon has been toggled on through setAgreeState.
			if (!isAgreed) {
				DialogUtil.toast(mContext, "请先同意隐私信息");
				return;
			}

			final String username = et_username.getText().toString().trim();
			final String password = et_password.getText().toString().trim();
			// When both fields are empty nothing happens and no toast is shown; when only one is
			// empty, a toast names that field.
			if (username.isEmpty() && password.isEmpty()) {
				return;
			}
			if (TextUtils.isEmpty(username)) {
				DialogUtil.toast(mContext, "请输入用户名");
				return;
			} else if (TextUtils.isEmpty(password)) {
				if (loginMode) {
					DialogUtil.toast(mContext, "请输入验证码");
				} else {
					DialogUtil.toast(mContext, "请输入密码");
				}
				return;
			} else {
				// Saves the username for the next prefill. Captcha mode clears the stored password
				// and records login type 3. Password mode records type 1 and stores the SHA1
				// digest, which is also the value sent to the server.
				SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, username);
				String pass = password;
				if (loginMode) {
					SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, "");
					SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 3);
				} else {
					// String.getBytes() uses the platform default charset, so the digest depends
					// on that charset for non-ASCII passwords.
					pass = SHA1.getDigestOfString(pass.getBytes());
					SpUtils.putValueToSp(mContext, CachConstants.USER_INFO02, pass);
					SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 1);
				}

				// Shown before the request; the handler branches reached by the result dismiss it.
				showDialog();
				if (loginMode) {
					String selectedCity = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
					// Sends the captcha with the stored city code. Failure code "900905" maps to
					// the captcha-error toast, "600" to LOGIN_NET_ERROR and anything else to
					// LOGIN_FAIL, which carries no obj and so shows the mode-specific toast.
					UserProxy.getInstance(mContext).smsLoginInfo(username, pass, selectedCity,
							new UserProxy.VertifyLoginCallback() {

								@Override
								public void onSuccess(String accessTicket) {
									Log.e("BaseAgent", "onSucces");
									// Both login modes continue through getUserInfo, which posts
									// LOGIN_SUCCESS with this ticket once the user details have
									// loaded.
									getUserInfo(accessTicket);
								}

								@Override
								public void onFailed(String errorCode) {
									int msg = -1;
									switch (errorCode) {
										case "900905":
											msg = LOGIN_ERROR_CAPTCHA;
											break;
										case "600":
											msg = LOGIN_NET_ERROR;
											break;
										default:
											msg = LOGIN_FAIL;
											break;
									}
									mHandler.obtainMessage(msg).sendToTarget();
								}
							});
				} else {
					UserProxy.getInstance(mContext).vertifyUserLoginInfo(username, pass, "",
							new UserProxy.VertifyLoginCallback() {

								@Override
								public void onSuccess(String accessTicket) {
									Log.e("BaseAgent", "onSucces");
									getUserInfo(accessTicket);
								}

								@Override
								public void onFailed(String errorCode) {
									Log.e("BaseAgent", "onFailed: " + errorCode);
									int msg = -1;
									// The code is compared as a string, so only exactly "600"
									// counts as a network error; every other code becomes
									// LOGIN_FAIL.
									if (errorCode.equals(Integer.toString(600))) {
										msg = LOGIN_NET_ERROR;
									} else {
										msg = LOGIN_FAIL;
									}
									mHandler.obtainMessage(msg).sendToTarget();
								}
							});
				}
			}
		} else if (v == ivAliPay) {
			toAliPayLogin();
		} else if (v == iv_weibo) {
			if (!this.isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			// Reuses the cached auth map instead of authorizing again when caching is on.
			if (useThirdInfoCache && thirdInfo != null) {
				veryfifyThirdLogin();
				return;
			}
			// An already-authorized account shows the progress dialog and fetches the profile with
			// getAuthority; otherwise doOauthVerify runs without a dialog.
			if (umShareUtil.isAuthorize(SHARE_MEDIA.SINA)) {
				showDialog();
				platform = SHARE_MEDIA.SINA;
				umShareUtil.getAuthority(SHARE_MEDIA.SINA, this);
			} else {
				platform = SHARE_MEDIA.SINA;
				umShareUtil.doOauthVerify(SHARE_MEDIA.SINA, this);
			}

		} else if (v == iv_qq) {
			if (!this.isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			// The isQQInstalled flag is checked first, so after one failed check the share utility
			// is not asked again until qqInstaller resets the flag.
			if (!isQQInstalled || !umShareUtil.isInstall(SHARE_MEDIA.QQ)) {
				isQQInstalled = false;
				DialogUtil.toast(mContext, "检测到您的手机未安装QQ，请安装后重试");
				return;
			}

			if (useThirdInfoCache && thirdInfo != null) {
				veryfifyThirdLogin();
				return;
			}

			// 防止短时间内重复发起授权
			boolean shouldDoauthen = SystemClock.elapsedRealtime() - qqLastDoauther > DELAY;
			// With qqLastDoauther at 0 after onResume, the first tap passes; a second tap within
			// 500 ms of the recorded time is dropped.
			if (shouldDoauthen) {
				platform = SHARE_MEDIA.QQ;
				umShareUtil.getAuthority(platform, this);
				qqLastDoauther = SystemClock.elapsedRealtime();
			}

		} else if (v == iv_weixin) {
			if (!this.isNetwrokAvaiable()) {
				DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
				return;
			}
			if (!umShareUtil.isInstall(SHARE_MEDIA.WEIXIN)) {
				DialogUtil.toast(mContext, "检测到您的手机未安装微信，请安装后重试");
				return;
			}

			if (useThirdInfoCache && thirdInfo != null) {
				veryfifyThirdLogin();
				return;
			}
			// For an already-authorized account the request is not throttled and a progress dialog
			// is shown; the unauthorized path is throttled like QQ and shows no dialog.
			if (umShareUtil.isAuthorize(SHARE_MEDIA.WEIXIN)) {
				showDialog();
				platform = SHARE_MEDIA.WEIXIN;
				umShareUtil.getAuthority(platform, this);
			} else {
				boolean shouldDoauthen = SystemClock.elapsedRealtime() - wxLastDoauther > DELAY;
				if (shouldDoauthen) {
					platform = SHARE_MEDIA.WEIXIN;
					umShareUtil.getAuthority(platform, this);
					wxLastDoauther = SystemClock.elapsedRealtime();
				}
			}
		} else if (v == titleView.getRightButton()) {
			// The right title button replaces this fragment with the registration screen.
			initRegistFragment();
		} else if (v == tvForgetPassword) {
			toForgetPassword();
		} else if (v == tvChange) {
			// Flips loginMode and rebuilds the form; the password or captcha text is cleared in
			// both directions. Switching to captcha mode also clears the username and limits it to
			// numeric input.
			loginMode = !loginMode;
			if (!loginMode) {
				tvForgetPassword.setVisibility(View.VISIBLE);
				tvChange.setText("短信验证登录");
				btn_login.setText("登录");
				captcha_panel.setVisibility(View.GONE);
				iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_password"));
				agreement_panel.setVisibility(View.VISIBLE);

				et_password.setText("");
				et_password.setHint("密码");
				et_username.setHint("用户名或手机号");
				et_username.setInputType(InputType.TYPE_CLASS_TEXT);
				et_password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

				UIUtil.hideSoftInput(mContext, et_password);
			} else {
				tvForgetPassword.setVisibility(View.GONE);
				tvChange.setText("账号密码登录");
				btn_login.setText("验证并登录");
				captcha_panel.setVisibility(View.VISIBLE);
				iv_pass.setImageResource(ResUtil.getResofR(mContext).getDrawable("icon_capa"));

				et_password.setText("");
				et_password.setHint("验证码");
				et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_username.setHint("手机号");
				et_username.setText("");
				et_username.setInputType(InputType.TYPE_CLASS_NUMBER);

				UIUtil.hideSoftInput(mContext, et_password);
			}
		} else if (v == titleView.getBtnBack()) {
			// Stops the countdown before leaving, so its ticks do not keep updating a button that
			// is leaving the screen.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			Activity activity = getActivity();
			if (activity instanceof LoginActivity) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				popBack();
			}

			// The cancel notification is sent after the activity has been finished or the fragment
			// popped.
			if (null != callback) {
				callback.onLoginCancel();
			}
		} else if (v == btnGetCaptcha) {
			// Nothing happens for an empty field; any other length than 11 characters gets a
			// phone-format toast.
			if (et_username.getText().length() > 0) {
				if (et_username.getText().length() != 11) {
					DialogUtil.toast(mContext, "手机号码输入有误哦");
					return;
				}
				if (!this.isNetwrokAvaiable()) {
					DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
					return;
				}

				String lastSendTimeStr = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_");
				boolean isMaxCount = false;

				// 每天最多发送10次验证码
				if (DateUtil.isSameDay(lastSendTimeStr)) {
					// The send count is only checked when the stored date is today; with a count
					// of 10, isMaxCount is true and no request is made.
					int sendCount = SpUtils.getIntToSp(getActivity(), "login_verify_send_count_", 0);
					isMaxCount = sendCount >= 10;
				} else {
					// On a new day, or with no stored date, the date and count are reset to today
					// and 0 before sending; CAPTCHA_GET_SUCCESS then raises the count to 1.
					SpUtils.putValueToSp(getActivity(), "login_verify_send_time_", DateUtil.getCurrentDateStr());
					SpUtils.putValueToSp(getActivity(), "login_verify_send_count_", 0);
				}
				if (!isMaxCount) {
					// Assigns a new progress dialog directly rather than through showDialog; the
					// captcha handler branches dismiss it.
					mdialog = DialogUtil.showProgress(getActivity(), "提交中");
					GetCaptcha();
				} else {
					DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试或用密码登录");
				}
			}
		} else if (v == ivAgreement) {
			setAgreeState();
		} else if (v == tvLink) {
			toAgreement();
		}
	}

	/**
	 * Alipay login runs in four steps: getAliAuthInfo fetches the auth string, auth runs the SDK
	 * on a worker thread, mHandler checks the status, and getTicket exchanges the auth code for a
	 * ticket.
	 */
	private void toAliPayLogin() {

		getAliAuthInfo();
	}

	private void getAliAuthInfo() {
		AlipayAgent.obtain().getAliAuthInfo(new HttpCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				auth(data);
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				// Failing to get the auth string ends the flow with the generic third-party
				// failure toast.
				mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
			}
		});
	}

	private void auth(final String authInfo) {
		Runnable authRunnable = new Runnable() {

			@Override
			public void run() {
				AuthTask authTask = new AuthTask(getActivity());
				// authV2 blocks until the SDK flow ends; the boolean asks the SDK to show its own
				// loading UI.
				Map<String, String> result = authTask.authV2(authInfo, true);

				AuthResult authResult = new AuthResult(result, true);

				Message msg = new Message();
				msg.what = MSG_SDK_AUTH_FINISHED;
				msg.obj = authResult;
				// The result goes back to mHandler, so the status check and everything after it
				// run on the handler's looper instead of the worker thread.
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}

	private void getTicket(final AuthResult authResult) {
		AlipayAgent.obtain().getTicket(authResult.getAuthCode(), CityConfig.getCityCode(),
				new HttpCallBack<String>() {
					@Override
					public void onSuccess(String data) {
						// An empty body, or the literal text "null", means there is no ticket for
						// this account; the user is sent to phone binding with mode 1 and the
						// Alipay result.
						if (!TextUtils.isEmpty(data) && !data.equals("null")) {
							// A real ticket is stored as the current access ticket before the user
							// details are fetched.
							SpUtils.putValueToSp(AppContext.appContext, CachConstants.CURRENT_ACCESS_TICKET, data);
							Log.d(TAG, "第三方登录：onSuccess");
							getUserInfo(data);
						} else {
							if (mdialog != null) {
								mdialog.dismiss();
							}
							pushFragment(new BindPhoneNumCaptchaFragment(LoginFragment.this
									, 1, authResult));
						}
					}

					@Override
					public void onFailed(String errorCode, String errorMessage) {
						Log.d(TAG, "第三方登录：onFailed, " + errorCode);
						mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
					}
				});
	}

	/**
	 * Opens WebActivity on the AppConfig.ys URL with an empty title.
	 */
	private void toAgreement() {
		Intent i = new Intent(mContext, WebActivity.class);
		i.putExtra("url", AppConfig.ys);
		i.putExtra("title", "");
		mContext.startActivity(i);
	}

	/**
	 * Shared last step of every login path: it loads the user details, then posts LOGIN_SUCCESS
	 * with the ticket. Code 5555 goes to the nickname screen, and any other code is posted as an
	 * Integer in LOGIN_FAIL.
	 */
	final void getUserInfo(final String accessTicket) {
		UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {

			@Override
			public void onSuccess() {
				mHandler.obtainMessage(LOGIN_SUCCESS, accessTicket).sendToTarget();
			}

			@Override
			public void onFailed(int errorCode) {
				if (errorCode == 5555) {
					mHandler.obtainMessage(LOGIN_FAIL_NO_NICKNAME).sendToTarget();
				} else {
					mHandler.obtainMessage(LOGIN_FAIL, Integer.valueOf(errorCode)).sendToTarget();
				}
			}
		});
	}

	/**
	 * Re-enables the get-captcha button, restores its color and puts back the label that onTick
	 * had replaced with the countdown.
	 */
	private void resetGetVerifyCodeButton() {
		btnGetCaptcha.setEnabled(true);
		if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.DEFAULT) {
			btnGetCaptcha.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("hot_color")));
		} else {
			btnGetCaptcha.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("hot_color")));
		}
		btnGetCaptcha.setText("获取验证码");
	}

	/**
	 * Maps the captcha-send result onto handler messages: 500501 goes to the daily-limit message,
	 * and any other error code goes to the generic send-failure message.
	 */
	private class GetCaptchacallback implements UserProxy.getCaptchaCallback {

		@Override
		public void onSuccess() {
			mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
		}

		@Override
		public void onFailed(int errorCode) {
			if (errorCode == 500501) {
				mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
			} else {
				mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
			}
		}

	}

	/**
	 * Countdown shown on btnGetCaptcha after a code is sent; it runs on the looper of the thread
	 * that starts it, which here is mHandler's.
	 */
	class VerifyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
		 */
		public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (btnGetCaptcha != null) {
				// Integer division truncates, so 57,400 ms remaining shows as 57.
				btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
			}
		}

		@Override
		public void onFinish() {

			// Clears any remaining scheduled callbacks before the button is reset.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			if (btnGetCaptcha != null) {
				resetGetVerifyCodeButton();
			}

		}
	}

	/**
	 * Cancelling here stops further ticks from reaching views of a detached fragment.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		// Both notice values post the same return event when the fragment is destroyed.
		if (indexNotice != null && indexNotice.equals("1")) {
			OttoUtil.getBusInstance().post("预警通知返回");
		} else if (indexNotice != null && indexNotice.equals("2")) {
			OttoUtil.getBusInstance().post("预警通知返回");
		}

		// Releases the share API that configPlatforms created; this requires findView to have run.
		umShareUtil.getUMShareAPI().release();
		super.onDestroy();

	}

	/**
	 * Shows a confirm dialog whose confirm action is the installer and whose cancel action closes
	 * it. The Dialog is stored on the installer so its dismiss can close it, and hasDialog stops a
	 * second dialog from stacking.
	 */
	private void installAlert(String title, String msg, Installer installer) {
		if (hasDialog) {
			return;
		}
		installer.dialog = DialogUtil.confirm(mContext, title, msg, installer, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				installer.dismiss();
			}
		});
		hasDialog = true;
	}

	/**
	 * Starts an UpdateService download of the QQ package with type 1, closes the dialog and sets
	 * isQQInstalled back to true, so the next QQ tap checks installation again.
	 */
	private final Installer qqInstaller = new Installer() {
		@Override
		public void onClick(View v) {
			Activity activity = getActivity();
			Intent i = new Intent(activity, UpdateService.class);
			i.putExtra(UpdateService.DOWNLOAD_URL, qq_address);
			i.putExtra(UpdateService.DOWNLOAD_APP_NAME, "QQ");
			i.putExtra(UpdateService.DOWNLOAD_ICON, ResUtil.getResofR(mContext).getDrawable("qq_login"));
			i.putExtra(UpdateService.DOWNLOAD_FILE_NAME, "mobileqq_android.apk");
			i.putExtra(UpdateService.DOWNLOAD_TYPE, 1);
			activity.startService(i);
			dismiss();
			isQQInstalled = true;
		}
	};
	/**
	 * Same as qqInstaller for the WeChat package with type 2; it has no install flag to reset.
	 */
	private final Installer weixinInstaller = new Installer() {
		@Override
		public void onClick(View v) {
			Activity activity = getActivity();
			Intent i = new Intent(activity, UpdateService.class);
			i.putExtra(UpdateService.DOWNLOAD_URL, wx_address);
			i.putExtra(UpdateService.DOWNLOAD_APP_NAME, "微信");
			i.putExtra(UpdateService.DOWNLOAD_ICON, ResUtil.getResofR(mContext).getDrawable("weixin_login"));
			i.putExtra(UpdateService.DOWNLOAD_FILE_NAME, "weixin610android540.apk");
			i.putExtra(UpdateService.DOWNLOAD_TYPE, 2);
			activity.startService(i);
			dismiss();

		}
	};

	/**
	 * Base for install-confirm actions; dismiss clears hasDialog only when a dialog has been
	 * attached by installAlert.
	 */
	private abstract class Installer implements View.OnClickListener {
		Dialog dialog;

		void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
				hasDialog = false;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to the share API, which delivers auth outcomes to this
		// fragment's UMAuthListener methods.
		umShareUtil.getUMShareAPI().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected String statisticalPageCode() {
		// Page code and name reported for page statistics by the base fragment.
		return "m0501";
	}

	@Override
	protected String statisticalPageName() {
		return "登录页";
	}

	/**
	 * Removes the platform's authorization and toasts success only when status is 200; any other
	 * status is shown in the failure text.
	 */
	void logout(final SHARE_MEDIA platform) {
		umShareUtil.deleteOauth(platform, new UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {
			}

			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int status, Map<String, String> arg2) {
				String tip = "解除" + platform.toString() + "平台授权成功";
				if (status != 200) {
					tip = "解除" + platform.toString() + "平台授权失败[" + status + "]";
				}
				DialogUtil.toast(mContext, tip);
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {
			}
		});
	}

	/**
	 * WEIXIN logs in through vertifyWeiXinLogin with the stored token and openid. Every other
	 * platform goes through vertifyUserThirdLogin with a platform code, which needs thirdInfo from
	 * an earlier onComplete.
	 */
	private void veryfifyThirdLogin() {
		// Falls back to the token and openid persisted by an earlier onComplete when this instance
		// has none in memory.
		if (platform != SHARE_MEDIA.SINA && accessToken == null) {
			accessToken = SpUtils.getStringToSp(mContext, "WEIXIN_TOKEN");
			openid = SpUtils.getStringToSp(mContext, "WEIXIN_OPENID");
		}

		if (platform == SHARE_MEDIA.WEIXIN) {
			UserProxy.getInstance(mContext).vertifyWeiXinLogin(accessToken, openid
					, SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE), new UserProxy.VertifyLoginCallback() {

				@Override
				public void onSuccess(String accessTicket) {
					// A ticket of the literal text "null" means the account needs phone binding,
					// so the phone-binding screen opens in mode 0 instead of loading user details.
					if (accessTicket.equals("null")) {
						if (mdialog != null) {
							mdialog.dismiss();
						}
						pushFragment(new BindPhoneNumCaptchaFragment(LoginFragment.this
								, 0, null));
					} else {
						// Records login type 2 and the platform name, matching what the other
						// third-party branch stores.
						SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 2);
						SpUtils.putValueToSp(mContext, "third_platform", SHARE_MEDIA.WEIXIN.name());
						Log.d(TAG, "第三方登录：onSuccess");
						getUserInfo(accessTicket);
					}
				}

				@Override
				public void onFailed(String errorCode) {
					Log.d(TAG, "第三方登录：onFailed, " + errorCode);
					mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
				}
			});
		} else {
			// Prefers the access_token entry in the auth map and falls back to the accessToken
			// field, or an empty string.
			Object obj = thirdInfo.get("access_token");
			String my_access_token = "";
			if (obj != null) {
				my_access_token = obj.toString();
			} else {
				my_access_token = accessToken == null ? "" : accessToken;
			}
			String platformNum = "";
			if (platform == SHARE_MEDIA.SINA) {
				openid = null;
				platformNum = "01";
			} else if (platform == SHARE_MEDIA.QQ) {
				// For QQ the openid argument is this fixed string, not a value from the auth map.
				openid = "YOUR_QQ_APP_ID";
				platformNum = "02";
			} else if (platform == SHARE_MEDIA.WEIXIN) {
				if (openid == null) {
					openid = thirdInfo.get("openid").toString();
				}
				platformNum = "03";
			} else {
				// Any other platform value, including null, stops here with an exception before a
				// request is sent.
				throw new NullPointerException("platform is null");
			}
			showDialog();
			UserProxy.getInstance(mContext).vertifyUserThirdLogin(my_access_token
					, platformNum, openid, SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE)
					, new UserProxy.VertifyLoginCallback() {

						@Override
						public void onSuccess(String accessTicket) {
							// Clears the saved username so the password form is not prefilled
							// after a third-party login.
							SpUtils.putValueToSp(mContext, CachConstants.USER_INFO01, "");
							SpUtils.putValueToSp(mContext, CachConstants.USER_INFO03, 2);
							SpUtils.putValueToSp(mContext, "third_platform", platform.name());
							Log.d(TAG, "第三方登录：onSuccess");
							getUserInfo(accessTicket);
						}

						@Override
						public void onFailed(String errorCode) {
							Log.d(TAG, "第三方登录：onFailed, " + errorCode);
							mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
						}
					});
		}

	}

	/**
	 * Creates a new progress dialog only when there is none or the previous one is no longer
	 * showing, so repeated taps do not stack dialogs.
	 */
	private void showDialog() {

		if (mdialog == null || !mdialog.isShowing()) {
			mdialog = DialogUtil.showProgress(getActivity(), "登录中");
		}

	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {

	}

	/**
	 * A non-null map is cached in thirdInfo, its keys are logged, and accessToken and openid are
	 * saved under the WEIXIN_ keys for any platform before verification starts. A null map only
	 * dismisses the dialog.
	 */
	@Override
	public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> info) {
		if (info != null) {
			thirdInfo = info;
			Set<String> keySets = info.keySet();
			StringBuilder sb = new StringBuilder();
			for (String key : keySets) {
				sb.append(key + ";");
			}
			Log.d(TAG, "info: " + sb.toString());
			accessToken = info.get("accessToken");
			openid = info.get("openid");
			SpUtils.putValueToSp(mContext, "WEIXIN_TOKEN", accessToken);
			SpUtils.putValueToSp(mContext, "WEIXIN_OPENID", openid);
			veryfifyThirdLogin();
		} else {
			Log.d(TAG, "发生错误：" + i);
			if (mdialog != null) {
				mdialog.dismiss();
			}
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
		Log.e(TAG, platform.name() + " : " + throwable.toString());
		// Routed through the handler so that the dialog is dismissed and the failure toast is
		// shown on the handler's looper.
		mHandler.obtainMessage(THIRD_LOGIN_FAIL).sendToTarget();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int i) {
		System.out.println("取消了");
		// A cancelled authorization only dismisses the dialog; no toast is shown.
		if (mdialog != null) {
			mdialog.dismiss();
		}
	}

	ImageView iv_pass;

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves key events to the host's default handling.
		return false;
	}

	/**
	 * Replaces the container without adding to the back stack; commitAllowingStateLoss avoids the
	 * exception a plain commit throws after state has been saved.
	 */
	private void initRegistFragment() {
		RegistFragment registFragment = new RegistFragment();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"),
				registFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void toForgetPassword() {
		ForgetPasswordFragment fragment = new ForgetPasswordFragment();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// Adding to the back stack lets Back return to the login form from the forgot-password
		// screen.
		fragmentTransaction.addToBackStack("loginfragment");
		fragmentTransaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Builds the title bar from getView(), so it has to be called after the view exists, as
	 * findView does; the right button opens registration and the back button cancels login.
	 */
	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("登录");
		titleView.getRightButton().setText("      注册");
		titleView.getRightButton().setOnClickListener(this);
		titleView.getRightButton().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}
}
