/*
 * Holds the timing of a timed discount and judges from the device clock whether it has started or
 * ended.
 */
package com.zalsatec.module.goods.bean;

/**
 * Timed discount of a goods detail; start_time and end_time are in seconds.
 */
public class GoodsDetailDiscountBean {

    private String share_cover;
    private long start_time;
    private long end_time;

    public String getShare_cover() {
        return share_cover;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public boolean isBegan() {
        // Integer division turns milliseconds into whole seconds, so a clock of 99999 ms counts as
        // 99 and a start_time of 100 is not yet reached. The start second itself already counts as
        // begun.
        return System.currentTimeMillis() / 1000L >= start_time;
    }

    public boolean isEnded() {
        // Once the end second passes, isBegan and isEnded are both true.
        return System.currentTimeMillis() / 1000L >= end_time;
    }
}
