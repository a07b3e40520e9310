/*
 * Keeps download progress records in the "downloadinfo" SQLite table through one process-wide
 * instance built on the application context. Each operation opens its database handle on first use
 * and caches it in a field, so calls made after closeDatabase reopen it. A record is keyed by file
 * URL, local path and md5, and a null md5 is always written and matched as an empty string. query
 * and delete also match the user id, but updateOrInsert does not. Rows are copied into
 * DownloadInfo objects by one shared row mapper.
 */
package com.zalsatec.basic.data.http.download.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.db.DBHelper;
import com.zalsatec.basic.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class DownloadDaoImpl implements DownloadDao {

    private DBHelper dbHelper;
    private SQLiteDatabase readableDatabase = null;
    private SQLiteDatabase writableDatabase = null;

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile DownloadDaoImpl sInstance = null;

    private DownloadDaoImpl(Context mContext) {
        dbHelper = new DBHelper(mContext);
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked re-check stops two racing first callers from building two instances. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public static DownloadDaoImpl getInstance(Context mContext) {
        if (sInstance == null) {
            synchronized (DownloadInfo.class) {
                if (sInstance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold a shorter-lived context.
                    sInstance = new DownloadDaoImpl(mContext.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public synchronized DownloadInfo query(DownloadInfo info) {
        // md5 null becomes "" here, matching how updateOrInsert stores it.
        String[] selectionArgs = {info.getFileUrl(), info.getFileLocalPath(), info.getMd5() == null ? "" : info.getMd5(), info.getUserId()};
        Cursor cursor = null;
        try {
            if (readableDatabase == null) {
                readableDatabase = dbHelper.getReadableDatabase();
            }
            cursor = readableDatabase.query("downloadinfo", null, "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?", selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                info = handleSingleQueryResult(cursor, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    @Override
    public List<DownloadInfo> queryAll(String userId) {
        String[] selectionArgs = {userId == null ? "" : userId};
        List<DownloadInfo> result = new ArrayList<DownloadInfo>();
        Cursor cursor = null;
        try {
            if (readableDatabase == null) {
                readableDatabase = dbHelper.getReadableDatabase();
            }
            cursor = readableDatabase.query("downloadinfo", null, "userId = ?", selectionArgs, null, null, null);
            DownloadInfo info;
            while (cursor.moveToNext()) {
                // A fresh object per row keeps list entries from sharing one instance.
                info = new DownloadInfo();
                info = handleSingleQueryResult(cursor, info);
                result.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads the six columns by name, sets them on info, and returns the same object, so callers
     * may pass either a new or an existing instance.
     */
    private DownloadInfo handleSingleQueryResult(Cursor cursor, DownloadInfo info) {
        String userID = cursor.getString(cursor.getColumnIndex("userId"));
        String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
        String fileLocalPath = cursor.getString(cursor.getColumnIndex("fileLocalPath"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        long totalLength = cursor.getLong(cursor.getColumnIndex("totalLength"));
        long alreadyLength = cursor.getLong(cursor.getColumnIndex("alreadyLength"));
        info.setUserId(userID);
        info.setFileUrl(fileUrl);
        info.setFileLocalPath(fileLocalPath);
        info.setMd5(md5);
        info.setTotalLength(totalLength);
        info.setAlreadyLength(alreadyLength);
        return info;
    }

    @Override
    public synchronized void updateOrInsert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("userId", info.getUserId());
        values.put("fileUrl", info.getFileUrl());
        values.put("fileLocalPath", info.getFileLocalPath());
        // A null md5 is stored as empty, and the update selection below uses the same value.
        values.put("md5", info.getMd5() == null ? "" : info.getMd5());
        values.put("totalLength", info.getTotalLength());
        values.put("alreadyLength", info.getAlreadyLength());
        String[] selectionArgs = {info.getFileUrl(),info.getFileLocalPath(),info.getMd5() == null ? "" : info.getMd5()};
        try {
            if (writableDatabase == null) {
                // Opened once and reused by later saves and deletes until closeDatabase clears it.
                writableDatabase = dbHelper.getReadableDatabase();
            }
            int row = writableDatabase.update("downloadinfo", values, "fileUrl = ? and fileLocalPath = ? and md5 = ?", selectionArgs);
            if(row == 0){
                long id = writableDatabase.insert("downloadinfo", null, values);
                // insert returns -1 on failure; this is logged, not thrown.
                if(id == -1){
                    MLog.e("NetworkManager","insert downloadinfo failed: fileUrl=" + info.getFileUrl());
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no signal that the save
            // failed.
            e.printStackTrace();
        }
    }

    @Override
    public synchronized int delete(DownloadInfo info) {
        String[] selectionArgs = {info.getFileUrl(),info.getFileLocalPath(),info.getMd5() == null ? "" : info.getMd5(),info.getUserId()};
        try {
            if (writableDatabase == null) {
                writableDatabase = dbHelper.getReadableDatabase();
            }
            return writableDatabase.delete("downloadinfo", "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void closeDatabase() {
        try{
            if(readableDatabase != null) {
                readableDatabase.close();
            }
            if(writableDatabase != null) {
                writableDatabase.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            readableDatabase = null;
            writableDatabase = null;
        }
    }

}
