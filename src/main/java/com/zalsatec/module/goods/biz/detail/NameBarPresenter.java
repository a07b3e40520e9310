/*
 * Fills the name, price and collection parts of the goods detail screen from the host's
 * goodsDetailBean and handles the collect button. initNameBar sets the name or label row, the
 * introduction and the prices, and the integral and deduction flags. Collection state lives in
 * whetherCollection as "0" or "1". initWhetherCollection sets the state with matching text and
 * icon, and clickCollection sends an add for "0" or a cancel for "1" through NameBarModel. The
 * reply returns through onSetCollectionSuccess, which updates the views and shows a toast.
 */
package com.zalsatec.module.goods.biz.detail;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.LabelTitleFlowAdapter;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.bean.GoodsDetailBean;

/**
 * 商品信息及收藏
 */
public class NameBarPresenter extends BaseActBizPresenter<GoodsDetailActivity, NameBarModel> {

    /**
     * 是否收藏
     */
    private String whetherCollection;

    @Override
    protected NameBarModel getBizModel() {
        return new NameBarModel();
    }


    /**
     * 初始化商品详情
     */
    public void initNameBar() {

        // A non-empty label list leaves the name to setLabel, whose adapter callback sets the
        // padded name; with no labels, the plain name is set here.
        if (mHostActivity.goodsDetailBean.getGoods_group_list().size() > 0) {//有标签
            setLabel(mHostActivity.goodsDetailBean);
        } else {//无标签
            mHostActivity.tv_goods_name.setText(mHostActivity.goodsDetailBean.getGoods_name());
        }
        mHostActivity.tv_intro.setText(mHostActivity.goodsDetailBean.getIntroduction());

        // The lower of the two parsed prices wins, and equal values take the member price. For
        // example, promotion "9.90" and member "12.00" give discountPrice "9.90".
        if (StringUtil.parseFloat(mHostActivity.goodsDetailBean.getPromotion_price()) < StringUtil.parseFloat(mHostActivity.goodsDetailBean.getMember_price())) {
            mHostActivity.discountPrice = mHostActivity.goodsDetailBean.getPromotion_price();
        } else {
            mHostActivity.discountPrice = mHostActivity.goodsDetailBean.getMember_price();
        }

        //设置是否是积分商品
        initIntegralFlag();

        // initIntegralFlag only changes visibility, so these texts are set even on views it may
        // have hidden.
        mHostActivity.tv_price.setText(mHostActivity.goodsDetailBean.getPrice());
        mHostActivity.tv_integral_num.setText(mHostActivity.goodsDetailBean.getPoint_exchange() + "");
        mHostActivity.tv_market_price.setText(mHostActivity.getResources().getString(R.string.symbol_money) + mHostActivity.goodsDetailBean.getMarket_price());
        mHostActivity.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The price is split as "int.cents"; with no dot, the cents part is left empty.
        String[] discountPrice = mHostActivity.discountPrice.split("\\.");
        // For example, "12.50" shows "12" and ".50", and "30" shows "30" with empty cents.
        // discountPrice must already be assigned above.
        mHostActivity.tv_discount_price.setText(discountPrice[0]);
        mHostActivity.tv_discount_price_cents.setText(discountPrice.length > 1 ? "." + discountPrice[1] : "");

        if (mHostActivity.goodsDetailBean.hasDiscount()) {
            mHostActivity.ll_collect.setVisibility(View.GONE);
            mHostActivity.rl_price_item.setVisibility(View.GONE);
        } else {
            mHostActivity.rl_price_item.setVisibility(View.VISIBLE);
            mHostActivity.ll_collect.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 初始化标签
     */
    private void setLabel(final GoodsDetailBean goodsDetailBean) {
        mHostActivity.rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(6)));
        mHostActivity.rv_list.setLayoutManager(new LinearLayoutManager(mHostActivity, LinearLayoutManager.HORIZONTAL, false));
        LabelTitleFlowAdapter labelTitleFlowAdapter = new LabelTitleFlowAdapter(goodsDetailBean.getGoods_group_list());

        mHostActivity.rv_list.setAdapter(labelTitleFlowAdapter);
        // When labels exist, the goods name is set only from this callback, once the adapter
        // reports its width value.
        labelTitleFlowAdapter.setAdapterListener(new LabelTitleFlowAdapter.OnAdapterListener() {
            @Override
            public void setGoodsNameMargin(int weight) {

                String goodsName = "";
                // Each pass prepends one space, and the bound adds 7.5 per label to the reported
                // weight. Weight 10 with 3 labels gives a bound of 32.5, so i runs 0 to 32 and 33
                // spaces precede the name; with 2 labels, 25 spaces.
                for (int i = 0; i < weight + goodsDetailBean.getGoods_group_list().size() * 7.5; i++) {
                    goodsName = " " + goodsName;
                }
                mHostActivity.tv_goods_name.setText(goodsName + goodsDetailBean.getGoods_name());
            }
        });
    }


    /**
     * 是否收藏
     */
    public void initWhetherCollection(String whetherCollection) {
        // The value is stored even when it is neither "0" nor "1". Such a value leaves the text
        // and icon unchanged, and later clicks send nothing.
        this.whetherCollection = whetherCollection;
        if ("0".equals(whetherCollection)) {
            mHostActivity.tv_collect.setText("收藏");
            mHostActivity.iv_collect.setImageResource(R.drawable.icon_sc);
        } else if ("1".equals(whetherCollection)) {
            mHostActivity.tv_collect.setText("已收藏");
            mHostActivity.iv_collect.setImageResource(R.drawable.yishoucang);
        }
    }


    /**
     * 设置收藏
     */
    public void onSetCollectionSuccess(String whetherCollection) {

        // The views and the toast follow the same value; "null" or any other string gives neither
        // a view change nor a toast.
        initWhetherCollection(whetherCollection);


        if ("0".equals(whetherCollection)) {
            ToastUtil.show(mHostActivity, "取消收藏成功");
        } else if ("1".equals(whetherCollection)) {
            ToastUtil.show(mHostActivity, "收藏成功");
        }

    }

    /**
     * 点击收藏
     */
    public void clickCollection() {
        // Login is checked before the bean, so a logged-out user always gets the login dialog.
        if (!AccountUtil.isLogin()) {
            mHostActivity.showLoginDialog();
            return;
        }
        if (mHostActivity.goodsDetailBean == null) {
            return;
        }
        // While whetherCollection is still null, before initWhetherCollection has run, a click
        // sends no request.
        if ("0".equals(whetherCollection)) {
            mModel.addCollection(mHostActivity.goods_id, mHostActivity.goodsDetailBean.getGoods_name());
        } else if ("1".equals(whetherCollection)) {
            mModel.cancelCollection(mHostActivity.goods_id);
        }

    }

    /**
     * 设置如何兑换
     */
    private void initIntegralFlag() {
        //现金  积分 现金+积分
        MLog.d("NameBarPresenter", "type:" + mHostActivity.goodsDetailBean.getPoint_exchange_type());
        MLog.d("NameBarPresenter", "point_exchange:" + mHostActivity.goodsDetailBean.getPoint_exchange());
        // A type outside 0 to 3 leaves every view here as it was.
        if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 0) {
            mHostActivity.tv_integral_flag.setVisibility(View.GONE);
            mHostActivity.tv_integral_num.setVisibility(View.GONE);
            mHostActivity.tv_plus.setVisibility(View.GONE);
            initIntegralDeduction();
        } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 1) {
            //积分商品不能使用积分抵扣
            mHostActivity.tv_integral_deduction.setVisibility(View.GONE);
        } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 2) {
            // Type 2 with integral_type "integral_store" hides the cash price items exactly like
            // type 3; otherwise it behaves like type 0, including the deduction check.
            if (!TextUtils.isEmpty(mHostActivity.integral_type) && mHostActivity.integral_type.equals("integral_store")) {
                mHostActivity.tv_price_flag.setVisibility(View.GONE);
                mHostActivity.tv_price.setVisibility(View.GONE);
                mHostActivity.tv_plus.setVisibility(View.GONE);
                mHostActivity.ll_discount_price_item.setVisibility(View.GONE);
                mHostActivity.tv_integral_deduction.setVisibility(View.GONE);
            } else {
                mHostActivity.tv_integral_flag.setVisibility(View.GONE);
                mHostActivity.tv_integral_num.setVisibility(View.GONE);
                mHostActivity.tv_plus.setVisibility(View.GONE);
                initIntegralDeduction();
            }
        } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 3) {
            //积分商品不能使用积分抵扣
            mHostActivity.tv_price_flag.setVisibility(View.GONE);
            mHostActivity.tv_price.setVisibility(View.GONE);
            mHostActivity.tv_plus.setVisibility(View.GONE);
            mHostActivity.ll_discount_price_item.setVisibility(View.GONE);

            mHostActivity.tv_integral_deduction.setVisibility(View.GONE);
        }
    }

    /**
     * 设置积分抵扣
     */
    private void initIntegralDeduction() {
        // The deduction text shows only when max_use_point is positive and is_open_presell is not
        // 1, and the amount comes from integral_balance. For example, max_use_point 100 with
        // is_open_presell 0 shows it, while is_open_presell 1 hides it.
        if (mHostActivity.goodsDetailBean.getMax_use_point() > 0 && mHostActivity.goodsDetailBean.getIs_open_presell() != 1) {
            mHostActivity.tv_integral_deduction.setVisibility(View.VISIBLE);
            mHostActivity.tv_integral_deduction.setText("米粒可抵" + mHostActivity.goodsDetailBean.getIntegral_balance() + "元");
        } else {
            mHostActivity.tv_integral_deduction.setVisibility(View.GONE);
        }
    }
}
