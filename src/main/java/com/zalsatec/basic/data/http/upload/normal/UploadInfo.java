/*
 * Describes one upload: target URL, form field name, files and running byte counts, plus the
 * listener notified on progress. The Builder checks and collects file paths, then build wraps each
 * in an UploadFile. Setting a listener also creates the UploadProgressHandler that later sums
 * per-file counts into alreadyLength. Equality and hashing depend on the URL and on the first file
 * with its md5.
 */
package com.zalsatec.basic.data.http.upload.normal;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.upload.UploadFile;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class UploadInfo {

    private List<UploadFile> fileList = new ArrayList<>(1);

    private long totalLength;
    /**
     * Sum of every file's alreadyLength, rewritten by UploadProgressHandler.update on each
     * callback.
     */
    private long alreadyLength;
    private String uploadUrl;
    private String inputName;
    private UpProgressListener progressListener;
    private UploadProgressHandler progressHandler;
    private Disposable disposable;

    public List<UploadFile> getFileList() {
        return fileList;
    }

    private void setFileList(List<UploadFile> fileList) {
        this.fileList = fileList;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getAlreadyLength() {
        return alreadyLength;
    }

    public void setAlreadyLength(long alreadyLength) {
        this.alreadyLength = alreadyLength;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    private void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public UpProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(UpProgressListener progressListener) {
        this.progressListener = progressListener;
        // A new handler bound to this info replaces any earlier one; if no listener is ever set,
        // getProgressHandler returns null.
        setProgressHandler(new UploadProgressHandler(this));
    }

    public UploadProgressHandler getProgressHandler() {
        return progressHandler;
    }

    private void setProgressHandler(UploadProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    @Override
    public int hashCode() {
        // Needs a non-null URL and at least one file with a non-null md5; an empty list makes
        // get(0) throw IndexOutOfBoundsException. It hashes the same three values that equals
        // compares.
        int code = uploadUrl.hashCode() / 3;
        code += fileList.get(0).hashCode() / 3;
        code += fileList.get(0).getMd5().hashCode() / 3;
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the first file is compared, so two infos with the same URL and first file are equal
        // whatever their other files.
        if (obj instanceof UploadInfo) {
            UploadInfo info = (UploadInfo) obj;
            return info.getUploadUrl().equals(getUploadUrl()) && info.getFileList().get(0).equals
                    (getFileList().get(0)) && info.getFileList().get(0).getMd5().equals(getFileList().get
                    (0).getMd5());
        }
        return false;
    }

    public static class Builder {

        private List<String> fileList = new ArrayList<>(1);
        private String uploadUrl;
        private String inputName;
        private UpProgressListener progressListener;

        public Builder uploadUrl(String url) {
            uploadUrl = url;
            return this;
        }

        public Builder inputName(String name) {
            inputName = name;
            return this;
        }

        public Builder file(String url) {
            // A path is kept only if it is nonempty and the file exists at this moment; other
            // paths are skipped silently, and a repeated path is added twice.
            if (!TextUtils.isEmpty(url) && new File(url).exists()) {
                fileList.add(url);
            }
            return this;
        }

        public Builder fileList(List<String> list) {
            for (String item : list) {
                file(item);
            }
            return this;
        }

        public Builder progressListener(UpProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public UploadInfo build() {
            // Only the URL is checked; a builder whose paths were all skipped still builds with an
            // empty file list.
            if (TextUtils.isEmpty(uploadUrl)) {
                throw new IllegalArgumentException("uploadUrl must not be null");
            }
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setUploadUrl(uploadUrl);
            uploadInfo.setInputName(inputName);
            for (String url : fileList) {
                UploadFile item = new UploadFile(url);
                uploadInfo.getFileList().add(item);
            }
            if (progressListener != null) {
                uploadInfo.setProgressListener(progressListener);
            }
            return uploadInfo;
        }
    }
}
