/*
 * Hosts the login flow and picks one of three fragments for the shared container, based on intent
 * extras. It takes the pending login callback from the proxy in onCreate, hands it to the login
 * fragment and then drops its own reference. The back key goes to the current fragment first. When
 * the activity is destroyed with an active account, it runs the callback registered under the
 * intent's key.
 */
package com.zalneno.smw.template.T1000.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.question.fragment.VoicePublicFragment;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.template.T1000.fragment.LoginFragment;
import com.zalneno.smw.template.T1000.fragment.UpdateNicknameFragment;
import com.zalneno.smw.ui.search.fragment.SearchFragment;

public class LoginActivity extends BaseActivity{
	private String indexNotice;
	public Bitmap mRegistAvatar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is taken once here and later passed on or cleared by the chosen start
		// method.
		callback = AccessTicketProxy.takeLoginCallback();
		// Voice data is cleared on every launch unless the caller sets "not_clear_data" to true.
		if(!getIntent().getBooleanExtra("not_clear_data", false))
			VoicePublicFragment.clearData(this);
		setContentView(ResUtil.getResofR(this).getLayout("linearlayout"));
		Bundle bundle = getIntent().getExtras();
		// The nickname screen takes priority over search, and the login screen is the fallback, so
		// an intent with both flags set opens the nickname screen.
		if(bundle != null && bundle.getBoolean("SETNICKNAME", false)){
			startUpdateNickName();
		} else if(getIntent().getBooleanExtra("SEARCH_FRAGMENT", false)){
			startSearchFragment();
		} else{
			indexNotice = getIntent().getStringExtra("indexNotice");
			initLoginFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment gets the first chance at the back key; only if it returns false does the
		// default activity handling run.
		if(keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null){
			if(currentFragment.onkeyDown(keyCode, event))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	private void initLoginFragment() {
		// The login fragment gets the callback and the notice text read in onCreate, which must
		// run before this.
		LoginFragment leftFragment = new LoginFragment(callback,indexNotice);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), leftFragment);
		// commitAllowingStateLoss lets the transaction go through even if state has already been
		// saved, at the price of losing it on restore.
		ft.commitAllowingStateLoss();
		// Once handed to the fragment, the callback is no longer held by the activity.
		callback = null;
	}

	private void startSearchFragment(){
		SearchFragment fragment = new SearchFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Putting the search fragment on the back stack lets back undo the replace.
		ft.addToBackStack("SearchFragment");
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), fragment);
		ft.commitAllowingStateLoss();
		// The search path clears the callback without passing it to any fragment.
		callback = null;
	}
	
	public Bitmap getmRegistAvatar() {
		return mRegistAvatar;
	}

	public void setmRegistAvatar(Bitmap mRegistAvatar) {
		this.mRegistAvatar = mRegistAvatar;
	}

	private void startUpdateNickName() {
		UpdateNicknameFragment fragment = new UpdateNicknameFragment();
		Bundle bundle = new Bundle();
		// The value 0 is passed under "SET_OR_CHANGE_NICKNAME"; the fragment reads it from its
		// arguments.
		bundle.putInt("SET_OR_CHANGE_NICKNAME", 0);
		fragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.addToBackStack("updateNickFragment");
		ft.replace(ResUtil.getResofR(this).getId("fragment_container"), fragment);
		ft.commitAllowingStateLoss();
	}
	
	@Override
	protected String statisticalPageCode() {
		return null;
	}
	
	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	protected void onDestroy() {
		// 已登录时，执行登录前注册的回调
		if(AccountsDbAdapter.getInstance(this).getActiveAccount() != null){
			// If no callback is stored under the key, including when the extra is absent,
			// retriveCallback's result is null and nothing runs.
			String key = getIntent().getStringExtra("LOGIN_CALLBACK_KEY");
			CallbackContext context = CallbackManager.getInstance().retriveCallback(key);
			if(context != null)
				context.handleClickedListener();
		}
		
		super.onDestroy();
	}
}
