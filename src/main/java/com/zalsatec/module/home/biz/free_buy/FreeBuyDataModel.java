/*
 * Requests one page of free-buy goods, 20 per page, and reports back to FreeBuyDataPresenter. On
 * success it sends the parsed list read from the "data" field. On an error code it reports a
 * failure. From the raw JSON it also reads the is_new_man flag. The XRefreshView passed in serves
 * both pull-to-refresh and load-more, so both of its indicators are stopped on success and on
 * error.
 */
package com.zalsatec.module.home.biz.free_buy;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.FreeGoodsBean;

import java.util.List;

import org.json.JSONObject;

public class FreeBuyDataModel extends BaseActBizModel<FreeBuyDataPresenter> {

    public void getFreeBuyList(int page_index, final XRefreshView xrv_view) {
        addSubscribe(DataManager.instance().getFreeBuyList(page_index, 20)
                .subscribeWith(new ListObserver<FreeGoodsBean>(
                        "getArticleTab", "data", FreeGoodsBean.class) {
                    @Override
                    protected void onSuccess(List<FreeGoodsBean> list) {
                        // The indicators are stopped before the presenter check, so they end even
                        // when the result is dropped because the host is gone.
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onFreeBuyListSuccess(list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onFreeBuyListFail();
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject) {
                        // The base handling runs first. is_new_man is then read from the "data"
                        // object, and optInt gives 0 when the key is absent.
                        super.onSuccessJson(jsonObject);
                        int is_new_man = jsonObject.optJSONObject("data").optInt("is_new_man");
                        MLog.d("is_new_man", "jsonObject.optJSONObject(\"data\"):" + jsonObject.optJSONObject("data"));
                        MLog.d("is_new_man", "getFreeBuyList:" + is_new_man);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onIsNewMan(is_new_man);
                        }
                    }
                }));
    }
}
