package com.zalneno.smw.ui.feedback.model;

/**
 * 一条意见反馈消息
 */
public class FeedbackItem {
	/** 内容 */
	public String content;
	/** 创建时间（ServerDateFormat.TIME_FORMAT_MS） */
	public String createtime;
	/** 所属反馈的编号 */
	public String complain_id;
}
