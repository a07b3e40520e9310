/*
 * Issues the three requests behind the promotion center page: the user's QR code, a page of
 * distribution goods and the promoter's detail. Each runs as a subscription registered with
 * addSubscribe, and each callback forwards its result to DetailDataPresenter. Failures are passed
 * on as empty values, because the presenter shows the page only after all three have reported. The
 * success paths differ: the QR code and the goods list arrive through onSuccess, while the
 * promoter detail is parsed from the raw JSON in onSuccessJson.
 */
package com.zalsatec.module.promote.biz.promote;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.promote.bean.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DetailDataModel extends BaseActBizModel<DetailDataPresenter> {
    private static final String TAG = "DetailDataModel";

    /**
     * The result goes to onQRCodeSuccess; an error is logged and reported as a null code, so
     * the presenter's counter still advances.
     */
    public void userFxQrCode(int uid) {
        addSubscribe(DataManager.instance().userFxQrCode(uid).subscribeWith(new ObjectObserver<String>("userFxQrcode", String.class) {
            @Override
            protected void onErrorCode(String code) {
                MLog.d(TAG, "userFxQrCode onErrorCode:" + code);
                // The same check wraps every presenter call in this class, so nothing reaches a
                // missing presenter or one whose isHostSurvival returns false.
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onQRCodeSuccess(null);
                }
            }

            @Override
            protected void onSuccess(@Nullable String data) {
                MLog.d(TAG, "userFxQrCode onSuccess:" + data);
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onQRCodeSuccess(data);
                }
            }

            @Override
            protected void onSuccessJson(JSONObject json) {
                // The super call runs first, so the base observer's own handling of the raw JSON
                // still happens before logging.
                super.onSuccessJson(json);
                MLog.d(TAG, "userFxQrCode onSuccessJson:" + json.toString());
            }
        }));
    }

    /**
     * Fetches one page of goods for uid; the caller in DetailDataPresenter always passes page 1.
     */
    public void distributionGoodsList(int uid, int page) {
        addSubscribe(DataManager.instance().distributionGoodsList(uid, "selected", 20, page, "", "").subscribeWith(new ListObserver<GoodsListBean>("distributionGoodsList", "data", GoodsListBean.class) {
            @Override
            protected void onErrorCode(String code) {
                MLog.d(TAG, "distributionGoodsList onErrorCode:" + code);
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    // An error hands over an empty list rather than null, so the presenter stores
                    // a usable list and its counter still advances.
                    mPresenter.onDistributionListSuccess(new ArrayList<GoodsListBean>());
                }
            }

            @Override
            protected void onSuccess(List<GoodsListBean> t) {
                MLog.d(TAG, "distributionGoodsList onSuccess:" + t.size());
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onDistributionListSuccess(t);
                }

            }

            @Override
            protected void onSuccessJson(JSONObject json) {
                super.onSuccessJson(json);
                MLog.d(TAG, "distributionGoodsList jsonObject:" + json);
            }
        }));
    }

    public void promoterDetail() {
        addSubscribe(DataManager.instance().promoterDetail().subscribeWith(new ObjectObserver<String>("promoterDetail", null) {
            @Override
            protected void onErrorCode(String code) {
                MLog.d(TAG, "promoterDetail onErrorCode:" + code);
                // Reported with empty values, as the other two requests do, so the counter still
                // advances.
                if (null != mPresenter && mPresenter.isHostSurvival()) {
                    mPresenter.onPromoteDetailSuccess(null, 0, null, null, null);
                }
            }

            @Override
            protected void onSuccess(@Nullable String data) {
                // The data string is only logged; the fields are read in onSuccessJson below.
                MLog.d(TAG, "promoterDetail onSuccess:" + data);
            }

            @Override
            protected void onSuccessJson(JSONObject json) {
                super.onSuccessJson(json);
                MLog.d(TAG, "promoterDetail onSuccessJson:" + json.toString());
                // This request reaches the presenter only when both promoter_detail and its
                // commission object exist; if either is absent, no callback is made and the
                // presenter's count of finished requests gets nothing from this request.
                JSONObject promoterJson = json.optJSONObject("promoter_detail");
                if (promoterJson != null) {
                    String promoterId = promoterJson.optString("promoter_id");
                    // optInt gives 0 for a missing team_count, and optString gives an empty string
                    // for a missing id or amount.
                    int teamCount = promoterJson.optInt("team_count");
                    JSONObject commsionJson = promoterJson.optJSONObject("commission");
                    if (commsionJson != null) {
                        String teamCommission = commsionJson.optString("commission_team");
                        String cashEnabledCommission = commsionJson.optString("commission_cash");
                        String totalCommission = commsionJson.optString("commission");
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onPromoteDetailSuccess(promoterId, teamCount, teamCommission, cashEnabledCommission, totalCommission);
                        }
                    }
                }
            }
        }));
    }
}
