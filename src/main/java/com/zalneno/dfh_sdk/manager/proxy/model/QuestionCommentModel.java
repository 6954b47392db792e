package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * One answer to a question: a government reply (timeline) or a netizen comment. imageUrl is a
 * comma list of paths relative to the city image server.
 */
public class QuestionCommentModel {

	private String userName;
	private String answerContent;
	private String createTime;
	private String headPhotoUrl;
	private String imageUrl;

	public String getUserName() {
		return userName;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
