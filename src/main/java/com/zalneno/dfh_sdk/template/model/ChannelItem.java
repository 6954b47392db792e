/*
 * Holds only a channel's title, as a plain public field.
 */
package com.zalneno.dfh_sdk.template.model;

/**
 * 一个频道
 */
public class ChannelItem {
	public String channelTitle;
}
