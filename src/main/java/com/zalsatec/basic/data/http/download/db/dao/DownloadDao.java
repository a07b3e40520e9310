/*
 * Declares the storage operations for download records: look up one, list a user's records, save,
 * delete, and close the database.
 */
package com.zalsatec.basic.data.http.download.db.dao;

import com.zalsatec.basic.data.http.download.DownloadInfo;

import java.util.List;

public interface DownloadDao {

    DownloadInfo query(DownloadInfo info);
    List<DownloadInfo> queryAll(String userId);
    void updateOrInsert(DownloadInfo info);
    int delete(DownloadInfo info);
    void closeDatabase();
}
