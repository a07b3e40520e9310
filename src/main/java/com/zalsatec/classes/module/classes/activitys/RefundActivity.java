/*
 * Runs the refund screen for one order item. initPresenterComple reads the order and item ids from
 * the intent, creates the presenter and asks it for the refund detail. The view callbacks
 * initData(RefundDetailBean) and initRefundMoney are where that detail and the refundable maximum
 * reach the screen. From them, refund_status picks which panel shows and which progress steps are
 * colored. The commit click branches on the same status, so it needs bean, and for the amount
 * check money, to be set first.
 */
package com.zalsatec.classes.module.classes.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.views.IRefundView;
import com.zalsatec.classes.module.classes.bean.RefundDetailBean;
import com.zalsatec.classes.module.classes.presenter.RefundPresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IRefundPresenter;
import com.zalsatec.classes.module.me.bean.SortBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 函数功能 申请退款
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_refund)
public class RefundActivity extends BaseActivity implements IRefundView {

    //标题文字
    @Id(R.id.id_title)
    private TextView tvw_title;
    //标题左侧设置
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * Six status panels; initData hides all of them, then shows at most one for the current
     * refund_status.
     */
    @Id(R.id.ll_first)
    private LinearLayout ll_first;
    @Id(R.id.ll_sec)
    private LinearLayout ll_sec;
    @Id(R.id.ll_thrid)
    private LinearLayout ll_thrid;
    @Id(R.id.ll_forth)
    private LinearLayout ll_forth;
    @Id(R.id.ll_five)
    private LinearLayout ll_five;
    @Id(R.id.ll_six)
    private LinearLayout ll_six;
    @Id(R.id.tv_commit)
    @Click
    private TextView tv_commit;
    @Id(R.id.edt_money)
    private EditText edt_money;
    @Id(R.id.ll_reson)
    @Click
    private LinearLayout ll_reson;
    @Id(R.id.tv_reson)
    private TextView tv_reson;

    @Id(R.id.ll_method)
    @Click
    private LinearLayout ll_method;
    @Id(R.id.tv_method)
    private TextView tv_method;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Id(R.id.edt_company)
    private EditText edt_company;
    @Id(R.id.edt_order_no)
    private EditText edt_order_no;

    /**
     * Progress-step labels, badges and connector lines that initPoint recolors according to
     * refund_status.
     */
    @Id(R.id.tv_22)
    private TextView tv_22;
    @Id(R.id.tv_33)
    private TextView tv_33;
    @Id(R.id.tv2)
    private TextView tv2;
    @Id(R.id.tv3)
    private TextView tv3;
    @Id(R.id.v2)
    private View v2;
    @Id(R.id.v3)
    private View v3;

    @Id(R.id.tv_title)
    private TextView tv_title;
    @Id(R.id.tv_content)
    private TextView tv_content;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Id(R.id.tv_money)
    private TextView tv_money;


    /**
     * Filled by initPresenterComple from intent extras; stays null when the intent has no extras.
     */
    private IRefundPresenter iRefundPresenter;
    private String orderId;
    private String orderGoodsId;

    /**
     * Set by initData and read by the commit handler and initPoint.
     */
    private RefundDetailBean bean;
    /**
     * Upper bound for the refund amount, kept as text and parsed on each commit.
     */
    private String money;

    /**
     * Built again on every reason or method click, so it always holds the list for that click.
     */
    private OptionsPickerView pvOptions;

    /**
     * options1Items holds reason ids 0 to 4; options2Items holds method id "1" and, for shipped
     * physical goods, also "2".
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();//退款原因
    private ArrayList<SortBean> options2Items = new ArrayList<>();//退款方式

    /**
     * Sent to applyOrderRefund. initData resets it to the first method's id, and the method picker
     * changes it.
     */
    private String refund_type = "1";//退款方式id

    /**
     * Minute precision, used only for the refund time on the success panel.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void initPresenterComple() {
        // Without extras both ids stay null, and getDetail still runs with a null item id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            orderId = bundle.getString("orderId");
            orderGoodsId = bundle.getString("orderGoodsId");
        }
        iRefundPresenter = new RefundPresenter(this, this);
        iRefundPresenter.getDetail(orderGoodsId);
    }

    @Override
    public void initView() {
        tvw_title.setText("申请退款");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            // The picker is built with the matching list right before it is shown, so reason and
            // method never share stale data.
            case R.id.ll_reson:
                initOptionPicker(1);
                pvOptions.show();
                break;
            case R.id.ll_method:
                initOptionPicker(2);
                pvOptions.show();
                break;
            case R.id.tv_commit:
                // Uses the same status tests as initData. Status 0 or -3 submits a new
                // application, status 2 sends return shipping info, and any other status sends no
                // request.
                if (bean.getRefund_status() == 0 || bean.getRefund_status() == -3) {
                    // Checks run in order: empty, not parseable, then above the maximum. For
                    // example, with money "100" an input of "120.5" passes the first two and stops
                    // at 120.5 > 100.
                    if (StringUtil.isEmpty(edt_money.getText().toString())) {
                        showMession("请输入退款金额");
                        return;
                    } else if (!isNumber(edt_money.getText().toString())) {
                        showMession("请输入正确的退款金额");
                        return;
                    } else if (Double.valueOf(edt_money.getText().toString()) > Double.valueOf(money)) {
                        showMession("最多可退款" + money + "元");
                        return;
                    }

                    // The reason is sent as the displayed text, not its id, while the method is
                    // sent as its id.
                    iRefundPresenter.applyOrderRefund(orderId,
                            orderGoodsId,
                            refund_type,
                            edt_money.getText().toString(),
                            tv_reson.getText().toString());
                } else if (bean.getRefund_status() == 2) {
                    // Both the courier company and the tracking number must be non-empty before
                    // orderRefund is called.
                    if (StringUtil.isEmpty(edt_company.getText().toString())) {
                        showMession("请填写快递公司");
                        return;
                    } else if (StringUtil.isEmpty(edt_order_no.getText().toString())) {
                        showMession("请填写运单号");
                        return;
                    }
                    iRefundPresenter.orderRefund(orderId, orderGoodsId, edt_company.getText().toString(), edt_order_no.getText().toString());
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Accepts any text that Double.valueOf parses. That includes exponent forms such as "1e2",
     * which the limit check then reads as 100.
     */
    private boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Status 5 colors steps 2 and 3. Any other nonzero status, negatives such as -3 included,
     * colors only step 2, and status 0 leaves both plain. The second condition reduces to status
     * != 0.
     */
    private void initPoint() {
        if (bean.getRefund_status() == 5) {
            tv_22.setTextColor(Color.parseColor("#ffeaab55"));
            tv_33.setTextColor(Color.parseColor("#ffeaab55"));

            tv2.setBackgroundResource(R.drawable.bg_black_24);
            v2.setBackgroundResource(R.color.black);
            tv3.setBackgroundResource(R.drawable.bg_black_24);
            v3.setBackgroundResource(R.color.black);
        } else if (bean.getRefund_status() < 0 || bean.getRefund_status() != 0) {//-3也要画点
            tv_22.setTextColor(Color.parseColor("#ffeaab55"));
            tv2.setBackgroundResource(R.drawable.bg_black_24);
            v2.setBackgroundResource(R.color.black);
        }
    }

    /**
     * The listener captures type, so one callback serves both lists. options1 indexes the list
     * that was set for that type. Only the method picker also changes refund_type.
     */
    private void initOptionPicker(int type) {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 1) {
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_reson.setText(tx);
                } else if (type == 2) {
                    String tx = options2Items.get(options1).getPickerViewText();
                    refund_type = options2Items.get(options1).getId();
                    tv_method.setText(tx);
                }
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The list is attached after build. Any type other than 1 or 2 leaves the picker with no
        // data.
        if (type == 1) {
            pvOptions.setPicker(options1Items);//添加数据
        } else if (type == 2) {
            pvOptions.setPicker(options2Items);//添加数据
        }
    }

    /**
     * Both lists are cleared first, so a repeated detail callback does not duplicate entries. The
     * defaults then come from index 0 of each list.
     */
    private void initData() {
        options1Items.clear();
        options2Items.clear();
        options1Items.add(new SortBean("0", "买/卖双方协商一致"));
        options1Items.add(new SortBean("1", "买错/多买/不想要"));
        options1Items.add(new SortBean("2", "商品质量问题"));
        options1Items.add(new SortBean("3", "未收到货品"));
        options1Items.add(new SortBean("4", "其他"));
        options2Items.add(new SortBean("1", "我要退款，但不退货"));

        // Shows the first reason and the only base method until the user picks another.
        String tx = options1Items.get(0).getPickerViewText();
        tv_reson.setText(tx);

        String tx2 = options2Items.get(0).getPickerViewText();
        refund_type = options2Items.get(0).getId();
        tv_method.setText(tx2);
    }

    /**
     * Stores the bean, colors the steps and resets the picker data, then maps refund_status to a
     * panel. 0 or -3 means apply, 2 means ship the return, -1 and -2 mean refused, 5 means
     * refunded, and 1, 4 and 3 are waiting states.
     */
    @Override
    public void initData(RefundDetailBean bean) {
        this.bean = bean;
        initPoint();
        initData();

        // Hiding everything first means a later callback with a new status never leaves an earlier
        // panel visible.
        ll_first.setVisibility(View.GONE);
        ll_sec.setVisibility(View.GONE);
        ll_thrid.setVisibility(View.GONE);
        ll_forth.setVisibility(View.GONE);
        ll_five.setVisibility(View.GONE);
        ll_six.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        if (bean.getRefund_status() == 0 || bean.getRefund_status() == -3) {
            //填写并提交退款申请
            ll_first.setVisibility(View.VISIBLE);
            tv_commit.setText("提交退款申请");
            tv_commit.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == 2) {
            //填写快递公司和运单号后提交
            ll_sec.setVisibility(View.VISIBLE);
            tv_commit.setText("提交");
            tv_commit.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == -1) {
            //商家拒绝退款
            ll_thrid.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == -2) {
            //商家拒绝退货
            ll_forth.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == 5) {
            //退款成功
            ll_five.setVisibility(View.VISIBLE);
            tv_money.setText(bean.getRefund_require_money() + "元");
            // refund_time is multiplied by 1000 to get the milliseconds Date expects. The long
            // literal keeps that product out of int range.
            tv_time.setText("退款时间：" + simpleDateFormat.format(new Date(bean.getRefund_time() * 1000L)));
            // A positive real-money refund takes priority over a balance refund. When both are
            // zero, tv_desc keeps whatever text it already had.
            if (Double.valueOf(bean.getRefund_real_money()) > 0) {
                tv_desc.setText("已通过" + bean.getRefund_type_name() + "退还给您");
            } else if (Double.valueOf(bean.getRefund_balance_money()) > 0) {
                tv_desc.setText("已退还到您的余额");
            }
        } else if (bean.getRefund_status() == 1) {
            //等待审核
            ll_six.setVisibility(View.VISIBLE);
            tv_title.setText("等待商家处理");
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText("申请正在处理中，审核会在1-3个工作日完成");
        } else if (bean.getRefund_status() == 4) {
            //等待卖家处理退款
            ll_six.setVisibility(View.VISIBLE);
            tv_title.setText("您已成功申请退款，等待卖家处理退款申请");
        } else if (bean.getRefund_status() == 3) {
            //等待商家收货
            ll_six.setVisibility(View.VISIBLE);
            tv_title.setText("等待商家收货");
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText("如果商家同意，退款申请将达成并退款至您的支付宝账号或银行卡中");
        }
        // Runs after the reset inside initData(), so options2Items ends with one entry, or two
        // when the item has shipped (status not 0 or 3) and is not virtual.
        if (bean.getShipping_status() != 0 && bean.getShipping_status() != 3 && bean.getIs_virtual() == 0) {
            options2Items.add(new SortBean("2", "我要退款，并且退货"));
        }
    }

    @Override
    public void initRefundMoney(String money) {
        // Stored before use, so the commit check compares against the latest maximum.
        this.money = money;
        edt_money.setHint("最多可退款" + money + "元");
    }

    @Override
    public void showMession(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onRequestStart() {
        // Shows a progress dialog while a request runs; onRequestEnd closes it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
