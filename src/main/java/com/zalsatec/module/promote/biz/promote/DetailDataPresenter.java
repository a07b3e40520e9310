/*
 * Drives the promotion center page: it reads a uid from the launching intent, starts the three
 * requests of DetailDataModel, and gathers their results into one PromoteCenterBean and a goods
 * list. Each result callback stores its part and bumps a shared counter. The views are filled only
 * when the counter reaches three, in whatever order the responses arrive. Resuming a page that is
 * already visible resets the counter and requests everything again.
 */
package com.zalsatec.module.promote.biz.promote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.promote.activity.PromoteCenterActivity;
import com.zalsatec.module.promote.bean.GoodsListBean;
import com.zalsatec.module.promote.bean.PromoteCenterBean;

import java.util.List;

public class DetailDataPresenter extends BaseActBizPresenter<PromoteCenterActivity, DetailDataModel> {
    private PromoteCenterBean mBean = new PromoteCenterBean();
    private List<GoodsListBean> mGoodsBeans;
    private int uid;


    @Override
    protected DetailDataModel getBizModel() {
        return new DetailDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = mHostActivity.getIntent().getExtras();
        uid = 0;
        if (extra != null) {
            // A missing extras bundle or uid key leaves uid at 0, which is still sent to both
            // uid-based requests.
            uid = extra.getInt("uid", 0);
        }
        loadData();
    }


    private static final String TAG = "DetailDataModel";

    private void loadData() {
        MLog.d(TAG, "loadData");
        // The counter is reset before the requests go out, so a reload waits for three fresh
        // results.
        finishedTaskCount = 0;
        mModel.userFxQrCode(uid);
        mModel.distributionGoodsList(uid, 1);
        mModel.promoterDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while mScrollView is visible, which is the state onSuccess sets
        // after a full load.
        if (mHostActivity.mScrollView != null && mHostActivity.mScrollView.getVisibility() == View.VISIBLE) {
            loadData();
        }
    }

    private int finishedTaskCount;

    public void onQRCodeSuccess(String qrcodeUrl) {
        mBean.setQrcodeURL(qrcodeUrl);
        finishedTaskCount++;
        onSuccess();
    }

    public void onDistributionListSuccess(List<GoodsListBean> data) {
        mGoodsBeans = data;
        finishedTaskCount++;
        onSuccess();
    }

    public void onPromoteDetailSuccess(String promoterId, int teamCount, String teamCommission, String cashEnabledCommission, String totalCommission) {
        mBean.setPromoterId(promoterId);
        mBean.setTeamCount(teamCount);
        mBean.setTeamCommission(teamCommission);
        mBean.setCashEnabledCommission(cashEnabledCommission);
        mBean.setTotalCommission(totalCommission);
        finishedTaskCount++;
        onSuccess();
    }

    private void onSuccess() {
        // E.g. the QR code, then the goods list, then the detail move the counter to 1, 2 and 3,
        // and only the third call fills the views.
        if (finishedTaskCount < 3)
            return;
        mHostActivity.mScrollView.setVisibility(View.VISIBLE);
        mHostActivity.mHeader.setBean(mBean);
        mHostActivity.mGoodsView.setBean(mBean, mGoodsBeans);
        mHostActivity.mShopView.setUid(uid);
        mHostActivity.mShopView.setBean(mBean);
        mHostActivity.mGoodsView.setUid(uid);
    }

}
