/*
 * Lets the user request a refund. The title is set here, and all other behaviour goes through
 * OrderRefundPresenter. The reason and method rows both open the same option picker, told apart by
 * the argument 1 or 2. Submit goes to clickCommit. The many public row, text and divider fields
 * are not touched in this class and are exposed for the presenter or base class to use.
 */
package com.zalsatec.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.order.biz.refund.OrderRefundPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 申请退款
 */
@Layout(R.layout.activity_refund)
@Head(R.layout.layout_head)
public class RefundActivity extends BaseMvpActivity {

    /**
     * The only lifecycle presenter; every refund action goes through this instance.
     */
    private OrderRefundPresenter orderReFundPresenter = new OrderRefundPresenter();

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.ll_reson)
    public LinearLayout ll_reson;

    @Click
    @Id(R.id.ll_method)
    public LinearLayout ll_method;

    @Click
    @Id(R.id.tv_commit)
    public TextView tv_commit;

    @Id(R.id.edt_money)
    public EditText edt_money;

    @Id(R.id.edt_order_no)
    public EditText edt_order_no;

    @Id(R.id.tv_reson)
    public TextView tv_reson;

    @Id(R.id.edt_company)
    public EditText edt_company;

    @Id(R.id.tv_method)
    public TextView tv_method;

    /**
     * ll_first through ll_six and the views below are never read or changed in this class.
     */
    @Id(R.id.ll_first)
    public LinearLayout ll_first;

    @Id(R.id.ll_sec)
    public LinearLayout ll_sec;

    @Id(R.id.ll_thrid)
    public LinearLayout ll_thrid;

    @Id(R.id.ll_forth)
    public LinearLayout ll_forth;

    @Id(R.id.ll_five)
    public LinearLayout ll_five;

    @Id(R.id.ll_six)
    public LinearLayout ll_six;

    @Id(R.id.tv_title)
    public TextView tv_title;

    @Id(R.id.tv2)
    public TextView tv2;

    @Id(R.id.tv3)
    public TextView tv3;

    @Id(R.id.tv_22)
    public TextView tv_22;

    @Id(R.id.tv_33)
    public TextView tv_33;

    @Id(R.id.tv_content)
    public TextView tv_content;

    @Id(R.id.tv_desc)
    public TextView tv_desc;

    @Id(R.id.tv_money)
    public TextView tv_money;

    @Id(R.id.tv_time)
    public TextView tv_time;

    @Id(R.id.v2)
    public View v2;

    @Id(R.id.v3)
    public View v3;


    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(orderReFundPresenter);
    }

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        tvw_title.setText("申请退款");
    }

    @Override
    public void onClick(View p_v) {
        super.onClick(p_v);
        switch (p_v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.ll_reson:
                // The same picker method serves both rows; the integer is the only thing telling
                // it which row was tapped: 1 for the reason row, 2 for the method row below.
                this.orderReFundPresenter.initOptionPicker(1);
                break;
            case R.id.ll_method:
                this.orderReFundPresenter.initOptionPicker(2);
                break;
            case R.id.tv_commit:
                // Submitting only delegates; the entered amount, order number and company stay in
                // their EditText fields for the presenter to read.
                this.orderReFundPresenter.clickCommit();
                break;
        }
    }


}
