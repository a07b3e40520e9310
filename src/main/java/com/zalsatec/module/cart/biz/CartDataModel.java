/*
 * Sends cart requests through DataManager and passes the results to CartDataPresenter, registering
 * each subscription with addSubscribe. List results reach the presenter only while it exists and
 * its host is alive. A failure of either list call ends the request through setCompleteRequest. A
 * delete reloads the cart list on success, while a quantity change only logs the outcome.
 */
package com.zalsatec.module.cart.biz;

import android.support.annotation.Nullable;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.fragment.BaseFragBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.cart.bean.CartBean;
import com.zalsatec.module.home.bean.GoodsListBean;

import java.util.List;

import org.json.JSONObject;

public class CartDataModel extends BaseFragBizModel<CartDataPresenter> {

    /**
     * 购物车列表
     */
    public void getCartList() {
        // The observer is given the key cart_list and CartBean.class for the rows it passes to
        // onSuccess.
        addSubscribe(DataManager.instance().getCartList().subscribeWith(new ListObserver<CartBean>("getCartList", "cart_list", CartBean.class) {
            @Override
            protected void onSuccess(List<CartBean> data) {
                // The guard keeps results from reaching a presenter whose host is gone.
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onCartListSuccess(data);
                }
            }

            @Override
            protected void onErrorCode(String errorMessage) {
                // The user is told, and the screen ends its loading state. A refused list comes
                // with an empty message, so the text is fixed.
                MLog.d("CartDataModel","getCartList onErrorCode:"+errorMessage);
                ToastUtil.show(mContext, "请求失败，请稍后重试");
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.setCompleteRequest();
                }
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                // Calls the parent handler first, then only logs the raw JSON.
                super.onSuccessJson(jsonObject);
                MLog.d("CartDataModel","getCartList onSuccessJson:"+jsonObject);

            }
        }));
    }


    /**
     * 猜你喜欢商品列表
     */
    public void getGuessLikes() {
        // Rows come from the data key as GoodsListBean objects.
        addSubscribe(DataManager.instance().getGuessLikes(60, 1).subscribeWith(new ListObserver<GoodsListBean>("getCartList", "data", GoodsListBean.class) {
            @Override
            protected void onSuccess(List<GoodsListBean> data) {
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onGuessLikesSuccess(data);
                }
            }

            @Override
            protected void onErrorCode(String errorMessage) {
                // Unlike getCartList, a failure here shows no toast; it is logged and the request
                // is ended.
                MLog.d("CartDataModel","getGuessLikes onErrorCode:"+errorMessage);
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.setCompleteRequest();
                }
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                super.onSuccessJson(jsonObject);
                MLog.d("CartDataModel","getGuessLikes onSuccessJson:"+jsonObject);

            }
        }));
    }

    /**
     * 购物车删除商品
     */
    public void deleteCart(String cartIds) {
        addSubscribe(DataManager.instance().deleteCart(cartIds).subscribeWith(new ObjectObserver<Long>("deleteCart", Long.class) {
            @Override
            protected void onSuccess(@Nullable Long data) {
                // A successful delete reloads the whole cart, so the presenter receives a fresh
                // list through onCartListSuccess.
                ToastUtil.show(mContext,"删除成功");
                getCartList();
            }

            @Override
            protected void onErrorCode(String errorMessage) {
                // A failed delete is only logged; the presenter is not told.
                MLog.d("CartDataModel","deleteCart onErrorCode:"+errorMessage);
            }
        }));
    }

    /**
     * 修改购物车商品数量
     */
    public void modifyCartNum(int cartId, int num) {
        addSubscribe(DataManager.instance().modifyCartNum(cartId,num).subscribeWith(new ObjectObserver<Long>("modifyCartNum", Long.class) {
            @Override
            protected void onSuccess(@Nullable Long data) {
                // Success is only logged; nothing is reloaded, and the presenter is not called in
                // either case.
                MLog.d("CartDataModel","modifyCartNum onSuccess:"+data);
            }

            @Override
            protected void onErrorCode(String errorMessage) {
                MLog.d("CartDataModel","modifyCartNum onErrorCode:"+errorMessage);
            }
        }));
    }

}
