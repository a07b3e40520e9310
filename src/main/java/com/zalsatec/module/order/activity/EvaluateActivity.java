/*
 * Lets the user review an order. The activity reads order_id and is_evaluate from the launching
 * intent, then has OrderDataPresenter set up the views and load the data. OrderDataPresenter
 * handles the anonymity toggle and submit. EvaluateImagePresenter handles image taps by list
 * position, and addImageUrl hands a resulting URL back to OrderDataPresenter, so image results
 * pass between the two presenters through this activity. Permission results are forwarded to
 * EasyPermissions with this activity as the receiver.
 */
package com.zalsatec.module.order.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.order.biz.evaluate.EvaluateImagePresenter;
import com.zalsatec.module.order.biz.evaluate.OrderDataPresenter;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 评价有赠
 */
@Layout(R.layout.activity_evaluate)
@Head(R.layout.layout_head)
public class EvaluateActivity extends BaseMvpActivity {

    private OrderDataPresenter orderDataPresenter = new OrderDataPresenter();
    private EvaluateImagePresenter evaluateImagePresenter = new EvaluateImagePresenter();
    @Id(R.id.id_title)
    public TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    public ImageView ivw_left;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    @Click
    @Id(R.id.iv_anonymity_choose)
    public ImageView iv_anonymity_choose;

    @Id(R.id.tv_anonymity)
    public TextView tv_anonymity;

    @Click
    @Id(R.id.tv_commit)
    public TextView tv_commit;

    public String order_id;
    public int is_evaluate;//1已评价   2已追评


    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(orderDataPresenter, evaluateImagePresenter);
    }

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens, so a
        // focused input stays visible without relaying out the list.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, order_id stays null and is_evaluate stays 0, which is neither of the two
        // values the field comment lists.
        if (bundle != null) {
            order_id = bundle.getString("order_id");
            is_evaluate = bundle.getInt("is_evaluate");
        }
        // Both calls come after the extras are read, so the presenter sees order_id and
        // is_evaluate already set. initView runs before initData.
        orderDataPresenter.initView();
        orderDataPresenter.initData();
    }

    @Override
    public void onClick(View p_v) {
        super.onClick(p_v);
        switch (p_v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.iv_anonymity_choose:
                orderDataPresenter.clickChoose();
                break;
            case R.id.tv_commit:
                orderDataPresenter.clickCommit();
                break;
        }
    }

    /**
     * Passes the tapped item position to the image presenter unchanged.
     */
    public void clickAddImage(int position) {
        evaluateImagePresenter.clickImage(position);
    }

    /**
     * Routes a URL from the image side into the order data presenter's list, the only link between
     * the two presenters in this class.
     */
    public void addImageUrl(String str) {
        orderDataPresenter.addImageUrlList(str);
    }

    @Override
    public void onRequestPermissionsResult(int p_requestCode, @NonNull String[] p_permissions, @NonNull int[] p_grantResults) {
        super.onRequestPermissionsResult(p_requestCode, p_permissions, p_grantResults);
        // Passing this as a receiver lets EasyPermissions deliver the grant or denial to this
        // activity's permission callbacks.
        EasyPermissions.onRequestPermissionsResult(p_requestCode, p_permissions, p_grantResults, this);
    }
}
