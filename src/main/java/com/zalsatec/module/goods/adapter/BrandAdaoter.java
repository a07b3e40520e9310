/*
 * The class has no state or methods; its one nested interface hands confirm a brand id as a
 * string.
 */
package com.zalsatec.module.goods.adapter;

/**
 * The brand grid's tap listener, which the price and brand filter popup implements: a tap reports
 * the brand id as a string. Nothing in the app fills that grid, so this holds only the listener.
 */
public class BrandAdaoter {

    public interface SelectListener {
        void confirm(String brand_id);
    }
}
