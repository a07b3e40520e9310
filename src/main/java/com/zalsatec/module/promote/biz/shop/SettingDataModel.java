/*
 * Network layer for the shop settings screen. promoterDetail loads the promoter's current shop
 * name, background image URL and id, and submit sends edited values back. Results reach
 * SettingDataPresenter through initData and submitComplete, each guarded by a check that the
 * presenter exists and its host is alive. Only promoterDetail shows a progress dialog, and it
 * cancels that dialog on both success and error.
 */
package com.zalsatec.module.promote.biz.shop;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;

import org.json.JSONObject;

public class SettingDataModel extends BaseActBizModel<SettingDataPresenter> {

    public void promoterDetail() {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().promoterDetail()
                .subscribeWith(new ObjectObserver<String>("promoterDetail", null) {
                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                    }

                    @Override
                    protected void onSuccessJson(JSONObject json) {
                        super.onSuccessJson(json);
                        AlertDialogUtil.cancelDlg();

                        // Fields come from the nested promoter_detail object. optString yields an
                        // empty string for a missing key, which initData treats as absent through
                        // StringUtil.isEmpty.
                        json = json.optJSONObject("promoter_detail");
                        final String shopName = json.optString("promoter_shop_name");
                        final String imageUrl = json.optString("background_img");
                        final String shopId = json.optString("promoter_id");

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.initData(shopName, imageUrl, shopId);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable String value) {
                    }
                }));
    }

    public void submit(String url, String shopName, String shopId) {
        // The response is parsed as a Long, but the value itself is not read: any success calls
        // submitComplete. On an error code nothing happens and the screen stays open.
        addSubscribe(DataManager.instance().updatePromoter(url, shopName, shopId).subscribeWith(new ObjectObserver<Long>("modify", Long.class) {
            @Override
            protected void onSuccess(@Nullable Long value) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.submitComplete();
                }
            }

            @Override
            protected void onErrorCode(String errorCode) {

            }
        }));
    }
}
