/*
 * Wraps a list of help articles, each with ids, title, content, slide title and description, and
 * an image strip of ImgTempArrayBean. The same shape serves both a class listing and a
 * single-article detail; for a detail, the list holds that one article.
 */
package com.zalsatec.module.home.bean;

import java.util.List;

/**
 * Help articles of one class, or the one article of a detail request.
 */
public class HelpChildBean {

    private List<DataBean> data;

    /**
     * Returned as held. It is null when nothing filled it, since no code here assigns it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int class_id;
        private String title;
        private String content;
        private String slide_title;
        private String slide_desc;
        private List<ImgTempArrayBean> img_temp_array;

        public int getId() {
            return id;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getTitle() {
            return title;
        }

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
}
