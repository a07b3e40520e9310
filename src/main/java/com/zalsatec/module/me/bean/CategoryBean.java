/*
 * Immutable pair: the constructor sets both fields once and there is no setter, so an instance
 * never changes after construction.
 */
package com.zalsatec.module.me.bean;

/**
 * A goods category of the browse history; an empty category_id means all goods.
 */
public class CategoryBean {

    private String category_name;
    private String category_id;

    public CategoryBean(String category_name, String category_id) {
        this.category_name = category_name;
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_id() {
        return category_id;
    }
}
