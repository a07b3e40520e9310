/*
 * Drives the goods detail page. On creation it reads the goods id, integral_type and
 * friendbuy_master_id from the launching Intent into fields on GoodsDetailActivity, then starts
 * the DetailDataModel requests. The model calls back into this presenter, which stores the parsed
 * bean and runs the activity's init methods, shows an error toast, or updates the collection state
 * and the cart count badge.
 */
package com.zalsatec.module.goods.biz.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.bean.GoodsDetailBean;

public class DetailDataPresenter extends BaseActBizPresenter<GoodsDetailActivity, DetailDataModel> {
    @Override
    protected DetailDataModel getBizModel() {
        return new DetailDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = mHostActivity.getIntent().getExtras(); //获取商品ID
        if (extras != null) {
            // The keys must match those the launching code puts in the Bundle. A missing key
            // leaves the field null.
            mHostActivity.goods_id = extras.getString("id");
            mHostActivity.integral_type = extras.getString("integral_type");
            mHostActivity.friendbuy_master_id = extras.getString("friendbuy_master_id");
        }
        if (!TextUtils.isEmpty(mHostActivity.goods_id)) {
            // type, promotionType and itemType are always sent as "0" from this page.
            mModel.getGoodsDetail(mHostActivity.goods_id, "0", "0", "0", mHostActivity.friendbuy_master_id);
             /*
                判断是否收藏
             */
            mModel.whetherCollection(mHostActivity.goods_id);
            /*
                修改浏览量
             */
            mModel.modifyGoodsClicks(mHostActivity.goods_id);
        }
        // This block depends only on login state, not on the goods id check above.
        if (AccountUtil.isLogin()) {
            /*
              会员浏览
             */
            mModel.addGoodsBrowse(mHostActivity.goods_id);
             /*
               获取购物车数量
             */
            getCartCount();
        }
    }

    /**
     * 获取购物车数量
     */
    public void getCartCount() {
        mModel.cartCount();
    }

    /**
     * 获取商品详情成功之后的处理
     */
    public void onGoodsDetailSuccess(GoodsDetailBean bean) {
        // The bean is stored first so it is in place when the init calls below run in this order.
        mHostActivity.goodsDetailBean = bean;
        MLog.d("initShareData", "onGoodsDetailSuccess getShow_share_money:" + bean.getShow_share_money());
        mHostActivity.initBannerPicture();  //轮播图
        mHostActivity.initDiscountsBar(); //顶部价格 优惠券
        mHostActivity.initSourceBar();  //人气值
        mHostActivity.initNameBar();    //商品简介
        mHostActivity.initFunctionBar(); //底部功能栏
        mHostActivity.initWebSettings();
    }

    /**
     * 错误
     */
    public void onGoodsDetailError() {
        ToastUtil.show(mHostActivity, "数据错误，请稍后再试");
    }

    /**
     * 获取收藏状态成功
     */
    public void onCollectStatusSuccess(String result) {
        mHostActivity.initWhetherCollection(result);  // 当前商品收藏状态
    }

    /**
     * 购物车数量
     */
    public void initCartCount(String text) {
        // An empty text or "0" hides the badge. For example, "3" shows the badge with 3, while "0"
        // hides it.
        if (StringUtil.isEmpty(text) || "0".equals(text)) {
            mHostActivity.tv_count.setVisibility(View.GONE);
            return;
        }
        mHostActivity.tv_count.setText(text);
        mHostActivity.tv_count.setVisibility(View.VISIBLE);
    }

}
