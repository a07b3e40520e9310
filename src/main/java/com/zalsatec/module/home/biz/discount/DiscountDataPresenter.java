/*
 * Drives the discount goods screen. onCreate requests the session list and hides the header until
 * that list arrives. Choosing a session in the header then requests that session's goods. An empty
 * session list opens a dialog whose button closes the activity. An empty goods list hides the grid
 * and shows an empty prompt instead.
 */
package com.zalsatec.module.home.biz.discount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.manage.GridItemDecoration;
import com.zalsatec.classes.genneral.utils.DialogUtil;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.activitys.DiscountGoodsListActivity;
import com.zalsatec.module.home.bean.DiscountTimeBean;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.dapter.GoodsGridAdapter;
import com.zalsatec.module.home.widget.DiscountGoodsListHeader;

import java.util.List;

public class DiscountDataPresenter extends
        BaseActBizPresenter<DiscountGoodsListActivity, DiscountDataModel> {

    private GoodsGridAdapter adapter;
    /**
     * Holds the state of the session whose goods are shown. It is set from the first session on
     * load and from each header selection, and it is passed to GoodsGridAdapter with every goods
     * list.
     */
    private int status;

    @Override
    protected DiscountDataModel getBizModel() {
        return new DiscountDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel.getDiscountTimeList();
        // INVISIBLE rather than GONE keeps the header's space in the layout while the session list
        // is loading.
        mHostActivity.layout_header.setVisibility(View.INVISIBLE);
        mHostActivity.layout_header.setCallback(new DiscountGoodsListHeader.DiscountGoodsListHeaderCallback() {
            @Override
            public void onSelectSession(DiscountTimeBean bean) {
                MLog.d("DiscountDataPresenter", "onSelectSession:"+bean.getState());
                status = bean.getState();
                mModel.getDiscountGoodsList(bean.getHour(),bean.getTime());
            }
        });
        // The three spacing values are converted from dp to pixels for the device's screen
        // density, and the final 2 is passed to GridItemDecoration unchanged.
        mHostActivity.rv_list.addItemDecoration(new GridItemDecoration(
                DpToPxUtil.dip2px(mHostActivity, 10.0f),
                DpToPxUtil.dip2px(mHostActivity, 16.0f),
                DpToPxUtil.dip2px(mHostActivity, 7.0f), 2));
    }

    public void onTimeListSuccess(List<DiscountTimeBean> beans) {
        MLog.d("DiscountDataPresenter", "onTimeListSuccess:"+beans.size());
        if (beans.size() == 0) {
            DialogUtil.showForceUpdateCustomDialog(mHostActivity,"温馨提示","当前暂无开始秒杀，晚点再来吧","好的", new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mHostActivity.finish();
                }
            });
        }else {
            // Only status is set here. In this file, goods are requested only from the
            // onSelectSession callback.
            status = beans.get(0).getState();
            mHostActivity.layout_header.setVisibility(View.VISIBLE);
            mHostActivity.layout_header.setBeans(beans);
        }

    }

    public void onGoodsListSuccess(List<GoodsListBean> beans){
        if (beans == null || beans.size() == 0) {
            mHostActivity.tv_empty_prompt.setVisibility(View.VISIBLE);
            mHostActivity.rv_list.setVisibility(View.GONE);
        } else {
            mHostActivity.tv_empty_prompt.setVisibility(View.GONE);
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
            // The adapter is built and attached for the first non-empty list. Later lists replace
            // its contents through setList, followed by a full refresh.
            if (adapter == null) {
                adapter = new GoodsGridAdapter(beans,status);
                mHostActivity.rv_list.setAdapter(adapter);
            }else {
                adapter.setList(beans,status);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
