/*
 * A process-wide store of actions keyed by string; each action is handed out once, because
 * retrieving it removes it.
 */
package com.zalneno.smw.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录前注册的回调，按 LoginActivity 的 LOGIN_CALLBACK_KEY 保存；取出后即移除，只执行一次。
 */
public class CallbackManager {
	private static CallbackManager instance;
	private final Map<String, CallbackContext> callbacks = new HashMap<String, CallbackContext>();

	public static synchronized CallbackManager getInstance() {
		if (instance == null) {
			instance = new CallbackManager();
		}
		return instance;
	}

	/**
	 * 保存登录后要执行的回调，key 作为 LOGIN_CALLBACK_KEY 传给 LoginActivity
	 */
	public synchronized void registerCallback(String key, CallbackContext callback) {
		// A second registration under the same key replaces the first.
		callbacks.put(key, callback);
	}

	/**
	 * @return key 下保存的回调，没有时为 null
	 */
	public synchronized CallbackContext retriveCallback(String key) {
		if (key == null) {
			return null;
		}
		// Removes the callback while returning it, so a second call with the same key gets null.
		return callbacks.remove(key);
	}
}
