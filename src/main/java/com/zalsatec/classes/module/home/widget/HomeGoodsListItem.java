/*
 * Binds one goods item into a full-width list row, using the same field and price rules as the
 * grid cell: image, name, subtitle, struck-through original price, free-shipping mark and a price
 * line chosen by exchange type. Only the container view is clickable, and it always opens the
 * goods detail page. This row has no open-disabled state and no brand label.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

public class HomeGoodsListItem extends FrameLayout {

    private GoodsBean mBean;
    private ImageView mGoodsImageView;
    private TextView  mNameTextView;
    private TextView  mPriceTextView;
    private TextView  mOriginPriceTextView;
    private TextView  mFreeShipTextView;
    private TextView  mSubtitleTextView;

    public HomeGoodsListItem(@NonNull Context context) {
        super(context);
    }

    public HomeGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodsImageView = (ImageView) findViewById(R.id.image);
        mNameTextView = (TextView) findViewById(R.id.goods_name);
        mPriceTextView = (TextView) findViewById(R.id.price);
        mOriginPriceTextView = (TextView) findViewById(R.id.origin_price);
        mFreeShipTextView = (TextView) findViewById(R.id.free_ship);
        mSubtitleTextView = (TextView) findViewById(R.id.subtitle);
        // setFlags replaces all paint flags, so strike-through and anti-aliasing are set together,
        // once, at inflation.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The listener sits on the container child rather than on this view, so only that area
        // responds to taps.
        findViewById(R.id.container).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mBean.openGoodsDetail(getContext());
            }
        });
    }

    public void setBean(GoodsBean bean) {
        // Skips all rebinding when the same GoodsBean reference comes in again.
        if (mBean != bean) {
            mBean = bean;
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.imageURL), mGoodsImageView);
            mNameTextView.setText(mBean.name);
            // Shows the discount name when present and falls back to the brief otherwise.
            mSubtitleTextView.setText(StringUtil.isEmpty(mBean.discountName) ? mBean.brief : mBean.discountName);
            // An empty market price clears the text rather than leaving the old value in the row.
            if (!StringUtil.isEmpty(mBean.marketPrice)) {
                mOriginPriceTextView.setText("¥" + mBean.marketPrice);
            } else {
                mOriginPriceTextView.setText("");
            }
            // Zero or negative shipping fee shows the free-shipping mark; INVISIBLE keeps its
            // layout space.
            mFreeShipTextView.setVisibility(mBean.shippingFee > 0 ? INVISIBLE : VISIBLE);
            // exchange type 0 and 2: money only; 1 with a price: money plus points; otherwise points only
            if (mBean.pointExchangeType == 0 || mBean.pointExchangeType == 2) {
                mPriceTextView.setText("¥" + mBean.promotionPrice);
            } else if (mBean.pointExchangeType == 1 && StringUtil.parseFloat(mBean.promotionPrice) > 0) {
                // Example: type 1 with promotionPrice "5" and pointExchange 50 gives "¥5+50"
                // followed by the points suffix. A promotion price parsing to zero or less falls
                // through to points only.
                mPriceTextView.setText("¥" + mBean.promotionPrice + "+" + mBean.pointExchange +"积分");
            } else{
                mPriceTextView.setText(mBean.pointExchange + "积分");
            }
        }
    }

}
