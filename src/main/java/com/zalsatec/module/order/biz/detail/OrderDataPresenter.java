/*
 * Drives the order detail screen: onCreate reads the order id from the launch extras and asks the
 * model for the detail, and onGetOrderDetailSuccess stores the returned order, passes it to the
 * host activity's module setters and sets up the evaluate and action buttons. Click handlers
 * either open another screen using ids from the stored order, or open a confirmation dialog whose
 * commit button runs the matching model call. orderBean stays null until the first successful
 * load, so the navigation handlers do nothing before then.
 */
package com.zalsatec.module.order.biz.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.order.activity.EvaluateActivity;
import com.zalsatec.module.order.activity.LogisticsActivity;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OperationBean;
import com.zalsatec.module.order.bean.OrderBean;
import com.zalsatec.module.order.bean.OrderDetailBean;

import java.util.List;

/**
 * Function:页面数据处理
 */
public class OrderDataPresenter extends BaseActBizPresenter<OrderDetailActivity, OrderDataModel> {

    /**
     * Cached confirmation dialog. It is built only while this is null, and every close path sets
     * it back to null so the next openDialog builds a fresh one.
     */
    private Dialog delDialog;
    /**
     * Last order received from the model; null until onGetOrderDetailSuccess runs.
     */
    private OrderBean orderBean;
    /**
     * Id passed to every model call. It is first taken from the launch extras, then replaced by
     * the id of each loaded order.
     */
    private String orderId;

    @Override
    protected OrderDataModel getBizModel() {
        return new OrderDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras orderId stays null, and the empty check below skips the request.
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null)
            orderId = bundle.getString("order_id");
        MLog.d("OrderPayActivity", "onCreate ：" + orderId);
        if (!StringUtil.isEmpty(orderId)) {
            mModel.getOrderDetail(orderId);
        }
    }


    /**
     * 删除订单
     */
    public void clickDelete() {
        // The empty second argument is the goods id, which only the "cancel_refund" branch of
        // openDialog uses.
        openDialog("delete_order", "");
    }

    /**
     * 关闭订单
     */
    public void clickClose() {
        openDialog("close", "");
    }

    /**
     * 确认收货
     */
    public void clickDelivery() {
        openDialog("getdelivery", "");
    }

    /**
     * 评价
     */
    public void clickEvaluate() {
        if (orderBean == null)
            return;
        Bundle bundle = new Bundle();
        // Concatenating an empty string passes the id as a String, whatever type the getter
        // returns.
        bundle.putString("order_id", orderBean.getOrder_id() + "");
        bundle.putInt("is_evaluate", orderBean.getIs_evaluate());
        mHostActivity.launchActivity(EvaluateActivity.class, bundle);
    }

    /**
     * 查看物流
     */
    public void clickLogistics() {
        if (orderBean == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderBean.getOrder_id() + "");
        mHostActivity.launchActivity(LogisticsActivity.class, bundle);

    }


    /**
     * 去支付
     */
    public void clickPay() {
        if (orderBean == null)
            return;
        Bundle bundle = new Bundle();
        // The payment screen gets the trade number under "no" and the order id under "id".
        bundle.putString("no", orderBean.getOut_trade_no());
        bundle.putString("id", orderBean.getOrder_id() + "");
        MLog.d("OrderPayActivity", "------OrderDetailActivity click tv_pay");
        mHostActivity.launchActivity(OrderPayActivity.class, bundle);
    }

    /**
     * Reloads the current order; does nothing while no id is known.
     */
    public void getOrderDetailData() {
        if (!StringUtil.isEmpty(orderId)) {
            mModel.getOrderDetail(orderId);
        }
    }

    /**
     * 处理model发过来的数据
     */
    public void onGetOrderDetailSuccess(OrderDetailBean bean) {
        orderBean = bean.getOrder();
        // Later dialog actions and reloads use the id from this response.
        orderId = String.valueOf(orderBean.getOrder_id());
        MLog.d("OrderPayActivity", "onGetOrderDetailSuccess");
        initData();
        // Without an operation list, the action buttons keep whatever visibility they already had.
        if (orderBean.getMember_operation() != null) {
            initButton(orderBean.getMember_operation());
        }
    }

    private void initData() {
        mHostActivity.setTileLimitModule(orderBean);
        mHostActivity.setAddressModule(orderBean);
        mHostActivity.setUserDataModule(orderBean);
        mHostActivity.setGoodsListModule(orderBean);
        mHostActivity.setLeaveMsgModule(orderBean);
        mHostActivity.setAmountModule(orderBean);
        mHostActivity.setOrderDetailModule(orderBean);
        if (4 == orderBean.getOrder_status() || 3 == orderBean.getOrder_status()) {
            if (orderBean.getIs_evaluate() == 0 || 1 == orderBean.getIs_evaluate()) {
                mHostActivity.tv_evaluate.setVisibility(View.VISIBLE);
                mHostActivity.tv_evaluate.setText(orderBean.getIs_evaluate() == 0 ? "我要评价" : "我要追评");
            } else
                mHostActivity.tv_evaluate.setVisibility(View.GONE);
        } else {
            mHostActivity.tv_evaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one button per recognised operation code; codes that match no tag are ignored.
     */
    private void initButton(List<OperationBean> operationBeans) {
        //重新设置都是不可见的状态
        mHostActivity.tv_pay.setVisibility(View.GONE);
        mHostActivity.tv_close.setVisibility(View.GONE);
        mHostActivity.tv_receipt.setVisibility(View.GONE);
        mHostActivity.tv_logistics.setVisibility(View.GONE);
        mHostActivity.tv_del.setVisibility(View.GONE);
        // Each operation turns on at most one button and none turns a button off, so duplicates
        // and list order do not change the result.
        for (int i = 0; i < operationBeans.size(); i++) {
            // Pay appears only while time remains: a TAG_TO_PAY operation with 0 seconds left
            // keeps the pay button hidden.
            if (OrderBean.TAG_TO_PAY.equals(operationBeans.get(i).getNo()) && orderBean.getOrder_buy_close_lefttime() > 0) {
                mHostActivity.tv_pay.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_CLOSE.equals(operationBeans.get(i).getNo())) {
                mHostActivity.tv_close.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_DELIVERY.equals(operationBeans.get(i).getNo())) {
                mHostActivity.tv_receipt.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_LOGISTICS.equals(operationBeans.get(i).getNo())) {
                mHostActivity.tv_logistics.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_DELETE.equals(operationBeans.get(i).getNo())) {
                mHostActivity.tv_del.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点击删除、关闭、收货、取消退款
     */
    public void openDialog(final String type, final String order_goods_id) {
        // type selects both the prompt and the model call; order_goods_id matters only for
        // "cancel_refund".
        View viewED = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_del, null);
        // The prompt and click handlers capture type from the call that builds the dialog. While
        // an earlier dialog is still held, a new call only shows it again.
        if (delDialog == null) {
            delDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delDialog.setContentView(viewED, params);
            delDialog.setCanceledOnTouchOutside(true);
            // 对话框被取消时也要丢弃，避免下次以旧的操作类型弹出
            delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field only if it still refers to this dialog and not to a newer
                    // one.
                    if (delDialog == dialog) {
                        delDialog = null;
                    }
                }
            });
            ImageView iv_close = (ImageView) delDialog.findViewById(R.id.iv_close);
            TextView tv_content = (TextView) delDialog.findViewById(R.id.tv_content);
            TextView tv_cancel = (TextView) delDialog.findViewById(R.id.tv_cancel);
            TextView tv_commit = (TextView) delDialog.findViewById(R.id.tv_commit);

            // A type matching none of these branches leaves tv_content unchanged.
            if (OrderBean.TAG_DELETE.equals(type)) {
                tv_content.setText("您确定要删除吗？");
            } else if (OrderBean.TAG_CLOSE.equals(type)) {
                tv_content.setText("您确定要关闭订单吗？");
            } else if (OrderBean.TAG_DELIVERY.equals(type)) {
                tv_content.setText("您确定已经收到货物了吗？");
            } else if ("cancel_refund".equals(type)) {
                tv_content.setText("您确定要取消该次退款吗？");
            }

            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing and clearing first lets the next openDialog build a new dialog
                    // for its own type.
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                    // orderId is read at click time, so this is the id of the most recently loaded
                    // order.
                    if (OrderBean.TAG_DELETE.equals(type)) {
                       mModel.deleteOrder(orderId);
                    } else if (OrderBean.TAG_CLOSE.equals(type)) {
                        mModel.closeOrder(orderId);
                    } else if (OrderBean.TAG_DELIVERY.equals(type)) {
                        mModel.takeDelivery(orderId);
                    } else if ("cancel_refund".equals(type)) {
                        mModel.cancelOrderRefund(orderId, order_goods_id);
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });

            // Sizes the window to 80% of screen width, centred; a 1080 px wide screen gives 864
            // px.
            Window dialogWindow = delDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (ScreenUtils.getScreenWidth(mHostActivity) * 0.8);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        // Also reached when a dialog was already built, in which case that dialog is shown again.
        delDialog.show();
    }
}
