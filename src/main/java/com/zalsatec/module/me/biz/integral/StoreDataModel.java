/*
 * Groups the network requests behind the store presenter: advert detail, member info, member
 * account, a paged goods list and a purchase-explanation help entry. Each method subscribes
 * through addSubscribe to a DataManager call. On success it forwards the parsed bean or list to a
 * matching presenter callback, but only while the presenter exists and its host is alive. Only the
 * goods list reports failure back, through onLoadDataComplete; errors in the other requests are
 * ignored.
 */
package com.zalsatec.module.me.biz.integral;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.AdvDetailBean;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.me.bean.AboutUsBean;
import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.PersonInfoBean;

import java.util.List;

import org.json.JSONObject;

public class StoreDataModel extends BaseActBizModel<StoreDataPresenter> {


    /**
     * 获取轮播图
     */
    public void getAdvDetail(String advId, String option) {

        // The third argument is always an empty string here; only the advert id and option vary
        // per call.
        addSubscribe(DataManager.instance().getAdvDetail(advId, option, "")
                .subscribeWith(new ObjectObserver<AdvDetailBean>("getAdvDetail", AdvDetailBean.class) {

                    @Override
                    protected void onErrorCode(String code) {
                    }

                    @Override
                    protected void onSuccess(@Nullable AdvDetailBean data) {

                        // The bean is marked nullable and is passed to onGetAdvDetailSuccess as
                        // received, with no null check in this method.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGetAdvDetailSuccess(data);
                        }
                    }
                }));
    }


    /**
     * 获取个人信息
     */
    public void getMemberInfo() {

        // Member info and account are separate requests with separate callbacks, so they can
        // complete in either order.
        addSubscribe(DataManager.instance().getMemberInfo()
                .subscribeWith(new ObjectObserver<PersonInfoBean>("getMemberInfo", PersonInfoBean.class) {

                    @Override
                    protected void onErrorCode(String code) {


                    }

                    @Override
                    protected void onSuccess(PersonInfoBean data) {

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMemberInfoSuccess(data);
                        }
                    }
                }));
    }


    /**
     * 获取账号数据
     */
    public void getMemberAccount() {

        addSubscribe(DataManager.instance().getMemberAccount()
                .subscribeWith(new ObjectObserver<AccountBean>("getMemberAccount", AccountBean.class) {

                    @Override
                    protected void onErrorCode(String code) {

                    }

                    @Override
                    protected void onSuccess(AccountBean data) {

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMemberAccountSuccess(data);
                        }
                    }
                }));
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(String list_type, int page) {

        MLog.d("StoreDataPresenter", "condition :" + list_type);

        // Pages hold 20 items; page is passed through unchanged, so the caller decides the
        // numbering.
        addSubscribe(DataManager.instance().getGoodsList(list_type, page, 20)
                .subscribeWith(new ListObserver<GoodsListBean>("getGoodsList", "data", GoodsListBean.class) {

                    @Override
                    protected void onErrorCode(String code) {

                        // Failure goes to onLoadDataComplete rather than the list callback, so the
                        // presenter hears of the end of the request either way.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onLoadDataComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(List<GoodsListBean> data) {

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGoodsListSuccess(data);
                        }
                    }
                }));
    }


    /**
     * 拉取用户购买积分说明数据详情
     */
    public void getExplainDetail() {

        // Same help-detail call as the about-us screen with a different first argument, parsed
        // into the same AboutUsBean type.
        addSubscribe(DataManager.instance().getHelpDetail("27", "5")
                .subscribeWith(new ObjectObserver<AboutUsBean>("getExplainDetail", AboutUsBean.class) {

                    @Override
                    protected void onErrorCode(String code) {
                    }

                    @Override
                    protected void onSuccess(@Nullable AboutUsBean data) {

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onExplainSuccess(data);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject object) {
                        super.onSuccessJson(object);

                    }
                }));
    }

}
