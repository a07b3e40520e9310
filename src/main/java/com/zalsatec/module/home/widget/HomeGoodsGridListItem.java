/*
 * Binds one goods record to a card showing image, name, subtitle, current and original price and a
 * free-shipping tag, and opens the goods detail when the card is tapped. Child views are looked up
 * once in onFinishInflate, so setBean works only after inflation has finished. setBean skips
 * rebinding when it is handed the same instance. The click handler reads mOpenEnable when the tap
 * happens, so setOpenEnable changes tap behaviour without a rebind.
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
import com.zalsatec.module.promote.bean.GoodsBean;

public class HomeGoodsGridListItem extends FrameLayout {
    private GoodsBean mBean;
    /**
     * 品牌文字
     */
    private TextView mBrandTextView;
    /**
     * 商品图片
     */
    private ImageView mGoodsImageView;
    /**
     * 商品名称
     */
    private TextView mNameTextView;
    /**
     * 副标题
     */
    private TextView mSubtitleTextView;
    /**
     * 现价
     */
    private TextView mPriceTextView;
    /**
     * 原价
     */
    private TextView mOriginPriceTextView;
    /**
     * 包邮
     */
    private TextView mFreeShipTextView;

    /**
     * 是否可以开启 true可以开启，false不可以开启
     */
    private boolean mOpenEnable = true;

    public HomeGoodsGridListItem(@NonNull Context context) {
        super(context);
    }

    public HomeGoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

        // setFlags replaces every existing paint flag with strike-through plus anti-alias, which
        // draws the original price crossed out.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When opening is disabled, a toast is shown instead of the detail. The enabled
                // path uses mBean, so setBean must have stored a bean before the first enabled
                // tap.
                if (!mOpenEnable) {
                    ToastUtil.show(getContext(), "活动已结束，去看看别的吧");
                    return;
                }
                mBean.openGoodsDetail(getContext());
            }
        });
    }

    public void setOpenEnable(boolean openEnable) {
        mOpenEnable = openEnable;
    }

    public void setBean(GoodsBean bean) {
        // The check compares references, so a bean edited in place and passed again is not redrawn
        // until a different instance is passed.
        if (mBean == bean) {
            return;
        }
        mBean = bean;
        String path = PicassoHelper.imgPath(mBean.imageURL);
        PicassoHelper.load(getContext(), path, mGoodsImageView);
        mNameTextView.setText(mBean.name);
        // The subtitle prefers discountName and falls back to brief when discountName is empty.
        mSubtitleTextView.setText(StringUtil.isEmpty(mBean.discountName) ? mBean.brief : mBean.discountName);

        if (!StringUtil.isEmpty(mBean.marketPrice)) {
            mOriginPriceTextView.setText("¥" + mBean.marketPrice);
        } else {
            mOriginPriceTextView.setText("");
        }

        // INVISIBLE keeps the tag's space, so cards do not shift. The tag is shown only when
        // shippingFee is zero or less.
        mFreeShipTextView.setVisibility(mBean.shippingFee > 0 ? View.INVISIBLE : View.VISIBLE);

        // Price text follows pointExchangeType. Types 0 and 2 show cash only, e.g. "¥9.9". Type 1
        // with a parsed promotionPrice above 0 shows cash plus points, e.g. "¥9.9+100米粒". Every
        // other case shows points only, e.g. type 1 with price "0" gives "100米粒".
        if (mBean.pointExchangeType == 0 || mBean.pointExchangeType == 2) { //现金购买
            mPriceTextView.setText("¥" + mBean.promotionPrice);
        } else if (mBean.pointExchangeType == 1 && StringUtil.parseFloat(mBean.promotionPrice) > 0) {
            mPriceTextView.setText("¥" + mBean.promotionPrice + "+" + mBean.pointExchange + "米粒");
        } else {
            mPriceTextView.setText(mBean.pointExchange + "米粒");
        }
    }
}
