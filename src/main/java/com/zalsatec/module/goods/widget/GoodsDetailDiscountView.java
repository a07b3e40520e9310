/*
 * Shows the discount block of a goods detail page. It shows the lower of the promotion and member
 * prices, the struck-through original price, the sales count, and a countdown to the discount's
 * start or end. setBean fills the texts and calls reload, which picks the countdown phase from the
 * discount bean's began and ended flags. When the countdown view reports that it has finished,
 * reload runs again to move on to the next phase. The owner's Callback is told only once the
 * discount has ended. The child views are looked up in onFinishInflate, so this view must be
 * inflated from XML before setBean is called.
 */
package com.zalsatec.module.goods.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.bean.GoodsDetailBean;
import com.zalsatec.module.goods.bean.GoodsDetailDiscountBean;
import com.zalsatec.module.home.widget.DiscountCountDownTimeView;

public class GoodsDetailDiscountView extends FrameLayout {
    private TextView mPriceTextView;
    private TextView mOriginPriceTextView;
    private TextView mTipTextView;
    private TextView mSalesTextView;
    private DiscountCountDownTimeView mCountDownTimeView;
    /**
     * Set by setBean; reload and the countdown's end handler both read it.
     */
    private GoodsDetailDiscountBean mBean;
    private Callback mCallback;

    public interface Callback{
        void onEnd();
    }

    public GoodsDetailDiscountView(@NonNull Context context) {
        super(context);
    }

    public GoodsDetailDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailDiscountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPriceTextView = (TextView) findViewById(R.id.price);
        mOriginPriceTextView = (TextView) findViewById(R.id.origin_price);
        mTipTextView = (TextView) findViewById(R.id.tip);
        mSalesTextView = (TextView) findViewById(R.id.sales);
        mCountDownTimeView = (DiscountCountDownTimeView) findViewById(R.id.count_down);
        mCountDownTimeView.setType(2);
        mCountDownTimeView.setCallback(new DiscountCountDownTimeView.DiscountCountDownTimeViewCallback() {
            @Override
            public void onEnd() {
                // reload runs first so the tip and the target timestamp move to the next phase,
                // for example from start to end, before the ended check decides whether to notify
                // the owner.
                reload();
                if (mCallback != null && mBean.isEnded()){
                    mCallback.onEnd();
                }
            }
        });
        // setFlags replaces every paint flag, so anti-aliasing is given again alongside the
        // strike-through.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setBean(GoodsDetailBean goodsBean, GoodsDetailDiscountBean bean){
        // This is a reference comparison. Binding the same discount bean instance again skips all
        // work, even when goodsBean differs.
        if (mBean != bean){
            mBean = bean;
            String price;
            // For example, a promotion price of 59.00 and a member price of 69.00 shows 59.00.
            // Equal values fall to the member price.
            if (StringUtil.parseFloat(goodsBean.getPromotion_price()) < StringUtil.parseFloat(goodsBean.getMember_price())){
                price = goodsBean.getPromotion_price();
            }else{
                price = goodsBean.getMember_price();
            }
            mPriceTextView.setText(price);
            // The sales number, the unit and the word for sold are joined with no spaces, for
            // example 120, then the unit, then the sold text.
            mSalesTextView.setText(goodsBean.getSales() + goodsBean.getGoods_unit() + "已售");
            mOriginPriceTextView.setText("¥" + goodsBean.getPrice());
            reload();
        }
    }

    /**
     * There are three phases. Before the start, it counts down to start_time. After the start but
     * before the end, it counts down to end_time. Once ended, it hides the tip and passes 0 to the
     * countdown.
     */
    private void reload(){
        if (!mBean.isBegan()){
            mTipTextView.setText("距开始还剩");
            mCountDownTimeView.setTimestamp(mBean.getStart_time());
        }else if (!mBean.isEnded()){
            mTipTextView.setText("距结束还剩");
            mCountDownTimeView.setTimestamp(mBean.getEnd_time());
        }else{
            mTipTextView.setVisibility(GONE);
            mCountDownTimeView.setTimestamp(0L);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
