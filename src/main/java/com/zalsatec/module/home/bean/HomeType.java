/*
 * Integer codes stored in HomeBean.type. getBeans assigns them per control name and numberOfItems
 * switches on them; each value is distinct.
 */
package com.zalsatec.module.home.bean;

public class HomeType {
    /**
     * Default marking an element that matched no case; getBeans leaves such beans out of its
     * result.
     */
    public static final int notKnow=-1;
    public static final int search=0;
    public static final int banner=1;
    public static final int iconGridNavigation=2;
    public static final int notice=3;
    public static final int title=4;
    public static final int line=5;
    public static final int textNavigation=6;
    public static final int blank=7;
    public static final int coupon=8;
    //竖直布局3图展示
    public static final int lineThreeImage=9;
    //网格布局的4图展示
    public static final int gridImage=10;
    //自定义广告块
    public static final int adImage=11;
    //发现好文
    public static final int discount=12;
    //商品一行一个
    public static final int rowGoods=13;
    //商品表格2个一行
    public static final int gridGoods=14;
    //直播
    public static final int live=15;
}
