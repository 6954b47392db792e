/*
 * Sends user feedback. The content is required and the contact field is optional. The user id and
 * mobile number are taken from the active account, with empty strings when there is no account or
 * no number, and passed to UserProxy.publishFeedback. Only a successful submit leaves the page; a
 * failure keeps the typed text so it can be sent again.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 * 意见反馈：填写内容和联系方式后提交（UserProxy.publishFeedback），成功后返回设置页。
 */
public class IssueFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll;
	private EditText etContent, etContact;
	private Button btnSubmit;
	private Dialog mdialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("issue_fragment"), container, false);
		return ll;
	}

	@Override
	protected void findView() {
		initTitleViews();
		etContent = (EditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etContent"));
		etContact = (EditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etContact"));
		btnSubmit = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnSubmit"));
	}

	@Override
	protected void setListener() {
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the content field is passed, which is enough for hideSoftInput to close the
		// keyboard for this window.
		UIUtil.hideSoftInput(mContext, etContent);
		if (v == titleView.getBtnBack()) {
			popBack();
		} else if (v == btnSubmit) {
			String content = etContent.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				DialogUtil.toast(mContext, "请输入反馈内容");
				return;
			}
			if (!isNetwrokAvaiable()) {
				DialogUtil.toast(mContext, "网络未连接，请稍后再试");
				return;
			}
			// Unlike the content, the account fields are never validated; missing values are sent
			// as empty strings.
			UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
			String userId = user != null ? user.getmUserid() : "";
			String phoneNum = user != null && user.getmMobileNum() != null ? user.getmMobileNum() : "";
			mdialog = DialogUtil.showProgress(getActivity(), "提交中");
			// The contact text is trimmed but not checked, so an empty contact is allowed.
			UserProxy.getInstance(mContext).publishFeedback(content, etContact.getText().toString().trim(), phoneNum, userId,
					new UserProxy.VertifyLoginCallback() {
						@Override
						public void onSuccess(String result) {
							mdialog.dismiss();
							DialogUtil.toast(mContext, "提交成功，感谢您的反馈");
							// Leaves the page only after the success toast; on failure the dialog
							// closes and the inputs stay filled.
							popBack();
						}

						@Override
						public void onFailed(String errorCode) {
							mdialog.dismiss();
							DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
						}
					});
		}
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("意见反馈");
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
		return "意见反馈";
	}
}
