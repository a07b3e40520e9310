/*
 * Read-only topic id, picture address and description of one topic list entry.
 */
package com.zalsatec.module.home.bean;

/**
 * One topic of the topic list.
 */
public class SpecialBean {

    private int topic_id;
    private String picture_img;
    private String desc;

    public int getTopic_id() {
        return topic_id;
    }

    public String getPicture_img() {
        return picture_img;
    }

    public String getDesc() {
        return desc;
    }
}
