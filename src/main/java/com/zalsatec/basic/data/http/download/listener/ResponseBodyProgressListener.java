package com.zalsatec.basic.data.http.download.listener;

/**
 * ResponseBody 的进度监听接口
 */
public interface ResponseBodyProgressListener {
    /**
     * @param bytesRead     读取字节数量
     * @param contentLength 总长度
     * @param done          是否读取完毕
     */
    void update(long bytesRead, long contentLength, boolean done);
}
