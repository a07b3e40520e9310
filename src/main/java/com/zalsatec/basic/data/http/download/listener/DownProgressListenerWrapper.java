/*
 * Receives raw byte counts from a response body reader and turns them into whole-file progress on
 * the shared DownloadInfo. Each update then goes to one progress strategy, chosen once at
 * construction: background delivery or main-thread posting. When the reader reports completion,
 * the final state is written to the download database, and every later call is ignored.
 */
package com.zalsatec.basic.data.http.download.listener;

import com.zalsatec.basic.data.http.NetworkManager;
import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDao;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDaoImpl;
import com.zalsatec.basic.data.http.download.listener.progstrategy.AbstractProgressStrategy;
import com.zalsatec.basic.data.http.download.listener.progstrategy.impl.BackgroundProgress;
import com.zalsatec.basic.data.http.download.listener.progstrategy.impl.MainThreadProgress;
import com.zalsatec.basic.utils.MLog;

/**
 * 下载进度监听器的封装类.
 * 根据DownloadInfo中的background属性，切换不同的处理策略
 */
public class DownProgressListenerWrapper implements ResponseBodyProgressListener {

    /**
     * The strategy is given the same object, so the values set here are what listeners receive.
     */
    private DownloadInfo downloadInfo;
    private AbstractProgressStrategy progressStrategy;
    /**
     * Becomes true at the first update that reports completion and is never reset, so one wrapper
     * serves one transfer.
     */
    private boolean isDone;

    public DownProgressListenerWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        if (downloadInfo.isBackgroundProgress()) {
            //切换到后台线程处理进度
            progressStrategy = new BackgroundProgress(downloadInfo);
        } else {
            //默认采用主程序处理进度
            progressStrategy = new MainThreadProgress(downloadInfo);
        }
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean isDone) {
        if (this.isDone) {  //如果是下载完成了, 无论如何都不操作进度相关信息
            return;
        }
        this.isDone = isDone;

        if (downloadInfo == null) {
            return;
        }
        //contentLength小于downloadInfo.getTotalLength()时，bytesRead要加上这部分差值
        if (downloadInfo.getTotalLength() > contentLength) {
            // Example: the recorded total is 1000, 400 bytes are already on disk, and the ranged
            // response has contentLength 600; bytesRead 100 becomes 100 + (1000 - 600) = 500 of
            // the whole file.
            bytesRead = bytesRead + (downloadInfo.getTotalLength() - contentLength);
        } else {
            // With no larger recorded total, the response length becomes the file total.
            downloadInfo.setTotalLength(contentLength);
        }
        downloadInfo.setAlreadyLength(bytesRead);

        if (isDone) {
            // The database write happens synchronously, before the strategy is called for this
            // final update.
            updateDbProgress();
            MLog.e("update","download done");
        }

        progressStrategy.updateProgress();
    }

    //下载完成了需要更新一下数据库
    private void updateDbProgress() {
        // A completed file has its record deleted, so no resume point remains; a partial one is
        // saved for a later ranged request. A total of 0 skips the database entirely.
        DownloadDao downloadDao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
        //如果文件总长度为0，不需要操作数据库
        if (downloadInfo.getTotalLength() != 0) {
            //下载完成了，在数据库中移除记录
            if (downloadInfo.getTotalLength() == downloadInfo.getAlreadyLength()) {
                downloadDao.delete(downloadInfo);
            } else {
                //更新下数据库
                downloadDao.updateOrInsert(downloadInfo);
            }
        }
    }
}
