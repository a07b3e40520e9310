/*
 * Drives the refund screen for one order item. On create it takes orderId and orderGoodsId from
 * the intent extras and asks the model for the refund detail. The returned bean then chooses which
 * panel is visible, which step indicators are highlighted, which choices the picker offers and
 * what clickCommit does. The second detail callback stores money, the maximum refundable amount,
 * which clickCommit checks the entered amount against. Status 0 or -3 submits a refund
 * application, status 2 submits return shipping details, and every other handled status only shows
 * an information panel.
 */
package com.zalsatec.module.order.biz.refund;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.bean.RefundDetailBean;
import com.zalsatec.module.me.bean.SortBean;
import com.zalsatec.module.order.activity.RefundActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderRefundPresenter extends BaseActBizPresenter<RefundActivity, OrderRefundModel> {
    private String orderId;
    private String orderGoodsId;
    /**
     * This is the total_refund_money string from the detail response. It stays null until that
     * callback runs.
     */
    private String money;
    /**
     * This holds the latest detail response. clickCommit and initPoint read it, so both expect
     * onRefundDetailSuccess to have run first.
     */
    private RefundDetailBean bean;
    // 提示数据
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    /**
     * These are the refund methods. The id of the chosen entry is sent as refund_type.
     */
    private ArrayList<SortBean> options2Items = new ArrayList<>();
    // 类型选择器
    private OptionsPickerView pvOptions;
    /**
     * initData resets this to the first method's id, "1", and a type 2 picker choice replaces it.
     */
    private String refund_type = "1"; // 选择类型
    /**
     * The pattern shows minutes, and it formats only the refund time of a completed refund.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected OrderRefundModel getBizModel() {
        return new OrderRefundModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = mHostActivity.getIntent().getExtras();
        // Without extras both ids stay null, and the detail request is still sent with a null
        // orderGoodsId.
        if (null != extras) {
            orderId = extras.getString("orderId");
            orderGoodsId = extras.getString("orderGoodsId");
        }
        mModel.getRefundDetail(orderGoodsId);
    }

    public void clickCommit() {
        // This mirrors the status branches in onRefundDetailSuccess. The commit button is only
        // made visible for statuses 0, -3 and 2.
        if (bean.getRefund_status() == 0 || bean.getRefund_status() == -3) {
            if (StringUtil.isEmpty(mHostActivity.edt_money.getText().toString())) {
                ToastUtil.show(mHostActivity, "请输入退款金额");
                return;
            }
            // Both sides are parsed as decimals; text that is not a number, or an empty money,
            // shows a message instead of submitting.
            try {
                // For example, an input of "120.5" against a money of "100" shows the
                // maximum-amount toast and stops, while "80" passes on to the request.
                if (Double.valueOf(mHostActivity.edt_money.getText().toString()) > Double.valueOf(money)) {
                    ToastUtil.show(mHostActivity, "最多可退款" + money + "元");
                    return;
                }
            } catch (NumberFormatException | NullPointerException e) {
                ToastUtil.show(mHostActivity, "请输入正确的退款金额");
                return;
            }
            // The amount is sent as the raw typed text, not the parsed number, and the reason is
            // the text the picker last wrote into tv_reson.
            mModel.applyOrderRefund(orderId, orderGoodsId, refund_type, mHostActivity.edt_money.getText().toString(), mHostActivity.tv_reson.getText().toString());
        } else if (bean.getRefund_status() == 2) {
            // Courier and tracking number must both be non-empty, and they are checked in that
            // order, so only the first missing field is reported.
            if (StringUtil.isEmpty(mHostActivity.edt_company.getText().toString())) {
                ToastUtil.show(mHostActivity, "请填写快递公司");
                return;
            }
            if (StringUtil.isEmpty(mHostActivity.edt_order_no.getText().toString())) {
                ToastUtil.show(mHostActivity, "请填写运单号");
                return;
            }
            mModel.orderRefund(orderId, orderGoodsId, mHostActivity.edt_company.getText().toString(), mHostActivity.edt_order_no.getText().toString());
        }
    }

    public void onRefundDetailSuccess(RefundDetailBean bean) {
        // initData runs on every response, so the picker lists are rebuilt rather than appended
        // to.
        this.bean = bean;
        initPoint();
        initData();
        // Every panel is hidden first so that exactly one is shown for a known status. An unlisted
        // status leaves all of them hidden and the commit button untouched.
        mHostActivity.ll_first.setVisibility(View.GONE);
        mHostActivity.ll_sec.setVisibility(View.GONE);
        mHostActivity.ll_thrid.setVisibility(View.GONE);
        mHostActivity.ll_forth.setVisibility(View.GONE);
        mHostActivity.ll_five.setVisibility(View.GONE);
        mHostActivity.ll_six.setVisibility(View.GONE);
        mHostActivity.tv_content.setVisibility(View.GONE);
        if (bean.getRefund_status() == 0 || bean.getRefund_status() == -3) {
            mHostActivity.ll_first.setVisibility(View.VISIBLE);
            mHostActivity.tv_commit.setText("提交退款申请");
            mHostActivity.tv_commit.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == 2) {
            mHostActivity.ll_sec.setVisibility(View.VISIBLE);
            mHostActivity.tv_commit.setText("提交");
            mHostActivity.tv_commit.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == -1) {
            mHostActivity.ll_thrid.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == -2) {
            mHostActivity.ll_forth.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == 5) {
            mHostActivity.ll_five.setVisibility(View.VISIBLE);
            mHostActivity.tv_money.setText(bean.getRefund_require_money() + "元");
            // refund_time is in seconds, and the 1000L factor turns it into milliseconds in long
            // arithmetic for Date.
            mHostActivity.tv_time.setText("退款时间：" + simpleDateFormat.format(new Date(bean.getRefund_time() * 1000L)));
            // A positive real refund names the refund type, and otherwise a positive balance
            // refund says it went to the balance. If both are zero, tv_desc keeps its previous
            // text.
            if (Double.valueOf(bean.getRefund_real_money()) > 0) {
                mHostActivity.tv_desc.setText("已通过" + bean.getRefund_type_name() + "退还给您");
            } else if (Double.valueOf(bean.getRefund_balance_money()) > 0) {
                mHostActivity.tv_desc.setText("已退还到您的余额");
            }
        } else if (bean.getRefund_status() == 1) {
            mHostActivity.ll_six.setVisibility(View.VISIBLE);
            mHostActivity.tv_title.setText("等待商家处理");
            mHostActivity.tv_content.setVisibility(View.VISIBLE);
            mHostActivity.tv_content.setText("申请正在处理中，审核会在1-3个工作日完成");
        } else if (bean.getRefund_status() == 4) {
            mHostActivity.ll_six.setVisibility(View.VISIBLE);
            mHostActivity.tv_title.setText("您已成功申请退款，等待卖家处理退款申请");
        } else if (bean.getRefund_status() == 3) {
            mHostActivity.ll_six.setVisibility(View.VISIBLE);
            mHostActivity.tv_title.setText("等待商家收货");
            mHostActivity.tv_content.setVisibility(View.VISIBLE);
            mHostActivity.tv_content.setText("如果商家同意，退款申请将达成并退款至您的支付宝账号或银行卡中");
        }

        // The return-goods method, id "2", is offered only when shipping_status is neither 0 nor 3
        // and the item is not virtual. Because initData cleared the list just before, it appears
        // at most once.
        if (bean.getShipping_status() != 0 && bean.getShipping_status() != 3 && bean.getIs_virtual() == 0) {
            options2Items.add(new SortBean("2", "我要退款，并且退货"));
        }
    }

    /**
     * This stores the maximum for clickCommit's comparison, shows it as the amount hint and then
     * fires setShopOrderReturn.
     */
    public void onRefundDetailSuccess(String money) {
        this.money = money;
        mHostActivity.edt_money.setHint("最多可退款" + money + "元");
        mModel.setShopOrderReturn();
    }

    public void onOrderRefundSuccess() {
        ToastUtil.show(mHostActivity, "提交成功");
        mHostActivity.finish();
    }

    /**
     * Type 1 shows the reasons and writes only the text, while type 2 shows the methods and also
     * updates refund_type. Each call builds a new picker, and any other type sets no data before
     * show.
     */
    public void initOptionPicker(final int type) {
        pvOptions = new OptionsPickerBuilder(mHostActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 1) {
                    // options1 is the selected index in the list that was shown for this type.
                    String tx = options1Items.get(options1).getPickerViewText();
                    mHostActivity.tv_reson.setText(tx);
                } else if (type == 2) {
                    String tx = options2Items.get(options1).getPickerViewText();
                    refund_type = options2Items.get(options1).getId();
                    mHostActivity.tv_method.setText(tx);
                }
            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        if (type == 1) {
            pvOptions.setPicker(options1Items);
        } else if (type == 2) {
            pvOptions.setPicker(options2Items);
        }
        pvOptions.show();
    }

    private void initData() {
        // Both lists are cleared before refilling, so repeated detail responses don't add
        // duplicate entries.
        options1Items.clear();
        options2Items.clear();

        options1Items.add(new SortBean("0", "买/卖双方协商一致"));
        options1Items.add(new SortBean("1", "买错/多买/不想要"));
        options1Items.add(new SortBean("2", "商品质量问题"));
        options1Items.add(new SortBean("3", "未收到货品"));
        options1Items.add(new SortBean("4", "其他"));

        options2Items.add(new SortBean("1", "我要退款，但不退货"));

        // The first reason and the "1" method become the displayed defaults until the user picks
        // otherwise.
        String tx = options1Items.get(0).getPickerViewText();
        mHostActivity.tv_reson.setText(tx);
        tx = options2Items.get(0).getPickerViewText();
        refund_type = options2Items.get(0).getId();
        mHostActivity.tv_method.setText(tx);
    }

    private void initPoint() {
        // Status 5 highlights steps 2 and 3 with their connectors. Any other non-zero status
        // highlights only step 2, and status 0 leaves the indicator as laid out.
        if (bean.getRefund_status() == 5) {
            mHostActivity.tv_22.setTextColor(Color.parseColor("#ffeaab55"));
            mHostActivity.tv_33.setTextColor(Color.parseColor("#ffeaab55"));

            mHostActivity.tv2.setBackgroundResource(R.drawable.bg_black_24);
            mHostActivity.v2.setBackgroundResource(R.color.black);

            mHostActivity.tv3.setBackgroundResource(R.drawable.bg_black_24);
            mHostActivity.v3.setBackgroundResource(R.color.black);

        } else if (bean.getRefund_status() != 0) {
            mHostActivity.tv_22.setTextColor(Color.parseColor("#ffeaab55"));

            mHostActivity.tv2.setBackgroundResource(R.drawable.bg_black_24);
            mHostActivity.v2.setBackgroundResource(R.color.black);
        }
    }
}
