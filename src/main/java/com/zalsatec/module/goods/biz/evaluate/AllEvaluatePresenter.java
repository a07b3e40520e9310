/*
 * Reads the goods id from the launching intent, asks the model for that product's comments on
 * create, and binds the result to the activity's list.
 */
package com.zalsatec.module.goods.biz.evaluate;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.goods.activity.AllEvaluateActivity;
import com.zalsatec.module.goods.adapter.AllEvaluateAdapter;
import com.zalsatec.module.goods.bean.EvaluateBean;

import java.util.List;

public class AllEvaluatePresenter extends BaseActBizPresenter<AllEvaluateActivity, AllEvaluateModel> {

    private String goods_id;
    private AllEvaluateAdapter adapter;

    @Override
    protected AllEvaluateModel getBizModel() {
        return new AllEvaluateModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null) {
            goods_id = bundle.getString("goods_id");
        }
        // Runs even when the intent has no extras, in which case goods_id is still null when it is
        // passed to the model.
        mModel.goodsComments(goods_id);
    }

    public void onEvaluateSuccess(List<EvaluateBean> evaluateBeans) {
        // The first result builds the adapter from that list. Later calls keep the adapter built
        // earlier and only ask it to redraw.
        if (adapter == null) {
            adapter = new AllEvaluateAdapter(mHostActivity, evaluateBeans);
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
