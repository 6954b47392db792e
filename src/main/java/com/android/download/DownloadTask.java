/*
 * Downloads one url into SaveDirPath + FileName on a DownloadManager pool thread, starting from
 * byte 0 after deleting any old file. Progress lives in the shared DownloadInfo and is saved
 * through DownloadDao at start, after the response, every 40 KB and at the end. Listener callbacks
 * are posted to the main thread. Pause, completion and error also remove the url from
 * DownloadManager so it can be started again.
 */
package com.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.net.OKHttpEngine;
import com.android.util.ULog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Okhttp 下载
 * 状态: 0 开始, 1 下载中, 2 暂停, 3 出错, 4 完成
 */
public class DownloadTask implements Runnable {
    private DownloadInfo info;
    private DownloadTaskListener listener;
    private DownloadDao downloadDao;
    /**
     * 40 * 1024 = 40960 bytes; with the 2048-byte buffer that is 20 full reads between saves.
     */
    private int UPDATE_SIZE=40*1024;
    public DownloadTask(Context context,DownloadInfo info,DownloadTaskListener listener){
        this.info=info;
        this.listener=listener;
        downloadDao=new DownloadDao(context);
        // Bound to the main looper so listener methods run on the UI thread even though run
        // executes on a pool thread.
        mHandler=new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        RandomAccessFile raf = null;
        ResponseBody responseBody = null;
        try {
            File dirFile=new File(info.getSaveDirPath());
            if(!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Deleting the old file restarts every run at zero; completedSize stays 0, so the
            // RANGE header always asks for "bytes=0-".
            File syncFile=new File(info.getSaveDirPath()+info.getFileName());
            if(syncFile.exists()) {
                syncFile.delete();
            }
            long completedSize=0;
            raf = new RandomAccessFile(info.getSaveDirPath()+info.getFileName(), "rwd");
            raf.seek(0);
            info.setDownloadStatus(0);
            downloadDao.createOrUpdate(info);
            onStart();
            Request request = new Request.Builder().url(info.getUrl())
                    .header("RANGE","bytes=" + completedSize + "-").build();
            responseBody=OKHttpEngine.getInstance()
                    .request(request);
            // With a null body nothing more happens. Status stays 0 and no callback fires; the file
            // is closed and the url leaves DownloadManager's map, so the download can be started again.
            if (responseBody != null) {
                info.setDownloadStatus(1);
                ULog.error("responseBody.contentLength()="+responseBody.contentLength());
                // OkHttp reports -1 when the length is unknown, and that value then becomes the
                // stored total.
                long totalSize=responseBody.contentLength()+completedSize;
                info.setTotalSize(totalSize);
                downloadDao.createOrUpdate(info);
                InputStream is = responseBody.byteStream();
                BufferedInputStream bis=new BufferedInputStream(is);
                byte[] buffer = new byte[1024*2];
                int len;
                int len2=0;
                // The loop stops at end of stream or once pauseTask sets status 2 from another
                // thread; the status is checked after each read.
                while ((len = bis.read(buffer)) > 0 && info.getDownloadStatus()!= 2) {
                    raf.write(buffer, 0, len);
                    completedSize += len;
                    len2 += len;
                    info.setCompletedSize(completedSize);
                    // For example, after 20 reads of 2048 bytes len2 reaches 40960 and resets to
                    // 0, and the row is saved and listeners are told.
                    if (len2 >=UPDATE_SIZE) {
                        len2 = 0;
                        downloadDao.createOrUpdate(info);
                        onDownloading();
                    }
                }
                // Reports the bytes read since the last threshold, which did not trigger a
                // callback inside the loop.
                onDownloading();
                ULog.error("randomAccessFile.length()=" + raf.length());
                bis.close();
                is.close();
                raf.close();
                // Any loop exit without status 2 counts as completion and sets status 4.
                if(info.getDownloadStatus()== 2) {
                    onPause();
                }else{
                    info.setDownloadStatus(4);
                    onCompleted();
                }
                downloadDao.createOrUpdate(info);
            } else {
                raf.close();
                DownloadManager.getInstance().removeTask(info.getUrl());
            }
        }catch(FileNotFoundException e) {
            info.setDownloadStatus(3);
            onError(-1);
            downloadDao.createOrUpdate(info);
        } catch(IOException e) {
            info.setDownloadStatus(3);
            onError(-2);
            downloadDao.createOrUpdate(info);
        } catch (Exception e) {
            info.setDownloadStatus(3);
            onError(-3);
            downloadDao.createOrUpdate(info);
        } finally {
            // Closing here releases the file and response on the error paths; on the normal path
            // the repeated close of raf has no effect.
            closeQuietly(raf);
            closeQuietly(responseBody);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public DownloadInfo getDownloadInfo() {
        return this.info;
    }


    private Handler mHandler;
    private void onStart() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable reads the same mutable info later, so the listener may see
                // values newer than those at posting time.
                listener.onStart(info);
            }
        });
    }
    private void onDownloading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloading(info);
            }
        });
    }
    private void onPause() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPause(info);
            }
        });
        // Removal happens at once on the worker thread, before the posted listener call runs.
        DownloadManager.getInstance().removeTask(info.getUrl());
    }
    private void onCompleted() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(info);
            }
        });
        DownloadManager.getInstance().removeTask(info.getUrl());
    }
    private void onError(final int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(info, errorCode);
                ULog.error("errorCode="+errorCode);
            }
        });
        DownloadManager.getInstance().removeTask(info.getUrl());
    }
}
