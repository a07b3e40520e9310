/*
 * RandomAccessFile that collects written bytes in a fixed array. It flushes them to the current
 * file position before any call that depends on the real position or contents. getFilePointer adds
 * the pending count, so callers see the logical position without forcing a flush.
 */
package com.zalsatec.basic.data.http.download.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 带写缓冲的 RandomAccessFile：连续写入的数据先攒在内存里，缓冲满、seek、读、取长度或 close 时
 * 才一次写到文件，减少断点续传写文件时的系统调用次数.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

    private static final int DEFAULT_BUFFER_SIZE = 64 * 1024;

    private final byte[] buffer;
    //缓冲区中待写出的字节数
    private int count = 0;

    public BufferedRandomAccessFile(File file, String mode) throws IOException {
        this(file, mode, DEFAULT_BUFFER_SIZE);
    }

    public BufferedRandomAccessFile(File file, String mode, int bufferSize) throws IOException {
        super(file, mode);
        buffer = new byte[bufferSize];
    }

    /**
     * 把缓冲区内容写到文件当前位置
     */
    public void flush() throws IOException {
        if (count > 0) {
            // Pending bytes go out at the underlying file pointer, which seek and read never move
            // without flushing first.
            super.write(buffer, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(int b) throws IOException {
        // Flushes only when the array is full: with the 64 KB default, 65536 single-byte writes
        // fill it, and the next one triggers the write.
        if (count >= buffer.length) {
            flush();
        }
        buffer[count++] = (byte) b;
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Example with the 64 KB buffer: a 100 KB block first flushes the pending bytes, then goes
        // straight to the file, so byte order is kept.
        if (len >= buffer.length) {
            //比缓冲区还大的块直接写
            flush();
            super.write(b, off, len);
            return;
        }
        // Example: with 60 KB pending, a 10 KB block does not fit in the remaining 4 KB, so the 60
        // KB are written first and the block starts a new run.
        if (len > buffer.length - count) {
            flush();
        }
        System.arraycopy(b, off, buffer, count, len);
        count += len;
    }

    @Override
    public void seek(long pos) throws IOException {
        flush();
        super.seek(pos);
    }

    @Override
    public long getFilePointer() throws IOException {
        // Pending bytes are not in the file yet, so adding count gives the position where the next
        // write lands.
        return super.getFilePointer() + count;
    }

    @Override
    public long length() throws IOException {
        flush();
        return super.length();
    }

    @Override
    public void setLength(long newLength) throws IOException {
        flush();
        super.setLength(newLength);
    }

    @Override
    public int read() throws IOException {
        flush();
        return super.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        flush();
        return super.read(b, off, len);
    }

    @Override
    public int read(byte[] b) throws IOException {
        flush();
        return super.read(b);
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            super.close();
        }
    }
}
