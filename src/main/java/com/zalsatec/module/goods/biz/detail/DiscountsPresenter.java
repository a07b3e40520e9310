/*
 * Fills the price and promotion area of the goods detail page from the GoodsDetailBean already
 * stored on GoodsDetailActivity. Without a discount, both the discount view and the free-buy bar
 * are hidden. Otherwise the promotion detail picks one case in a fixed order: discount detail,
 * then freebuy detail, then friendbuy detail. It acts only on the host activity's views.
 */
package com.zalsatec.module.goods.biz.detail;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;

/**
 * @description: 详情
 */
public class  DiscountsPresenter extends BaseActBizPresenter<GoodsDetailActivity, BaseActBizModel> {

     /*
       优惠折扣
      */
    public void initDiscountsBar() {
        MLog.d("DiscountsPresenter", "initDiscountsBar");
        // goodsDetailBean must be set on the activity before this runs.
        if (!mHostActivity.goodsDetailBean.hasDiscount()) {
            mHostActivity.mDiscountView.setVisibility(View.GONE);
            mHostActivity.ll_free_buy.setVisibility(View.GONE);
        } else {
            MLog.d("DiscountsPresenter", "bean.getPromotionDetail() != null");
            // The first non-null case wins. If hasDiscount is true but all three details are null,
            // neither view's visibility is changed here.
            if (mHostActivity.goodsDetailBean.getPromotion_detail().getDiscount_detail() != null) {
                MLog.d("DiscountsPresenter", "bean.getPromotionDetail().getDiscount_detail() != null");
                mHostActivity.mDiscountView.setVisibility(View.VISIBLE);
                mHostActivity.mDiscountView.setBean(mHostActivity.goodsDetailBean, mHostActivity.goodsDetailBean.getPromotion_detail().getDiscount_detail());
                // ll_collect's bottom is re-anchored to tv_intro, and tv_intro is placed left of
                // ll_collect. removeRule clears any earlier ALIGN_BOTTOM anchor before the new one
                // is added. The casts require both views to sit in a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHostActivity.ll_collect.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_intro);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mHostActivity.tv_intro.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.LEFT_OF, R.id.ll_collect);
            } else if (mHostActivity.goodsDetailBean.getPromotion_detail().getFreebuy_detail() != null) {
                MLog.d("DiscountsPresenter", "bean.getPromotionDetail().getFreebuy_detail() != null");
                // The freebuy and friendbuy cases share ll_free_buy and its three text views; only
                // the label texts differ.
                mHostActivity.ll_free_buy.setVisibility(View.VISIBLE);  // 全单金额返券 商品优惠活动之一
                mHostActivity.tv_type_money.setText("新人价:");
                mHostActivity.tv_type_name.setText("全单金额返券");
                mHostActivity.tv_type_decs.setText("品牌直供 售后无忧");
            } else if (mHostActivity.goodsDetailBean.getPromotion_detail().getFriendbuy_detail() != null) {
                MLog.d("DiscountsPresenter", "bean.getPromotionDetail().getFriendbuy_detail() != null");
                mHostActivity.ll_free_buy.setVisibility(View.VISIBLE);
                mHostActivity.tv_type_money.setText("活动价:");
                mHostActivity.tv_type_name.setText("拼团成功");
                mHostActivity.tv_type_decs.setText("会员专享 拼团福利");
            }
        }
    }

}
