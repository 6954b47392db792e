/*
 * Second step of changing the phone number. A captcha of type "01" is sent as soon as the view is
 * built and again on request. The send time and the day's count are kept in SharedPreferences
 * under keys ending in the type, and sends stop after 10 on the same day. After a successful send
 * the button is disabled for a countdown. A correct captcha rebinds the number, refreshes the user
 * model and pops three pages back to settings.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.util.Utils;

/**
 * 更换手机号第二步：向 UpdatePhoneNumFragment 记下的新号码（AppContext.updatePhoneNum）发送验证码，
 * 验证码正确即改绑，成功后回到设置页。验证码每天最多发送 10 次（类型 "01"）。
 */
public class UpdatePhoneCaptchaFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Appended to the SharedPreferences keys, so the daily limit is counted per captcha type.
	 */
	private static final String CAPTCHA_TYPE = "01";
	/**
	 * 100000 ms is a 100-second countdown, shown with one tick per second, so the label counts
	 * down from about 100.
	 */
	private static final long totalMills = 100000;
	private LinearLayout ll;
	private TextView tvMessage, btnGetCaptcha;
	private ClearEditText etCaptcha;
	private Button btnNext;
	private Dialog mdialog;
	private CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("update_phonecaptcha_fragment"), container, false);
		return ll;
	}

	@Override
	protected void findView() {
		initTitleViews();
		tvMessage = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvMessage"));
		btnGetCaptcha = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("btnGetCaptcha"));
		etCaptcha = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etCaptcha"));
		btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
		tvMessage.setText(getResources().getString(ResUtil.getResofR(mContext).getString("captcheString"),
				Utils.hideTel(AppContext.updatePhoneNum)));
		// The first code is sent as soon as the view exists, without a tap.
		getCaptcha();
	}

	@Override
	protected void setListener() {
		btnGetCaptcha.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UIUtil.hideSoftInput(mContext, etCaptcha);
		if (v == titleView.getBtnBack()) {
			popBack();
		} else if (v == btnGetCaptcha) {
			getCaptcha();
		} else if (v == btnNext) {
			String captcha = etCaptcha.getText().toString().trim();
			if (TextUtils.isEmpty(captcha)) {
				DialogUtil.toast(mContext, "请输入验证码");
				return;
			}
			mdialog = DialogUtil.showProgress(getActivity(), "提交中");
			UserProxy.getInstance(mContext).updatePhoneNum(AppContext.updatePhoneNum, captcha, new UserProxy.BindPhoneNumCallback() {
				@Override
				public void onSuccess(boolean result) {
					mdialog.dismiss();
					// A false result means the server rejected the captcha; only true rebinds the
					// number.
					if (result) {
						// Refreshes the shared user model so later screens show the new number.
						UserModelHolder.getInstance().refreshUserModel(mContext);
						DialogUtil.toast(mContext, "手机号修改成功");
						// 身份验证、新手机号、本页，一起出栈回到设置页
						popBack(3);
					} else {
						DialogUtil.toast(mContext, "验证码错误");
					}
				}

				@Override
				public void onFailed(String message) {
					mdialog.dismiss();
					DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
				}
			});
		}
	}

	/**
	 * The local limit only applies when the stored send time is today; on a new day the check
	 * passes whatever the old count is.
	 */
	private void getCaptcha() {
		String time = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + CAPTCHA_TYPE);
		if (DateUtil.isSameDay(time) && SpUtils.getIntToSp(getActivity(), "login_verify_send_count_" + CAPTCHA_TYPE, 0) >= 10) {
			DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
			return;
		}
		UserProxy.getInstance(mContext).getCaptcha(AppContext.updatePhoneNum, CAPTCHA_TYPE, new UserProxy.getCaptchaCallback() {
			@Override
			public void onSuccess() {
				// The response can arrive after the fragment has detached, when getActivity is
				// null and the preferences and views can no longer be reached.
				if (getActivity() == null) {
					return;
				}
				String time = SpUtils.getStringToSp(getActivity(), "login_verify_send_time_" + CAPTCHA_TYPE);
				// The count restarts on a new day. If the stored time is yesterday with count 10,
				// the new count is 0 + 1 = 1; if it is today with count 3, it becomes 4.
				int count = DateUtil.isSameDay(time) ? SpUtils.getIntToSp(getActivity(), "login_verify_send_count_" + CAPTCHA_TYPE, 0) : 0;
				SpUtils.putValueToSp(getActivity(), "login_verify_send_time_" + CAPTCHA_TYPE, DateUtil.getCurrentDateStr());
				SpUtils.putValueToSp(getActivity(), "login_verify_send_count_" + CAPTCHA_TYPE, count + 1);
				DialogUtil.toast(mContext, "验证码已发送，请注意查收");
				// The button stays disabled until the countdown finishes, which limits manual
				// resends to one per countdown.
				btnGetCaptcha.setEnabled(false);
				// The field holds the latest timer so onDestroy can cancel it.
				countDownTimer = new CountDownTimer(totalMills, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						btnGetCaptcha.setText("已发送(" + millisUntilFinished / 1000 + ")");
					}

					@Override
					public void onFinish() {
						btnGetCaptcha.setEnabled(true);
						btnGetCaptcha.setText("重新发送");
					}
				}.start();
			}

			@Override
			public void onFailed(int errorCode) {
				if (getActivity() == null) {
					return;
				}
				// Code 500501 gets the same daily-limit message as the local check; any other
				// failure gets the generic retry message.
				DialogUtil.toast(mContext, errorCode == 500501 ? "您已超出尝试次数，请明天再试" : "验证码发送失败，请重新发送或更换手机号");
			}
		});
	}

	@Override
	public void onDestroy() {
		// Cancelling stops ticks from updating the button after the fragment is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("更新手机号");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return "更新手机号_验证码";
	}
}
