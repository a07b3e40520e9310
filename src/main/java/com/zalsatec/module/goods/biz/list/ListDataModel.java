/*
 * Fetches one page of the goods list for a request, parses the goods array out of the JSON reply
 * and gives it to the list presenter. It also owns the spinner and the pull-to-refresh view's
 * state for the call, closing both on success or on error.
 */
package com.zalsatec.module.goods.biz.list;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.bean.GoodsListBean;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListDataModel extends BaseActBizModel<ListDataPresenter> {

    public void getGoodsList(GoodsListRequestBean goodsSearchRequest, XRefreshView xRefreshView) {
        MLog.d("UploadPhotoPresenter", "upFile");
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        // The work is done in onSuccessJson on the raw reply. The typed onSuccess callback is left
        // empty.
        addSubscribe(DataManager.instance().getGoodsList(goodsSearchRequest).subscribeWith(new ObjectObserver<String>("getGoodsList", null) {
            @Override
            protected void onSuccess(@Nullable String s) {

            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                super.onSuccessJson(jsonObject);
                // Both refresh and load-more are stopped because the same request serves either
                // gesture and the caller does not say which one started it.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                AlertDialogUtil.cancelDlg();
                // The page is the string under goods_list.data, which Gson parses into a list. An
                // empty string or a null parse result delivers nothing, so the presenter's loaded
                // page number does not advance.
                String data = jsonObject.optJSONObject("goods_list").optString("data");
                if(!StringUtil.isEmpty(data)){
                    List<GoodsListBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<GoodsListBean>>() {
                    }.getType());
                    if(null!=list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.getGoodsListSuccess(list);
                        }
                    }
                }

            }

            @Override
            protected void onErrorCode(String code) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                AlertDialogUtil.cancelDlg();

            }


        }));
    }


}
