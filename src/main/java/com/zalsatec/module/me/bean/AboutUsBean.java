/*
 * Read-only: there is no constructor or setter, so nothing in this class assigns the fields and
 * every getter returns null until they are filled.
 */
package com.zalsatec.module.me.bean;

import com.zalsatec.module.home.bean.ImgTempArrayBean;

import java.util.List;

/**
 * An article page (about us, integral explanation): html content and an optional image strip.
 */
public class AboutUsBean {

    private String content;
    private String slide_title;
    private String slide_desc;
    /**
     * Null unless set, so check it before iterating.
     */
    private List<ImgTempArrayBean> img_temp_array;

    public String getContent() {
        return content;
    }

    public String getSlide_title() {
        return slide_title;
    }

    public String getSlide_desc() {
        return slide_desc;
    }

    public List<ImgTempArrayBean> getImg_temp_array() {
        return img_temp_array;
    }
}
