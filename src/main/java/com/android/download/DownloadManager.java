/*
 * Runs DownloadTasks on a fixed pool of five threads and keeps one active task per url. A url
 * stays queued until its task removes itself on pause, completion, error or an empty response.
 * Pausing sets the shared DownloadInfo status, which the running task checks.
 */
package com.android.download;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private int mPoolSize=5;
    private ExecutorService executorService;
    private Map<String,DownloadTask> mapTask=new ConcurrentHashMap<>();
    private DownloadManager(){
        executorService= Executors.newFixedThreadPool(mPoolSize);
    }
	private static DownloadManager downloadManager;
	public static DownloadManager getInstance() {
		if(downloadManager==null) {
			downloadManager=new DownloadManager();
		}
		return downloadManager;
	}
	public void startDownload(DownloadTask task) {
		String url=task.getDownloadInfo().getUrl();
		// putIfAbsent returns null only for a new url, so a second start while the first task is
		// still mapped is ignored.
		if(mapTask.putIfAbsent(url,task)==null) {
			executorService.submit(task);
		}
	}
	public void pauseTask(String url) {
		DownloadTask task=mapTask.get(url);
		if(task==null) {
			return;
		}
		// 2: 暂停
		task.getDownloadInfo().setDownloadStatus(2);
	}
	public void removeTask(String url) {
		mapTask.remove(url);
	}
	
	public void cancle(String url) {
		pauseTask(url);
	}
	
}
