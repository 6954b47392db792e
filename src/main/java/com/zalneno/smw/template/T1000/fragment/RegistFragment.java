/*
 * Drives the registration screen: it inflates the form, keeps the register button's enabled state
 * in step with the two input fields and the agreement checkbox, and runs a chain of server checks
 * when the form is submitted. A submit first validates the fields locally and shows a progress
 * dialog. It then asks UserProxy whether the nickname is taken, then whether the phone number
 * exists, then requests a captcha under a per-day send limit kept in SharedPreferences, and
 * finally opens CaptchaFragment. The phone-check and captcha callbacks report back only through
 * messages to mHandler. Every stopping branch dismisses the shared mdialog.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.CityConfig.CITYLIST;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.CheckLoginCallback;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.VertifyPhoneNumCallback;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.getCaptchaCallback;
import com.zalneno.dfh_sdk.manager.proxy.model.request.CheckLoginRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.CheckLoginResponse;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.model.MsgCode;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.UIThreadUtil.CallBack;

/**
 * 注册页面
 */
public class RegistFragment extends BaseFragment implements OnClickListener {

	private static final String TAG = "RegistFragment";
	public LinearLayout llMainContainer;
	private LinearLayout rootLayout;

	private Button btnRegister;
	private ClearEditText etNickName, etUsername;// 昵称、用户名
	private TextView tvLink,tvAgreement;// 用户协议
	private ImageView ivAgreement;
	/**
	 * Set by the two text watchers and read only by setBtnRegister, whose second clause also
	 * enables the button whenever both fields are non-empty.
	 */
	private boolean isUserNameOk = false;
	private boolean isPswOk = false;
	/**
	 * Starts true, so the checkbox begins ticked; it gates both the register button and checkInfo.
	 */
	private boolean isAgreed = true; // 同意网络协议
	/**
	 * Created only in checkInfo, so it stays null if the check chain is started through the public
	 * methods, hence the null checks before every dismiss.
	 */
	private Dialog mdialog;
	/**
	 * Copied from AppContext in GetCaptcha so the CAPTCHA_GET_SUCCESS branch updates the counter
	 * under the same business type used for the request.
	 */
	private boolean isPhoneRegist = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout is resolved by name through ResUtil, and the root is kept so findView can
		// look up children in it.
		rootLayout = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("registfragment"), container,false);
		return rootLayout;
	}

	@Override
	protected void findView() {
		initTitleViews();
		btnRegister = (Button) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("btnRegist"));
		etNickName = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etNickName"));
		etUsername = (ClearEditText) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("etUsername"));
		ivAgreement = (ImageView) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("ivAgreement"));
		// The default city uses its own selected-agreement icon; every other city shares the
		// generic one.
		if (CityConfig.getCurrentCity() == CITYLIST.DEFAULT) {
			ImageUtil.setDefaulIco(mContext,ivAgreement, "quanguo_agreement_select_new");
		} else {
			ImageUtil.setDefaulIco(mContext,ivAgreement, "agreement_select");
		}
		tvLink = (TextView) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("tvLink"));
		tvLink.setText("城市e管家注册及隐私协议");
		tvAgreement= (TextView) rootLayout.findViewById(ResUtil.getResofR(mContext).getId("tvAgreement"));
	}

	public void onResume() {
		super.onResume();
		// Redraws the checkbox from isAgreed so its state is restored when this screen resumes,
		// for example after returning from AgreementFragment.
		if (isAgreed) {
			if (CityConfig.getCurrentCity() == CITYLIST.DEFAULT) {
				ImageUtil.setDefaulIco(mContext,ivAgreement, "quanguo_agreement_select_new");
			} else {
				ImageUtil.setDefaulIco(mContext,ivAgreement, "agreement_select");
			}
		} else {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
		}
		tvAgreement.setClickable(false);
	}

	@Override
	protected void setListener() {
		btnRegister.setOnClickListener(this);
		ivAgreement.setOnClickListener(this);
		tvLink.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
		etUsername.addTextChangedListener(namewatcher);
		etNickName.addTextChangedListener(watcher);
		etNickName.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focused field shows its clear icon only if it holds text, and the other
				// field's icon is hidden.
				etNickName.setClearIconVisible(etNickName.getText().length() > 0);
				etUsername.setClearIconVisible(false);

			}
		});
		etUsername.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				etUsername.setClearIconVisible(etUsername.getText().length() > 0);
				etNickName.setClearIconVisible(false);

			}
		});
	}

	public void onPause() {
		super.onPause();
	}

	// 改变同意协议图片状态
	private void setAgreeState() {
		// The icon is set to the opposite of the current flag before the flag flips, so it ends up
		// matching the new value; setBtnRegister then re-evaluates the button.
		if (isAgreed) {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
		} else {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
		}
		isAgreed = !isAgreed;
		setBtnRegister();
	}

	private void checkInfo() {
		String username = etUsername.getText().toString().trim();
		String nickName = etNickName.getText().toString();
		// CJK characters weigh 2 here, so "张三a" gives 5 for the 2–30 range check below.
		int uniLen = getCharNumber(nickName);
		// Both fields empty returns silently with no toast.
		if (username.isEmpty() && nickName.isEmpty()) {
			return;
		} else if (TextUtils.isEmpty(username)) {
			DialogUtil.toast(mContext, "用户名不能为空!");
			return;
		} else if (username.length() != 11) {
			DialogUtil.toast(mContext, "手机号码应为11位数字");
			return;
		} else if (TextUtils.isEmpty(nickName)) {
			DialogUtil.toast(mContext, "请填写昵称");
			return;
		} else if (uniLen < 2 || uniLen > 30) {
			DialogUtil.toast(mContext, "昵称格式为2-30位字符");
			return;
		} else if (!isAgreed) {
			DialogUtil.toast(mContext, "只有同意网络协议才能注册");
			return;
		} else if (!isNetwrokAvaiable()) {
			DialogUtil.toast(mContext, "验证码发送失败，请重新发送");
			return;
		} else {
			// The dialog stays up across the whole asynchronous chain; each failure branch and the
			// captcha success branch dismiss it. GetCaptcha later reads registName from
			// AppContext.
			mdialog = DialogUtil.showProgress(getActivity(), "提交中");
			AppContext.appContext.registName = username;
			AppContext.registUserName =nickName;
			verifyUserName();

		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click before it is dispatched.
		UIUtil.hideSoftInput(mContext, etNickName);
		UIUtil.hideSoftInput(mContext, etUsername);
		if (v == titleView.getBtnBack())
			getActivity().finish();
		else if (v == titleView.getRightButton()){
			initLoginFragment();
		}
		else if (v == ivAgreement)
			setAgreeState();
		else if (v == tvLink)
			toAgreement();
		else if (v == btnRegister)
			checkInfo();
	}
	
	private void initLoginFragment(){
		LoginFragment fragment = new LoginFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
		// Replaced without addToBackStack, so Back does not return to this screen from the login
		// screen.
		transaction.commitAllowingStateLoss();
	}

	TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			etNickName.setClearIconVisible(s.length() > 0);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Attached to the nickname field: if the username is non-empty it sets isUserNameOk from
		// the nickname length, otherwise isPswOk; either way the button is re-evaluated.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (etUsername.getText().toString().length() > 0) {
				if (s.length() > 0) {
					isUserNameOk = true;
				} else {
					isUserNameOk = false;
				}
			} else {
				if (etNickName.getText().toString().length() > 0) {
					isPswOk = true;
				} else {
					isPswOk = false;
				}
			}
			setBtnRegister();
		}
	};

	TextWatcher namewatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			etUsername.setClearIconVisible(s.length() > 0);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// While the username field has focus, its own length sets isUserNameOk; otherwise the
			// nickname length sets isPswOk.
			if (etUsername.isFocused()) {
				if (etUsername.getText().toString().length() > 0) {
					isUserNameOk = true;
				} else {
					isUserNameOk = false;
				}
			} else {
				if (etNickName.getText().toString().length() > 0) {
					isPswOk = true;
				} else {
					isPswOk = false;
				}
			}
			setBtnRegister();
		}

	};

	private void setBtnRegister() {
		// Example: username "13800138000" and nickname "ab" enable the button only while isAgreed
		// is true; unticking the box disables it whatever the flags say.
		if ((isUserNameOk && isPswOk && isAgreed)
				|| (etUsername.getText().toString().length() > 0 && etNickName
						.getText().toString().length() > 0)) {
			if (isAgreed) {
				btnRegister.setEnabled(true);
			} else {
				btnRegister.setEnabled(false);
			}
		} else {
			btnRegister.setEnabled(false);
		}
	}

	/**
	 * 检查手机号是否已被注册，注册需要验证该手机号是否能够收到验证码。
	 */
	public void checkPhoneNum() {

		// Asynchronous; the result arrives in VertifyPhoneNumExistCallback, and the AppContext
		// values are stored again after the request is started.
		UserProxy.getInstance(mContext).vertifyPhoneNumExist(etUsername.getText().toString().trim(),
				new VertifyPhoneNumExistCallback());
		AppContext.appContext.registName = etUsername.getText().toString().trim();
		AppContext.registUserName=etNickName.getText().toString();
	}

	public void verifyUserName() {
		CheckLoginRequest request = new CheckLoginRequest();
		// The trimmed nickname is sent as the login to test for uniqueness.
		request.setLogin(etNickName.getText().toString().trim());
		UserProxy.getInstance(getContext()).checkLogin(
				request,
				new CheckLoginCallback() {

					@Override
					public void onSuccess(final CheckLoginResponse checkLoginResponse) {
						// A detached fragment has no activity, so the result is dropped rather
						// than posted to the UI.
						if (getActivity() == null) return;
						UIThreadUtil.runOnUiThread(getActivity(), new CallBack() {

							@Override
							public void runOnUiThread() {
								// A set flag ends the chain with a toast; otherwise the next step,
								// the phone check, starts on the UI thread.
								if (checkLoginResponse.isLoginRegistFlag()) {
									if (mdialog != null) {
										mdialog.dismiss();
									}
									DialogUtil.toast(getActivity(), "该用户名已被注册，请重新输入 ");
								} else {
									checkPhoneNum();

								}
							}
						});
					}

					@Override
					public void onFailed(String code, String retMsg) {
						if (getActivity() == null) return;
						UIThreadUtil.runOnUiThread(getActivity(), new CallBack() {

							@Override
							public void runOnUiThread() {
								if (mdialog != null) {
									mdialog.dismiss();
								}
								DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
							}});
					}
				});
	}

	/**
	 * Turns the phone-check result into handler messages. A true result posts PHONENUM_NOT_REGIST,
	 * which goes on to GetCaptcha; false posts PHONENUM_IS_REGIST, which stops with a toast.
	 */
	public class VertifyPhoneNumExistCallback implements VertifyPhoneNumCallback {
		@Override
		public void onSuccess(boolean phoneNumExist) {
			if (phoneNumExist) {
				mHandler.obtainMessage(PHONENUM_NOT_REGIST).sendToTarget();
			} else {
				mHandler.obtainMessage(PHONENUM_IS_REGIST).sendToTarget();
			}
		}

		@Override
		public void onFailed(int errorCode) {
			mHandler.obtainMessage(PHONENUM_REGIST_REQUEST_FAIL).sendToTarget();
		}
	}

	/**
	 * These codes and the captcha codes below share one switch in mHandler, so all six values must
	 * stay distinct.
	 */
	private static final int PHONENUM_IS_REGIST = 0;
	private static final int PHONENUM_NOT_REGIST = 1;
	private static final int PHONENUM_REGIST_REQUEST_FAIL = 2;

	/**
	 * Created with no Looper argument, so messages are handled on the Looper of the thread that
	 * built the fragment rather than on the callback's thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PHONENUM_IS_REGIST:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(getActivity(), "该手机号码已被注册，请重新输入 ");
				break;

			case PHONENUM_NOT_REGIST:
				GetCaptcha();
				break;

			case PHONENUM_REGIST_REQUEST_FAIL:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
				break;

			case CAPTCHA_GET_SUCCESS:
				// Updates the send counter under the current business type, which the limit check
				// in GetCaptcha reads back. An empty or earlier stored date starts the count at 1,
				// and a date from today increments it.
				String type = isPhoneRegist ? "04" : "03";
				String time = SpUtils.getStringToSp(getActivity(),
						"login_verify_send_time_" + type);
				if (time.isEmpty() || !DateUtil.isSameDay(time)) {
					SpUtils.putValueToSp(getActivity(), "login_verify_send_time_" + type,DateUtil.getCurrentDateStr());
					SpUtils.putValueToSp(getActivity(), "login_verify_send_count_" + type, 1);
				} else if (DateUtil.isSameDay(time)) {
					int count = SpUtils
							.getIntToSp(getActivity(),"login_verify_send_count_" + type,0);
					SpUtils.putValueToSp(getActivity(), "login_verify_send_count_" + type, count + 1);
				}
				if (mdialog != null) {
					mdialog.dismiss();
				}
				// Navigation happens only after the counter is stored, so the next attempt sees
				// the updated count.
				toGaptcha();
				break;

			case CAPTCHA_GET_ERROR:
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
			}
		};
	};

	private void toGaptcha() {
		BaseFragment fragment = new CaptchaFragment();
		Bundle mBundle = new Bundle();
		// CaptchaFragment receives "have_capata" as true, and the back stack entry lets Back
		// return to this form.
		mBundle.putBoolean("have_capata", true);
		fragment.setArguments(mBundle);
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		transaction.addToBackStack("registfragment");
		transaction.replace(
				ResUtil.getResofR(mContext).getId("fragment_container"),
				fragment);
		transaction.commitAllowingStateLoss();

	}

	private void toAgreement() {
		BaseFragment fragment = new AgreementFragment(true);
		pushFragment(fragment);
	}

	private static final int CAPTCHA_GET_ERROR = 3;
	private static final int CAPTCHA_GET_SUCCESS = 4;
	private static final int CAPTCHA_MAX_COUNT_ERROR = 5;

	/**
	 * The limit is enforced locally: a stored date of today with a count of 10 or more stops here.
	 * Example: the tenth send today leaves the count at 10 and blocks the next try; on a later day
	 * isSameDay fails, the request goes out, and success resets the count to 1.
	 */
	private void GetCaptcha() {
		// The flag is read from AppContext at call time, so the business type follows whatever
		// that static field holds when the phone check finishes.
		isPhoneRegist = AppContext.isPhoneRegist;
		String phone = AppContext.appContext.registName;
		MsgCode vcode = new MsgCode();
		if (isPhoneRegist) {
			vcode.BUSINESS_TYPE = "04";
		} else {
			vcode.BUSINESS_TYPE = "03";
		}
		String time = SpUtils.getStringToSp(getActivity(),
				"login_verify_send_time_" + vcode.BUSINESS_TYPE);
		if (DateUtil.isSameDay(time)) {
			int count = SpUtils.getIntToSp(getActivity(),
					"login_verify_send_count_" + vcode.BUSINESS_TYPE, 0);
			if (count < 10) {
				UserProxy.getInstance(mContext).getCaptcha(phone,vcode.BUSINESS_TYPE, new GetCaptchacallback());
			} else {
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
			}
		} else{
			UserProxy.getInstance(mContext).getCaptcha(phone,vcode.BUSINESS_TYPE, new GetCaptchacallback());
		}
	}

	private class GetCaptchacallback implements getCaptchaCallback {

		@Override
		public void onSuccess() {
			mHandler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
		}

		@Override
		public void onFailed(int errorCode) {

			// This server error code posts the same max-attempts message as the local limit; any
			// other code gets the generic send-failure toast.
			if (errorCode == 500501) {
				mHandler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
			} else {
				mHandler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
			}
		}

	}


	/**
	 * Adds 2 for each char in U+4E00–U+9FA5 and 1 for any other UTF-16 char, so "李a" gives 3, an
	 * empty string gives 0, and a surrogate-pair emoji counts 2; a null argument throws.
	 */
	public static int getCharNumber(String str) {
		int i = 0;
		for (int count = 0; count < str.length(); count++) {
			String tmpChar = Character.toString(str.charAt(count));

			// 正则表达式为汉字模式
			String tmpStr = "^[\u4e00-\u9fa5]{1}$";
			if (tmpChar.matches(tmpStr)) {
				i += 2;
			} else {
				i++;
			}
		}
		return i;
	}

	@Override
	public boolean onkeyDown(int arg0, KeyEvent arg1) {
		// Returning false leaves every key event unconsumed, so default handling applies.
		return false;
	}

	private void initTitleViews() {
		// Built from getView(), so the fragment's view must already exist when findView runs this.
		titleView = new TitleView(getView());
		titleView.setTitleText("注册");
		// The right title button opens LoginFragment through onClick; the leading spaces only pad
		// its label.
		titleView.getRightButton().setText("      登录");
		titleView.getRightButton().setOnClickListener(this);
		titleView.getRightButton().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);

	}

	@Override
	protected String statisticalPageCode() {
		
		// Page code and name reported to the statistics hooks of BaseFragment.
		return "m0502";
	}

	@Override
	protected String statisticalPageName() {
		
		return "注册页面";
	}

}
