package com.zalneno.dfh_sdk.sdkutils.statistic;

/** A statistics step that the reporter posts to its Handler; it carries the object it was made with. */
public class StatisticTask implements Runnable {
	protected Object data;

	protected StatisticTask(Object data) {
		this.data = data;
	}

	@Override
	public void run() {
	}
}
