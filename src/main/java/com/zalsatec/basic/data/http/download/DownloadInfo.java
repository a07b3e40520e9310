/*
 * Mutable description of one download task, used by the download code and the database record.
 * Equality and hashing use only fileUrl, fileLocalPath and md5, so two instances that differ in
 * userId or progress count as the same task in sets and maps. The listener wrapper is created
 * lazily, once per task.
 */
package com.zalsatec.basic.data.http.download;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.download.listener.DownProgressListener;
import com.zalsatec.basic.data.http.download.listener.DownProgressListenerWrapper;

/**
 * 一个下载任务：远程地址、本地保存路径、md5、所属用户（任务组），以及总长度和已下载长度（字节）.
 * 前四项也是数据库里记录的键；两个任务在 url、本地路径、md5 都相同时视为同一个.
 */
public class DownloadInfo {

    private String fileUrl;
    private String fileLocalPath;
    private String md5;
    private String userId;
    private long totalLength;
    private long alreadyLength;
    //为 true 时进度在下载线程回调，否则切到主线程回调
    private boolean backgroundProgress;
    private DownProgressListener progressListener;
    private DownProgressListenerWrapper progressListenerWrapper;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getAlreadyLength() {
        return alreadyLength;
    }

    public void setAlreadyLength(long alreadyLength) {
        this.alreadyLength = alreadyLength;
    }

    public boolean isBackgroundProgress() {
        return backgroundProgress;
    }

    public void setBackgroundProgress(boolean backgroundProgress) {
        this.backgroundProgress = backgroundProgress;
    }

    public DownProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(DownProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 第一次取时创建，之后一直是同一个；创建时按 backgroundProgress 选定进度的回调线程
     */
    public synchronized DownProgressListenerWrapper getProgressListenerWrapper() {
        // synchronized so that two threads asking at the same time still share one wrapper.
        if (progressListenerWrapper == null) {
            progressListenerWrapper = new DownProgressListenerWrapper(this);
        }
        return progressListenerWrapper;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadInfo)) {
            return false;
        }
        DownloadInfo info = (DownloadInfo) obj;
        // TextUtils.equals treats two nulls as equal, so tasks without an md5 still compare by url
        // and path.
        return TextUtils.equals(fileUrl, info.fileUrl)
                && TextUtils.equals(fileLocalPath, info.fileLocalPath)
                && TextUtils.equals(md5, info.md5);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with null counting as 0, so equal tasks hash
        // alike; changing any of them while the object is in a HashSet or HashMap leaves it under
        // its old hash.
        int code = fileUrl == null ? 0 : fileUrl.hashCode();
        code = 31 * code + (fileLocalPath == null ? 0 : fileLocalPath.hashCode());
        code = 31 * code + (md5 == null ? 0 : md5.hashCode());
        return code;
    }
}
