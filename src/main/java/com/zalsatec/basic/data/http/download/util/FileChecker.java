/*
 * Decides whether a download's local file can be reused. It compares the recorded downloaded
 * length with the file on disk. If a partly downloaded file has vanished, it resets the progress
 * to zero. With no recorded progress, it accepts an existing file only when its MD5 matches the
 * expected digest, and otherwise deletes the file.
 */
package com.zalsatec.basic.data.http.download.util;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.NetworkManager;
import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDao;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDaoImpl;
import com.zalsatec.basic.utils.FileUtil;

import java.io.File;

public class FileChecker {

    /**
     * 获取本地文件大小
     */
    public static long getLocalFileSize(DownloadInfo downloadInfo) {
        return downloadInfo.getAlreadyLength();
    }


    /**
     * Reads the length from disk rather than from the record, and gives 0 when the file is
     * missing.
     */
    private static long getFileSizeByFile(DownloadInfo downloadInfo){
        File file = new File(downloadInfo.getFileLocalPath());
        if (!file.exists()){
            return 0L;
        }
        return file.length();
    }
    /**
     * 检查本地文件是否下载成功
     */
    public static boolean checkIfLocalFileSuccess(DownloadInfo downloadInfo){
        // The DAO's query is handed downloadInfo before any of its fields are read below.
        DownloadDao downloadDao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
        downloadDao.query(downloadInfo);
        File file = new File(downloadInfo.getFileLocalPath());
        // A recorded partial length means a resumable download, so this branch never returns true,
        // even when the file is present.
        if (downloadInfo.getAlreadyLength() > 0){

            if(!file.exists()){
                //下载过程中文件被删除
                downloadInfo.setAlreadyLength(0);
                // Stores the zeroed length so that the next attempt restarts from the first byte
                // instead of resuming into a missing file.
                downloadDao.updateOrInsert(downloadInfo);
            }
        }else{
            if (file.exists()){
                String md5 = FileUtil.getFileMD5(downloadInfo.getFileLocalPath());
                // Both digests must be non-empty and equal, so a record without an expected MD5
                // never validates an existing file.
                if(!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(downloadInfo.getMd5()) && md5.equals(downloadInfo.getMd5())){
                    // Marks the download as complete in memory only; this path does not write back
                    // to the DAO.
                    downloadInfo.setAlreadyLength(downloadInfo.getTotalLength());
                    return true;
                }

                //否则删除文件，以便重新下载
                file.delete();
            }
        }

        return false;
    }



}
