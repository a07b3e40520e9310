/*
 * Holds one chunk of a file being uploaded: the source file, the chunk's bytes, the chunk's
 * starting byte offset in that file, and whether it is the final chunk. The setter stores the byte
 * array and the getter returns that same reference.
 */
package com.zalsatec.basic.data.http.upload.block;

import java.io.File;

// 分片信息类
public class Block {

    // 源文件
    private File originFile;

    // 分片
    private byte[] segment;

    // 分片位置
    private long positionStart;

    // 是否最后分片
    private boolean isLast;

    public File getOriginFile() {
        return originFile;
    }

    public void setOriginFile(File originFile) {
        this.originFile = originFile;
    }

    public byte[] getSegment() {
        return segment;
    }

    public void setSegment(byte[] segment) {
        this.segment = segment;
    }

    public long getPositionStart() {
        return positionStart;
    }

    public void setPositionStart(long positionStart) {
        this.positionStart = positionStart;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
