package com.zalneno.dfh_sdk.utils;

import android.content.Context;

import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps in memory the city entries read from the city list database, by city code, so the first read (the
 * preload on the splash screen) serves the later ones.
 */
public class CityListCache {

	public interface Callback<T> {
		void onResult(T result);
	}

	private static Context appContext;
	private static final Map<String, CityListModel> cities = new HashMap<String, CityListModel>();
	private static final Map<String, String> questionLists = new HashMap<String, String>();

	public static void init(Context ctx) {
		appContext = ctx.getApplicationContext();
		synchronized (cities) {
			cities.clear();
		}
		synchronized (questionLists) {
			questionLists.clear();
		}
	}

	/**
	 * The entry of the city with this code (null if the database has none); read from the database on the first
	 * call and cached. The callback, if any, gets the same value.
	 */
	public static CityListModel getCityList(String cityCode, Callback<CityListModel> callback) {
		CityListModel city;
		synchronized (cities) {
			city = cities.get(cityCode);
			if (city == null) {
				city = CityListDbAdapter.getInstance(appContext).searchSingleCityByCode(cityCode);
				if (city != null) {
					cities.put(cityCode, city);
				}
			}
		}
		if (callback != null) {
			callback.onResult(city);
		}
		return city;
	}

	/**
	 * The question list (question types) of the city with this code, as last loaded for it (null if none yet).
	 * The callback, if any, gets the same value. Loading it from the question server belongs to the question
	 * proxy, not yet in the build, so nothing fills it yet.
	 */
	public static String getQuestionList(String cityCode, Callback<String> callback) {
		String questions;
		synchronized (questionLists) {
			questions = questionLists.get(cityCode);
		}
		if (callback != null) {
			callback.onResult(questions);
		}
		return questions;
	}
}
