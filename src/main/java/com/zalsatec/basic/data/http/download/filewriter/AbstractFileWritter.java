/*
 * Turns a download response into an RxJava mapping step. The target File is built once from the
 * info's local path. apply then passes the body, that file and the info to the subclass's
 * writeToFile, and the info it returns flows downstream.
 */
package com.zalsatec.basic.data.http.download.filewriter;

import com.zalsatec.basic.data.http.download.DownloadInfo;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

public abstract class AbstractFileWritter implements Function<ResponseBody, DownloadInfo> {
    private File fileSaving;
    protected DownloadInfo downloadInfo;
    public AbstractFileWritter(DownloadInfo downloadInfo){
        this.downloadInfo = downloadInfo;
        fileSaving = new File(downloadInfo.getFileLocalPath());
    }
    @Override
    public DownloadInfo apply(ResponseBody responseBody) throws Exception {
        return writeToFile(responseBody,fileSaving,downloadInfo);
    }

    //写文件
    public abstract DownloadInfo writeToFile(ResponseBody responseBody, File fileSaving, DownloadInfo downloadInfo) throws Exception;
}
