/*
 * Settles an order before it is submitted. The activity holds the views and the order state as
 * public fields: address, delivery and payment ids, the price string, the order data bean and the
 * chosen coupon. Each tapped view is forwarded to one of two presenters. CommitDataPresenter takes
 * the address, coupon, delivery, payment and points taps, and also orderCalculate requests.
 * CommitPresenter takes only the submit tap. Both presenters are handed to the base class through
 * getLifeCyclePresenters, so any other presenter would need to be listed there too.
 */
package com.zalsatec.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.order.bean.CommitOrderDataBean;
import com.zalsatec.module.order.biz.commit.CommitDataPresenter;
import com.zalsatec.module.order.biz.commit.CommitPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 提交订单决算
 */
@Layout(R.layout.activity_commit_order)
@Head(R.layout.layout_head)
public class CommitOrderActivity extends BaseMvpActivity {

    /**
     * Field initialisers run when the activity object is constructed, so both presenters already
     * exist by the time onCreate or getLifeCyclePresenters can run.
     */
    private CommitDataPresenter commitDataPresenter = new CommitDataPresenter();
    private CommitPresenter commitPresenter = new CommitPresenter();

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.ll_address)
    public LinearLayout ll_address;

    @Click
    @Id(R.id.rl_address)
    public RelativeLayout rl_address;

    @Id(R.id.rl_user_data)
    public RelativeLayout rl_user_data;

    @Click
    @Id(R.id.ll_select)
    public LinearLayout ll_select;

    @Id(R.id.tv_name)
    public TextView tv_name;
    @Id(R.id.tv_phone)
    public TextView tv_phone;
    @Id(R.id.tv_address)
    public TextView tv_address;

    @Click
    @Id(R.id.ll_coupons)
    public LinearLayout ll_coupons;
    @Id(R.id.tv_coupons_money)
    public TextView tv_coupons_money;
    @Id(R.id.tv_coupons_desc)
    public TextView tv_coupons_desc;

    @Click
    @Id(R.id.ll_express_type)
    public LinearLayout ll_express_type;
    @Id(R.id.tv_express_type)
    public TextView tv_express_type;

    @Id(R.id.ll_exchange_integral)
    public LinearLayout ll_exchange_integral;

    @Click
    @Id(R.id.ll_use_integral)
    public LinearLayout ll_use_integral;
    @Id(R.id.tv_integral_num)
    public TextView tv_integral_num;
    @Id(R.id.tv_integral_use_symbol)
    public TextView tv_integral_use_symbol;
    @Id(R.id.edt_integral_use_num)
    public EditText edt_integral_use_num;
    @Id(R.id.tv_integral_use_unit)
    public TextView tv_integral_use_unit;

    @Click
    @Id(R.id.ll_pay_type)
    public LinearLayout ll_pay_type;
    @Id(R.id.tv_pay_type)
    public TextView tv_pay_type;

    @Id(R.id.ll_return_money)
    public LinearLayout ll_return_money;
    @Id(R.id.tv_return_money)
    public TextView tv_return_money;

    @Id(R.id.ll_integral_for_money)
    public LinearLayout ll_integral_for_money;
    @Id(R.id.tv_integral_for_money)
    public TextView tv_integral_for_money;

    @Id(R.id.tv_total_price)
    public TextView tv_total_price;
    @Id(R.id.tv_total_num)
    public TextView tv_total_num;
    @Id(R.id.ll_content)
    public LinearLayout ll_content;
    @Id(R.id.edt_message)
    public EditText edt_message;
    @Id(R.id.tv_max_use_integral)
    public TextView tv_max_use_integral;//本次最多可以使用x个积分（x元）

    @Id(R.id.edt_user_name)
    public EditText edt_user_name;
    @Id(R.id.edt_id_number)
    public EditText edt_id_number;

    @Click
    @Id(R.id.tv_commit)
    public TextView tv_commit;


    public int addressId;//收货地址ID
    public int express_type_id;//配送方式ID
    public String priceStr;//订单总额+配送费
    public int pay_type_id;//支付方式ID
    /**
     * Never assigned in this class, so it stays null until something outside sets it; readers must
     * allow for that.
     */
    public CommitOrderDataBean commitOrderDataBean;
    /**
     * A nested entry type of CommitOrderDataBean for the coupon in use; it is also never assigned
     * here and is null until set from outside.
     */
    public CommitOrderDataBean.CouponListBean couponListBean;

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Arrays.asList returns a fixed-size list backed by the two fields, so the base class
        // cannot add or remove presenters through it.
        return Arrays.asList(commitDataPresenter, commitPresenter);
    }

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        // tvw_title is never assigned in this class, so it has to be bound by the time
        // super.onCreate returns for the setText below to work.
        super.onCreate(p_savedInstanceState);
        tvw_title.setText("订单结算");
    }

    @Override
    public void onClick(View p_v) {
        // The base handling runs before the switch. Ids not listed in the switch fall through and
        // do nothing here.
        super.onClick(p_v);
        switch (p_v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.tv_commit:
                // Submit is the only tap routed to commitPresenter; every other order action goes
                // to commitDataPresenter.
                this.commitPresenter.clickCommit();
                break;
            case R.id.ll_express_type:
                this.commitDataPresenter.clickExpress();
                break;
            case R.id.ll_pay_type:
                this.commitDataPresenter.clickPayMode();
                break;
            // Three different address views share one case, so tapping any of them starts the same
            // address action.
            case R.id.ll_address:
            case R.id.rl_address:
            case R.id.ll_select:
                this.commitDataPresenter.clickAddress();
                break;
            case R.id.ll_coupons:
                this.commitDataPresenter.clickCoupon();
                break;
            // The points row only triggers the presenter; the entered points count stays in
            // edt_integral_use_num for it to read.
            case R.id.ll_use_integral:
                this.commitDataPresenter.clickUseIntegral();
                break;
        }
    }

    /**
     * A public hook for recalculating the order. It only delegates, so outside code can trigger a
     * recalculation without holding the presenter.
     */
    public void orderCalculate() {
        this.commitDataPresenter.orderCalculate();
    }
}
