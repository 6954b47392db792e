/*
 * A single flag from the app's listener; left at false, the default click handling continues.
 */
package com.zalneno.dfh_sdk.template.model;

/**
 * 模板监听类的回应：stopHander 为 true 时不再做默认的处理
 */
public class TemplateOnClickResponse {
	private boolean stopHander = false;

	public boolean isStopHander() {
		return stopHander;
	}

	public void setStopHander(boolean stopHander) {
		this.stopHander = stopHander;
	}
}
