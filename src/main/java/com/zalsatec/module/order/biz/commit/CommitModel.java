/*
 * Sends the final order submission and, separately, removes the ordered items from the cart. A
 * successful submission is handed to CommitPresenter only while its host screen is alive. A failed
 * submission is shown as a toast. The cart removal's outcome is ignored.
 */
package com.zalsatec.module.order.biz.commit;

import android.support.annotation.Nullable;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.order.bean.CommitOrderBean;

public class CommitModel extends BaseActBizModel<CommitPresenter> {

    /**
     * The data argument is the JSON text of an OrderDataBean built by CommitPresenter.clickCommit.
     */
    public void commitOrder(String data) {
        addSubscribe(DataManager.instance()
                .commitOrder(data)
                .subscribeWith(new ObjectObserver<CommitOrderBean>("commitOrder",
                        CommitOrderBean.class) {
                    @Override
                    protected void onSuccess(@Nullable CommitOrderBean result) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCommitOrderSuccess(result);
                        }
                    }

                    // The server's reason, or the connection error, is shown to the user.
                    @Override
                    protected void onErrorCode(String msg) {
                        ToastUtil.show(mContext, msg);
                    }
                }));
    }

    /**
     * Both callbacks are empty. Whether the cart removal succeeds or fails does not affect the
     * screen.
     */
    public void deleteCartGoods(String id) {
        addSubscribe(DataManager.instance()
                .deleteCartGoods(id)
                .subscribeWith(new ObjectObserver<Long>("deleteCartGoods",
                        Long.class) {
                    @Override
                    protected void onSuccess(@Nullable Long result) {

                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                }));
    }
}
