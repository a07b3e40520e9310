/*
 * Holds one picture record as plain mutable data: an int id plus four text fields, each read and
 * replaced unchecked by its own getter and setter. Any field left unset is 0 for the id and null
 * for the text, so callers choosing among the sizes must check for null.
 */
package com.zalsatec.classes.module.me.bean;

public class PictureBean {
    /**
     * The mid, small and big variants and pic_cover are independent strings; nothing here fills
     * one from another, so each must be set on its own.
     */
    private String pic_cover_mid;
    private String pic_cover_small;
    private String pic_cover_big;
    /**图片ID**/
    private int pic_id;
    private String pic_cover;

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }

    public void setPic_cover_mid(String pic_cover_mid) {
        this.pic_cover_mid = pic_cover_mid;
    }

    public String getPic_cover_small() {
        return pic_cover_small;
    }

    public void setPic_cover_small(String pic_cover_small) {
        this.pic_cover_small = pic_cover_small;
    }

    public String getPic_cover_big() {
        return pic_cover_big;
    }

    public void setPic_cover_big(String pic_cover_big) {
        this.pic_cover_big = pic_cover_big;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_cover() {
        return pic_cover;
    }

    public void setPic_cover(String pic_cover) {
        this.pic_cover = pic_cover;
    }
}
