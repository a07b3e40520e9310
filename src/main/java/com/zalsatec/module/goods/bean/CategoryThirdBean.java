/*
 * Leaf of the category tree: it has the same id, name and picture fields as the second level but
 * no child list.
 */
package com.zalsatec.module.goods.bean;

/**
 * Third-level category.
 */
public class CategoryThirdBean {

    private int category_id;
    private String category_name;
    private String category_pic;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_pic() {
        return category_pic;
    }
}
