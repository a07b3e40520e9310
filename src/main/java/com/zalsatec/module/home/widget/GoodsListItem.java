/*
 * Displays one goods entry from a GoodsListBean. onFinishInflate looks up the child views once,
 * setBean fills them, and a tap on the whole item opens the bean's goods detail. The
 * strike-through flag is set at inflate time, so the origin price appears crossed out for every
 * bean bound later. mOpenEnable decides, at the moment of each tap, whether the detail opens or a
 * toast is shown. setBean writes into the views found during inflation, so it must be called after
 * inflation.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.bean.GoodsListBean;

public class GoodsListItem extends FrameLayout {
    private SimpleDraweeView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mPriceTextView;
    private TextView mOriginPriceTextView;
    private TextView mFreeShipTextView;
    private TextView mSubtitleTextView;
    private TextView mBrandTextView;
    private GoodsListBean mBean;
    /**
     * Defaults to true, so an item opens its detail unless a caller disables it with
     * setOpenEnable.
     */
    private boolean mOpenEnable = true;

    public TextView getBrandTextView() {
        return mBrandTextView;
    }

    public GoodsListItem(@NonNull Context context) {
        super(context);
    }

    public GoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodsImageView = findViewById(R.id.sdv_goods);
        mNameTextView = findViewById(R.id.goods_name);
        mPriceTextView = findViewById(R.id.price);
        mOriginPriceTextView = findViewById(R.id.origin_price);
        mFreeShipTextView = findViewById(R.id.free_ship);
        mSubtitleTextView = findViewById(R.id.subtitle);
        mBrandTextView = findViewById(R.id.brand);
        // setFlags replaces the whole flag set, so anti-aliasing is passed along with
        // strike-through to keep it.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Read on each tap, so calling setOpenEnable after binding takes effect without
                // rebinding.
                if (!mOpenEnable){
                    ToastUtil.show(getContext(), "活动已结束，去看看别的吧");
                    return;
                }
                // Opens the bean from the latest setBean call, with an empty string as the second
                // argument.
                mBean.openGoodsDetail(getContext(), "");
            }
        });
    }

    public void setOpenEnable(boolean openEnable) {
        this.mOpenEnable = openEnable;
    }

    public void setBean(GoodsListBean bean) {
        mBean = bean;
        String imgUrl = PicassoHelper.imgPath(mBean.getPic_cover_mid());
        mGoodsImageView.setImageURI(imgUrl);
        mNameTextView.setText(mBean.getGoods_name());
        // The discount name is used when it is present; otherwise the introduction fills the
        // subtitle.
        mSubtitleTextView.setText(StringUtil.isEmpty(mBean.getDiscount_name()) ? mBean.getIntroduction() : mBean.getDiscount_name());
        if (!StringUtil.isEmpty(mBean.getMarket_price())) {
            mOriginPriceTextView.setText("¥" + mBean.getMarket_price());
        } else {
            mOriginPriceTextView.setText("");
        }
        // Shown only when the fee string is exactly "0.00", so "0" or "0.0" hides it. INVISIBLE
        // keeps the view's space, so the layout does not shift between beans.
        mFreeShipTextView.setVisibility(mBean.getShipping_fee().equals("0.00") ? VISIBLE : INVISIBLE);
        // Types 0 and 2 show cash only. For example, a promotion price of "9.90" gives "¥9.90".
        if (mBean.getPoint_exchange_type() == 0 || mBean.getPoint_exchange_type() == 2) {
            mPriceTextView.setText("¥" + mBean.getPromotion_price());
        } else if (mBean.getPoint_exchange_type() == 1 && StringUtil.parseFloat(mBean.getPromotion_price()) > 0) {
            mPriceTextView.setText("¥" + mBean.getPromotion_price() + "+" + mBean.getPoint_exchange() + "米粒");
        } else {
            // Every remaining case shows the points alone. This includes type 1 with a cash part
            // of zero or below, and any other type value.
            mPriceTextView.setText(mBean.getPoint_exchange() + "米粒");
        }
    }
}
