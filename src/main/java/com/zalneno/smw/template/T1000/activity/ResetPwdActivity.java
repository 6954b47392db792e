/*
 * Hosts ResetPasswordFragment in the generic fragment_container layout. Back-key presses go to the
 * active fragment first, and the activity's default handling runs only if the fragment declines
 * them.
 */
package com.zalneno.smw.template.T1000.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1000.fragment.ResetPasswordFragment;

/**
 * 修改密码页（设置页启动）：承载 ResetPasswordFragment，该页完成或返回时关闭本页。
 */
public class ResetPwdActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, and adding another here would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(ResUtil.getResofR(this).getId("fragment_container"), new ResetPasswordFragment())
					.commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// currentFragment is inherited; if it returns true the press is consumed, otherwise the
		// default handling below runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
			if (currentFragment.onkeyDown(keyCode, event))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return "修改密码";
	}
}
