/*
 * SQLite helper for download.db, which holds one row per download with its user, url, local path,
 * md5 and byte counts.
 */
package com.zalsatec.basic.data.http.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录数据库，一张表 downloadinfo，供 DownloadDaoImpl 读写断点续传的进度.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite stores integer columns as up to 64-bit values, so the long byte counts fit.
        db.execSQL("create table if not exists downloadinfo ("
                + "_id integer primary key autoincrement, "
                + "userId text, "
                + "fileUrl text, "
                + "fileLocalPath text, "
                + "md5 text, "
                + "totalLength integer, "
                + "alreadyLength integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all saved download progress is lost on upgrade.
        db.execSQL("drop table if exists downloadinfo");
        onCreate(db);
    }
}
