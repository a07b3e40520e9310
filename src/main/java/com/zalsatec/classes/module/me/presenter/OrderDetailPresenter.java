/*
 * Drives an order-detail screen: it sends order actions to the "/api.php" path, naming the server
 * operation in a "method" body field, and feeds the replies back to an IOrderDetailView. getDetail
 * stores the order id and refund flag, and then onCall parses the reply into an OrderDetailBean,
 * hands the order to the view and rebuilds one row per ordered item inside ll_content. Delete,
 * close and confirm-receipt requests can be sent through the confirm button of showDelDialog.
 * Their replies (ids 1002, 1003, 1004) call getDetail again with the stored id and flag, so the
 * screen reloads. getDetail therefore has to run before any of those actions complete.
 */
package com.zalsatec.classes.module.me.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.classes.activitys.RefundActivity;
import com.zalsatec.classes.module.me.activitys.views.IOrderDetailView;
import com.zalsatec.classes.module.me.bean.Order;
import com.zalsatec.classes.module.me.bean.OrderBean;
import com.zalsatec.classes.module.me.bean.OrderDetailBean;
import com.zalsatec.classes.module.me.bean.OrderGoods;
import com.zalsatec.classes.module.me.presenter.ipresenter.IOrderDetailPresenter;

import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageUtil;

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

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String cancelRefund_URL = "/api.php";


    /**
     *获取订单详情
     * @param orderId
     */
    @Override
    public void getDetail(String orderId,int isRefund){
        // Both values are kept so that onCall can repeat this exact request after a delete, close
        // or receipt confirmation succeeds.
        this.orderId=orderId;
        this.isRefund=isRefund;
        // Id 1000 ties this request to getdetail_URL and to the first branch of onCall.
        Parameter parameter=getParameter(1000,this);
        parameter.addBodyParameter("method","System.Order.orderDetail");
        parameter.addBodyParameter("order_id",orderId);
        // Headers are added after the body fields. Because this presenter is passed to
        // getParameter, the reply comes back through the callbacks below, matched by id.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 删除订单
     * @param orderId
     */
    public void del(String orderId){
        // No state is stored here. The reload after success uses the orderId saved by the last
        // getDetail call, not this argument.
        Parameter parameter=getParameter(1002,this);
        parameter.addBodyParameter("method","System.Order.deleteOrder");
        parameter.addBodyParameter("order_id",orderId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 关闭订单
     * @param orderId
     */
    public void close(String orderId){
        Parameter parameter=getParameter(1003,this);
        parameter.addBodyParameter("method","System.Order.orderClose");
        parameter.addBodyParameter("order_id",orderId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 确认收货
     * @param orderId
     */
    public void shouhuo(String orderId){
        Parameter parameter=getParameter(1004,this);
        parameter.addBodyParameter("method","System.Order.orderTakeDelivery");
        parameter.addBodyParameter("order_id",orderId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 取消退款
     * @param orderId
     */
    public void cancelRefund(String orderId,String orderGoodsId){
        // Both the order id and the order line id are sent, so the request names one item of the
        // order.
        Parameter parameter=getParameter(1005,this);
        parameter.addBodyParameter("method","System.Order.cancelOrderRefund");
        parameter.addBodyParameter("order_id",orderId);
        parameter.addBodyParameter("order_goods_id",orderGoodsId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The base class handles the reply first, and then the id selects how it is used.
        super.onCall(bean);
        if (bean.getId()==1000){
            // bean.getBean() must be non-null here, because its string form is read as the detail
            // JSON.
            String json=bean.getBean().toString();
            MLog.d("OrderJson",("OrderJson:"+json));
            if (!StringUtil.isEmpty(json)){
                OrderDetailBean orderDetailBean=new Gson().fromJson(json, new TypeToken<OrderDetailBean>() {}.getType());
                // A reply that parses but has no order object leaves the view untouched.
                if (orderDetailBean!=null&&orderDetailBean.getOrder()!=null){
                    iOrderDetailView.initData(orderDetailBean.getOrder());
                    // The goods rows and the action buttons are each skipped when their data is
                    // null, so those parts of the view keep whatever they showed before.
                    if (orderDetailBean.getOrder().getOrder_goods()!=null){
                        initList(orderDetailBean.getOrder().getOrder_goods(),orderDetailBean.getOrder());
                    }
                    if (orderDetailBean.getOrder().getMember_operation()!=null){
                        iOrderDetailView.initButton(orderDetailBean.getOrder().getMember_operation());
                    }
                }
            }
        }else if (bean.getId()==1002||bean.getId()==1003||bean.getId()==1004){
            // A successful delete, close or receipt confirmation fetches the detail again with the
            // id and refund flag from the last getDetail call, so the screen shows the order's new
            // state.
            getDetail(orderId,isRefund);
        }
    }

    @Override
    public void onFalue(int httpId, ErrorBean bean) {
        super.onFalue(httpId, bean);
        // When the error bean is null, no message is shown, although the base class has still run.
        if (bean!=null){
            iOrderDetailView.showMession(bean.getMessage());
        }
    }

    @Override
    public void onBefore(int httpId){
        super.onBefore(httpId);
        // These hooks fire with any request id, so the automatic reload after an action also
        // drives the view's start and end indicators.
        iOrderDetailView.onRequestStart();
    }

    @Override
    public void onAfter(int httpId){
        super.onAfter(httpId);
        iOrderDetailView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public void showErrorMsg(int httpId, ErrorBean bean) {

    }

    private IOrderDetailView iOrderDetailView;
    private Context context;
    /**
     * This is the container that initList empties and refills. It comes from the constructor and
     * must be non-null by the time a detail reply arrives.
     */
    private LinearLayout ll_content;
    /**
     * Set only by getDetail and read again by the reload in onCall.
     */
    private String orderId;
    /**
     * At most one confirmation dialog is held. Null means the next showDelDialog call builds a new
     * one.
     */
    private Dialog delDialog;
    /**
     * Set by getDetail. The value 1 is required before the refund button can appear on an item.
     */
    int isRefund;

    public OrderDetailPresenter(IOrderDetailView iOrderDetailView, Context context, LinearLayout ll_content) {

        this.iOrderDetailView = iOrderDetailView;
        this.context = context;
        this.ll_content = ll_content;
    }

    /**
     * Rebuilds the item rows from scratch for the given order. Clearing first stops a reload from
     * stacking a second copy of every row. Each row gets its own listeners, which close over that
     * row's goods entry.
     */
    private void initList(final ArrayList<OrderGoods> list,final Order order){
        ll_content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final OrderGoods goods=list.get(i);
            // The row is inflated without a parent, so root layout attributes that need a parent
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_good, null);
            ImageView iv_goods = (ImageView)view. findViewById(R.id.iv_goods);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            final TextView tv_type = (TextView)view. findViewById(R.id.tv_type);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            // tv_1, tv_2 and tv_3 serve as the cancel-refund, refund and status controls. The
            // branches below decide which of them, and ll_refund, become visible.
            final TextView tv_cancel_refund= (TextView)view. findViewById(R.id.tv_1);
            final TextView tv_refund = (TextView)view. findViewById(R.id.tv_2);
            TextView tv_status=(TextView)view.findViewById(R.id.tv_3);
            LinearLayout ll_refund=(LinearLayout)view.findViewById(R.id.ll_refund);

            tv_name.setText(goods.getGoods_name());
            tv_price.setText(context.getResources().getString(R.string.symbol_money)+goods.getPrice());
            // INVISIBLE is used rather than GONE, so the row keeps the same height when there is
            // no spec name.
            if (TextUtils.isEmpty( goods.getSku_name())){
                tv_type.setVisibility(View.INVISIBLE);
            }else {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("规格："+goods.getSku_name());
            }
            tv_num.setText("x"+goods.getNum());
            // Rows without picture info keep the layout's default image.
            if (goods.getPicture_info()!=null){
                ImageUtil.load(context, PicassoHelper.imgPath(goods.getPicture_info().getPic_cover()),iv_goods);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle=new Bundle();
                    // The goods id is passed as a string under "id".
                    bundle.putString("id",""+goods.getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });


            // Refund shows when order money is above zero, isRefund is 1 and refund_status is 0;
            // the first test narrows this to payment type 4 and order status 2. Cancel-refund
            // shows for refund_status other than 0, -1, -2 and 5 while order status is neither 4
            // nor 5. Example: money "12.50", isRefund 1, refund_status 0 gives refund;
            // refund_status 1 with order status 3 gives cancel-refund. order_money must parse as a
            // double, or Double.valueOf throws.
            if (order.getPayment_type()==4&&Double.valueOf(order.getOrder_money())>0&&isRefund==1&&order.getOrder_status()==2&&goods.refund_status==0){
                tv_refund.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            }else if (Double.valueOf(order.getOrder_money())>0&&isRefund==1&&goods.refund_status==0){
                tv_refund.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            }else if (goods.refund_status!=0&&goods.refund_status!=-1&&goods.refund_status!=-2&&goods.refund_status!=5
                    &&order.getOrder_status()!=4&&order.getOrder_status()!=5){
                tv_cancel_refund.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            }
            // An item with a nonzero refund_status shows status text only when the order's status
            // name is non-empty. The text that is shown is the item's own status name.
            if (goods.refund_status!=0){
                if (!StringUtil.isEmpty(order.getStatus_name())){
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText(goods.getStatus_name());
                    ll_refund.setVisibility(View.VISIBLE);
                }
            }
            // The refund tap and the status tap both open RefundActivity with the order id and the
            // order line id as strings.
            tv_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, RefundActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("orderId",""+goods.getOrder_id());
                    bundle.putString("orderGoodsId",""+goods.getOrder_goods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, RefundActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("orderId",""+goods.getOrder_id());
                    bundle.putString("orderGoodsId",""+goods.getOrder_goods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Cancel-refund goes through the confirmation dialog, which calls cancelRefund on
            // confirm with this row's ids.
            tv_cancel_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog("cancel_refund",""+goods.getOrder_id(),""+goods.getOrder_goods_id());
                }
            });
            // Rows are appended in list order.
            ll_content.addView(view);

        }
    }


    /**
     * 确认删除订单 、关闭订单dialog
     */
    @Override
    public void showDelDialog(final String type, final String id,final String goddsId) {

        // Shows a confirmation for the given type. The type picks both the prompt text and the
        // request sent on confirm. id is the order id, and goddsId is used only for
        // "cancel_refund". An unknown type leaves the prompt as laid out, and confirm then only
        // closes the dialog.
        View dlgView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_del, null);

        // 设置自定义Dialog的View以及Dialog的主题
        if (delDialog == null) {
            // The dialog is built only when none is held, and its texts and listeners capture this
            // call's type and ids.
            delDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            delDialog.setContentView(dlgView, layoutParams);
            delDialog.setCanceledOnTouchOutside(true);
            // 点击外部或返回键关闭时也丢弃该对话框，避免下次复用旧的类型和订单
            delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (delDialog==dialog){
                        delDialog=null;
                    }
                }
            });
            // These views are looked up on the dialog itself, which works because setContentView
            // above attached dlgView.
            ImageView iv_close = (ImageView) delDialog.findViewById(R.id.iv_close);
            TextView tv_content=(TextView)delDialog.findViewById(R.id.tv_content);
            TextView tv_cancel = (TextView) delDialog.findViewById(R.id.tv_cancel);
            TextView tv_commit = (TextView) delDialog.findViewById(R.id.tv_commit);
            if (OrderBean.TAG_DELETE.equals(type)){
                tv_content.setText("您确定要删除吗？");
            }else if (OrderBean.TAG_CLOSE.equals(type)){
                tv_content.setText("您确定要关闭订单吗？");
            }else if (OrderBean.TAG_DELIVERY.equals(type)){
                tv_content.setText("您确定已经收到货物了吗？");
            }else if ("cancel_refund".equals(type)){
                tv_content.setText("您确定要取消该次退款吗？");
            }

            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is cleared before the request is sent, so the next showDelDialog
                    // call builds a dialog for its own type. The dismiss listener clears it too,
                    // which is why the null check is here.
                    if (delDialog!=null){
                        delDialog.dismiss();
                        delDialog=null;
                    }
                    if (OrderBean.TAG_DELETE.equals(type)){
                        del(id);
                    }else if (OrderBean.TAG_CLOSE.equals(type)){
                        close(id);
                    }else if (OrderBean.TAG_DELIVERY.equals(type)){
                        shouhuo(id);
                    } else if ("cancel_refund".equals(type)) {
                        cancelRefund(id,goddsId);
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and the close icon only dismiss the dialog; no request is sent.
                    if (delDialog!=null){
                        delDialog.dismiss();
                        delDialog=null;
                    }

                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delDialog!=null){
                        delDialog.dismiss();
                        delDialog=null;
                    }

                }
            });

            Window dialogWindow = delDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 设置宽度并居中
            p.width = (int) (ScreenUtils.getScreenWidth(context) * 0.80);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }

        // Shows either the dialog just built or the one still held.
        delDialog.show();
    }
}
