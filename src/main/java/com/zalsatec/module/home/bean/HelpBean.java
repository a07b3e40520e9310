/*
 * Holds the help centre's banner picture and its list of help classes. Each class also carries an
 * expanded flag that the list toggles locally.
 */
package com.zalsatec.module.home.bean;

import java.util.List;

/**
 * Help centre: the banner and the help classes.
 */
public class HelpBean {

    private BannerBean banner;
    private List<DataBean> data;

    public BannerBean getBanner() {
        return banner;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class BannerBean {

        private String banner_picture;

        public String getBanner_picture() {
            return banner_picture;
        }
    }

    /**
     * One help class; expanded is local state of the list.
     */
    public static class DataBean {

        private int class_id;
        private String class_name;
        private boolean expanded;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * The only mutator. expanded starts false, so every class stays collapsed until a caller
         * sets it.
         */
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
