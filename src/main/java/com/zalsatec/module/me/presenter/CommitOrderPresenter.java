/*
 * Drives the order confirmation screen by sending four requests to the same endpoint. Each request
 * is tagged with a numeric id shared by an annotated URL field and getParameter, and onCall routes
 * each response back by that id. The order-data response (1000) is parsed into the shared bean
 * field. That bean fills the view, builds the goods rows into ll_content, and later supplies the
 * SKU list for the cart deletion (1002) that follows a successful order creation (1001). The
 * price-calculation response (1003) only updates the payable amount. Delivery and payment pickers
 * share one dialog field and one row list, while coupons use a separate dialog that hands the
 * choice back to the view.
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

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.dialog.CouponSelectDialog;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.MyOrderActivity;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.me.activity.views.ICommitOrderView;
import com.zalsatec.module.me.bean.CalculateOrderBean;
import com.zalsatec.module.me.presenter.ipresenter.ICommitOrderPresenter;
import com.zalsatec.module.order.bean.CommitOrderDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitOrderPresenter extends BasePresenterCompl implements ICommitOrderPresenter {
    private ICommitOrderView iCommitOrderView;
    private Context context;
    /**
     * Order data from the latest 1000 response, read by initList for the promotion type and by the
     * 1001 handler for the cart SKU list. It stays null until getDetail has been answered.
     */
    private CommitOrderDataBean bean;
    private CouponSelectDialog couponSelectDialog;
    /**
     * One dialog reused by both the delivery and payment pickers; null means none is built or
     * showing.
     */
    private Dialog methodDialog;
    /**
     * Current delivery choice: set when a row matches the passed type id or its check mark is
     * tapped, and kept from earlier dialogs when nothing matches.
     */
    private CommitOrderDataBean.ExpressTypeBean expressTypeBean;
    private CommitOrderDataBean.PayTypeBean payTypeBean;
    /**
     * Container supplied by the screen, which initList empties and refills with one row per
     * ordered item.
     */
    private LinearLayout ll_content;

    public CommitOrderPresenter(ICommitOrderView iCommitOrderView, Context context, LinearLayout ll_content) {
        this.iCommitOrderView = iCommitOrderView;
        this.context = context;
        this.ll_content = ll_content;
    }


    /**
     * Id 1000 ties this annotated field to getParameter(1000, this) and to the matching branch in
     * onCall; the other URL fields follow the same pattern with 1001 to 1003.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getDetail_URL = "/api.php";

    /**
     * Sends the info string unchanged as the data body to the order data collation method; the
     * result arrives in onCall under id 1000.
     */
    @Override
    public void getDetail(String info) {
        MLog.d("CommitOrderPresenter", "getDetail data: " + info);
        Parameter param = getParameter(1000, this);
        param.addBodyParameter("method", "System.Order.orderDataCollation");
        param.addBodyParameter("data", info);

        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String commit_URL = "/api.php";

    /**
     * Stores the pay type and amount before sending, because onCall reads these two fields, not
     * the response, to choose the next screen.
     */
    @Override
    public void commit(String info, int payType, String money) {
        this.payType = payType;
        this.priceStr = money;
        MLog.d("CommitOrderPresenter", "commit data:" + info);

        Parameter param = getParameter(1001, this);
        param.addBodyParameter("method", "System.Order.orderCreate");
        param.addBodyParameter("data", info);

        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String del_URL = "/api.php";

    /**
     * Removes the ordered SKUs from the cart. No onCall branch handles id 1002, so its success
     * changes nothing on screen.
     */
    public void del(String list) {
        Parameter param = getParameter(1002, this);
        param.addBodyParameter("method", "System.Goods.deleteCartByGoods");

        param.addBodyParameter("goods_sku_list", list);

        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String calculate_URL = "/api.php";

    /**
     * Asks the server to recompute the payable amount for the given data; the answer reaches the
     * view through calculateMoney.
     */
    @Override
    public void orderCalculate(String calculate) {
        MLog.d("orderCalculate","orderCalculate" +calculate);
        Parameter param = getParameter(1003, this);
        param.addBodyParameter("method", "System.Order.orderCalculate");
        param.addBodyParameter("data", calculate);
        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }

    /**
     * Written by commit and read only when the 1001 response arrives.
     */
    private int payType;
    private String priceStr;

    @Override
    public <T> void onCall(ResponseBean<T> callBackData) {
        super.onCall(callBackData);
        // Dispatch by the request id the response was tagged with; id 1002 has no branch and gets
        // only the base class handling.
        if (callBackData.getId() == 1000) {
            String str = callBackData.getBean().toString();
            // An empty body ends handling before Gson runs, leaving the view and the previously
            // stored bean untouched.
            if (StringUtil.isEmpty(str)) {
                return;
            }
            // Replaces the shared bean, so a later commit deletes the SKUs listed in this most
            // recent response.
            bean = new Gson().fromJson(str, CommitOrderDataBean.class);
            if (bean != null) {
                iCommitOrderView.initData(bean);
                // Goods rows and address are optional in the response; each is applied only when
                // present.
                if (bean.getGoods_sku_array() != null) {
                    initList(bean.getGoods_sku_array());
                }
                if (bean.getAddress() != null) {
                    iCommitOrderView.initAddress(bean.getAddress());
                }

            }
        } else if (callBackData.getId() == 1001) {
            // Cart cleanup is skipped if no order data was loaded; it is fired before navigation
            // and its result is not awaited.
            if (bean != null) {
                del(bean.getGoods_sku_list());
            }

            MLog.d("CommitOrderActivity", "payType:" + payType);
            MLog.d("CommitOrderActivity", "priceStr:" + priceStr);

            // Orders with pay type 4 or nothing to pay go straight to the order list
            if (payType == 4 || "0.00".equals(priceStr) || "0".equals(priceStr)) {
                // The amount is compared as text, so "0.00" and "0" take this path while a value
                // such as "0.0" falls through to the payment branch. This path starts the order
                // list without finishing the current screen.
                Intent intent = new Intent(context, MyOrderActivity.class);
                context.startActivity(intent);
                return;
            }
            try {
                // A missing out_trade_no makes optString return an empty string, which skips
                // navigation altogether.
                JSONObject jsonObject = new JSONObject(callBackData.getBean().toString());
                String no = jsonObject.optString("out_trade_no");
                String order_id = jsonObject.optString("order_id");

                if (!StringUtil.isEmpty(no)) {
                    MLog.d("OrderPayActivity", "------CommitOrderPresenter ID_GET_SEC");
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("no", no);
                    bundle.putString("id", order_id);
                    intent.putExtras(bundle);

                    // The context must be a BaseActivity for the following cast; finishing it
                    // removes the confirmation screen once payment opens.
                    context.startActivity(intent);
                    ((BaseActivity) context).finish();
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the user stays on this screen.
                e.printStackTrace();
            }
        } else if (callBackData.getId() == 1003) {
            String str = callBackData.getBean().toString();
            MLog.d("CommitOrderActivity", "ID_GET_FORTH:" + str);
            if (StringUtil.isEmpty(str)) {
                return;
            }
            // Only pay_money is taken from the calculation result.
            CalculateOrderBean bean = new Gson().fromJson(str, CalculateOrderBean.class);
            if (bean == null) {
                return;
            }
            iCommitOrderView.calculateMoney(bean.getPay_money());

        }

    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (bean != null) {
            iCommitOrderView.showMession(bean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The cart deletion raises no loading state, yet onAfter still calls onRequestEnd for it,
        // so the view must accept an end without a matching start.
        if (id != 1002) {
            iCommitOrderView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCommitOrderView.onRequestEnd();
    }

    /**
     * Does nothing; error messages reach the view through onFalue.
     */
    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    /**
     * Rebuilds the goods rows from scratch, so repeated calls do not duplicate rows. Goods info
     * and SKU info are read without null checks, so each item must carry both; the picture is
     * optional.
     */
    private void initList(List<CommitOrderDataBean.GoodsSkuArrayBean> list) {
        ll_content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_order_good, null);
            ImageView iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
            TextView tv_integral_num = (TextView) convertView.findViewById(R.id.tv_integral_num);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);

            final CommitOrderDataBean.GoodsSkuArrayBean bean = list.get(i);
            tv_name.setText(bean.getGoods_name());
            // The point exchange type decides which of price, plus sign and points count stay
            // visible. Type 0 shows price only, 1 leaves all three, and 3 shows points only. Type
            // 2 shows points only when the order's promotion type is 4, and price only otherwise.
            if (bean.getGoods_info().getPoint_exchange_type() == 0) {
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);
            } else if (bean.getGoods_info().getPoint_exchange_type() == 1) {
            } else if (bean.getGoods_info().getPoint_exchange_type() == 2) {
                // this.bean is the whole order, not the loop item that shares the name.
                if (this.bean.getPromotion_type()==4)
                {
                    tv_plus.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                }else
                {
                    tv_plus.setVisibility(View.GONE);
                    tv_integral_num.setVisibility(View.GONE);
                }
            } else if (bean.getGoods_info().getPoint_exchange_type() == 3) {
                tv_plus.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
            }
            // Texts are set even on hidden views, so visibility alone controls what the row shows.
            tv_price.setText("¥" + bean.getSku_price());
            tv_integral_num.setText(bean.getGoods_info().getPoint_exchange() + "米粒");
            if (TextUtils.isEmpty(bean.getGoods_sku_info().getSku_name())) {
                // INVISIBLE rather than GONE keeps the row's layout unchanged when the SKU has no
                // name.
                tv_type.setVisibility(View.INVISIBLE);
            } else {
                tv_type.setText(" " + bean.getGoods_sku_info().getSku_name() + " ");
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
            }
            // Quantity is shown as "x" followed by the number, e.g. "x2".
            tv_num.setText("x" + bean.getNum());
            if (bean.getGoods_picture_info() != null) {
                PicassoHelper.load(context, PicassoHelper.imgPath(bean.getGoods_picture_info().getPic_cover()), iv_goods);
            }
            ll_content.addView(convertView);
        }

    }

    /**
     * The row whose type id equals selectType is pre-checked. If none matches, confirming reports
     * whatever expressTypeBean already held, which is null on first use.
     */
    @Override
    public void showExpressDialog(int selectType, List<CommitOrderDataBean.ExpressTypeBean> list) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_method, null);
        // The dialog is built only when none is open. Every close path, including tapping
        // outside or pressing back, sets the field to null, so the next call rebuilds it with a
        // fresh list and selection. The delivery and payment pickers share this field.
        if (methodDialog == null) {
            methodDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            methodDialog.setContentView(dialogView, layoutParams);
            methodDialog.setCanceledOnTouchOutside(true);
            methodDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    methodDialog = null;
                }
            });
            TextView iv_close = (TextView) methodDialog.findViewById(R.id.iv_close);
            TextView tv_tishi = (TextView) methodDialog.findViewById(R.id.tv_tishi);
            TextView tv_content = (TextView) methodDialog.findViewById(R.id.tv_content);
            TextView tv_commit = (TextView) methodDialog.findViewById(R.id.tv_commit);
            LinearLayout ll_content = (LinearLayout) methodDialog.findViewById(R.id.ll_content);
            tv_tishi.setText("配送服务");
            tv_content.setText("选择配送方式");

            // views is rebuilt for this dialog so that selectType toggles only its rows.
            views.clear();
            ll_content.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final View convertView = LayoutInflater.from(context).inflate(R.layout.item_method, null);
                TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                final ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                final CommitOrderDataBean.ExpressTypeBean bean = list.get(i);
                tv_type.setText(bean.getType_name());
                // Pre-selection also sets the field, so confirming without a tap returns the
                // preselected option.
                if (selectType == bean.getType_id()) {
                    expressTypeBean = bean;
                    iv_check.setImageResource(R.drawable.ic_choose);
                }
                // Only the check image takes clicks; tapping it records the option and moves the
                // check mark.
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expressTypeBean = bean;
                        selectType(convertView);
                    }
                });
                views.add(convertView);
                ll_content.addView(convertView);
            }

            // Confirm closes and clears the shared dialog before reporting the choice, so the next
            // picker call builds a new one.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                    iCommitOrderView.selectExpressType(expressTypeBean);
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                }
            });
            Window window = methodDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dialog width is 80% of the screen, truncated to an int: a 1080-pixel-wide screen
            // gives 864.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // When methodDialog is already set, the existing dialog is shown as it was built, and the
        // list and selectType passed in this call are not applied.
        methodDialog.show();
    }

    /**
     * Rows of the picker most recently built, shared by both pickers and read by selectType.
     */
    ArrayList<View> views = new ArrayList<>();

    /**
     * Same flow as showExpressDialog for payment options, but it writes payTypeBean and reports
     * through selectPayType. Its cancel listener also clears the shared dialog field.
     */
    @Override
    public void showPayTypeDialog(int selectType, List<CommitOrderDataBean.PayTypeBean> list) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_method, null);
        if (methodDialog == null) {
            methodDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            methodDialog.setContentView(dialogView, layoutParams);
            methodDialog.setCanceledOnTouchOutside(true);
            TextView iv_close = (TextView) methodDialog.findViewById(R.id.iv_close);
            TextView tv_tishi = (TextView) methodDialog.findViewById(R.id.tv_tishi);
            TextView tv_content = (TextView) methodDialog.findViewById(R.id.tv_content);
            TextView tv_commit = (TextView) methodDialog.findViewById(R.id.tv_commit);
            LinearLayout ll_content = (LinearLayout) methodDialog.findViewById(R.id.ll_content);
            tv_tishi.setText("支付方式");
            tv_content.setText("选择支付方式");
            methodDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    methodDialog = null;
                }
            });

            views.clear();
            ll_content.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final View convertView = LayoutInflater.from(context).inflate(R.layout.item_method, null);
                TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                final ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                final CommitOrderDataBean.PayTypeBean bean = list.get(i);
                tv_type.setText(bean.getType_name());
                if (selectType == bean.getType_id()) {
                    payTypeBean = bean;
                    iv_check.setImageResource(R.drawable.ic_choose);
                }
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payTypeBean = bean;
                        selectType(convertView);
                    }
                });
                views.add(convertView);
                ll_content.addView(convertView);
            }

            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                    iCommitOrderView.selectPayType(payTypeBean);
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                }
            });
            Window window = methodDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        methodDialog.show();
    }

    /**
     * Builds a new coupon dialog on every call, passing the current coupon for preselection. The
     * confirmed coupon goes to the view's orderCalculate rather than being sent from here.
     */
    @Override
    public void showCouponDialog(List<CommitOrderDataBean.CouponListBean> list, CommitOrderDataBean.CouponListBean couponListBean) {
        couponSelectDialog = new CouponSelectDialog(context, R.style.user_define_dialog, list, couponListBean);
        couponSelectDialog.setOnCommitClickListener(new CouponSelectDialog.OnCommitClickListener() {
            @Override
            public void commitClick(CommitOrderDataBean.CouponListBean bean) {
                iCommitOrderView.orderCalculate(bean);
            }
        });
        couponSelectDialog.show();

    }

    /**
     * Unchecks every row in views, then checks the given one, so one row in the current picker
     * shows as selected.
     */
    public void selectType(View convertView) {
        for (View view : views) {
            ImageView iv_check_o = (ImageView) view.findViewById(R.id.iv_check);
            iv_check_o.setImageResource(R.drawable.ic_choose_un);
        }
        ImageView iv_check_n = (ImageView) convertView.findViewById(R.id.iv_check);
        iv_check_n.setImageResource(R.drawable.ic_choose);
    }

}
