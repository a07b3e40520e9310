/*
 * Fetches an order's delivery packages and then the tracking traces of one package, passing each
 * result to the presenter only while its host screen is still alive. getLogistics feeds the
 * presenter's package handler, and that handler (and each tab switch) calls
 * orderExpressMessageList with a package's express id. The trace observer reads a Reason out of
 * the raw reply and keeps it in a field, which its list callback then checks, so a reported
 * failure is shown as an error rather than as an empty timeline.
 */
package com.zalsatec.module.order.biz.logistics;

import android.text.TextUtils;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.GoodsPacketBean;
import com.zalsatec.module.goods.bean.TracesBean;

import java.util.List;

import org.json.JSONObject;

public class LogisticsDataModel extends BaseActBizModel<LogisticsDataPresenter> {

    public void getLogistics(String order_id) {
        // The observer parses the reply's "goods_packet_list" into GoodsPacketBean items;
        // onErrorCode does nothing, so a failed request leaves the screen without packages or
        // tabs.
        addSubscribe(DataManager.instance().getLogistics(order_id).subscribeWith(new ListObserver<GoodsPacketBean>("getLogistics", "goods_packet_list", GoodsPacketBean.class) {
            @Override
            protected void onSuccess(List<GoodsPacketBean> goodses) {
                // The liveness check keeps a reply that arrives after the activity is gone from
                // touching its views.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onLogisticsSuccess(goodses);
                }
            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }


    public void orderExpressMessageList(int expressId) {
        MLog.d("logistics", "orderExpressMessageList:" + expressId);
        addSubscribe(DataManager.instance().orderExpressMessageList(expressId).subscribeWith(new ListObserver<TracesBean>("orderExpressMessageList", "Traces", TracesBean.class) {
            // Each call creates a new observer, so this field belongs to one trace request and
            // links its two success callbacks.
            private String reason;

            @Override
            protected void onSuccess(List<TracesBean> responseList) {
                // An empty trace list keeps a Reason already shown by onSuccessJson.
                if (mPresenter != null && mPresenter.isHostSurvival() && (responseList.size() > 0 || TextUtils.isEmpty(reason))) {
                    mPresenter.onOrderExpressMessageSuccess(responseList);
                }
            }

            @Override
            protected void onSuccessJson(JSONObject data) {
                super.onSuccessJson(data);
                MLog.d("logistics", "onSuccessJson:" + data);

                // data is the whole reply; Reason sits beside Traces in its "data" object.
                JSONObject body = data.optJSONObject("data");
                // A missing "data" object or a missing "Reason" key both give an empty string,
                // which counts as no error.
                reason = body == null ? "" : body.optString("Reason");
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                //失败
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onOrderExpressMessageError(reason);
                }
            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }
}
