/*
 * One row of the goods list. It binds a GoodsBean to the image, name, prices, sales and a
 * free-shipping badge. A tap on the checkbox toggles the bean's checked flag. The row writes the
 * new state straight into the bean and then notifies its callback, so the owner reads the change
 * from the same bean objects. Views are found in onFinishInflate, which must complete before
 * setBean or setEditable.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.promote.bean.GoodsBean;

public class RecommendGoodsListItem extends FrameLayout implements View.OnClickListener {


    public interface RecommendGoodsListItemCallback {
        void onCheckedChange();
    }

    private GoodsBean mBean;

    private ImageView mCheckImageView;

    private ImageView mGoodsImageView;

    private TextView mNameTextView;

    private TextView mPriceTextView;

    private TextView mOriginPriceTextView;

    private TextView mFreeShipTextView;

    private TextView mSalesTextView;

    private RecommendGoodsListItemCallback mCallback;

    /**
     * Starts true, so a first setEditable(true) changes nothing and the checkbox visibility and
     * image margin stay as inflated.
     */
    private boolean mEditable = true;


    public RecommendGoodsListItem(@NonNull Context context) {
        super(context);
    }

    public RecommendGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCheckImageView = findViewById(R.id.checkbox);
        mCheckImageView.setOnClickListener(this);
        mGoodsImageView = findViewById(R.id.image);
        mNameTextView = findViewById(R.id.goods_name);
        mPriceTextView = findViewById(R.id.price);
        mOriginPriceTextView = findViewById(R.id.origin_price);
        mFreeShipTextView = findViewById(R.id.free_ship);
        mSalesTextView = findViewById(R.id.sales);
        // Includes ANTI_ALIAS_FLAG alongside the strike-through because setFlags replaces all
        // paint flags at once.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setEditable(boolean editable) {
        if (mEditable == editable) {
            return;
        }
        mEditable = editable;
        // Hiding the checkbox also gives the image a 10 dip left margin; showing it sets that
        // margin back to 0.
        mCheckImageView.setVisibility(mEditable ? VISIBLE : GONE);
        ((RelativeLayout.LayoutParams)mGoodsImageView.getLayoutParams()).leftMargin = SizeUtil.pxFormDip(mEditable ? 0 : 10, getContext());
    }

    public void setBean(GoodsBean bean) {
        mBean = bean;
        setChecked();
        PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.imageURL), mGoodsImageView);
        mNameTextView.setText(mBean.name);
        mPriceTextView.setText("¥" + bean.promotionPrice);
        // Without a market price the struck-through label is cleared, so no earlier value is left
        // on this view.
        if (!StringUtil.isEmpty(mBean.marketPrice)) {
            mOriginPriceTextView.setText("¥" + mBean.marketPrice);
        } else {
            mOriginPriceTextView.setText("");
        }
        mSalesTextView.setText("销量：" + mBean.saleCount);
        // INVISIBLE rather than GONE keeps the badge's space when shipping costs something; the
        // badge shows only for fees of 0 or less.
        mFreeShipTextView.setVisibility(mBean.shippingFee > 0 ? INVISIBLE : VISIBLE);
    }

    private void setChecked() {
        // The item shows as chosen when either isSelect or checked is set, but taps toggle only
        // checked.
        boolean c = mBean.isSelect || mBean.checked;
        int id = c ? R.drawable.ic_choose : R.drawable.ic_choose_un;
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        mCheckImageView.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // Items with canChange false keep their state and only show a toast.
        if (!mBean.canChange) {
            ToastUtil.show(getContext(), "所选商品已在推广商城中");
            return;
        }
        mBean.checked = !mBean.checked;
        setChecked();
        if (mCallback != null) {
            mCallback.onCheckedChange();
        }
    }

    public void setCallback(RecommendGoodsListItemCallback callback) {
        mCallback = callback;
    }
}
