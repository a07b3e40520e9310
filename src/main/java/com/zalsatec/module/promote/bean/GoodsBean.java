/*
 * Maps one goods JSON object to display fields, flattens its SKU list into a single string, and
 * opens the goods detail screen for its id.
 */
package com.zalsatec.module.promote.bean;

import android.content.Context;
import android.content.Intent;

import com.zalsatec.module.goods.activity.GoodsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsBean
{
    public String name, imageURL, price, brief, sku, saleCount, discountName;
    public String goodId, marketPrice, pointExchange, promotionPrice;
    public double shippingFee;
    public boolean isSelect;//是否已经开启转赚
    public boolean canChange;
    public int pointExchangeType;
    public boolean checked;

    public GoodsBean(JSONObject jsonObject)
    {
        goodId = jsonObject.optString("goods_id");
        name = jsonObject.optString("goods_name");
        imageURL = jsonObject.optString("pic_cover_mid");
        price = jsonObject.optString("display_price");
        promotionPrice = jsonObject.optString("promotion_price");
        marketPrice = jsonObject.optString("market_price");
        brief = jsonObject.optString("introduction");
        pointExchange = jsonObject.optString("point_exchange");
        pointExchangeType = jsonObject.optInt("point_exchange_type");
        // optDouble gives NaN when shipping_fee is absent, so check with Double.isNaN before doing
        // arithmetic.
        shippingFee = jsonObject.optDouble("shipping_fee");
        saleCount = jsonObject.optString("sales");
        // Only the integer 1 counts as selected; 0, any other value or a missing key gives false.
        isSelect = jsonObject.optInt("is_select") == 1;
        JSONArray skus = jsonObject.optJSONArray("sku_list");
        StringBuilder stringBuilder = new StringBuilder();
        if (skus != null)
            for (int i = 0; i < skus.length(); i++)
            {
                JSONObject jsonSku = skus.optJSONObject(i);
                stringBuilder.append(jsonSku.optString("sku_name"));
                // A separator goes only between names, e.g. the names Red and Blue become Red;Blue
                // with no trailing semicolon; a missing sku_list yields an empty string.
                if (i != skus.length() - 1)
                    stringBuilder.append(";");
            }
        sku = stringBuilder.toString();
        // canChange is always the inverse of isSelect.
        canChange = isSelect ? false : true;
        discountName = jsonObject.optString("introduction");
    }

    public void openGoodsDetail(Context context)
    {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The detail screen receives the goods id under the extra key id.
        intent.putExtra("id", goodId);
        context.startActivity(intent);
    }
}
