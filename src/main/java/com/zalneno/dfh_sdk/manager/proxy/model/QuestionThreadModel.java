package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * One citizen question (e管家 thread) as the question server sends it. status is a StatusMap key
 * (8 = solved); collection is "1" when the current user follows it; imageUrl is a comma list of
 * paths relative to the city image server.
 */
public class QuestionThreadModel {

	private String eventId;
	private String userId;
	private String userName;
	private int status;
	private String title;
	private String content;
	private String createTime;
	private String address;
	private String collection;
	private String head_photo_url;
	private String imageUrl;

	public String getEventId() {
		return eventId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAddress() {
		return address;
	}

	public String getCollection() {
		return collection;
	}

	public String getHead_photo_url() {
		return head_photo_url;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
