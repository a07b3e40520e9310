/*
 * Reads a file in fixed-size chunks from any byte offset, reusing one buffer sized at
 * construction. getBlock and close are synchronized on the reader. After close, every read returns
 * an empty array instead of touching the file.
 */
package com.zalsatec.basic.data.http.upload.block;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

// 分片file读取类
public class BlockFileReader {

    // 目标文件
    private RandomAccessFile targetFile;

    // 读缓冲
    private byte[] segment;

    /**
     * @param filePath  文件路径
     * @param blockSize 分块大小
     * @exception IOException 文件读取异常
     * @exception IllegalAccessException 文件不存在
     */
    public BlockFileReader(String filePath, int blockSize) throws Exception {
        File target = new File(filePath);
        if (!target.exists()) {
            throw  new IllegalAccessException("file not exist");
        }

        // The buffer length sets the largest chunk getBlock can return.
        segment = new byte[blockSize];
        targetFile = new RandomAccessFile(filePath, "r");
    }


    /**
     * @param start
     *            起始读取位置
     */
    public synchronized byte[] getBlock(long start) {
        try {
            if (targetFile == null || start >= targetFile.length()) {
                return new byte[0];
            }
            // Seeking and then reading fills up to blockSize bytes from start. With blockSize 4
            // and file length 10, start 8 reads 2 bytes and returns a 2-byte copy, while start 10
            // returns an empty array.
            targetFile.seek(start);
            int readCount = targetFile.read(segment);
            if (readCount < segment.length && readCount > 0) {
                return Arrays.copyOf(segment, readCount);
            }
            // A full read returns the shared buffer itself, so its contents change on the next
            // getBlock call.
            return segment;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Closes the file; later reads yield an empty array.
     */
    public synchronized void close() {
        try {
            if (targetFile != null) {
                targetFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        targetFile = null;
    }
}
