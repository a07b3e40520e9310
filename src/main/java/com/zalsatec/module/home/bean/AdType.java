/*
 * Names the link codes an advertisement can carry, as String constants that AdBean.open uses
 * directly as switch case labels, which works because each one is a compile-time constant.
 */
package com.zalsatec.module.home.bean;

/**
 * <pre>
 *     desc   : 广告点击事件
 * </pre>
 */

public class AdType {

    public static final String promotion_topic = "promotiontopic";//专题活动
    public static final String coupon = "coupon";                 //领取优惠券
    /**
     * A goods_list link carries a category id in the ad's value.
     */
    public static final String goods_list = "goods_list";

    public static final String complimentary = "complimentary";   //白拿列表
    public static final String goods_detail = "goods_detail";     //跳转到商品详情
    public static final String brand = "brand";                   //跳转品牌

    public static final String member = "member";                 //跳转到会员页面
    public static final String cart = "cart";                     //跳转到购物车页面
    /**
     * Constant names differ from the codes they hold: category matches goods_category and home
     * matches index.
     */
    public static final String category = "goods_category";       //跳转到分类页面
    public static final String home = "index";                    //跳转到首页
    public static final String distribution = "distribution";     //跳转分销

    public static final String discount = "discount";           //跳转到限时折扣页面
    public static final String integral = "integralzone";         //跳转到积分商城
    public static final String one_yuan_purchase = "one_yuan_purchase";         //跳转到一元购
    /**
     * Holds the same string as integral, so a link with this code is handled by the integral case
     * in AdBean.open.
     */
    public static final String integralZone = "integralzone";     //跳转到积分专区
    public static final String business_college = "business_college";     //跳转到商学院
    public static final String topic_detail = "topic_detail";     //进入专题详情
    public static final String certify = "certify";     //进入认证页

}
