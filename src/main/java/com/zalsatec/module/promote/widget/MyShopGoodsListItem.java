/*
 * List cell for one goods item. After inflation it caches its child views, strikes through the
 * original price and opens the goods detail page on tap. setBean fills the image, name, prices,
 * sales and free-shipping badge from a GoodsBean. The click handler uses whichever bean was set
 * last.
 */
package com.zalsatec.module.promote.widget;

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
import com.zalsatec.module.promote.bean.GoodsBean;

public class MyShopGoodsListItem extends FrameLayout
{
    public MyShopGoodsListItem(@NonNull Context context)
    {
        super(context);
    }

    public MyShopGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyShopGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mPriceTextView;
    private TextView mOriginPriceTextView;
    private TextView mFreeShipTextView;
    private TextView mSalesTextView;

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mGoodsImageView = findViewById(R.id.image);
        mNameTextView = findViewById(R.id.goods_name);
        mPriceTextView = findViewById(R.id.price);
        mOriginPriceTextView = findViewById(R.id.origin_price);
        mFreeShipTextView = findViewById(R.id.free_ship);
        mSalesTextView = findViewById(R.id.sales);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through line.
        mOriginPriceTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // 跳转
        this.setOnClickListener(new OnSingleClickListener(){
            @Override
            public void onSingleClick(View v)
            {
                mBean.openGoodsDetail(getContext());
            }
        });
    }

    private GoodsBean mBean;

    public void setBean(GoodsBean goodsBean)
    {
        // The check is by reference, so binding the same object again skips the image reload. A
        // different instance with equal data still rebinds everything.
        if (mBean != goodsBean)
        {
            mBean = goodsBean;
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.imageURL), mGoodsImageView);
            mNameTextView.setText(mBean.name);
            mPriceTextView.setText("¥" + mBean.promotionPrice);
            // An empty market price clears the text, so a recycled cell does not keep the previous
            // item's struck-through price.
            if (!StringUtil.isEmpty(mBean.marketPrice)) {
                mOriginPriceTextView.setText("¥" + mBean.marketPrice);
            }
            else {
                mOriginPriceTextView.setText("");
            }
            // The count is appended to the label by concatenation; for example a saleCount of 12
            // shows as 销量12.
            mSalesTextView.setText("销量" + mBean.saleCount); // 销量
            // Any positive shipping fee hides the badge with INVISIBLE, which keeps its space in
            // the layout. A fee of 0 or less shows the badge.
            mFreeShipTextView.setVisibility(mBean.shippingFee > 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
