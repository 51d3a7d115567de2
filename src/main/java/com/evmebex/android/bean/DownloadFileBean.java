/*
 * Plain holder of one download's state with no logic of its own; the download code reads and
 * updates it through the getters and setters. The same instance is given to the request when it
 * starts and handed back to the listener in DownloadCallback, so both sides see the same values.
 */
package com.evmebex.android.bean;

/**
 * One file being downloaded by the update service: where from, where to, its notification and how much is on disk.
 */
public class DownloadFileBean {
    /**
     * UpdateDownloader files the request, bean and callback under this value, so changing it after
     * a download starts leaves them filed under the old url.
     */
    private String downloadURL;
    private String filePath;
    private String fileName;
    private String md5;
    private int notifyId;
    private long notifyTime;
    /**
     * Holds the long default of 0 until a setter fills it.
     */
    private long fileLength;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
