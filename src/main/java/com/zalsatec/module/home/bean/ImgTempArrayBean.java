/*
 * Holds the address of one picture in an article's image strip.
 */
package com.zalsatec.module.home.bean;

/**
 * One picture of an article's image strip.
 */
public class ImgTempArrayBean {

    private String pic_cover;

    public String getPic_cover() {
        return pic_cover;
    }
}
