package com.zalsatec.module.promote.bean;

public class GoodsSort {
    /**
     * Sort order codes sent to the server: 0 default, 1 sales, 2 newest, 3 price.
     */
    public static final int DEFAULT = 0, SALES = 1, NEW = 2, PRICE = 3;//排列 0综合 1销量 2新品 3价格
}
