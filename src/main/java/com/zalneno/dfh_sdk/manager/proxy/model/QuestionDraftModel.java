package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A question the user saved as a draft (暂存). x is the longitude and y the latitude, as text;
 * image_url is a comma list of paths relative to the city image server.
 */
public class QuestionDraftModel {

	private String draft_id;
	private String user_name;
	private String title;
	private String content;
	private String create_time;
	private String address;
	private String head_photo_url;
	private String image_url;
	private String x;
	private String y;

	public String getDraft_id() {
		return draft_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getAddress() {
		return address;
	}

	public String getHead_photo_url() {
		return head_photo_url;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}
}
