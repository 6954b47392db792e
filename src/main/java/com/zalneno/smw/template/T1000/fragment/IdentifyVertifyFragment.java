/*
 * Checks the active account's login password before the phone number can be changed. The password
 * is hashed with SHA1.getDigestOfString and sent with the active user id to
 * UserProxy.verifyPassword. On success UpdatePhoneNumFragment is pushed; on failure the user stays
 * here with a toast. This page stays on the back stack because UpdatePhoneCaptchaFragment later
 * pops three pages to return to settings.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.widget.ShowHidePasswordEditText;

/**
 * 身份验证：更换绑定手机号前先校验当前账号的登录密码，通过后进入输入新手机号的页面。
 */
public class IdentifyVertifyFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll;
	private ShowHidePasswordEditText etPassword;
	private Button btnNext;
	private Dialog mdialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("identify_vertify_fragment"), container, false);
		return ll;
	}

	@Override
	protected void findView() {
		initTitleViews();
		etPassword = (ShowHidePasswordEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPassword"));
		btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
	}

	@Override
	protected void setListener() {
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UIUtil.hideSoftInput(mContext, etPassword);
		if (v == titleView.getBtnBack()) {
			popBack();
		} else if (v == btnNext) {
			// Not trimmed, unlike the phone and feedback fields, so leading or trailing spaces
			// count as part of the password.
			String password = etPassword.getText().toString();
			if (TextUtils.isEmpty(password)) {
				DialogUtil.toast(mContext, "请输入登录密码");
				return;
			}
			if (!isNetwrokAvaiable()) {
				DialogUtil.toast(mContext, "网络未连接，请稍后再试");
				return;
			}
			// With no active account the id sent is an empty string, not null.
			UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
			String userId = user != null ? user.getmUserid() : "";
			// The dialog is kept in a field so the asynchronous callbacks below can dismiss it on
			// either outcome.
			mdialog = DialogUtil.showProgress(getActivity(), "提交中");
			// Only the SHA-1 digest of the password bytes is passed on, never the typed text.
			UserProxy.getInstance(mContext).verifyPassword(userId, SHA1.getDigestOfString(password.getBytes()),
					new UserProxy.VertifyLoginCallback() {
						@Override
						public void onSuccess(String result) {
							mdialog.dismiss();
							// Pushed rather than replaced, so this page remains one of the three
							// entries that the captcha page pops on success.
							pushFragment(new UpdatePhoneNumFragment());
						}

						@Override
						public void onFailed(String errorCode) {
							mdialog.dismiss();
							DialogUtil.toast(mContext, "身份验证失败，请检查密码后重试");
						}
					});
		}
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("身份验证");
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
		return "身份验证";
	}
}
