/*
 * Declares every action the goods detail screen asks of its presenter. These are the cart count,
 * the customer service, add-to-cart, login, coupon, service, parameter and share dialogs, and
 * collection status, adding and cancelling. The rest fetch evaluation counts, comments and the
 * detail itself, and record browsing, clicks and cart additions. Most calls take only the item id,
 * while the detail fetch also carries the member id, token and product id.
 */
package com.zalsatec.classes.module.classes.presenter.ipresenter;

import com.zalsatec.classes.module.classes.bean.GoodsAttributeListBean;
import com.zalsatec.classes.module.classes.bean.GoodsDetailBean;

import java.util.ArrayList;

public interface IGoodsDetailPresenter {
    void cartCount();

    void showCustomerServiceDialog();

    /**
     * The type, the toCart flag and the info string travel together to choose how the add-to-cart
     * dialog behaves.
     */
    void showAddCartDialog(int type, boolean toCart, String info);

    void showLoginDialog();

    void merchantService();

    void showCouponDialog();

    void showServiceDialog();

    void showParameterDialog(ArrayList<GoodsAttributeListBean> parameter);

    void whetherCollection(String itemId);

    void getGoodsEvaluateCount(String itemId);

    void getGoodsDetail(String goodsId, String memberId, String token, String productId);

    void addGoodsBrowse(String itemId);

    void goodsComments(String itemId);

    void addCollection(String itemId,String memberId);

    void showShareDialog(GoodsDetailBean bean);

    void cancelCollection(String itemId);

    void modifyGoodsClicks(String itemId);

    void addCart(String goodsId);
}
