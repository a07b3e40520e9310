/*
 * One row of the recommended-goods list: it shows a goods bean and lets the user toggle its
 * checked flag through the checkbox. The row writes the toggle straight into the bean, so the list
 * owner sees the change in its own data and only needs the callback as a signal to recount. Beans
 * with canChange false show a toast on tap and stay as they are.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.graphics.Paint;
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
import com.zalsatec.classes.module.promote.bean.GoodsBean;

public class RecommendGoodsListItem extends FrameLayout implements View.OnClickListener {

    public interface RecommendGoodsListItemCallback {
        void onCheckedChange();
    }

    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mPriceTextView;
    private TextView mOriginPriceTextView;
    private TextView mSalesTextView;
    private TextView mFreeShipTextView;
    private ImageView mCheckImageView;

    private GoodsBean mBean;
    private RecommendGoodsListItemCallback mCallback;
    /**
     * Starts true, so a first setEditable(true) does nothing; only a change updates the checkbox
     * and the image margin.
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
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
    }

    public void setEditable(boolean editable) {
        if (mEditable != editable) {
            mEditable = editable;
            // Without the checkbox the image gets a 10 dp left margin, converted to pixels; with
            // it the margin is 0.
            mCheckImageView.setVisibility(mEditable ? VISIBLE : GONE);
            ((RelativeLayout.LayoutParams) mGoodsImageView.getLayoutParams()).leftMargin = SizeUtil.pxFormDip(mEditable ? 0 : 10, getContext());
        }
    }

    public void setBean(GoodsBean bean) {
        mBean = bean;
        // The icon is refreshed first from the new bean, so a reused row shows the new item's
        // state.
        setChecked();

        PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.imageURL), mGoodsImageView);
        mNameTextView.setText(mBean.name);
        mPriceTextView.setText("¥" + mBean.promotionPrice);
        // An empty market price blanks the struck-through field instead of showing a bare currency
        // sign.
        if (!StringUtil.isEmpty(mBean.marketPrice)) {
            mOriginPriceTextView.setText("¥" + mBean.marketPrice);
        } else {
            mOriginPriceTextView.setText("");
        }
        mSalesTextView.setText("销量：" + mBean.saleCount);
        // The free-shipping tag appears when the fee is zero or less; INVISIBLE keeps its space so
        // the row layout doesn't shift.
        mFreeShipTextView.setVisibility(mBean.shippingFee > 0 ? INVISIBLE : VISIBLE);
    }

    private void setChecked() {
        // Either flag shows the chosen icon, so a selected bean looks chosen even while checked is
        // false.
        boolean checked = mBean.isSelect || mBean.checked;
        mCheckImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), checked ? R.drawable.ic_choose : R.drawable.ic_choose_un));
    }

    @Override
    public void onClick(View v) {
        // Requires setBean to have run. A bean with canChange false keeps its flag and the
        // callback is not fired.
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
