/*
 * Fetches the channel list for the selected city and caches the raw reply. getChannelList later
 * reads that cache and picks the group for the selected city, or else the configured default city.
 * It falls back to the bundled list when nothing matches, then sorts by tabOrder. refreshData and
 * getChannelList share state only through the stored reply.
 */
package com.zalneno.dfh_sdk.common.ui.main.activity.manager;

import android.content.Context;
import android.os.Handler;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.smw.config.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目（主界面底部 tab）管理：refreshData 向城市服务平台取所选城市的栏目列表，
 * 成功的应答原样存进 SP（CachConstants.SP_CHANNEL_NAME，格式同 config/Constants.dchannelName：
 * head.rtnCode 为 "000000"，body 里按城市编码分组的栏目），失败时保留原来存的。
 * 取完（成功或失败）给传入的 Handler 发 MESSAGE_REFRESH_CHANNEL。
 */
public class ChannelManager {
	/** 栏目刷新完成（SplashBaseActivity 的 MESSAGE_REFRESH_CHANNEL） */
	private static final int MESSAGE_REFRESH_CHANNEL = -2222222;
	private static final String SUCCESS_CODE = "000000";

	private static ChannelManager instance;
	private ChannelAgent agent = new ChannelAgent();

	private ChannelManager() {
	}

	public static synchronized ChannelManager getInstance() {
		if (instance == null) {
			instance = new ChannelManager();
		}
		return instance;
	}

	public void refreshData(final Context context, final Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", SpUtils.getStringToSp(context, CachConstants.SELECTED_CITY_CODE));
		agent.getChannelList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject content) {
				if (status == 200 && content != null && content.optJSONObject("head") != null
						&& SUCCESS_CODE.equals(content.optJSONObject("head").optString("rtnCode"))) {
					SpUtils.putValueToSp(context, CachConstants.SP_CHANNEL_NAME, content.toString());
				}
				// Sent whether or not the reply was stored, so the receiver also continues after a
				// failed refresh.
				handler.sendEmptyMessage(MESSAGE_REFRESH_CHANNEL);
			}
		});
	}

	/**
	 * 所选城市的栏目（按 tabOrder 排序）：取存下的栏目列表里该城市编码（SELECTED_CITY_CODE，没有时 CityConfig 的城市编码）
	 * 的一组；存下的列表里没有时，用应用自带的 config/Constants.dchannelName。
	 */
	public List<ChannelInformation> getChannelList(Context context) {
		// Order matters: the selected city is tried before the default city code.
		String[] cityCodes = { SpUtils.getStringToSp(context, CachConstants.SELECTED_CITY_CODE), CityConfig.getCityCode() };
		List<ChannelInformation> channels = parseChannels(SpUtils.getStringToSp(context, CachConstants.SP_CHANNEL_NAME), cityCodes);
		// Also taken when the matching group exists but is empty.
		if (channels.isEmpty()) {
			channels = parseChannels(Constants.dchannelName, cityCodes);
		}
		Collections.sort(channels, new Comparator<ChannelInformation>() {
			@Override
			public int compare(ChannelInformation a, ChannelInformation b) {
				// Sorts by ascending tabOrder; Collections.sort is stable, so equal orders keep
				// their JSON order.
				return a.tabOrder - b.tabOrder;
			}
		});
		return channels;
	}

	private static List<ChannelInformation> parseChannels(String json, String[] cityCodes) {
		List<ChannelInformation> channels = new ArrayList<ChannelInformation>();
		if (json == null || json.isEmpty()) {
			return channels;
		}
		try {
			JSONArray body = new JSONObject(json).optJSONArray("body");
			// For each code in turn, the first body entry holding an array under that code wins.
			// Example: body [{"A":[..]},{"B":[..]}] with codes {"B","A"} returns B's channels.
			for (String cityCode : cityCodes) {
				for (int i = 0; body != null && i < body.length(); i++) {
					JSONObject city = body.optJSONObject(i);
					JSONArray items = city != null ? city.optJSONArray(cityCode) : null;
					if (items != null) {
						for (int j = 0; j < items.length(); j++) {
							// An item that is not an object throws and ends parsing; the channels
							// read before it are still returned.
							channels.add(new ChannelInformation(items.getJSONObject(j)));
						}
						return channels;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return channels;
	}

	private static class ChannelAgent extends BaseAgent {
		void getChannelList(HashMap<String, Object> params, AgentCallback callback) {
			// Posts the params to the address from CityConfig.getCspUrl50.
			sendPostRequest(CityConfig.getCspUrl50(), params, callback, 0, null);
		}
	}
}
