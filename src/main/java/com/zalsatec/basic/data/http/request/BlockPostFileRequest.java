/*
 * Builds the multipart request for one block of a file uploaded in pieces. The Builder collects
 * the URL, query and text fields and a BlockUploadInfo, then wraps a new request in an
 * UploadExecutor queued on UploadManager. Each buildParts call reads the block that starts at the
 * UploadFile's already-uploaded length and wraps it in a ProgressRequestBody. The block is sent
 * either as raw bytes with a guessed MIME type or, when base64 is enabled, as text from
 * FileUtil.encodeByte. The BlockUploadInfo and its UploadFile hold the shared state: alreadyLength
 * picks the read offset, currentBlockSize records the size of the last read, and dropLastBlock
 * rolls both back so the same range is read again.
 */
package com.zalsatec.basic.data.http.request;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.upload.UploadFile;
import com.zalsatec.basic.data.http.upload.block.BlockFileReader;
import com.zalsatec.basic.data.http.upload.block.BlockUploadCallback;
import com.zalsatec.basic.data.http.upload.block.BlockUploadInfo;
import com.zalsatec.basic.data.http.upload.block.multitask.UploadExecutor;
import com.zalsatec.basic.data.http.upload.block.multitask.UploadManager;
import com.zalsatec.basic.data.http.upload.requestbody.ProgressRequestBody;
import com.zalsatec.basic.utils.FileUtil;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.basic.utils.URLUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BlockPostFileRequest extends RetroRequest {

    /**
     * Text fields sent as text/plain parts with every block.
     */
    private Map<String,String> paramMap = new HashMap<>();
    private BlockUploadInfo uploadInfo;
    /**
     * Opened lazily by getBlockBytes on the first read and reused for later blocks until closeFile
     * sets it back to null.
     */
    private BlockFileReader blockFileReader;

    public Map<String,String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String,String> paramMap) {
        this.paramMap = paramMap;
    }

    public BlockUploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(BlockUploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    /**
     * Moves the offset back by the size of the last block read, for example alreadyLength 3000
     * with a 1000-byte last block leaves both alreadyLength and realTimeUploadedBytes at 2000, so
     * the next buildParts rereads bytes 2000 onward; it needs uploadInfo set and relies on
     * currentBlockSize from the last successful getBlockBytes.
     */
    public void dropLastBlock() {
        // 丢弃最近一块数据，重新读取上块数据范围
        long realTimeUploadedBytes = uploadInfo.getFile().getAlreadyLength() - uploadInfo.getCurrentBlockSize();
        uploadInfo.setRealTimeUploadedBytes(realTimeUploadedBytes);
        uploadInfo.getFile().setAlreadyLength(realTimeUploadedBytes);
    }

    /**
     * Closes the file being read; a later block opens it again.
     */
    public void closeFile() {
        if (blockFileReader != null) {
            blockFileReader.close();
            blockFileReader = null;
        }
    }

    /**
     * Needs uploadInfo set; the file part goes in last under the input name, so a text field with
     * the same key is replaced.
     */
    public Map<String,RequestBody> buildParts() {
        Map<String,RequestBody> partMap = new HashMap<>();

        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
            partMap.put(entry.getKey(), requestBody);
        }

        //创建文件
        UploadFile f = uploadInfo.getFile();
        File file = new File(f.getFilePath());
        MLog.e("BlockRequest", "fileSize=" + file.length());
        // The total is refreshed from disk on every block; File.length gives 0 for a missing file.
        f.setTotalLength(file.length()); //总字节数

        RequestBody fileBody = null;
        if (uploadInfo.isEnableBase64()) {
            String content = getBlockString(f.getFilePath(), uploadInfo.getFile().getAlreadyLength(), uploadInfo.getBlockSize());
            // A null encoding result becomes an empty string, so the part is still created as an
            // empty text body.
            if (content == null) {
                content = "";
            }
            fileBody = RequestBody.create(MediaType.parse("text/plain"), content);
        } else {
            // A failed read yields a zero-length array here, so an empty block part is sent.
            byte[] contentBytes = getBlockBytes(f.getFilePath(), uploadInfo.getFile().getAlreadyLength(), uploadInfo.getBlockSize());
            fileBody = RequestBody.create(MediaType.parse(FileUtil.guessMimeType(f.getFilePath())), contentBytes);
        }

        RequestBody requestBody = wrapRequestBody(fileBody, f);

        partMap.put(uploadInfo.getInputName(), requestBody);

        return partMap;
    }

    /**
     * Always wraps the body in a ProgressRequestBody, passing the block progress listener when
     * there is one and null otherwise.
     */
    private RequestBody wrapRequestBody(RequestBody requestBody, UploadFile uploadFile) {
        RequestBody req = null;
        if (uploadInfo.getBlockUpProgressListener() != null) {
            req = new ProgressRequestBody(requestBody, uploadFile, uploadInfo.getBlockUpProgressListener());
        } else {
            req = new ProgressRequestBody(requestBody, uploadFile, null);
        }
        return req;
    }

    private String getBlockString(String path, long startPoint, int readLen) {
        byte[] bytesContent = getBlockBytes(path, startPoint, readLen);
        return FileUtil.encodeByte(bytesContent);
    }

    /**
     * The readLen argument only sizes the reader when it is first created; later calls reuse that
     * reader's block size. The real byte count is stored as currentBlockSize, which dropLastBlock
     * depends on; if getBlock throws, an empty array is returned and currentBlockSize keeps its
     * previous value.
     */
    private byte[] getBlockBytes(String path, long startPoint, int readLen) {
        MLog.e("getBlockBytes", "position=" + startPoint + ", blockSize=" + readLen);
        byte[] bytesContent = {};
        try {
            if (blockFileReader == null) {
                blockFileReader = new BlockFileReader(path, readLen);
            }
            bytesContent = blockFileReader.getBlock(startPoint);
            MLog.e("getBlockBytes", "read bytes: " + bytesContent.length);
            uploadInfo.setCurrentBlockSize(bytesContent.length);
        } catch (Exception e) {
            e.printStackTrace();
            bytesContent = new byte[0];
        }

        return bytesContent;
    }

    public static class Builder extends RetroRequest.RetroBuilder<Builder> {
        private Map<String,String> paramMap = new HashMap<>();
        private BlockUploadInfo uploadInfo;

        /**
         * Uses the explicit baseUrl when one is set, otherwise derives it from the full url
         * through URLUtil.
         */
        private String parseBaseUrl() {
            if (TextUtils.isEmpty(baseUrl)) {
                return URLUtil.getBaseUrl(url);
            }

            return baseUrl;
        }

        private String parseUrl() {
            return URLUtil.getUrlWithoutBase(url);
        }

        private void initPartMap() {
            if (paramMap == null) {
                paramMap = new HashMap<>();
            }
        }

        /**
         * Blank keys are ignored and null values are stored as empty strings.
         */
        public Builder param(String key, String value) {
            //初始化paramMap
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            initPartMap();
            paramMap.put(key, value == null ? "" : value);
            return this;
        }

        public Builder paramMap(Map<String, String> map) {
            initPartMap();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                paramMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return this;
        }

        public Builder uploadInfo(BlockUploadInfo uploadInfo) {
            this.uploadInfo = uploadInfo;
            return this;
        }

        /**
         * Writes into the BlockUploadInfo, so uploadInfo must be called before this.
         */
        public Builder callback(BlockUploadCallback callback) {
            uploadInfo.setUploadCallback(callback);
            return this;
        }

        /**
         * Returns null when no upload info was given; otherwise the Observable comes from
         * UploadManager, which runs the block uploads through the executor.
         */
        public Observable<BlockUploadInfo> execute() {
            if (uploadInfo == null) {
                return null;
            }

            BlockPostFileRequest request = new BlockPostFileRequest();
            request.setUrl(url);
            request.setBaseUrl(baseUrl);
            request.setQueryMap(queryMap);
            request.setParamMap(paramMap);
            request.setUploadInfo(uploadInfo);

            UploadExecutor uploadExecutor = new UploadExecutor(request);
            return UploadManager.getInstance().enqueue(uploadExecutor);
        }
    }

}
