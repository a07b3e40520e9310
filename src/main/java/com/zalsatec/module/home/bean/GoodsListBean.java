/*
 * Holds one listed goods with its names, cover, prices and shipping fee as text, plus its
 * point-exchange type and amount. It can also open that goods' detail screen. openGoodsDetail is
 * the only behaviour; everything else is read through getters.
 */
package com.zalsatec.module.home.bean;

import android.content.Context;
import android.content.Intent;

import com.zalsatec.module.goods.activity.GoodsDetailActivity;

/**
 * Goods row of the home, discount, guess-you-like and integral lists.
 */
public class GoodsListBean {

    private int goods_id;
    private String goods_name;
    private String introduction;
    private String discount_name;
    private String pic_cover_mid;
    private String promotion_price;
    private String market_price;
    private String shipping_fee;
    private int point_exchange_type;
    private int point_exchange;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public int getPoint_exchange_type() {
        return point_exchange_type;
    }

    public int getPoint_exchange() {
        return point_exchange;
    }

    /**
     * Opens the goods detail; integral_type "integral_store" opens it as an integral exchange.
     */
    public void openGoodsDetail(Context context, String integral_type) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The id travels as a string, so goods_id 42 arrives as "42" under the key "id".
        intent.putExtra("id", String.valueOf(goods_id));
        // Passed through unchanged, null included.
        intent.putExtra("integral_type", integral_type);
        context.startActivity(intent);
    }
}
