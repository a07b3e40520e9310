package com.zalsatec.module.goods.presenter.ipresenter;

import com.zalsatec.module.goods.bean.GoodsAttributeListBean;
import com.zalsatec.module.goods.bean.GoodsDetailBean;

import java.util.List;

/**
 * Contract for the item detail screen: data loading, favourites, cart and the various dialogs.
 */
public interface IGoodsDetailPresenter {

    /**
     * provin, city and cou are passed as region values alongside the item and order ids.
     */
    void getGoodsDetail(String goods_id,String order_id,String provin,String city,String cou);

    void merchantService();

    void cartCount();

    /**
     * 是否收藏
     * @param goods_id
     */
    void whetherCollection(String goods_id);

    /**
     * 添加收藏
     */
    void addCollection(String shop_id,String goods_id);

    /**
     * 取消收藏
     * @param goods_id
     */
    void cancelCollection(String goods_id);

    /**
     * 展示分享弹窗
     * @param responseBean
     */
    void showShareDialog(GoodsDetailBean responseBean);

    /**
     * 展示服务弹窗
     */
    void showServiceDialog();

    /**
     * 展示优惠券弹窗
     */
    void showCouponDialog();

    /**
     * 展示参数弹窗
     * @param paramList
     */
    void showParameterDialog(List<GoodsAttributeListBean> paramList);

    /**
     * 展示规格弹窗
     * @param type
     * @param responseBean
     */
    void showAddCartDialog(int type,GoodsDetailBean responseBean);

    /**
     * 添加到购物车
     * @param goods_id
     */
    void addCart(String goods_id);

    /**
     * 展示客服弹窗
     */
    void showCustomerServiceDialog();

    /**
     * Shows a prompt to sign in.
     */
    void showLoginDialog();

    /**
     * 商品评价及回复
     * @param goods_id
     */
    void goodsComments(String goods_id);
    /**
     * 商品评价数量
     * @param goods_id
     */
    void getGoodsEvaluateCount(String goods_id);

    /**
     * 修改浏览量
     * @param goods_id
     */
    void modifyGoodsClicks(String goods_id);

    /**
     * Records that the item was viewed.
     */
    void addGoodsBrowse(String goods_id);

}
