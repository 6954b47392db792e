package com.zalneno.dfh_sdk.utils.httpUtils.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs local (non-network) tasks one after another on a background thread. */
public class ThreadsPool {

	private static ThreadsPool instance;

	private final ThreadPoolExecutor localExecutor;

	private ThreadsPool() {
		localExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
	}

	public static synchronized ThreadsPool getInstanse() {
		if (instance == null) {
			instance = new ThreadsPool();
		}
		return instance;
	}

	public void executeLocalTask(Runnable task) {
		localExecutor.execute(task);
	}

	/** Drops the tasks that are queued and not yet started; a running task goes on. */
	public void cancelAllNotScheduledTasks() {
		localExecutor.getQueue().clear();
	}
}
