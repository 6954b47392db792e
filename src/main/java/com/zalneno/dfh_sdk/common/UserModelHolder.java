package com.zalneno.dfh_sdk.common;

import android.content.Context;

import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;

/**
 * Holds the active account in memory. refreshUserModel reloads it from the accounts database
 * (null when no account is active).
 */
public class UserModelHolder {

	private static UserModelHolder instance;

	private UserModel userModel;

	private UserModelHolder() {
	}

	public static synchronized UserModelHolder getInstance() {
		if (instance == null) {
			instance = new UserModelHolder();
		}
		return instance;
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void refreshUserModel(Context context) {
		userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
	}
}
