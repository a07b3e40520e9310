/*
 * Integer codes for the goods sort orders, in the same order as the rows the sort popup shows.
 */
package com.zalsatec.classes.module.promote.bean;

public class GoodsSort {
    public static final int DEFAULT = 0;
    public static final int SALES = 1;
    public static final int NEW = 2;
    public static final int PRICE = 3;
}
