/*
 * Holds one session's hour label, text, state code and times, and turns the state code into a
 * status label.
 */
package com.zalsatec.module.home.bean;

/**
 * One flash-sale session. state 1 is running, 2 not started, 0 ended; time is the session start
 * in seconds and lefttime the seconds left of a running session.
 */
public class DiscountTimeBean {

    private String hour;
    private String text;
    private int state;
    private long time;
    private long lefttime;

    public String getHour() {
        return hour;
    }

    public String getText() {
        return text;
    }

    public int getState() {
        return state;
    }

    /**
     * Lets a caller change the state locally, for example from 2 to 1 when a session begins;
     * getStatusString then follows the new value.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public long getLefttime() {
        return lefttime;
    }

    /**
     * Picks the label by switch on state. For example, after setState(1) it returns the running
     * label.
     */
    public String getStatusString() {
        switch (state) {
            case 0:
                return "已结束";
            case 1:
                return "抢购中";
            case 2:
                return "即将开始";
        }
        // Any unknown state is shown as ended.
        return "已结束";
    }
}
