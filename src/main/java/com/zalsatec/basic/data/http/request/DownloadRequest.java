/*
 * Starts a file download by giving a DownloadInfo to DownloadManager and returning its Observable;
 * the URL, query and header settings of the base builder are not passed on here.
 */
package com.zalsatec.basic.data.http.request;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.listener.DownProgressListener;
import com.zalsatec.basic.data.http.download.multitask.DownloadManager;

import io.reactivex.Observable;

public class DownloadRequest extends GetRequest {

    public static class Builder extends RetroRequest.RetroBuilder<Builder> {

        private DownloadInfo downloadInfo;
        private DownProgressListener progressListener;

        public Builder info(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            return this;
        }

        public Builder progressListener(DownProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /**
         * Needs info called first; the builder's listener is attached only when the DownloadInfo
         * has none, so a listener already on the info wins.
         */
        public Observable<DownloadInfo> execute() {
            if (progressListener != null && downloadInfo.getProgressListener() == null) {
                downloadInfo.setProgressListener(progressListener);
            }
            return DownloadManager.getInstance().enqueue(downloadInfo);
        }
    }

}
