package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * One rating the author gave a solved question: level on a ten-point scale, as text; the
 * efficiency entry's content is the satisfaction text.
 */
public class QuestionEvaluateModel {

	private String content;
	private String level;

	public String getContent() {
		return content;
	}

	public String getLevel() {
		return level;
	}
}
