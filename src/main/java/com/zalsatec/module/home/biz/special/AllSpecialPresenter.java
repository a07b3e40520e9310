/*
 * Fills the all-topics list from two requests that loadData starts together: the banner ad and the
 * topic list. They can answer in either order. Whichever answers first builds the adapter with
 * what is held so far, so the other part may still be null. The later answer passes its part to
 * the adapter and refreshes it. Each answer, success or error, stops the pull-refresh.
 */
package com.zalsatec.module.home.biz.special;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.home.activitys.SpecialAllActivity;
import com.zalsatec.module.home.bean.AdvDetailBean;
import com.zalsatec.module.home.bean.SpecialBean;
import com.zalsatec.module.home.dapter.SpecialAllAdapter;

import java.util.List;

public class AllSpecialPresenter extends BaseActBizPresenter<SpecialAllActivity, AllSpecialModel> {

    /**
     * This fixed slot keyword is sent as the ad position for the banner request.
     */
    private final String ap_keyword = "APPLET_TOPIC_SWIPER";

    private AdvDetailBean advBean;
    private List<SpecialBean> specialList;
    private SpecialAllAdapter adapter;

    @Override
    protected AllSpecialModel getBizModel() {
        return new AllSpecialModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadData();


    }

    /**
     * Both requests start at once with no order between them. Every answer, success or error,
     * calls onLoadDataComplete.
     */
    public void loadData() {
        mModel.getAdvDetail(ap_keyword, "data");
        mModel.getAllSpecial();
    }


    /**
     * 获取轮播广告成功
     */
    public void onGetAdvDetailSuccess(AdvDetailBean advBean) {
        this.advBean = advBean;
        onLoadDataComplete();
        // If the ad answers first, specialList is still null when the adapter is built; the topic
        // answer later supplies it.
        if (null == adapter) {
            adapter = new SpecialAllAdapter(mHostActivity, specialList, this.advBean);
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setAdvDetailBean(advBean);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取全部专题成功
     */
    public void onGetAllSpecialSuccess(List<SpecialBean> data) {
        this.specialList = data;
        MLog.d("AllSpecialAdapter", "onGetAllSpecialSuccess :" + specialList.size());
        onLoadDataComplete();
        // If the topics answer first, advBean may still be null here; the later ad answer sets it
        // on the adapter.
        if (null == adapter) {
            adapter = new SpecialAllAdapter(mHostActivity, this.specialList, advBean);
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setSpecialList(specialList);
            MLog.d("AllSpecialAdapter", " adapter.notifyDataSetChanged();");
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 下拉刷新停止
     */
    public void onLoadDataComplete() {
        // Stops only the pull-refresh indicator; no load-more is stopped in this screen.
        mHostActivity.xrv_refresh.stopRefresh();
    }


}
