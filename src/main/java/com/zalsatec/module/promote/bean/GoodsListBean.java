/*
 * Keeps only the small cover image address of a promoted goods item.
 */
package com.zalsatec.module.promote.bean;

/**
 * Goods of the promoter's selected goods list.
 */
public class GoodsListBean {

    private String pic_cover_small;

    public String getPic_cover_small() {
        return pic_cover_small;
    }
}
