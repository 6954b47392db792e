package com.zalneno.dfh_sdk.manager.proxy.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A pushed message of the server's message list. No caller reads a message's fields, so each
 * model keeps the message's JSON object as the server sent it.
 */
public class PushMessageModel {

	private JSONObject json;

	public PushMessageModel(JSONObject json) {
		this.json = json;
	}

	/**
	 * Parses the array under key in data, one model per entry.
	 */
	public static ArrayList<PushMessageModel> parseList(JSONObject data, String key) throws JSONException {
		ArrayList<PushMessageModel> list = new ArrayList<PushMessageModel>();
		JSONArray array = data.getJSONArray(key);
		for (int i = 0; i < array.length(); i++) {
			list.add(new PushMessageModel(array.getJSONObject(i)));
		}
		return list;
	}
}
