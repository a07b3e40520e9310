/*
 * Read-only review entry with getters and no setters or constructor, so its values come only from
 * how the object is filled outside these methods.
 */
package com.zalsatec.module.goods.bean;

/**
 * One goods review. Times are in seconds; image and again_image hold comma-separated paths.
 */
public class EvaluateBean {

    private int goods_id;
    private String member_name;
    private String user_img;
    private int is_anonymous;
    private String content;
    private String image;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a Date, so 60 becomes 60000 ms.
     */
    private long addtime;
    private String again_content;
    private String again_image;
    /**
     * Same unit as addtime.
     */
    private long again_addtime;

    public int getGoods_id() {
        return goods_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public long getAddtime() {
        return addtime;
    }

    public String getAgain_content() {
        return again_content;
    }

    public String getAgain_image() {
        return again_image;
    }

    public long getAgain_addtime() {
        return again_addtime;
    }
}
