/*
 * Writes a whole response body to the target file from the beginning, replacing earlier contents.
 * It records the body's declared length and the bytes actually copied on the shared DownloadInfo.
 */
package com.zalsatec.basic.data.http.download.filewriter.impl;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.filewriter.AbstractFileWritter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class NormalFileWriter extends AbstractFileWritter {
    public NormalFileWriter(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }

    @Override
    public DownloadInfo writeToFile(ResponseBody responseBody, File fileSaving, DownloadInfo downloadInfo) throws Exception {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            // mkdirs' result is not checked; if the folders cannot be made, the FileOutputStream
            // below throws.
            if(fileSaving.getParentFile() != null && !fileSaving.getParentFile().exists()){
                fileSaving.getParentFile().mkdirs();
            }
            inputStream = responseBody.byteStream();
            // Opened without append, so an existing file is truncated first.
            outputStream = new FileOutputStream(fileSaving);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            // contentLength is taken from the response and is -1 when unknown; it is stored as is.
            downloadInfo.setTotalLength(responseBody.contentLength());
            long loadedNum = 0;
            byte[] buffer = new byte[1024*4];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1. For example, a 10,000-byte body read in
            // full chunks gives 4,096 + 4,096 + 1,808 = 10,000.
            while ((len = inputStream.read(buffer)) != -1){
                bufferedOutputStream.write(buffer, 0, len);
                loadedNum += len;
            }
            //设置已完成的长度
            downloadInfo.setAlreadyLength(loadedNum);

        }catch (IOException e) {
            e.printStackTrace();
            // Rethrown so the stream sees the error; alreadyLength is not updated on this path.
            throw e;
        } finally {
            // The nested finally blocks close each stream even when an earlier close throws, and
            // they flush the buffered stream before the stream under it is closed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return downloadInfo;
    }
}
