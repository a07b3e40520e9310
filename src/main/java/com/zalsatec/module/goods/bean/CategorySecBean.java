/*
 * Middle level of the category tree. It carries a picture in category_pic, and its child_list
 * leads to the third level, which has no children of its own.
 */
package com.zalsatec.module.goods.bean;

import java.util.ArrayList;

/**
 * Second-level category with its third-level children.
 */
public class CategorySecBean {

    private int category_id;
    private String category_name;
    private String category_pic;
    private ArrayList<CategoryThirdBean> child_list;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_pic() {
        return category_pic;
    }

    public ArrayList<CategoryThirdBean> getChild_list() {
        return child_list;
    }
}
