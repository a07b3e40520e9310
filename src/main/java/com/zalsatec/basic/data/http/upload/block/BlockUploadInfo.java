/*
 * Carries the state of one chunked upload: target URL, form field name, the file with its
 * committed length, block size, base64 and block-progress flags, the live uploaded count, the
 * current block's raw size, the callback and the Rx handle. It is created through Builder, which
 * checks the URL and that the file exists. Setting a callback also creates a
 * BlockUpProgressListener bound to this object; the listener writes the live count and commits the
 * file length as each block finishes. Two infos are equal when URL, file path and file MD5 all
 * match.
 */
package com.zalsatec.basic.data.http.upload.block;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.upload.UploadFile;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class BlockUploadInfo {

    private String uploadUrl;

    private String inputName;

    // upload File
    private  UploadFile file;

    // uploadProgressListener
    private BlockUpProgressListener blockUpProgressListener;

    /**
     * When true, progress is scaled by currentBlockSize, because block bodies are then larger than
     * the raw data.
     */
    private boolean isEnableBase64 = false;

    private Disposable disposable;

    private BlockUploadCallback uploadCallback;

    // 实时上传偏移点
    private long realTimeUploadedBytes;

    /**
     * Copied from Builder without any check, so zero or negative values pass through.
     */
    private int blockSize;

    // 当前块大小, base64 需要
    private long currentBlockSize;

    private boolean isNeedBlockProgress;

    public UploadFile getFile() {
        return file;
    }

    public void setFile(UploadFile file) {
        this.file = file;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Private, so only Builder sets the URL and it stays fixed after build, which keeps hashCode
     * and equals stable for this field.
     */
    private void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public BlockUploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(BlockUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
        // Each call replaces the progress listener with a fresh one, which resets its per-block
        // state and turns progress reporting back on.
        setBlockUpProgressListener(new BlockUpProgressListener(this));
    }

    public BlockUpProgressListener getBlockUpProgressListener() {
        return blockUpProgressListener;
    }

    private void setBlockUpProgressListener(BlockUpProgressListener blockUpProgressListener) {
        this.blockUpProgressListener = blockUpProgressListener;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public boolean isEnableBase64() {
        return isEnableBase64;
    }

    public void setEnableBase64(boolean isEnableBase64) {
        this.isEnableBase64 = isEnableBase64;
    }

    public long getRealTimeUploadedBytes() {
        return realTimeUploadedBytes;
    }

    public void setRealTimeUploadedBytes(long realTimeUploadedBytes) {
        this.realTimeUploadedBytes = realTimeUploadedBytes;
    }

    public long getCurrentBlockSize() {
        return currentBlockSize;
    }

    public void setCurrentBlockSize(long currentBlockSize) {
        this.currentBlockSize = currentBlockSize;
    }

    public boolean isNeedBlockProgress() {
        return isNeedBlockProgress;
    }

    public void setNeedBlockProgress(boolean needBlockProgress) {
        isNeedBlockProgress = needBlockProgress;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, and each hash is divided by 3 before adding:
        // hashes 9, 12 and 6 give 3 + 4 + 2 = 9.
        return uploadUrl.hashCode()/3 + getFile().getFilePath().hashCode()/3 + getFile().getMd5().hashCode()/3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlockUploadInfo) {
            BlockUploadInfo another = (BlockUploadInfo) obj;
            if (another.getUploadUrl().equals(this.getUploadUrl())
                    && another.getFile().getFilePath().equals(this.getFile().getFilePath())
                    && another.getFile().getMd5().equals(this.getFile().getMd5())) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {

        private String filePath;

        private int blockSize;

        private BlockUploadCallback progressListener;

        private String uploadUrl;

        private String inputName;

        private boolean isEnableBase64;

        private boolean isEnableBlockProgress;

        private long realTimeUploadedBytes;

        public Builder uploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder inputName(String inputName) {
            this.inputName = inputName;
            return this;
        }

        public Builder file(String targetPath) {
            // Fails at once on an empty path or a path with no file behind it.
            if (TextUtils.isEmpty(targetPath)|| !new File(targetPath).exists()) {
                throw new IllegalArgumentException("To upload: target file not exist!!!");
            }
            this.filePath = targetPath;
            return this;
        }

        public Builder blockSize(int blockSize) {
            this.blockSize = blockSize;
            return this;
        }

        /**
         * Offset of bytes already uploaded. build writes it both to the file's already-length and
         * to the live count, so a resumed upload begins at that offset.
         */
        public Builder startPosition(long startPosition) {
            this.realTimeUploadedBytes = startPosition;
            return this;
        }

        public Builder enableBase64() {
            this.isEnableBase64 = true;
            return this;
        }

        /**
         * This sets isEnableBlockProgress, which build passes on as the block-progress flag.
         */
        public Builder enableBlockProgress() {
            this.isEnableBlockProgress = true;
            return this;
        }

        public Builder progressListener(BlockUploadCallback listener) {
            this.progressListener = listener;
            return this;
        }

        public BlockUploadInfo build() {

            // Only the URL is checked here. The path is checked when file is called, and if file
            // is never called, filePath stays null.
            if (TextUtils.isEmpty(uploadUrl)) {
                throw new IllegalArgumentException("uploadUrl must not be null");
            }

            BlockUploadInfo uploadInfo = new BlockUploadInfo();
            uploadInfo.setUploadUrl(uploadUrl);
            uploadInfo.setInputName(inputName);
            UploadFile file = new UploadFile(filePath);
            file.setAlreadyLength(realTimeUploadedBytes);
            uploadInfo.setFile(file);
            uploadInfo.setBlockSize(blockSize);
            uploadInfo.setEnableBase64(isEnableBase64);
            uploadInfo.setNeedBlockProgress(isEnableBlockProgress);
            uploadInfo.setRealTimeUploadedBytes(realTimeUploadedBytes);
            // Without a callback no progress listener is created, so getBlockUpProgressListener
            // returns null.
            if (progressListener != null) {
                uploadInfo.setUploadCallback(progressListener);
            }
            return uploadInfo;
        }

    }

}
