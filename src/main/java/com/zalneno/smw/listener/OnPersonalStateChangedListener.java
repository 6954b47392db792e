package com.zalneno.smw.listener;

/**
 * 个人中心的状态变化：由个人信息、签到、积分等页面通知个人中心面板
 */
public interface OnPersonalStateChangedListener {

	/** 账户已退出登录，面板按未登录重新显示 */
	void logout();

	/** 头像已更换 */
	void onHeadChanged();

	/** 退出登录的页面关闭后 */
	void onLogout();

	/** 积分等内容有变化，重新取数据 */
	void onRefreshContent();
}
