/*
 * Holds one resource's ids, type, title, content, image address and click count. type_key decides
 * how a caller shows the resource.
 */
package com.zalsatec.module.home.bean;

/**
 * One business-school resource. type_key 1 article, 2 pictures, 3 video, 4 copy text.
 */
public class SchoolResourceBean {

    private int article_id;
    private int type_key;
    private int uid;
    private String title;
    private String content;
    private String image;
    private int click;

    public int getArticle_id() {
        return article_id;
    }

    public int getType_key() {
        return type_key;
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    /**
     * The click count as received; nothing here increments it.
     */
    public int getClick() {
        return click;
    }
}
