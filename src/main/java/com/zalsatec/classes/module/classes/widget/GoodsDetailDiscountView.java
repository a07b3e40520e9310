/*
 * A price banner for a timed discount on the goods detail page. It shows the current price, the
 * struck-through original price and the sales count, plus a countdown to the discount's start or
 * end. Call setBean to fill the banner, which then runs reload to pick the countdown phase. When a
 * countdown finishes, reload runs again to move to the next phase, and the Callback hears about it
 * only once the discount has ended. The child views are found in onFinishInflate, so the view must
 * come from a layout that holds these ids.
 */
package com.zalsatec.classes.module.classes.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.bean.GoodsDetailBean;
import com.zalsatec.classes.module.classes.bean.GoodsDetailDiscountBean;
import com.zalsatec.classes.module.home.widget.DiscountCountDownTimeView;

public class GoodsDetailDiscountView extends FrameLayout {
    private TextView mPriceTextView;
    private TextView mOriginPriceTextView;
    private TextView mTipTextView;
    private TextView mSalesTextView;
    private DiscountCountDownTimeView mCountDownTimeView;
    private GoodsDetailDiscountBean mBean;
    private Callback mCallback;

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
        // The type value is passed straight to the countdown view, which decides what it means.
        mCountDownTimeView.setType(2);
        mCountDownTimeView.setCallback(new DiscountCountDownTimeView.DiscountCountDownTimeViewCallback() {
            @Override
            public void onEnd() {
                // Reload comes first so that a finished start countdown turns into the end
                // countdown. Only after that is the ended state checked, so the callback fires
                // when the discount itself is over, not when it has merely begun.
                reload();
                if (mCallback != null && mBean.isEnded()) {
                    mCallback.onEnd();
                }
            }
        });
        // setFlags replaces the whole flag set, so anti-aliasing is added again next to
        // strike-through. Without it the original price would render jagged.
        mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setBean(GoodsDetailBean goodsDetailBean, GoodsDetailDiscountBean bean) {
        // The check compares references, so passing the same bean instance again skips every
        // update, even if the goods bean has changed.
        if (mBean != bean) {
            mBean = bean;
            String pricePromotion = goodsDetailBean.getPromotion_price();
            String priceMember = goodsDetailBean.getMember_price();
            // The smaller of the promotion and member prices is shown. For example, a promotion
            // price of "8.5" and a member price of "9" display 8.5, and equal values display the
            // member price.
            String price = StringUtil.parseFloat(pricePromotion) < StringUtil.parseFloat(priceMember) ?
                    goodsDetailBean.getPromotion_price() : goodsDetailBean.getMember_price();
            mPriceTextView.setText(price);
            // Sales count, goods unit and a sold label are joined with no separators.
            mSalesTextView.setText(goodsDetailBean.getSales() + goodsDetailBean.getGoods_unit() + "已售");
            mOriginPriceTextView.setText("¥" + goodsDetailBean.getPrice());
            reload();
        }
    }

    /**
     * Three phases. Before the start, the view counts down to start_time. After the start but
     * before the end, it counts down to end_time. After the end, the tip is hidden and a zero
     * timestamp is passed.
     */
    private void reload() {
        if (!mBean.isBegan()) {
            mTipTextView.setText("距开始还剩");
            mCountDownTimeView.setTimestamp(mBean.getStart_time());
        } else if (!mBean.isEnded()) {
            mTipTextView.setText("距结束还剩");
            mCountDownTimeView.setTimestamp(mBean.getEnd_time());
        } else {
            // No code in this class makes the tip visible again, so once the ended branch runs,
            // the tip stays hidden for good.
            mTipTextView.setVisibility(GONE);
            mCountDownTimeView.setTimestamp(0L);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onEnd();
    }
}
