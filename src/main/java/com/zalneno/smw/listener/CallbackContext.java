/*
 * A single action that runs once login has completed.
 */
package com.zalneno.smw.listener;

/**
 * 登录前点击的操作：登录完成（LoginActivity 关闭且已有登录账号）后执行。
 */
public interface CallbackContext {
	void handleClickedListener();
}
