package com.android.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One download: where from (url), where to (saveDirPath + fileName), how far it got and its status
 * (0 start, 1 running, 2 paused, 3 error, 4 done). Stored in the DownloadInfo table of dc.db.
 */
@DatabaseTable(tableName = "DownloadInfo")
public class DownloadInfo {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField
    private String saveDirPath;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private int downloadStatus;
    @DatabaseField
    private long completedSize;
    @DatabaseField
    private long totalSize;

    /** For ORMLite. */
    public DownloadInfo() {
    }

    /** saveDirPath ends with the separator: the file is saveDirPath + fileName. */
    public DownloadInfo(String url, String saveDirPath, String fileName) {
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    /** Bytes the server announced, or -1 when it sent no length. */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
