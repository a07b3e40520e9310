/*
 * Read-only service entry with a title, its describe text and a picture, each returned as stored.
 */
package com.zalsatec.module.goods.bean;

/**
 * One service promise shown on the goods detail.
 */
public class ServiceBean {

    private String title;
    private String describe;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPic() {
        return pic;
    }
}
