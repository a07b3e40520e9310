/*
 * Loads one order's detail from the server, draws its goods into the supplied LinearLayout, and
 * runs order actions (delete, close, confirm receipt, cancel refund) after the user confirms in a
 * dialog. Each request is built by getParameter with a numeric id, gets its headers added, and is
 * sent through the OKHttpImple singleton. Replies come back to onCall under that id, and failures
 * go to onFalue. getDetail stores the order id and refund flag so that onCall can reload the same
 * order after a delete, close or receipt request succeeds. The confirmation dialog is kept in
 * delDialog and is built again for each showing, because every way of closing it clears the field.
 */
package com.zalsatec.module.me.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.me.activity.views.IOrderDetailView;
import com.zalsatec.module.me.presenter.ipresenter.IOrderDetailPresenter;
import com.zalsatec.module.order.activity.RefundActivity;
import com.zalsatec.module.order.bean.OrderBean;
import com.zalsatec.module.order.bean.OrderDetailBean;
import com.zalsatec.module.order.bean.OrderGoods;

import java.util.List;

public class OrderDetailPresenter extends BasePresenterCompl implements IOrderDetailPresenter{

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getdetail_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String del_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String close_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String shouhuo_URL = "/api.php";

    /**
     * Id 1005 is the one cancelRefund passes to getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String cancelRefund_URL = "/api.php";

    private IOrderDetailView iOrderDetailView;
    private Context context;
    /**
     * This is non-null only while a dialog is built and showing, because every dismissal sets it
     * back to null.
     */
    private Dialog delDialog;
    /**
     * The container is supplied by the caller. initList clears it and fills it again on every
     * detail response.
     */
    private LinearLayout ll_content;
    /**
     * This is the refund flag from the last getDetail call. initList shows refund actions only
     * when it equals 1, and onCall passes it back into getDetail when it reloads.
     */
    int isRefund;
    /**
     * getDetail sets this, and onCall reuses it to reload after a status change. It stays null
     * until getDetail has run once.
     */
    private String orderId;

    public OrderDetailPresenter(IOrderDetailView iOrderDetailView,Context context,LinearLayout ll_content){
        this.iOrderDetailView = iOrderDetailView;
        this.context = context;
        this.ll_content = ll_content;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void getDetail(String orderId, int isRefund){
        // Both values are stored before sending, because onCall has no other way to know which
        // order to reload or whether refund actions apply.
        this.orderId = orderId;
        this.isRefund = isRefund;
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Order.orderDetail");    //订单详情
        parameter.addBodyParameter("order_id",orderId);
        // Headers are added after the body parameters and just before execute. Every request
        // method in this class keeps the same order.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    /**
     * 删除订单
     * @param orderId
     */
    public void del(String orderId){
        // On success onCall reloads the order stored by getDetail, not necessarily this orderId
        // argument.
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method","System.Order.deleteOrder");
        parameter.addBodyParameter("order_id",orderId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 关闭订单
     * @param orderId
     */
    public void close(final String orderId){
        // Id 1003 works like del: a success reloads the order last loaded by getDetail.
        final Parameter parameter = getParameter(1003,this);
        parameter.addBodyParameter("method","System.Order.orderClose");
        parameter.addBodyParameter("order_id",orderId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 确认收货
     * @param orderId
     */
    public void shouhuo(final String orderId){
        // Id 1004 (confirm receipt) also triggers a reload in onCall.
        final Parameter parameter = getParameter(1004,this);
        parameter.addBodyParameter("method","System.Order.orderTakeDelivery");
        parameter.addBodyParameter("order_id",orderId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 取消退款
     * @param orderId
     * @param orderGoodsId
     */
    public void cancelRefund(String orderId, String orderGoodsId) {
        final Parameter parameter = getParameter(1005,this);
        parameter.addBodyParameter("method","System.Order.cancelOrderRefund");
        parameter.addBodyParameter("order_id",orderId);
        // The order-goods id picks the single goods line whose refund is being cancelled.
        parameter.addBodyParameter("order_goods_id",orderGoodsId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T>void onCall(final ResponseBean<T> bean) {
        // The base class handles the reply first. This method then dispatches on the request id.
        super.onCall(bean);
        if (bean.getId() == 1000){  //订单详情
            // The payload is turned back into a string and parsed with Gson. An empty string skips
            // all view updates.
            String orderJson = bean.getBean().toString();
            MLog.d("OrderJson","OrderJson:"+orderJson);
            if (!StringUtil.isEmpty(orderJson)){
                OrderDetailBean orderDetailBean = new Gson().fromJson(orderJson,new TypeToken<OrderDetailBean>(){}.getType());
                // initData always runs before the goods list and buttons. The list and the buttons
                // are each skipped on their own when that part of the order is null.
                if (orderDetailBean != null && orderDetailBean.getOrder() != null){
                    iOrderDetailView.initData(orderDetailBean.getOrder());
                    if (orderDetailBean.getOrder().getOrder_goods() != null){   //初始化订单商品列表
                        initList(orderDetailBean.getOrder().getOrder_goods(),orderDetailBean.getOrder());
                    }
                    if (orderDetailBean.getOrder().getMember_operation() != null){
                        iOrderDetailView.initButton(orderDetailBean.getOrder().getMember_operation());   //初始化操作按钮
                    }
                }
            }
        } else if (bean.getId() == 1002 || bean.getId() == 1003 || bean.getId() == 1004){   //更改订单状态需要刷新数据
            getDetail(orderId,isRefund);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only the server's message is shown. A null error bean shows nothing.
        if (bean != null ){
            iOrderDetailView.showMession(bean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        // There is no id check, so every request from this presenter, the automatic reload
        // included, starts the view's loading state.
        super.onBefore(id);
        iOrderDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iOrderDetailView.onRequestEnd();
    }

    /**
     * 初始化订单商品列表
     * list 订单商品数据
     * order 订单数据
     */
    private void initList(List<OrderGoods> list,OrderBean order) {
        // Clearing first keeps a reload from adding a duplicate set of rows.
        ll_content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_order_good, null);

            ImageView ivGoods = inflate.findViewById(R.id.iv_goods);
            TextView tvName = inflate.findViewById(R.id.tv_name);
            TextView tvType = inflate.findViewById(R.id.tv_type);
            TextView tvPrice = inflate.findViewById(R.id.tv_price);
            TextView tvNum = inflate.findViewById(R.id.tv_num);
            TextView tv1 = inflate.findViewById(R.id.tv_1);
            TextView tv2 = inflate.findViewById(R.id.tv_2);
            TextView tv3 = inflate.findViewById(R.id.tv_3);
            LinearLayout refundLayout = inflate.findViewById(R.id.ll_refund);
            // The item is captured as final so each row's click listeners act on their own goods
            // item.
            final OrderGoods orderGoods = list.get(i);
            tvName.setText(orderGoods.getGoods_name());
            tvPrice.setText(context.getResources().getString(R.string.symbol_money) + orderGoods.getPrice());
            if (TextUtils.isEmpty(orderGoods.getSku_name())) {
                tvType.setVisibility(View.INVISIBLE);   //占位表示规格
            } else {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("规格：" + orderGoods.getSku_name());
            }
            tvNum.setText("x" + orderGoods.getNum());

            // Without picture info the image view keeps whatever the layout gives it.
            if (orderGoods.getPicture_info() != null) {
                PicassoHelper.load(context, PicassoHelper.imgPath(orderGoods.getPicture_info().getPic_cover()), ivGoods);
            }

            // Tapping anywhere on the row opens the goods detail, with goods_id passed as a string
            // under the key id.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",""+orderGoods.getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // At most one refund action is chosen here, and the first match wins. The apply button
            // tv2 shows when order_money parses above 0, isRefund is 1 and this item's
            // refund_status is 0. The first branch also checks payment_type 4 and order_status 2,
            // but it shows the same views as the second. Example: order_money "12.50", isRefund 1
            // and refund_status 0 shows tv2, while order_money "0" skips both apply branches.
            if((order.getPayment_type() == 4) && (Double.valueOf(order.getOrder_money()) > 0) && (isRefund == 1)
                    && (order.getOrder_status()==2) && (orderGoods.refund_status==0)){   //显示申请退款
                tv2.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.VISIBLE);
            }else if((Double.valueOf(order.getOrder_money()) > 0) && (isRefund == 1) && orderGoods.refund_status == 0){  //实际支付金额大于0时可申请退款
                tv2.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.VISIBLE);
            }else if(orderGoods.refund_status != 0 && orderGoods.refund_status != -1 && orderGoods.refund_status != -2 && orderGoods.refund_status != 5 && order.getOrder_status() !=4 && order.getOrder_status() !=5 ){  //退款进行中时显示取消退款
                tv1.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.VISIBLE);
            }
            // This check runs apart from the branches above. Any item with a non-zero
            // refund_status and a status name shows that name in tv3, so tv1 and tv3 can appear
            // together.
            if(orderGoods.refund_status != 0 && !StringUtil.isEmpty(orderGoods.getStatus_name())){
                tv3.setVisibility(View.VISIBLE);
                tv3.setText(orderGoods.getStatus_name());
                refundLayout.setVisibility(View.VISIBLE);
            }

            //申请退款
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv2 and tv3 open RefundActivity with the same order and goods ids, and no
                    // extra tells the screen which one was tapped.
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",""+orderGoods.getOrder_id());
                    bundle.putString("orderGoodsId",""+orderGoods.getOrder_goods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            //查看详情
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",""+orderGoods.getOrder_id());
                    bundle.putString("orderGoodsId",""+orderGoods.getOrder_goods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only opens the confirmation dialog. cancelRefund is sent only if the
                    // user confirms.
                    showDelDialog("cancel_refund",""+orderGoods.getOrder_id(),""+orderGoods.getOrder_goods_id());
                }
            });
            ll_content.addView(inflate);
        }
    }

    @Override
    public void showDelDialog(final String type, final String id, final String goddsId) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_del, null);

        if (delDialog == null){
            delDialog = new Dialog(context,R.style.user_define_dialog);
            android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content is full width and wraps its height. The window width is then narrowed
            // below.
            delDialog.setContentView(inflate, layoutParams);
            delDialog.setCanceledOnTouchOutside(true);
            //对话框以任何方式关闭后都重新创建，避免沿用旧的操作类型
            delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    delDialog = null;
                }
            });

            ImageView ivClose = delDialog.findViewById(R.id.iv_close);
            TextView tvContent = delDialog.findViewById(R.id.tv_content);
            TextView tvCancel = delDialog.findViewById(R.id.tv_cancel);
            TextView tvCommit = delDialog.findViewById(R.id.tv_commit);

            // A type that matches none of these leaves the layout's own text, and confirm then
            // only closes the dialog.
            if (OrderBean.TAG_DELETE.equals(type)){
                tvContent.setText("您确定要删除吗？");
            }else if (OrderBean.TAG_CLOSE.equals(type)){
                tvContent.setText("您确定要关闭订单吗？");
            }else if (OrderBean.TAG_DELIVERY.equals(type)){
                tvContent.setText("您确定已经收到货物了吗？");
            }else if ("cancel_refund".equals(type)){
                tvContent.setText("您确定要取消该次退款吗？");
            }

            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the request goes out. delDialog is cleared here
                    // as well as in onDismiss.
                    if (delDialog != null){
                        delDialog.dismiss();
                        delDialog = null;
                    }
                    if (OrderBean.TAG_DELETE.equals(type)){
                        del(id);    //删除订单
                    }else if (OrderBean.TAG_CLOSE.equals(type)){
                        close(id);
                    }else if (OrderBean.TAG_DELIVERY.equals(type)){
                        shouhuo(id);
                    }else if ("cancel_refund".equals(type)){
                        cancelRefund(id,goddsId);
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delDialog != null){
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delDialog != null){
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });

            Window dialogWindow = delDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The dialog takes 80% of the screen width. Example: a screen width of 1080 gives 864.
            p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        // If delDialog was still non-null, the existing dialog is shown again and this call's type
        // and ids are not used.
        delDialog.show();
    }
}
