/*
 * Turns connectivity broadcasts into calls on a list of observers. registerReceiver starts
 * listening on the application context. Each broadcast makes onReceive read the active network
 * through getNetworkType and pass that type to every observer. unRegisterReceiver stops listening
 * only once the observer list is empty, so callers should remove their observers first. The
 * observer list and the registered flag share this object's lock.
 */
package com.zalneno.dfh_sdk.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connection (CONNECTIVITY_ACTION) and tells the registered observers the new network type.
 * Types: NETWORK_NONE (0), NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	public static final int NETWORK_OTHER = 3;

	public interface NetworkObserver {
		void onNetworkStateChanged(int networkType);
	}

	private final Context context;
	private final List<NetworkObserver> observers = new ArrayList<NetworkObserver>();
	private boolean registered;

	public NetworkStateReceiver(Context context) {
		// The application context is kept so that registerReceiver and unregisterReceiver use the
		// same context, and so the receiver holds no activity.
		this.context = context.getApplicationContext();
	}

	/** The type of the active connection, NETWORK_NONE (0) when there is none. */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated the same as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Only wifi and mobile have their own constants; any other connected type, such as
		// ethernet, is reported as NETWORK_OTHER.
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return NETWORK_WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return NETWORK_MOBILE;
			default:
				return NETWORK_OTHER;
		}
	}

	public synchronized void registerNetworkObserver(NetworkObserver observer) {
		// Null observers and observers already in the list are ignored, so each observer is called
		// once per broadcast.
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public synchronized void unregisterNetworkObserver(NetworkObserver observer) {
		// Removing the last observer does not stop listening; unRegisterReceiver has to be called
		// for that.
		observers.remove(observer);
	}

	/** Starts listening (once, however often it is called). */
	public synchronized void registerReceiver() {
		if (!registered) {
			context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			registered = true;
		}
	}

	/** Stops listening once no observer is left. */
	public synchronized void unRegisterReceiver() {
		// The registered flag also stops a second unregister, which the platform would reject with
		// IllegalArgumentException.
		if (registered && observers.isEmpty()) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The type comes from the current network state, not from the broadcast's extras. The
		// context passed in is not used.
		int type = getNetworkType();
		List<NetworkObserver> current;
		synchronized (this) {
			// The copy is taken under the lock and the callbacks run outside it. This lets an
			// observer register or unregister from inside its callback without breaking the loop.
			current = new ArrayList<NetworkObserver>(observers);
		}
		for (NetworkObserver observer : current) {
			observer.onNetworkStateChanged(type);
		}
	}
}
