/*
 * Drives the evaluation screen of EvaluateActivity: it loads the order's goods, lists them, tracks
 * the anonymity toggle and submits the evaluation. The host's is_evaluate chooses the endpoints: 0
 * uses evaluationDetail and addGoodsEvaluate, and any other value uses the review variants. The
 * detail response is kept in bean and fills an EvaluateReviewAdapter, which also collects per-item
 * input and image URLs. clickCommit reads both back to build the request, so nothing is sent until
 * a detail response has loaded.
 */
package com.zalsatec.module.order.biz.evaluate;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.goods.adapter.EvaluateReviewAdapter;
import com.zalsatec.module.goods.bean.EvaluateCommitBean;
import com.zalsatec.module.goods.bean.EvaluateReviewBean;
import com.zalsatec.module.order.activity.EvaluateActivity;

import java.util.List;

public class OrderDataPresenter extends BaseActBizPresenter<EvaluateActivity, OrderDataModel> {
    private EvaluateReviewBean bean;
    private EvaluateReviewAdapter adapter;
    /**
     * Goods item whose add-image button was tapped last; incoming image URLs are attached to this
     * item.
     */
    private int orderGoodsId;
    /**
     * Anonymity toggle, false until clickChoose first flips it; its value is copied into every
     * commit bean.
     */
    private boolean isChoose = false;

    @Override
    protected OrderDataModel getBizModel() {
        return new OrderDataModel();
    }


    public void initView() {
        mHostActivity.tvw_title.setText("评价晒单");
        // The anonymity option is shown only when is_evaluate is 0.
        if(mHostActivity.is_evaluate==0){
            mHostActivity.iv_anonymity_choose.setVisibility(View.VISIBLE);
            mHostActivity.tv_anonymity.setVisibility(View.VISIBLE);
        }else{
            mHostActivity.iv_anonymity_choose.setVisibility(View.GONE);
            mHostActivity.tv_anonymity.setVisibility(View.GONE);
        }
    }

    public void initData() {
        // Without an order id no request is made and the list stays empty.
        if (TextUtils.isEmpty(mHostActivity.order_id)) {
            return;
        }
        if (mHostActivity.is_evaluate == 0) {
            mModel.evaluationDetail(mHostActivity.order_id);
        } else {
            mModel.reviewEvaluateDetail(mHostActivity.order_id);
        }
    }

    public void onSuccessDetail(EvaluateReviewBean bean) {
        this.bean = bean;
        mHostActivity.rv_list.setLayoutManager(new LinearLayoutManager(mHostActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter and its listener are created only on the first response; later responses
        // just call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new EvaluateReviewAdapter(mHostActivity, bean.getList());
            adapter.setAdapterListener(new EvaluateReviewAdapter.OnClickAddImageListener() {
                @Override
                public void clickAddImage(int orderGoodsId,int reviewImage) {
                    // Records which item asked for images, then lets the host open the picker with
                    // that item's image limit.
                    OrderDataPresenter.this.orderGoodsId = orderGoodsId;
                    mHostActivity.clickAddImage(reviewImage);
                }
            });
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void onSuccessCommit() {
        ToastUtil.show(mHostActivity, "评价成功");
        mHostActivity.finish();
    }


    public void clickChoose() {
        // The icon shows the new state, so it is set from the opposite of the current flag before
        // the flag flips.
        if (isChoose) {
            mHostActivity.iv_anonymity_choose.setImageResource(R.drawable.ic_choose_un);
        } else {
            mHostActivity.iv_anonymity_choose.setImageResource(R.drawable.ic_choose);
        }
        isChoose = !isChoose;
    }


    public void clickCommit() {
        MLog.d("EvaluateActivity", "commit");
        // The order id is read from the first goods item; nothing is sent until bean is loaded
        // and its list is not empty.
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            MLog.d("EvaluateActivity", "bean not loaded");
            return;
        }
        String orderId = String.valueOf(bean.getList().get(0).getOrder_id());
        String orderNo = bean.getOrder_no();
        List<EvaluateCommitBean> beanList =null;
        if(adapter!=null){
            beanList=adapter.getCommitBeans();
        }

        if (beanList == null) {
            MLog.d("EvaluateActivity", "beanList == null");
            return;
        }
        // Each commit bean gets is_anonymous 1 when the toggle is on and 0 otherwise; for example,
        // one tap on the toggle sends every item as anonymous.
        for (EvaluateCommitBean bean : beanList) {
            if (isChoose) {
                bean.setIs_anonymous(1);
            } else {
                bean.setIs_anonymous(0);
            }
        }
        // Gson serializes the whole list into one JSON array string, which is sent as
        // goods_evaluate.
        String goods_evaluate = new Gson().toJson(beanList);
        MLog.d("EvaluateActivity", "orderId:" + orderId);
        MLog.d("EvaluateActivity", "orderNo:" + orderNo);
        MLog.d("EvaluateActivity", "goods_evaluate:" + goods_evaluate);
        if (mHostActivity.is_evaluate == 0) {
            mModel.addGoodsEvaluate(goods_evaluate, orderId, orderNo);
        } else {
            mModel.addGoodsReviewEvaluate(goods_evaluate, orderId, orderNo);
        }

    }


    public void addImageUrlList(String imageUrl) {
        // URLs that arrive before the list has loaded are dropped. Otherwise each URL goes to the
        // item held in orderGoodsId at the moment it arrives.
        if(adapter!=null){
            adapter.addImageUrlList(orderGoodsId,imageUrl);
        }
    }
}
