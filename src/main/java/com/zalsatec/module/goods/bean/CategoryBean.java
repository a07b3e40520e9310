/*
 * Top node of a three-level category tree, reached through child_list to CategorySecBean and then
 * CategoryThirdBean. Its getters only return the stored values.
 */
package com.zalsatec.module.goods.bean;

import java.util.ArrayList;

/**
 * First-level category with its second-level children.
 */
public class CategoryBean {

    private int category_id;
    private String category_name;
    private ArrayList<CategorySecBean> child_list;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<CategorySecBean> getChild_list() {
        return child_list;
    }
}
