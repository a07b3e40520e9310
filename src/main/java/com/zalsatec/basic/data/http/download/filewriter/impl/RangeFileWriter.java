/*
 * Resumes a download by writing the response body into the target file, starting at the offset
 * already recorded in DownloadInfo. Unlike the normal writer, it does not update the total or
 * already-downloaded lengths, so the info is returned with the values it came in with.
 */
package com.zalsatec.basic.data.http.download.filewriter.impl;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.filewriter.AbstractFileWritter;
import com.zalsatec.basic.data.http.download.util.BufferedRandomAccessFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class RangeFileWriter extends AbstractFileWritter {
    /**
     * 40 MiB, or 41,943,040 bytes, compared against the body's declared length.
     */
    private static  final int BIG_FILE_THRESHOLD = 40 * 1024 * 1024;
    public RangeFileWriter(DownloadInfo downloadInfo) {
        super(downloadInfo);
    }

    @Override
    public DownloadInfo writeToFile(ResponseBody responseBody, File fileSaving, DownloadInfo downloadInfo) throws Exception {
        InputStream inputStream = null;
        BufferedRandomAccessFile randomAccessFile = null;
        try {
            if(fileSaving.getParentFile() != null && !fileSaving.getParentFile().exists()){
                fileSaving.getParentFile().mkdirs();
            }
            inputStream= responseBody.byteStream();
            // An unknown length gives -1 and takes the first branch.
            if(responseBody.contentLength() < BIG_FILE_THRESHOLD ){
                randomAccessFile = new BufferedRandomAccessFile(fileSaving, "rw");
            }else{
                randomAccessFile = new BufferedRandomAccessFile(fileSaving, "rw");
            }

            // resume writing after the part already downloaded
            randomAccessFile.seek(this.downloadInfo.getAlreadyLength());
            int len = 0;
            byte[] buffer = new byte[1024*4];
            // No running count is kept. For example, resuming at offset 1,048,576 with a
            // 500,000-byte body fills bytes 1,048,576 to 1,548,575 and leaves alreadyLength at
            // 1,048,576.
            while ((len = inputStream.read(buffer)) != -1){
                randomAccessFile.write(buffer,0,len);
            }
        }catch (IOException e) {
            e.printStackTrace();
            // Rethrown so the stream sees the failure after the streams are closed below.
            throw e;
        }finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Placed in the inner finally so the file is closed even if closing the input
                // stream throws.
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return downloadInfo;
    }
}
