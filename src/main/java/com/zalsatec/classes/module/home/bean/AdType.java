package com.zalsatec.classes.module.home.bean;

/**
 * 广告跳转类型
 */
public class AdType {
    //首页模板
    public static final String home="index";
    //分类模板
    public static final String category="goods_category";
    //购物车模板
    public static final String cart="cart";
    //个人中心模板
    public static final String member="member";
    //积分专区模板
    public static final String integral="integralzone";
    //领券中心模板
    public static final String coupon="coupon";
    //商品详情模板
    public static final String goodsDetail="goods_detail";
    //分组商品列表模板
    public static final String goodsList="goods_list";
    //品牌专区
    public static final String brand="brand";
    //分销
    public static final String distribution="distribution";
    //0元抢购
    public static final String complimentary="complimentary";
    //1元抢购
    public static final String one_yuan_purchase="one_yuan_purchase";
    //限时折扣
    public static final String discount="discount";
}
