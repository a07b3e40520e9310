/*
 * Read-only pair of a class id and the display name of one tab.
 */
package com.zalsatec.module.home.bean;

/**
 * One article class shown as a tab of the business school.
 */
public class ArticleTabBean {

    private int class_id;
    private String name;

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }
}
