package com.garvelor.webview;

/**
 * A file the page asks to download: where from and the name to save it under.
 */
public class DownloadFileModel {
    private String url;
    private String fileName;

    public DownloadFileModel(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
