/*
 * Plain holder mirroring the show_case object that HomeBean.getBeans reads. layout, size_x, size_y
 * and itemList there match these fields.
 */
package com.zalsatec.module.home.bean.home;

import java.util.List;

/**
 * 自定义广告
 */

public class ShowCaseBean {

    /**
     * In HomeBean, layout 2 selects the two-column grid and anything else selects three in a row.
     */
    private int layout;
    private int clearance;
    private int padding;
    /**
     * size_x is a double while size_y is an int. HomeBean reads both as doubles and uses
     * size_y/size_x as each image's height ratio.
     */
    private double size_x;
    private int size_y;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ItemsBean> itemList;

    public int getSize_y() {
        return size_y;
    }

    public void setSize_y(int size_y) {
        this.size_y = size_y;
    }

    public double getSize_x() {
        return size_x;
    }

    public void setSize_x(double size_x) {
        this.size_x = size_x;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getClearance() {
        return clearance;
    }

    public void setClearance(int clearance) {
        this.clearance = clearance;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public List<ItemsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemsBean> itemList) {
        this.itemList = itemList;
    }
}
