package com.zalsatec.classes.module.home.bean;

/**
 * HomeBean 数据类型
 */

public class HomeType {

    /**
     * Default type for a HomeBean. HomeBean.getBeans drops any bean still holding this value.
     */
    public static final int notKnow = -1;// 未知

    public static final int search = 0;// 搜索

    public static final int banner = 1;// 图片轮播

    public static final int iconGridNavigation = 2;// 图文导航


    public static final int notice = 3;// 公告

    public static final int title = 4;// 标题

    /**
     * getBeans never sets this type. Both divider controls map to blank instead.
     */
    public static final int line = 5;// 分割线

    public static final int textNavigation = 6;// 文字导航

    public static final int blank = 7;// 间隔带/空白

    public static final int coupon = 8;// 优惠券

    public static final int lineThreeImage = 9;// 一行三个图片

    /**
     * HomeBean.numberOfItems counts this type as a single row, unlike gridGoods.
     */
    public static final int gridImage = 10;// 网格图片（一行两个）

    public static final int adImage = 11;// 图片广告

    public static final int discount = 12;// 优惠

    public static final int rowGoods = 13;// 横向滚动商品

    public static final int gridGoods = 14;// 网格商品（一行两个）
}
