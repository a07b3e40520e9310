/*
 * Holds one picture record: an id plus the path of a cover and of its big, mid and small variants,
 * as plain strings with getters and setters.
 */
package com.zalsatec.module.me.bean;

public class PictureBean {
  private int pic_id;
  private String pic_cover;

  private String pic_cover_big;
  /**
   * Each size is stored on its own; nothing falls back to pic_cover when a variant is null.
   */
  private String pic_cover_mid;
  private String pic_cover_small;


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
