/*
 * Loads a paged list of the user's orders from the server and builds one inflated row per order,
 * with nested rows for its goods, inside a LinearLayout that the view supplies. Requests go out
 * through OKHttpImple with numeric ids 1001 to 1005, and the results come back through onCall or
 * onFalue, which tell them apart by that id. The page counter, the status filter and the
 * accumulated order list are shared between the pull-to-refresh listener, the request methods and
 * the response handlers. Delete, close, confirm-receipt and cancel-refund actions first ask for
 * confirmation in a dialog. Once one succeeds, a refresh reloads the list from page 1.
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

import com.andview.refreshview.XRefreshView;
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
import com.zalsatec.classes.module.classes.activitys.EvaluateActivity;
import com.zalsatec.classes.module.classes.activitys.LogisticsActivity;
import com.zalsatec.classes.module.classes.activitys.RefundActivity;
import com.zalsatec.classes.module.me.activitys.OrderDetailActivity;
import com.zalsatec.classes.module.me.activitys.OrderPayActivity;
import com.zalsatec.classes.module.me.activitys.views.IMyOrderView;
import com.zalsatec.classes.module.me.bean.OrderBean;
import com.zalsatec.classes.module.me.bean.OrderGoodBean;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMyOrderPresenter;

import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter holding the list state for one order screen. initXrfreshView must run before any
 * request finishes, because onCall and onAfter call xRefreshView without a null check.
 */
public class MyOrderPresenter extends BasePresenterCompl implements IMyOrderPresenter {
    /**
     * Used to inflate rows, read string resources and start the detail, pay, logistics, evaluate
     * and refund screens.
     */
    private Context context;

    /**
     * Each URL field pairs a request id passed to getParameter with the same "/api.php" path. The
     * server tells the calls apart by the "method" body parameter, not by the path. The id is how
     * onCall and onFalue recognise which request answered.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getList_URL = "/api.php";

    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String del_URL = "/api.php";

    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String close_URL = "/api.php";

    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.POST)
    private String shouhuo_URL = "/api.php";

    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String cancelRefund_URL = "/api.php";

    /**
     * Last status filter passed to getList, reused by the refresh and load-more callbacks so that
     * paging stays within the same filter.
     */
    private String status;
    private LinearLayout ll_content;
    /**
     * All orders loaded so far across pages. updateDataSet replaces this reference, so the list
     * passed in becomes the one that later pages are appended to.
     */
    private ArrayList<OrderBean> data_list = new ArrayList<>();
    /**
     * Non-null only while a confirmation dialog exists. Every dismiss path sets it back to null so
     * that the next showDelDialog builds a fresh dialog.
     */
    private Dialog delDialog;

    /**
     * Current page number, starting at 1. onCall compares it with 1 to decide between replacing
     * and appending, and onFalue steps it back when a page fails.
     */
    private int index = 1;
    private XRefreshView xRefreshView;

    /**
     * Pull-down restarts at page 1 and pull-up asks for the next page. Both use the stored status
     * filter.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // The list is cleared before the request is sent, so a failed refresh leaves the data
            // empty while the old rows stay on screen until the next render.
            index = 1;
            data_list.clear();
            getList(status, index);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request. If it fails, onFalue undoes the step, so
            // for example page 3 failing puts index back to 2 and the next load-more asks for 3
            // again.
            index++;
            getList(status, index);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private IMyOrderView iMyOrderView;

    /**
     * ll_content is the container that initOrder clears and refills on each render.
     */
    public MyOrderPresenter(IMyOrderView iMyOrderView, Context context, LinearLayout ll_content) {
        super();
        this.iMyOrderView = iMyOrderView;
        this.context = context;
        this.ll_content = ll_content;
    }

    @Override
    public void refreshList(String status, int index) {
        // The caller picks the start page. Only index 1 makes onCall replace the list; any other
        // value appends the response to the cleared list.
        this.index = index;
        data_list.clear();
        getList(status, this.index);
    }

    @Override
    public void getList(String status, int index) {
        // Stored before the request so that later refresh and load-more calls repeat the same
        // filter.
        this.status = status;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Order.order");
        parameter.addBodyParameter("status", status);
        // The page goes out as a decimal string, for example "2" for the second page.
        parameter.addBodyParameter("page", "" + index);

        // Header fields are added after the body parameters and before execute. The same order is
        // used by every request method here.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Deletes one order; the success path in onCall then triggers a list refresh. del, close,
     * shouhuo and cancelRefund are reached from the confirm button in showDelDialog.
     */
    public void del(String id) {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Order.deleteOrder");
        parameter.addBodyParameter("order_id", id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void close(String id) {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Order.orderClose");
        parameter.addBodyParameter("order_id", id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void shouhuo(String id) {
        Parameter parameter = getParameter(1004, this);
        parameter.addBodyParameter("method", "System.Order.orderTakeDelivery");
        parameter.addBodyParameter("order_id", id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Unlike the other actions, this one targets a single line of an order, so it also sends that
     * line's goods id.
     */
    public void cancelRefund(String id, String goods_id) {
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("method", "System.Order.cancelOrderRefund");
        parameter.addBodyParameter("order_id", id);
        parameter.addBodyParameter("order_goods_id", goods_id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void showErrorMsg(int tag, ErrorBean errorBean) {

    }

    /**
     * Auto load-more is turned off, so further pages load only when the user pulls up.
     */
    @Override
    public void initXrfreshView(XRefreshView view) {
        this.xRefreshView = view;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    /**
     * Page responses are rendered. Responses to the four order actions only trigger a reload,
     * because the server's new state of the order is fetched again rather than patched into the
     * list.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        try {
            if (responseBean.getId() == 1001) {
                // The response bean is read through its string form. Its "data" field holds the
                // order array as a JSON string, and a missing field gives an empty string, which
                // skips parsing.
                JSONObject json = new JSONObject(responseBean.getBean().toString());
                String dataJson = json.optString("data");
                MLog.d("OrderJson", "OrderListJson:" + dataJson);
                if (!StringUtil.isEmpty(dataJson)) {
                    Gson gson = new Gson();
                    // A TypeToken is needed so that Gson builds OrderBean elements instead of
                    // generic maps.
                    ArrayList<OrderBean> list = gson.fromJson(dataJson, new TypeToken<ArrayList<OrderBean>>() {
                    }.getType());
                    if (list != null) {
                        // Page 1 replaces the list and later pages extend it. Either way,
                        // initOrder redraws every loaded order, not just the new ones.
                        if (index == 1) {
                            updateDataSet(list);
                        } else {
                            addAll(list);
                        }
                    }
                }
            } else if (responseBean.getId() == 1002 || responseBean.getId() == 1003 || responseBean.getId() == 1004 || responseBean.getId() == 1005) {
                // Reload from the first page through the refresh widget, so the list shows the
                // order's new state after a delete, close, receipt or refund cancel.
                xRefreshView.startRefresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a failed list request rolls the page back, and never below 1. Failed actions simply
     * show the error message.
     */
    @Override
    public void onFalue(int what, ErrorBean errorBean) {
        super.onFalue(what, errorBean);
        if (what == 1001 && index > 1) {
            index--;
        }
        if (errorBean != null) {
            iMyOrderView.showMession(errorBean.getMessage());
        }
    }

    /**
     * Notifies the view for every request id, list loads and order actions alike.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);

        iMyOrderView.onRequestStart();
    }

    /**
     * Runs after each request, whatever its outcome, so both refresh indicators are stopped even
     * when only one was active.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);

        iMyOrderView.onRequestEnd();

        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Takes the parsed list as the new backing list and redraws from it.
     */
    public void updateDataSet(ArrayList<OrderBean> list) {
        this.data_list = list;
        initOrder(data_list);
    }

    /**
     * Appends a later page to the backing list and redraws all loaded orders.
     */
    public void addAll(ArrayList<OrderBean> list) {
        data_list.addAll(list);
        initOrder(data_list);
    }

    /**
     * Rebuilds the whole container from the list on each call, so the row count always matches the
     * list size. noData receives the list first, so the view can react when it is empty.
     */
    private void initOrder(ArrayList<OrderBean> list) {
        ll_content.removeAllViews();
        iMyOrderView.noData(list);
        for (int p = 0; p < list.size(); p++) {
            // Rows are inflated with no parent. Root layout parameters from the item layout are
            // therefore not applied.
            View vItem = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            TextView tv_order_number = vItem.findViewById(R.id.tv_order_number);
            TextView tv_status = vItem.findViewById(R.id.tv_status);
            LinearLayout ll_goods = vItem.findViewById(R.id.ll_goods);
            TextView tv_order_type = vItem.findViewById(R.id.tv_order_type);
            TextView tv_num = vItem.findViewById(R.id.tv_num);
            TextView tv_prices = vItem.findViewById(R.id.tv_prices);
            TextView tv_del = vItem.findViewById(R.id.tv_del);
            TextView tv_close = vItem.findViewById(R.id.tv_close);
            TextView tv_logistics = vItem.findViewById(R.id.tv_logistics);
            TextView tv_receipt = vItem.findViewById(R.id.tv_receipt);
            TextView tv_evaluate = vItem.findViewById(R.id.tv_evaluate);
            TextView tv_pay = vItem.findViewById(R.id.tv_pay);
            View v_free_line = vItem.findViewById(R.id.v_free_line);
            TextView tv_free_money = vItem.findViewById(R.id.tv_free_money);
            TextView tv_free_name = vItem.findViewById(R.id.tv_free_name);
            LinearLayout ll_operation = vItem.findViewById(R.id.ll_operation);

            final OrderBean bean = list.get(p);
            tv_order_number.setText(bean.getOrder_no());
            tv_status.setText(bean.getStatus_name());
            tv_order_type.setText(bean.getOrder_type_name());

            // The free-coupon line, money and name views belong to the order row but are set from
            // inside the goods loop.
            initGoods(bean, bean.getOrder_item_list(), ll_goods, v_free_line, tv_free_money, tv_free_name);
            // Shows how many goods lines the order has, not the summed quantity. Two lines of 3
            // units each display as 2.
            tv_num.setText("" + bean.getOrder_item_list().size());
            tv_prices.setText(context.getResources().getString(R.string.symbol_money) + bean.getOrder_money());

            // Order status 3 or 4 with is_evaluate 0 or 1 shows the button. For example, status 4
            // with is_evaluate 1 shows the follow-up review label, and status 2 hides it.
            if (4 != bean.getOrder_status() && 3 != bean.getOrder_status()) {//只有待评价和完成的才显示评价
                tv_evaluate.setVisibility(View.GONE);
            } else if (0 != bean.getIs_evaluate() && 1 != bean.getIs_evaluate()) {
                tv_evaluate.setVisibility(View.GONE);
            } else {
                tv_evaluate.setVisibility(View.VISIBLE);
                tv_evaluate.setText(bean.getIs_evaluate() == 0 ? "我要评价" : "我要追评");
            }

            // Each operation code from the server reveals the matching button. Buttons with no
            // matching code keep the visibility from the item layout, and unknown codes are
            // ignored.
            if (bean.getMember_operation() != null && bean.getMember_operation().size() > 0) {//显示操作按钮
                ll_operation.setVisibility(View.VISIBLE);
                for (int k = 0; k < bean.getMember_operation().size(); k++) {//对应操作
                    if (OrderBean.TAG_TO_PAY.equals(bean.getMember_operation().get(k).getNo())) {
                        tv_pay.setVisibility(View.VISIBLE);
                    } else if (OrderBean.TAG_CLOSE.equals(bean.getMember_operation().get(k).getNo())) {
                        tv_close.setVisibility(View.VISIBLE);
                    } else if (OrderBean.TAG_DELIVERY.equals(bean.getMember_operation().get(k).getNo())) {
                        tv_receipt.setVisibility(View.VISIBLE);
                    } else if (OrderBean.TAG_LOGISTICS.equals(bean.getMember_operation().get(k).getNo())) {
                        tv_logistics.setVisibility(View.VISIBLE);
                    } else if (OrderBean.TAG_DELETE.equals(bean.getMember_operation().get(k).getNo())) {
                        tv_del.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Delete, close and confirm-receipt go through the confirmation dialog with an empty
            // goods id. Only cancel-refund needs a goods id.
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelDialog(OrderBean.TAG_DELETE, "" + bean.getOrder_id(), "");
                }
            });

            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelDialog(OrderBean.TAG_CLOSE, "" + bean.getOrder_id(), "");
                }
            });

            // The order id is passed under the extra key "id". The logistics screen must read that
            // same key.
            tv_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + bean.getOrder_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            tv_receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelDialog(OrderBean.TAG_DELIVERY, "" + bean.getOrder_id(), "");
                }
            });

            // is_evaluate is passed so that the evaluate screen can tell a first review from a
            // follow-up one.
            tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", "" + bean.getOrder_id());
                    bundle.putInt("is_evaluate", bean.getIs_evaluate());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // The payment screen gets both the trade number and the order id as strings. A null
            // trade number arrives as the text "null".
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("no", "" + bean.getOut_trade_no());
                    bundle.putString("id", "" + bean.getOrder_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Tapping anywhere else on the row opens the order detail. Here the id goes under
            // "orderId", unlike the logistics and pay extras.
            vItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", bean.getOrder_id() + "");
                    bundle.putInt("isRefund", bean.getIs_refund());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Rows are added in list order, so the server's order of orders is kept on screen.
            ll_content.addView(vItem);
        }

    }

    /**
     * 商品信息
     */
    private void initGoods(OrderBean order, ArrayList<OrderGoodBean> list, LinearLayout ll_goods, View v_free_line, TextView tv_free_money, TextView tv_free_name) {
        // Goods rows are rebuilt from scratch for each order row. The list must not be null, since
        // its size is read without a check.
        ll_goods.removeAllViews();
        for (int g = 0; g < list.size(); g++) {
            View vItemGoods = LayoutInflater.from(context).inflate(R.layout.item_order_good, null);
            ImageView iv_goods = vItemGoods.findViewById(R.id.iv_goods);
            TextView tv_name = vItemGoods.findViewById(R.id.tv_name);
            TextView tv_type = vItemGoods.findViewById(R.id.tv_type);
            TextView tv_price = vItemGoods.findViewById(R.id.tv_price);
            TextView tv_num = vItemGoods.findViewById(R.id.tv_num);
            TextView tv_1 = vItemGoods.findViewById(R.id.tv_1);
            TextView tv_2 = vItemGoods.findViewById(R.id.tv_2);
            TextView tv_3 = vItemGoods.findViewById(R.id.tv_3);
            LinearLayout ll_refund = vItemGoods.findViewById(R.id.ll_refund);

            final OrderGoodBean bean = list.get(g);

            // These three views are shared by every good of the order and are overwritten on each
            // pass. The last good therefore decides them: promotion types [9, 1] hide the coupon
            // line, while [1, 9] show it.
            if (bean.getPromotion_type_id() == 9) {
                v_free_line.setVisibility(View.VISIBLE);
                tv_free_money.setVisibility(View.VISIBLE);
                tv_free_name.setVisibility(View.VISIBLE);
                tv_free_money.setText("确认收货后，您将获得" + bean.getGoods_money() + "元无门槛券");
            } else {
                v_free_line.setVisibility(View.GONE);
                tv_free_money.setVisibility(View.GONE);
                tv_free_name.setVisibility(View.GONE);
            }
            tv_name.setText(bean.getGoods_name());
            // With an empty SKU name the spec line is hidden. Otherwise it is left at the layout's
            // visibility and given the prefixed text.
            if (TextUtils.isEmpty(bean.getSku_name())) {
                tv_type.setVisibility(View.GONE);
            } else {
                tv_type.setText("商品规格：" + bean.getSku_name());
            }
            tv_price.setText(context.getResources().getString(R.string.symbol_money) + bean.getPrice());
            tv_num.setText("x" + bean.getNum());

            // No cover image is loaded when the good has no picture, so the image view keeps
            // whatever the layout shows.
            if (bean.getPicture() != null)
                ImageUtil.load(context, PicassoHelper.imgPath(bean.getPicture().getPic_cover()), iv_goods);

            // The refund-request button (tv_2) needs a positive order amount, is_refund == 1 and
            // refund_status 0. For payment_type 4 it also needs order_status 2. An order_money of
            // "0.00" parses to 0, so no refund button appears. The second branch covers only other
            // payment types, so a type-4 order in another status gets no refund button.
            if (order.getPayment_type() == 4 && Double.valueOf(order.getOrder_money()) > 0 && order.getIs_refund() == 1 && order.getOrder_status() == 2 && bean.getRefund_status() == 0) {//货到付款
                tv_2.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            } else if (order.getPayment_type() != 4 && Double.valueOf(order.getOrder_money()) > 0 && order.getIs_refund() == 1 && bean.getRefund_status() == 0) {//如果不是货到付款，并且有金额大于0并且是可以退款的订单才显示退款按钮
                tv_2.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            } else if (bean.getRefund_status() == 0 || bean.getRefund_status() == -1 || bean.getRefund_status() == -2
                    || bean.getRefund_status() == 5 || order.getOrder_status() == 4 || order.getOrder_status() == 5) {//是待评价或者已经完成就不显示按钮
                //隐藏退换货按钮
            } else {//不是0等待处理，-1交易关闭，-2拒绝退款，暂不支持，已完成，是否为退款中的，都显示撤销退款按钮
                // Reached when this good has a refund state outside 0, -1, -2 and 5 while the
                // order is in neither status 4 nor 5. For example, refund_status 1 on an order in
                // status 2 shows the cancel-refund button.
                tv_1.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            }

            // The refund status label appears for any non-zero refund status that has a name,
            // independent of the branches above. It can therefore show next to the cancel-refund
            // button.
            if (bean.getRefund_status() != 0 && !StringUtil.isEmpty(bean.getStatus_name())) {
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText(bean.getStatus_name());
                ll_refund.setVisibility(View.VISIBLE);
            }

            // The request-refund button and the status label both open the refund screen for this
            // single line, using the same order and line ids.
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", bean.getOrder_id() + "");
                    bundle.putString("orderGoodsId", bean.getOrder_goods_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            tv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", bean.getOrder_id() + "");
                    bundle.putString("orderGoodsId", bean.getOrder_goods_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // The cancel-refund action is keyed by the literal "cancel_refund", which is the same
            // literal that the confirm handler in showDelDialog checks.
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelDialog("cancel_refund", bean.getOrder_id() + "", bean.getOrder_goods_id() + "");
                }
            });

            ll_goods.addView(vItemGoods);
        }
    }

    /**
     * Shows a confirmation dialog for one action on one order. The prompt and the confirm action
     * are bound when the dialog is built, so they come from the call that created it.
     */
    public void showDelDialog(final String tag, final String id, final String goods_id) {
        // The view is inflated on each call, but it is used only when a new dialog is built.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_del, null);
        // A new dialog is built only when none exists. Because each dismiss path nulls the field,
        // a closed dialog is never reused with the old tag and ids.
        if (delDialog == null) {
            delDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delDialog.setContentView(view, params);
            delDialog.setCanceledOnTouchOutside(true);
            // a dialog closed by touching outside or pressing back must not be reused with the previous order's listeners
            delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (delDialog == dialog) {
                        delDialog = null;
                    }
                }
            });

            // The views are looked up through the dialog after setContentView, so they belong to
            // the view inflated in this call.
            final ImageView iv_close = delDialog.findViewById(R.id.iv_close);
            final TextView tv_content = delDialog.findViewById(R.id.tv_content);
            TextView tv_no = delDialog.findViewById(R.id.tv_cancel);
            TextView tv_yes = delDialog.findViewById(R.id.tv_commit);

            // The prompt text uses the OrderBean tag constants. An unknown tag leaves the layout's
            // default text.
            if (OrderBean.TAG_DELETE.equals(tag)) {
                tv_content.setText("您确定要删除订单吗？");
            } else if (OrderBean.TAG_CLOSE.equals(tag)) {
                tv_content.setText("您确定要关闭订单吗？");
            } else if (OrderBean.TAG_DELIVERY.equals(tag)) {
                tv_content.setText("您确定已经收到货物了吗？");
            } else if ("cancel_refund".equals(tag)) {
                tv_content.setText("您确定要取消该次退款吗？");
            }

            // The dialog is dismissed and cleared before the request goes out, so a new dialog can
            // be opened while the action's reply is pending.
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }

                    // The action is chosen by comparing the tag with literal strings. For a
                    // request to be sent, the OrderBean tag constants passed in must equal these
                    // literals; an unmatched tag closes the dialog and sends nothing.
                    if ("delete_order".equals(tag)) {//删除
                        del(id);
                    } else if ("close".equals(tag)) {//关闭订单
                        close(id);
                    } else if ("getdelivery".equals(tag)) {//确认收货
                        shouhuo(id);
                    } else if ("cancel_refund".equals(tag)) {
                        cancelRefund(id, goods_id);
                    }
                }
            });

            // Cancel and the close icon only dismiss the dialog; nothing is sent.
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                }
            });

            // Window attributes are set after the content, because the dialog style's own width
            // would otherwise apply.
            Window dialogWindow = delDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 80 percent of the screen, truncated to an int. On a screen 1080 pixels
            // wide this gives 864.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8); // 宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        // Shows either the newly built dialog or the one that still exists from an earlier call.
        delDialog.show();
    }
}
