/*
 * Wraps one LocationClient created with the default options. Listeners registered through it get
 * results between start() and stop(), and setLocationOption replaces the options on that same
 * client.
 */
package com.zalneno.dfh_sdk.base.app.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度 LocationClient（BaseContext、AppContext 各持有一个）。
 * 注册监听后 start() 开始定位，每次定位结果都交给监听者，stop() 停止。
 */
public class LocationService {
	private LocationClient client;
	private LocationClientOption defaultOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
		client.setLocOption(getDefaultLocationClientOption());
	}

	public void registerListener(BDAbstractLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDAbstractLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	/**
	 * 默认参数：可用 GPS，要地址，百度经纬度坐标，每 3 秒定位一次直到 stop()
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		// Built on the first call and reused after that, so every call returns the same object.
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setOpenGps(true);
			defaultOption.setIsNeedAddress(true);
			defaultOption.setCoorType("bd09ll");
			defaultOption.setScanSpan(3000);
		}
		return defaultOption;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
