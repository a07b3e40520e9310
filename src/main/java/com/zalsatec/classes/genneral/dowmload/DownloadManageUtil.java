/*
 * Starts a file download through the system DownloadManager into the public "ipss/download"
 * directory and reports its progress to a Handler by watching the downloads content provider. The
 * context, file name and URL are static, so each new instance or setter call changes the values
 * that every instance and the static helpers see. A caller builds an instance and passes it with a
 * Handler to downloadFile. That removes any older copy of the file, skips URLs already queued, and
 * calls download, which registers a DownloadChangeObserver and enqueues the request. Each change
 * the observer sees runs queryDownloadStatus, which posts a Handler message for the download's
 * status and unregisters the observer once the download succeeds or fails.
 */
package com.zalsatec.classes.genneral.dowmload;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.Toast;

import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.config.Constant;
import com.zalsatec.config.Constants;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManageUtil implements Serializable {


    /**
     * Static, and needed by the static checkInDownloadQueue, so a constructor or setContext call
     * must run before it.
     */
    private static Context context;
    /**
     * Observed with notifyForDescendants set to true, so a change to any row under this URI
     * triggers onChange, not only this download's row.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Download id returned by enqueue, and the only filter queryDownloadStatus applies; it stays 0
     * until download has enqueued.
     */
    private long references;
    /**
     * Static, and queryDownloadStatus overwrites it with the local path of the downloaded file.
     */
    private static String fileName;
    private static String url;
    private DownloadManager downloadManager;
    /**
     * Target of status messages; while it is null, queryDownloadStatus still reads the status but
     * posts nothing.
     */
    private Handler handler;
    /**
     * 下载后是否弹出取消通知默认false
     */
    private boolean disableNotification = false;
    private DownloadChangeObserver downloadObserver = null;

    private File oldFile = null;


    public DownloadManageUtil(Context context, String fileName, String url) {
        this.context = context;
        this.fileName = fileName;
        this.url = url;
    }

    /**
     * Returns without registering or enqueuing anything when checkSdAvaliable fails.
     */
    public void download() {

        if (!checkSdAvaliable()) return;

        // The observer takes the handler current at this moment, so setHandler (done by
        // downloadFile) must come first for callbacks to run on that handler's thread.
        downloadObserver = new DownloadChangeObserver(getHandler());
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(getUrl());
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // With the default false, the notification is shown while the download runs and stays
        // after it completes.
        if (isDisableNotification())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        // Only ensures that Constants.DOWNLOAD_PATH exists; the request's destination is set on
        // the next line as a directory in public external storage.
        File file = new File(Constants.DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        request.setDestinationInExternalPublicDir("/ipss/download", getFileName());
        long id = downloadManager.enqueue(request);
        setReferences(id);
    }

    /**
     * Passes the static fileName and url back into the instance, so the values from the latest
     * constructor or setter call are used. An existing file of that name is deleted first. If the
     * URL is already pending, running or paused in the queue, only a long toast is shown and
     * nothing new is enqueued.
     */
    public static void downloadFile(DownloadManageUtil downloadManageUtil, Handler handler) {
        downloadManageUtil.setFileName(fileName);
        downloadManageUtil.setUrl(url);
        downloadManageUtil.setHandler(handler);

        File outFile = new File(Environment.getExternalStoragePublicDirectory("ipss/download"), fileName);
        if (outFile.exists()) {
            outFile.delete();
        } else {
            downloadManageUtil.setOldFile(null);
        }
        if (!checkInDownloadQueue(url)) {
            downloadManageUtil.download();
        } else {
            Toast.makeText(context, "文件正在下载，无需重复下载!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when DeviceUtil reports a usable SD card. Otherwise it needs more than 5120 *
     * 1024 = 5,242,880 free bytes on the data partition: for example, 4,000 free blocks of 4,096
     * bytes give 16,384,000 bytes, which passes.
     */
    public boolean checkSdAvaliable() {
        if (DeviceUtil.isSdcardEnable()) {
            return true;
        } else {
            File f = Environment.getDataDirectory();
            StatFs s = new StatFs(f.getPath());
            // Casts to long before multiplying, so the product of two int values cannot overflow.
            long canUse = (long) s.getAvailableBlocks() * s.getBlockSize();
            if (canUse > 5120 * 1024) {
                return true;
            }
        }
        return false;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Writes the static field through the instance, so every instance sees the new name.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public long getReferences() {
        return references;
    }

    public void setReferences(long references) {
        this.references = references;
    }

    public boolean isDisableNotification() {
        return disableNotification;
    }

    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }

    public void setOldFile(File oldFile) {
        this.oldFile = oldFile;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    public Handler getHandler() {
        return handler;
    }

    /**
     * Inner, non-static class, so each observer calls queryDownloadStatus on the instance that
     * created it and reads that instance's download id.
     */
    class DownloadChangeObserver extends ContentObserver {

        private Handler handler;

        public DownloadChangeObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadStatus(handler);
        }
    }

    /**
     * Reads only the first row matching the stored id; when no row matches, no message is posted
     * and the observer stays registered.
     */
    private void queryDownloadStatus(Handler handler) {
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        query.setFilterById(references);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);

            int titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String address = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // Above API 23 the path comes from the local URI and is left unchanged while that URI
            // is still null; on older versions it comes from COLUMN_LOCAL_FILENAME.
            if(Build.VERSION.SDK_INT>23){
                if(address!=null){
                    Uri path = Uri.parse(address);
                    fileName = path.getPath();
                }
            }else {
                fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
            String title = cursor.getString(titleIndex);
            //文件总大小
            int fileSize = cursor.getInt(fileSizeIndex);
            //下载大小
            int bytesDL = cursor.getInt(bytesDLIndex);
            int reason = cursor.getInt(columnReason);
            // pending and unknown states stay at -1
            int statusMessage = -1;
            // Pending posts what 1 with both arguments 0; running posts what 3 with the bytes done
            // and the total, for example 300 and 1000; success posts what 2; failure posts what 4;
            // paused posts nothing.
            switch (cursor.getInt(columnIndex)) {
                case DownloadManager.STATUS_PAUSED:
                    statusMessage = Constant.DOWNLOAD_PAUSE;
                    break;
                case DownloadManager.STATUS_PENDING:
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(1, 0, 0));
                    }
                    break;
                case DownloadManager.STATUS_RUNNING:
                    statusMessage = Constant.DOWNLOAD_RUNNING;
                    // A running download whose downloaded bytes have reached the total posts no
                    // progress message.
                    if (bytesDL < fileSize && handler != null) {
                        handler.sendMessage(handler.obtainMessage(3, bytesDL, fileSize));
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    statusMessage = Constant.DOWNLOAD_SUCCESS;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    statusMessage = Constant.DOWNLOAD_FAILURE;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(4));
                    }
                    break;
            }
            // Failure and success are the end states, so the observer is removed and later
            // provider changes no longer trigger queries.
            if (statusMessage == Constant.DOWNLOAD_FAILURE) {
                context.getContentResolver().unregisterContentObserver(downloadObserver);
                File file = new File("");
                if (file.length() < 1) {
                    file.delete();
                }
            }

            if (statusMessage == Constant.DOWNLOAD_SUCCESS) {
                context.getContentResolver().unregisterContentObserver(downloadObserver);
                File file = new File("");
                if (file.length() < 1) {
                    file.delete();
                }
            }

        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Collects the source URI of each pending, running or paused download and returns true only
     * for an exact string match with url.
     */
    public static boolean checkInDownloadQueue(String url) {
        DownloadManager.Query query = new DownloadManager.Query();
        // Status values are bit flags, so the OR matches any of the three states.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);//下载状态
        DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = mDownloadManager.query(query);
        List<String> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list.contains(url);
    }
}
