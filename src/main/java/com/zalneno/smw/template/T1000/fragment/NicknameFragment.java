/*
 * Edits the nickname used during registration, through the static AppContext.registUserName. The
 * field is pre-filled from that static value, so reopening the page shows the earlier choice. The
 * new value is written back only after it passes the length rule, then the page pops back to
 * registration.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

/**
 * 注册时填写昵称：昵称按 RegistFragment 的规则（2-30 位字符，汉字算 2 位）检查后记入
 * AppContext.registUserName，返回上一页继续注册。
 */
public class NicknameFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll;
	private ClearEditText etNickName;
	private Button btnSave;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("modify_nickname_layout"), container, false);
		return ll;
	}

	@Override
	protected void findView() {
		initTitleViews();
		etNickName = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etNickName"));
		btnSave = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnSave"));
		// A null check only; an empty stored name still shows as empty text.
		if (AppContext.registUserName != null) {
			etNickName.setText(AppContext.registUserName);
		}
	}

	@Override
	protected void setListener() {
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UIUtil.hideSoftInput(mContext, etNickName);
		if (v == titleView.getBtnBack()) {
			popBack();
		} else if (v == btnSave) {
			String nickName = etNickName.getText().toString().trim();
			// Under the rule in the class note, "ab" counts 2 and passes, a single letter counts 1
			// and fails, and a single Chinese character counts 2 and passes.
			int length = RegistFragment.getCharNumber(nickName);
			// The empty check comes before the length check, so a blank entry gets the fill-in
			// prompt rather than the format message.
			if (TextUtils.isEmpty(nickName)) {
				DialogUtil.toast(mContext, "请填写昵称");
			} else if (length < 2 || length > 30) {
				DialogUtil.toast(mContext, "昵称格式为2-30位字符");
			} else {
				// The value is written only on success, so an invalid entry or a back press leaves
				// the earlier nickname unchanged.
				AppContext.registUserName = nickName;
				popBack();
			}
		}
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("设置昵称");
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
		return "注册_设置昵称";
	}
}
