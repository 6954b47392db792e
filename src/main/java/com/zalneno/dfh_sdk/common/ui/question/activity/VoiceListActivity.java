/*
 * Hosts the more-news screen. It inflates a layout with one fragment container and adds a
 * VoiceInformationFragment on first creation. Key presses go to the current fragment before the
 * activity's own handling.
 */
package com.zalneno.dfh_sdk.common.ui.question.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.question.fragment.VoiceInformationFragment;

/**
 * 更多资讯（资讯卡片的“更多”）：显示资讯页
 */
public class VoiceListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_activity);
		// On recreation the FragmentManager restores the earlier fragment, so adding one again
		// here would stack a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new VoiceInformationFragment()).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true return from the fragment consumes the key, and the activity stops there. False
		// falls through to the default handling in super.
		if (currentFragment != null && currentFragment.onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}
}
