/*
 * Shows the points screen. The balance comes from the launching intent, and the record list comes
 * from one request made in onCreate. onRecordsListSuccess switches between the list and the empty
 * view, and creates the adapter on the first non-empty result.
 */
package com.zalsatec.module.me.biz.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.me.activity.IntegralCentreActivity;
import com.zalsatec.module.me.adapter.IntegralRecordsAdapter;
import com.zalsatec.module.me.bean.IntegralBean;

import java.util.List;

public class DataDetailPresenter extends BaseActBizPresenter<IntegralCentreActivity, DataDetailModel> {

    private String integralNum;
    private IntegralRecordsAdapter adapter;


    @Override
    protected DataDetailModel getBizModel() {
        return new DataDetailModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = mHostActivity.getIntent().getExtras();
        // The balance defaults to "0" both when there are no extras and when the extra is absent.
        integralNum = "0";
        if (bundle != null) {
            integralNum = bundle.getString("integral_num", "0");
        }

        mHostActivity.tv_integral_num.setText(integralNum);

        // Only the first page of type 1 records is requested; nothing here asks for later pages.
        mModel.accountRecordsList(1,1);
    }

    public void onRecordsListSuccess(List<IntegralBean> data) {

        // An empty result only swaps in the empty view; the adapter, if any, keeps its earlier
        // rows.
        if (data.size() > 0) {
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
            mHostActivity.ll_empty.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new IntegralRecordsAdapter(mHostActivity, data);
                mHostActivity.rv_list.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            mHostActivity.rv_list.setVisibility(View.GONE);
            mHostActivity.ll_empty.setVisibility(View.VISIBLE);
        }
    }
}
