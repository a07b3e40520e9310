/*
 * Maps one goods entry from JSON into display fields and opens its detail screen. Prices, points
 * and counts stay as strings, while the selection flag and point type come from integer keys. The
 * sku_list array is flattened into one semicolon-separated string. canChange is the inverse of the
 * server's selection flag, and openGoodsDetail hands goodId to GoodsDetailActivity under the "id"
 * extra.
 */
package com.zalsatec.classes.module.promote.bean;

import android.content.Context;
import android.content.Intent;

import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsBean {
    public String goodId;
    public String imageURL;
    public String name;
    public String price;
    public String promotionPrice;
    public String marketPrice;
    public String sku;
    public String pointExchange;
    public int pointExchangeType;
    public String saleCount;
    public double shippingFee;
    public boolean isSelect;
    public String brief;
    public boolean canChange;
    public boolean checked;
    public String discountName;

    public GoodsBean(JSONObject json) {
        goodId = json.optString("goods_id");
        name = json.optString("goods_name");
        imageURL = json.optString("pic_cover_mid");
        price = json.optString("display_price");
        promotionPrice = json.optString("promotion_price");
        marketPrice = json.optString("market_price");
        brief = json.optString("introduction");
        pointExchange = json.optString("point_exchange");
        pointExchangeType = json.optInt("point_exchange_type");
        // An absent shipping_fee makes optDouble return NaN, not 0.
        shippingFee = json.optDouble("shipping_fee");
        saleCount = json.optString("sales");
        // Only the integer 1 counts as selected; a missing key yields 0 and so false.
        isSelect = json.optInt("is_select") == 1;
        JSONArray jsonArray = json.optJSONArray("sku_list");
        StringBuilder builder = new StringBuilder();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                builder.append(jsonArray.optJSONObject(i).optString("sku_name"));
                // The separator goes only between entries: SKUs named A, B and C give "A;B;C". An
                // absent or empty array leaves sku as an empty string.
                if (i != jsonArray.length() - 1) {
                    builder.append(";");
                }
            }
        }
        sku = builder.toString();
        canChange = !isSelect;
        // Reads the same key as brief, so both fields hold the same text.
        discountName = json.optString("introduction");
    }

    public void openGoodsDetail(Context context) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("id", goodId);
        context.startActivity(intent);
    }
}
