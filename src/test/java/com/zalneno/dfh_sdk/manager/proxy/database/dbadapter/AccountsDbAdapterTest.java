/*
 * Checks AccountsDbAdapter's active-account rule and CityListDbAdapter's insert-or-update and
 * lookups, both through the singletons on the Robolectric application. Each insertOrUpdateProfile
 * makes that user the only active one. setUserActiveStatus can clear or restore that state, and
 * getActiveAccount returns null when no row is active. The city test empties the table first, so
 * rows left from other tests cannot change the lookups.
 */
package com.zalneno.dfh_sdk.manager.proxy.database.dbadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.android.base.BaseApplication.class)
public class AccountsDbAdapterTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private static UserModel user(String id, String level) {
		UserModel u = new UserModel();
		u.setmUserid(id);
		u.setmLevel(level);
		return u;
	}

	@Test
	public void oneActiveAccountAtATime() {
		AccountsDbAdapter db = AccountsDbAdapter.getInstance(ctx);
		assertNull(db.getActiveAccount());

		// login saves the profile: it becomes the active account
		db.insertOrUpdateProfile(ctx, user("u1", "01"));
		// After the save, refreshUserModel picks up the account just stored as the holder's model.
		UserModelHolder.getInstance().refreshUserModel(ctx);
		assertEquals("u1", UserModelHolder.getInstance().getUserModel().getmUserid());

		// another login switches the active account; the first one is no longer returned
		db.insertOrUpdateProfile(ctx, user("u2", "01"));
		assertEquals("u2", db.getActiveAccount().getmUserid());

		// the first again, with an updated profile (same row), then made inactive (logout)
		db.insertOrUpdateProfile(ctx, user("u1", "02"));
		assertEquals("02", db.getActiveAccount().getmLevel());
		db.setUserActiveStatus("u1", false);
		// No row is active now: u2 became inactive when u1 logged in again.
		assertNull(db.getActiveAccount());

		// Setting the status to true reactivates an existing row without a new login.
		db.setUserActiveStatus("u2", true);
		assertEquals("u2", db.getActiveAccount().getmUserid());
	}

	@Test
	public void cityListSearchByNameAndCode() {
		CityListDbAdapter db = CityListDbAdapter.getInstance(ctx);
		db.DeleteAllCity();
		db.iUCityList(Arrays.asList(city("320582", "张家港", "1"), city("320500", "苏州", "0")));

		assertEquals("320582", db.searchSingleCity("张家港").getCityCode());
		assertEquals("苏州", db.searchSingleCityByCode("320500").getCityName());
		// A name that was never saved gives null, not an empty model.
		assertNull(db.searchSingleCity("无锡"));

		// a city saved again under its code replaces the row
		db.iUCityList(Arrays.asList(city("320500", "苏州", "1")));
		// openState goes from "0" to "1": the second save updates the row for code 320500 instead
		// of adding a second one.
		assertEquals("1", db.searchSingleCity("苏州").getOpenState());
	}

	private static CityListModel city(String code, String name, String openState) {
		CityListModel c = new CityListModel();
		c.setCityCode(code);
		c.setCityName(name);
		c.setOpenState(openState);
		return c;
	}
}
