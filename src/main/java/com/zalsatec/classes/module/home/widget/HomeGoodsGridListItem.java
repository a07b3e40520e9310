/*
 * Binds one goods item into a grid cell: image, name, subtitle, struck-through original price,
 * free-shipping mark and a price line whose form depends on the exchange type. Clicking the whole
 * cell opens the goods detail page. When opening has been disabled, the click shows a notice
 * instead. Views are looked up in onFinishInflate, so setBean needs inflation to finish first.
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

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

public class HomeGoodsGridListItem extends FrameLayout {

    private GoodsBean mBean;
    private ImageView mGoodsImageView;
    private TextView  mNameTextView;
    private TextView  mPriceTextView;
    private TextView  mOriginPriceTextView;
    private TextView  mFreeShipTextView;
    private TextView  mSubtitleTextView;
    private TextView  mBrandTextView;
    /**
     * Defaults to true so cells open details unless a row turns this off.
     */
    private boolean   mOpenEnable = true;

    public HomeGoodsGridListItem(@NonNull Context context) {
        super(context);
    }

    public HomeGoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Exposed so the enclosing row can hide or show the brand label.
     */
    public TextView getBrandTextView() {
        return mBrandTextView;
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
        mBrandTextView = (TextView) findViewById(R.id.brand);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is passed again alongside
        // strike-through.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Disabled cells show a notice and never open the detail page.
                if (!mOpenEnable) {
                    ToastUtil.show(getContext(), "活动已结束，去看看别的吧");
                } else {
                    mBean.openGoodsDetail(getContext());
                }
            }
        });
    }

    public void setOpenEnable(boolean openEnable) {
        this.mOpenEnable = openEnable;
    }

    public void setBean(GoodsBean bean) {
        // Reference check: rebinding the same GoodsBean object skips every update, even if its
        // fields were changed in place.
        if (mBean != bean) {
            mBean = bean;
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.imageURL), mGoodsImageView);
            mNameTextView.setText(mBean.name);
            // The discount name takes priority, and the brief is shown only when no discount name
            // is set.
            mSubtitleTextView.setText(StringUtil.isEmpty(mBean.discountName) ? mBean.brief : mBean.discountName);
            // An empty market price clears the text so a recycled cell does not keep the previous
            // item's price.
            if (!StringUtil.isEmpty(mBean.marketPrice)) {
                mOriginPriceTextView.setText("¥" + mBean.marketPrice);
            } else {
                mOriginPriceTextView.setText("");
            }
            // The free-shipping mark shows when shippingFee is zero or less; INVISIBLE keeps its
            // space so the layout does not shift.
            mFreeShipTextView.setVisibility(mBean.shippingFee > 0 ? INVISIBLE : VISIBLE);
            // exchange type 0 and 2: money only; 1 with a price: money plus points; otherwise points only
            if (mBean.pointExchangeType == 0 || mBean.pointExchangeType == 2) {
                mPriceTextView.setText("¥" + mBean.promotionPrice);
            } else if (mBean.pointExchangeType == 1 && StringUtil.parseFloat(mBean.promotionPrice) > 0) {
                // Example: type 1, promotionPrice "9.9", pointExchange 100 gives "¥9.9+100"
                // followed by the points suffix. With promotionPrice "0" the parsed value is not
                // above zero, so the next branch shows points only.
                mPriceTextView.setText("¥" + mBean.promotionPrice + "+" + mBean.pointExchange + "积分");
            } else {
                mPriceTextView.setText(mBean.pointExchange + "积分");
            }
        }
    }
}
