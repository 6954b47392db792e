package com.android.download;

/** What a DownloadTask reports, on the main thread. errorCode: -1 file not opened, -2 I/O failure, -3 other. */
public interface DownloadTaskListener {
    void onStart(DownloadInfo info);

    void onDownloading(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onCompleted(DownloadInfo info);

    void onError(DownloadInfo info, int errorCode);
}
