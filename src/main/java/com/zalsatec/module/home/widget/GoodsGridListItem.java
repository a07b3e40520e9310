/*
 * Shows one goods item in a grid: its image, name, subtitle, struck-through market price,
 * free-shipping badge, and a price built from cash, points or both. setBean fills the views found
 * in onFinishInflate. A click opens the bean's detail page unless setOpenEnable(false) was called,
 * in which case a toast is shown instead.
 */
package com.zalsatec.module.home.widget;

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
import com.zalsatec.module.home.bean.GoodsListBean;

public class GoodsGridListItem extends FrameLayout {
    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mPriceTextView;
    private TextView mOriginPriceTextView;
    private TextView mFreeShipTextView;
    private TextView mSubtitleTextView;
    private TextView mBrandTextView;

    private GoodsListBean mBean;
    /**
     * Defaults to true; when false, clicks show a toast and do not open the goods detail.
     */
    private boolean mOpenEnable = true;

    public GoodsGridListItem(@NonNull Context context) {
        super(context);
    }

    public GoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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

        // Sets the paint flags outright, so the market price is drawn struck through and
        // antialiased.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The click path reads mBean, so setBean must have been called before the item is tapped.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!mOpenEnable) {
                    ToastUtil.show(getContext(), "活动已结束，去看看别的吧");
                    return;
                }
                mBean.openGoodsDetail(getContext(), "");
            }
        });
    }

    public void setOpenEnable(boolean openEnable) {
        mOpenEnable = openEnable;
    }

    public void setBean(GoodsListBean bean) {
        // The same bean instance means no rebinding, so changes made to that bean's fields are not
        // shown.
        if (mBean != bean) {
            mBean = bean;
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.getPic_cover_mid()), mGoodsImageView);
            mNameTextView.setText(mBean.getGoods_name());
            // The discount name is used as the subtitle, and the introduction is used when it is
            // empty.
            mSubtitleTextView.setText(StringUtil.isEmpty(mBean.getDiscount_name()) ? mBean.getIntroduction() : mBean.getDiscount_name());
            if (!StringUtil.isEmpty(mBean.getMarket_price())) {
                mOriginPriceTextView.setText("¥" + mBean.getMarket_price());
            } else {
                mOriginPriceTextView.setText("");
            }

            // The free-shipping badge keeps its space in the layout and is shown only when the fee
            // string is exactly 0.00.
            mFreeShipTextView.setVisibility(!mBean.getShipping_fee().equals("0.00") ? INVISIBLE : VISIBLE);

            // Types 0 and 2 show cash only. Type 1 with a positive promotion price shows cash plus
            // points, so 9.90 and 100 give ¥9.90+100 followed by the points suffix. Any other case
            // shows points only.
            if (mBean.getPoint_exchange_type() == 0 || mBean.getPoint_exchange_type() == 2) {
                mPriceTextView.setText("¥" + mBean.getPromotion_price());
            } else if (mBean.getPoint_exchange_type() == 1 && StringUtil.parseFloat(mBean.getPromotion_price()) > 0) {
                mPriceTextView.setText("¥" + mBean.getPromotion_price() + "+" + mBean.getPoint_exchange() + "米粒");
            } else {
                mPriceTextView.setText(mBean.getPoint_exchange() + "米粒");
            }
        }
    }
}
