/*
 * Mutable data holder for a file to upload: its path, optional md5 and SHA strings, and two byte
 * counts.
 */
package com.zalsatec.basic.data.http.upload;

public class UploadFile {
    private String filePath;
    private String md5;
    private String SHA;
    /**
     * Both counts start at 0; no constructor sets them, only their setters.
     */
    private long alreadyLength;
    private long totalLength;

    /**
     * Constructors fill fields left to right, and any string not passed stays null; for example,
     * new UploadFile(path, md5) leaves SHA null.
     */
    public UploadFile() {
    }

    public UploadFile(String filePath) {
        this.filePath = filePath;
    }

    public UploadFile(String filePath, String md5) {
        this.filePath = filePath;
        this.md5 = md5;
    }

    public UploadFile(String filePath, String md5, String SHA) {
        this.filePath = filePath;
        this.md5 = md5;
        this.SHA = SHA;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSHA() {
        return SHA;
    }

    public void setSHA(String SHA) {
        this.SHA = SHA;
    }

    public long getAlreadyLength() {
        return alreadyLength;
    }

    public void setAlreadyLength(long alreadyLength) {
        this.alreadyLength = alreadyLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
