/*
 * Collects the phone number for password recovery. The number is validated, stored in the static
 * BaseContext.registName and NewPasswordFragment replaces this page on the back stack. Passing the
 * number through that static field means the next page depends on this one having run first. The
 * title bar's back button shares onClick with the next button.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * 忘记密码：输入注册的手机号，进入设置新密码页面（NewPasswordFragment 向该号码发送验证码）。
 */
public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll;
	private ClearEditText etPhoneNum;
	private Button btnNext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("forget_password_fragment"), container, false);
		return ll;
	}

	@Override
	protected void findView() {
		initTitleViews();
		etPhoneNum = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPhoneNum"));
		btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
	}

	@Override
	protected void setListener() {
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before the branch, so it is gone whether the user
		// goes back or moves on.
		UIUtil.hideSoftInput(mContext, etPhoneNum);
		if (v == titleView.getBtnBack()) {
			popBack();
		} else if (v == btnNext) {
			// Surrounding spaces are trimmed before both checks, so an entry of only spaces counts
			// as empty.
			String phone = etPhoneNum.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				DialogUtil.toast(mContext, "请输入手机号码");
				return;
			}
			// The empty check comes first so the user sees the more specific prompt rather than a
			// format error.
			if (!CommonUtil.isMobileNO(phone)) {
				DialogUtil.toast(mContext, "您输入的手机号有误，请重新输入");
				return;
			}
			// 设置新密码页面从这里读取手机号
			BaseContext.registName = phone;
			toNewPassword();
		}
	}

	private void toNewPassword() {
		NewPasswordFragment fragment = new NewPasswordFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Adding to the back stack lets back from the new password page return here instead of
		// leaving the activity.
		transaction.addToBackStack("forgetpasswordfragment");
		transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
		// commitAllowingStateLoss commits even after the activity has saved its state, at the cost
		// that the change can be lost if that state is later restored.
		transaction.commitAllowingStateLoss();
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("忘记密码");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	/**
	 * Returning false never consumes the key, so the host activity's default back handling always
	 * runs.
	 */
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
		return "忘记密码";
	}
}
