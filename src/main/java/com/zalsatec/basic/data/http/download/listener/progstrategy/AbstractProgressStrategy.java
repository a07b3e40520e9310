/*
 * Base for progress delivery policies; each keeps the DownloadInfo given at construction and
 * decides how listeners receive updates.
 */
package com.zalsatec.basic.data.http.download.listener.progstrategy;

import com.zalsatec.basic.data.http.download.DownloadInfo;

public abstract class AbstractProgressStrategy {

    protected DownloadInfo downloadInfo;

    public AbstractProgressStrategy(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void updateProgress();

}
