/*
 * A plain holder for one channel's id, title and name, with no logic.
 */
package com.zalneno.dfh_sdk.template.T009.model;

/**
 * 资讯卡片（样式 9）的一个频道
 */
public class T009ChannelItem {
	public String channelId;
	public String channelTitle;
	public String channelName;
}
