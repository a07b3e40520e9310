/*
 * Loads a paged list of the user's orders for one status, draws each order and its goods into a
 * plain LinearLayout, and runs order actions (delete, close, confirm receipt, cancel refund) after
 * a confirmation dialog. Every request posts to the same path and is told apart by a "method" body
 * parameter and by a numeric id, which the response callbacks use to route results. The shared
 * page counter index decides whether a list response replaces or extends data_list, and the
 * pull-to-refresh listener resets or advances it. After an action request succeeds, a refresh is
 * started, which reloads page 1 through that same listener. initXrfreshView must run before any
 * request finishes, because onCall and onAfter use the stored XRefreshView.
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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.me.activity.views.IMyOrderView;
import com.zalsatec.module.me.presenter.ipresenter.IMyOrderPresenter;
import com.zalsatec.module.order.activity.EvaluateActivity;
import com.zalsatec.module.order.activity.LogisticsActivity;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.activity.RefundActivity;
import com.zalsatec.module.order.bean.OrderBean;
import com.zalsatec.module.order.bean.OrderGoodBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderPresenter extends BasePresenterCompl implements IMyOrderPresenter {

    /**
     * Screen callbacks: request start and end, error messages and the empty-state check on each
     * redraw.
     */
    private IMyOrderView iMyOrderView;
    private Context context;
    /**
     * Container that receives one inflated row per order; initOrder empties and refills it on
     * every redraw.
     */
    private LinearLayout ll_content;
    /**
     * Status filter of the last getList call; refresh and load-more reuse it, so it must be set
     * before the user can pull.
     */
    private String status;
    /**
     * Stored by initXrfreshView and used to stop the animations in onAfter and to reload after an
     * action succeeds.
     */
    private XRefreshView xRefreshView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getList_URL = "/api.php";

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
     * Orders currently drawn; updateDataSet swaps in the parsed list itself, so later pages are
     * appended to that list object.
     */
    private ArrayList<OrderBean> data_list = new ArrayList<OrderBean>();
    /**
     * One-based page number of the newest list request; onCall replaces the rows when it is 1 and
     * appends otherwise.
     */
    private int index = 1;
    /**
     * Pull-down restarts from page 1 with an emptied list; pull-up asks for the next page with the
     * same status.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            index = 1;
            data_list.clear();
            getList(status, index);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Raised before the request; onFalue lowers it again if page 2 or later fails, e.g. 2
            // becomes 3, a failure puts it back to 2 and the next pull asks for 3 again.
            index++;
            getList(status, index);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
    /**
     * At most one confirmation dialog; non-null only while a dialog built by showDelDialog is open
     * or not yet closed.
     */
    private Dialog delDialog;

    public MyOrderPresenter(IMyOrderView iMyOrderView, Context context, LinearLayout ll_content) {
        this.iMyOrderView = iMyOrderView;
        this.context = context;
        this.ll_content = ll_content;
    }

    /**
     * Sets index to page before requesting, so a page of 1 makes the response replace the rows and
     * any other page makes it append to the emptied list.
     */
    @Override
    public void refreshList(String status, int page) {
        this.index = page;
        data_list.clear();
        getList(status, index);
    }

    /**
     * Sends the page argument but does not touch index, so direct callers must keep index matching
     * page, or onCall will replace or append wrongly.
     */
    @Override
    public void getList(String status, int page) {
        this.status = status;
        // 1001 ties this request to the list branch of onCall and to the page rollback in onFalue.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Order.order");
        parameter.addBodyParameter("status", status);
        parameter.addBodyParameter("page", "" + page);
        // Headers are added after all body parameters, right before the request is handed to the
        // shared HTTP client.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Delete request for one order; its success (id 1002) reloads the list from page 1.
     */
    public void del(String order_id) {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Order.deleteOrder");
        parameter.addBodyParameter("order_id", order_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Close request for one order; its success (id 1003) reloads the list from page 1.
     */
    public void close(String order_id) {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Order.orderClose");
        parameter.addBodyParameter("order_id", order_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Confirm-receipt request for one order; its success (id 1004) reloads the list from page 1.
     */
    public void shouhuo(String order_id) {
        Parameter parameter = getParameter(1004, this);
        parameter.addBodyParameter("method", "System.Order.orderTakeDelivery");
        parameter.addBodyParameter("order_id", order_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Cancels the refund of one goods line, so it needs both the order id and the order goods id;
     * success (id 1005) reloads the list.
     */
    public void cancelRefund(String order_id, String order_goods_id) {
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("method", "System.Order.cancelOrderRefund");
        parameter.addBodyParameter("order_id", order_id);
        parameter.addBodyParameter("order_goods_id", order_goods_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Pull-down refresh and pull-up load are both on, but auto load-more is off, so a new page is
     * fetched only when the user pulls at the bottom.
     */
    @Override
    public void initXrfreshView(XRefreshView xrf_refresh) {
        this.xRefreshView = xrf_refresh;
        xrf_refresh.setPullRefreshEnable(true);
        xrf_refresh.setPullLoadEnable(true);
        xrf_refresh.setAutoLoadMore(false);
        xrf_refresh.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Routes a successful response by its request id: the list response is parsed and drawn, and
     * the four action responses just trigger a reload.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            // The response body's "data" field holds a JSON array of orders; an empty value leaves
            // data_list and the rows as they are.
            if (responseBean.getId() == 1001) {
                JSONObject json = new JSONObject(responseBean.getBean().toString());
                String data = json.optString("data");
                MLog.d("OrderJson", "OrderListJson:" + data);
                if (!StringUtil.isEmpty(data)) {
                    ArrayList<OrderBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<OrderBean>>() {
                    }.getType());
                    if (list != null) {
                        // index == 1 means a refresh, so the parsed list replaces data_list; e.g.
                        // after two load-mores index is 3 and the new orders are appended.
                        if (index == 1) {
                            updateDataSet(list);
                        } else {
                            addAll(list);
                        }
                    }
                }
            } else if (responseBean.getId() == 1002 || responseBean.getId() == 1003 || responseBean.getId() == 1004 || responseBean.getId() == 1005) {
                // Starting the refresh runs the listener's onRefresh, which resets index to 1 and
                // fetches page 1 again with the saved status.
                xRefreshView.startRefresh();
            }
        } catch (JSONException e) {
            // Only the JSONException from reading the response wrapper is caught here.
            e.printStackTrace();
        }
    }

    /**
     * For every request id the error message is shown when an ErrorBean is present; only the list
     * request also rolls back the page counter.
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed page request is asked for again by the next load-more.
        if (id == 1001 && index > 1)
            index--;
        if (errorBean != null)
            iMyOrderView.showMession(errorBean.getMessage());
    }

    /**
     * Runs before each of the five requests, so the screen shows its loading state for actions
     * too.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMyOrderView.onRequestStart();
    }

    /**
     * Runs after every request, successful or not, and stops both animations, since the finished
     * request may come from either pull direction.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyOrderView.onRequestEnd();
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Used for the first page: the parsed list becomes data_list itself, and all rows are rebuilt.
     */
    public void updateDataSet(ArrayList<OrderBean> list) {
        data_list = list;
        initOrder(data_list);
    }

    /**
     * Used for later pages: the new orders are appended and every row, old and new, is drawn
     * again.
     */
    public void addAll(ArrayList<OrderBean> list) {
        data_list.addAll(list);
        initOrder(data_list);
    }

    /**
     * Rebuilds the whole list view from the given orders: one inflated row per order, its goods
     * lines, summary fields, which action buttons show, and click handlers bound to that order.
     */
    private void initOrder(ArrayList<OrderBean> list) {
        ll_content.removeAllViews();
        // The full list is passed on each redraw, so the screen can show its empty state when the
        // list has no orders.
        iMyOrderView.noData(list);
        for (int i = 0; i < list.size(); i++) {
            View item_order = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            TextView tv_order_number = item_order.findViewById(R.id.tv_order_number);
            TextView tv_status = item_order.findViewById(R.id.tv_status);
            LinearLayout ll_goods = item_order.findViewById(R.id.ll_goods);
            TextView tv_order_type = item_order.findViewById(R.id.tv_order_type);
            TextView tv_num = item_order.findViewById(R.id.tv_num);
            TextView tv_prices = item_order.findViewById(R.id.tv_prices);
            TextView tv_del = item_order.findViewById(R.id.tv_del);
            TextView tv_close = item_order.findViewById(R.id.tv_close);
            TextView tv_logistics = item_order.findViewById(R.id.tv_logistics);
            TextView tv_receipt = item_order.findViewById(R.id.tv_receipt);
            TextView tv_evaluate = item_order.findViewById(R.id.tv_evaluate);
            TextView tv_pay = item_order.findViewById(R.id.tv_pay);
            View v_free_line = item_order.findViewById(R.id.v_free_line);
            TextView tv_free_money = item_order.findViewById(R.id.tv_free_money);
            TextView tv_free_name = item_order.findViewById(R.id.tv_free_name);
            TextView tv_friend_type = item_order.findViewById(R.id.tv_friend_type);
            LinearLayout ll_operation = item_order.findViewById(R.id.ll_operation);

            // bean is a new local on each pass, so every row's listeners below open screens and
            // dialogs for their own order.
            OrderBean bean = list.get(i);
            tv_order_number.setText(bean.getOrder_no());
            tv_status.setText(bean.getStatus_name());
            tv_order_type.setText(bean.getOrder_type_name());
            initGoods(bean, bean.getOrder_item_list(), ll_goods, v_free_line, tv_free_money, tv_free_name);
            // Total pieces in the order, summed from each goods line's num string; e.g. lines of
            // "2" and "1" show 3, and a non-numeric num throws NumberFormatException.
            int num = 0;
            for (OrderGoodBean goodBean : bean.getOrder_item_list())
                num = num + Integer.parseInt(goodBean.getNum());
            tv_num.setText("" + num);
            tv_prices.setText(context.getResources().getString(R.string.symbol_money) + bean.getOrder_money());
            // The evaluate button shows only for order status 3 or 4 with is_evaluate 0 or 1: 0
            // gets the first-review label, 1 the follow-up label; any other combination hides it.
            if ((4 == bean.getOrder_status() || 3 == bean.getOrder_status()) && (bean.getIs_evaluate() == 0 || 1 == bean.getIs_evaluate())) {
                tv_evaluate.setVisibility(View.VISIBLE);
                tv_evaluate.setText(bean.getIs_evaluate() == 0 ? "我要评价" : "我要追评");
            } else {
                tv_evaluate.setVisibility(View.GONE);
            }
            // A nonzero friendbuy_master_id marks a group-buy order and shows its tag.
            if (bean.getFriendbuy_master_id() != 0)
                tv_friend_type.setVisibility(View.VISIBLE);
            else
                tv_friend_type.setVisibility(View.GONE);

            // Each operation code the server lists for this order makes its matching button
            // visible; unknown codes are skipped, and with no list the operation bar keeps its
            // inflated visibility.
            if (bean.getMember_operation() != null && bean.getMember_operation().size() > 0) {
                ll_operation.setVisibility(View.VISIBLE);
                for (int j = 0; j < bean.getMember_operation().size(); j++) {
                    if (OrderBean.TAG_TO_PAY.equals(bean.getMember_operation().get(j).getNo()))
                        tv_pay.setVisibility(View.VISIBLE);
                    else if (OrderBean.TAG_CLOSE.equals(bean.getMember_operation().get(j).getNo()))
                        tv_close.setVisibility(View.VISIBLE);
                    else if (OrderBean.TAG_DELIVERY.equals(bean.getMember_operation().get(j).getNo()))
                        tv_receipt.setVisibility(View.VISIBLE);
                    else if (OrderBean.TAG_LOGISTICS.equals(bean.getMember_operation().get(j).getNo()))
                        tv_logistics.setVisibility(View.VISIBLE);
                    else if (OrderBean.TAG_DELETE.equals(bean.getMember_operation().get(j).getNo()))
                        tv_del.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are attached to every button whether visible or not; only visible ones can
            // be tapped.
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(OrderBean.TAG_DELETE, bean.getOrder_id() + "", "");
                }
            });
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(OrderBean.TAG_CLOSE, bean.getOrder_id() + "", "");
                }
            });
            tv_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LogisticsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", bean.getOrder_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            tv_receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog(OrderBean.TAG_DELIVERY, bean.getOrder_id() + "", "");
                }
            });
            tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", bean.getOrder_id() + "");
                    bundle.putInt("is_evaluate", bean.getIs_evaluate());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The payment screen receives the out trade number as "no" and the order id as "id".
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MLog.d("OrderPayActivity", "------MyOrderPresenter click tv_pay");
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("no", bean.getOut_trade_no() + "");
                    bundle.putString("id", bean.getOrder_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Tapping anywhere else on the row opens the order detail, passing the order's
            // is_refund flag.
            item_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", bean.getOrder_id() + "");
                    bundle.putInt("isRefund", bean.getIs_refund());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Rows are added in list order, so the screen follows the server's order.
            ll_content.addView(item_order);
        }
    }

    /**
     * Draws the goods lines of one order into ll_goods and sets the order-level coupon line and
     * refund controls for each line; the coupon views belong to the order row, not the goods line.
     */
    private void initGoods(OrderBean order, ArrayList<OrderGoodBean> list, LinearLayout ll_goods, View v_free_line, TextView tv_free_money, TextView tv_free_name) {
        ll_goods.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item_goods = LayoutInflater.from(context).inflate(R.layout.item_order_good, null);
            ImageView iv_goods = item_goods.findViewById(R.id.iv_goods);
            TextView tv_name = item_goods.findViewById(R.id.tv_name);
            TextView tv_type = item_goods.findViewById(R.id.tv_type);
            TextView tv_price = item_goods.findViewById(R.id.tv_price);
            TextView tv_plus = item_goods.findViewById(R.id.tv_plus);
            TextView tv_integral_num = item_goods.findViewById(R.id.tv_integral_num);
            TextView tv_integral_type = item_goods.findViewById(R.id.tv_integral_type);
            TextView tv_num = item_goods.findViewById(R.id.tv_num);
            TextView tv_1 = item_goods.findViewById(R.id.tv_1);
            TextView tv_2 = item_goods.findViewById(R.id.tv_2);
            TextView tv_3 = item_goods.findViewById(R.id.tv_3);
            LinearLayout ll_refund = item_goods.findViewById(R.id.ll_refund);

            OrderGoodBean goodBean = list.get(i);

            // Promotion type 9 shows the coupon notice with this line's goods money; because the
            // views are shared across the order's lines, the last line decides, e.g. lines of type
            // 9 then type 1 leave them hidden.
            if (goodBean.getPromotion_type_id() == 9) {
                v_free_line.setVisibility(View.VISIBLE);
                tv_free_money.setVisibility(View.VISIBLE);
                tv_free_name.setVisibility(View.VISIBLE);
                tv_free_money.setText("确认收货后，您将获得" + goodBean.getGoods_money() + "元无门槛券");
            } else {
                v_free_line.setVisibility(View.GONE);
                tv_free_money.setVisibility(View.GONE);
                tv_free_name.setVisibility(View.GONE);
            }

            tv_name.setText(goodBean.getGoods_name());
            // An empty sku name hides the spec label; otherwise it is prefixed with the spec
            // caption.
            if (TextUtils.isEmpty(goodBean.getSku_name()))
                tv_type.setVisibility(View.GONE);
            else
                tv_type.setText("商品规格：" + goodBean.getSku_name());

            MLog.d("MyOrderPresenter", goodBean.getGoods_name() + " point_exchange_type " + goodBean.getPoint_exchange_type());
            MLog.d("MyOrderPresenter", goodBean.getGoods_name() + " getPromotion_type " + order.getPromotion_type());
            // The point exchange type decides which of price, plus sign, point count and point
            // label stay visible: 0 hides the point views, 1 shows the point label, 2 shows the
            // points only for order promotion type 4, and 3 hides price and plus; other values
            // change nothing.
            if (goodBean.getPoint_exchange_type() == 0) {
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);
                tv_integral_type.setVisibility(View.GONE);
            } else if (goodBean.getPoint_exchange_type() == 1) {
                tv_integral_type.setVisibility(View.VISIBLE);

            } else if (goodBean.getPoint_exchange_type() == 2) {
                if (order.getPromotion_type() == 4) {
                    tv_plus.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                    tv_integral_type.setVisibility(View.VISIBLE);
                } else {
                    tv_plus.setVisibility(View.GONE);
                    tv_integral_num.setVisibility(View.GONE);
                    tv_integral_type.setVisibility(View.GONE);
                }

            } else if (goodBean.getPoint_exchange_type() == 3) {
                // Type 3 leaves only the point views, so the price text set below is not shown.
                tv_plus.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                tv_integral_type.setVisibility(View.VISIBLE);
            }

            // Texts are set for every line whatever the branches above hid, so hidden views still
            // hold current values.
            tv_price.setText(context.getResources().getString(R.string.symbol_money) + goodBean.getPrice());
            // Parsed as an int; the order's point total is split evenly over this line's pieces,
            // e.g. 300 points over 3 pieces gives a per-piece value of 100.
            int goodsNum = Integer.parseInt(goodBean.getNum());
            tv_integral_num.setText(order.getPoint() / goodsNum + "米粒");
            tv_num.setText("x" + goodBean.getNum());

            // The image is loaded only when the line has a picture object; otherwise the inflated
            // image stays.
            if (goodBean.getPicture() != null)
                PicassoHelper.load(context, PicassoHelper.imgPath(goodBean.getPicture().getPic_cover()), iv_goods);

            // Either of the first two branches shows the refund-request button; both need a
            // positive order money, is_refund 1 and refund_status 0. The third shows the
            // cancel-refund button when a refund is in a state other than 0, -1, -2 or 5 and the
            // order status is neither 4 nor 5. Order money is parsed with Double.valueOf, so a
            // non-numeric value throws.
            if (order.getPayment_type() == 4 && Double.valueOf(order.getOrder_money()) > 0 && order.getIs_refund() == 1 && order.getOrder_status() == 2 && goodBean.getRefund_status() == 0) {
                tv_2.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            } else if (Double.valueOf(order.getOrder_money()) > 0 && order.getIs_refund() == 1 && goodBean.getRefund_status() == 0) {
                tv_2.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            } else if (goodBean.getRefund_status() != 0 && goodBean.getRefund_status() != -1 && goodBean.getRefund_status() != -2 && goodBean.getRefund_status() != 5 && order.getOrder_status() != 4 && order.getOrder_status() != 5) {
                tv_1.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            }

            // Any nonzero refund status with a name also shows that name, even when no branch
            // above matched.
            if (goodBean.getRefund_status() != 0 && !StringUtil.isEmpty(goodBean.getStatus_name())) {
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText(goodBean.getStatus_name());
                ll_refund.setVisibility(View.VISIBLE);
            }

            // The refund-request button and the refund status label open the same refund screen
            // for this order goods id.
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", goodBean.getOrder_id() + "");
                    bundle.putString("orderGoodsId", goodBean.getOrder_goods_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            tv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", goodBean.getOrder_id() + "");
                    bundle.putString("orderGoodsId", goodBean.getOrder_goods_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Cancelling a refund goes through the confirmation dialog first, carrying both the
            // order id and the goods line id.
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelDialog("cancel_refund", goodBean.getOrder_id() + "", goodBean.getOrder_goods_id() + "");
                }
            });

            ll_goods.addView(item_goods);
        }
    }

    /**
     * Shows the confirmation dialog for one action; type chooses the message and the request sent
     * on confirm, id is the order id, and goddsId is used only for cancelling a refund.
     */
    public void showDelDialog(final String type, final String id, final String goddsId) {
        // Inflated on every call, but only used when a new dialog is built below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_del, null);
        // A dialog, with listeners bound to this call's type and ids, is built only when the field
        // is null; every close path resets the field, so the next call builds a fresh one.
        if (delDialog == null) {
            delDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delDialog.setContentView(contentView, layoutParams);
            // Touching outside cancels the dialog, which goes through the cancel listener below
            // rather than the button handlers.
            delDialog.setCanceledOnTouchOutside(true);
            // a cancelled dialog must not be reused, its listeners belong to the old order
            delDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (delDialog == dialog)
                        delDialog = null;
                }
            });
            ImageView iv_close = delDialog.findViewById(R.id.iv_close);
            TextView tv_content = delDialog.findViewById(R.id.tv_content);
            TextView tv_cancel = delDialog.findViewById(R.id.tv_cancel);
            TextView tv_commit = delDialog.findViewById(R.id.tv_commit);

            // A type matching none of these keeps the layout's default message.
            if (OrderBean.TAG_DELETE.equals(type))
                tv_content.setText("您确定要删除订单吗？");
            else if (OrderBean.TAG_CLOSE.equals(type))
                tv_content.setText("您确定要关闭订单吗？");
            else if (OrderBean.TAG_DELIVERY.equals(type))
                tv_content.setText("您确定已经收到货物了吗？");
            else if ("cancel_refund".equals(type))
                tv_content.setText("您确定要取消该次退款吗？");

            // The dialog is closed and the field cleared before the request is sent, so a second
            // tap cannot send it twice.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delDialog != null) {
                        delDialog.dismiss();
                        delDialog = null;
                    }
                    // Only these four literal type strings send a request; any other type only
                    // closes the dialog.
                    if ("delete_order".equals(type)) {
                        del(id);
                    } else if ("close".equals(type)) {
                        close(id);
                    } else if ("getdelivery".equals(type)) {
                        shouhuo(id);
                    } else if ("cancel_refund".equals(type)) {
                        cancelRefund(id, goddsId);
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

            // Window attributes are set once, when the dialog is built; a reused dialog keeps
            // them.
            Window dialogWindow = delDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px screen, and is
            // centered.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        // Shows either the dialog just built or the one still held in the field.
        delDialog.show();
    }

    @Override
    public void showEmptyView(int empty_tag) {

    }

    @Override
    public void showErrorMsg(int errorTag, ErrorBean errorBean) {

    }
}
