/*
 * Runs the order-confirmation screen. getDetail (1000) fetches the order summary, parses it into a
 * CommitOrderBean kept in a field, and fills the view, goods rows and address. orderCalculate
 * (1003) asks the server to reprice and passes pay_money to the view. commit (1001) creates the
 * order, uses the stored bean to remove those goods from the cart (1002), then opens
 * OrderPayActivity. Express and payment choices are made in one shared dialog field, and coupons
 * in a CouponSelectDialog whose confirmed choice goes back to the view.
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
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.dialog.CouponSelectDialog;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.OrderPayActivity;
import com.zalsatec.classes.module.me.activitys.views.ICommitOrderView;
import com.zalsatec.classes.module.me.bean.CalculateOrderBean;
import com.zalsatec.classes.module.me.bean.CommitOrderBean;
import com.zalsatec.classes.module.me.presenter.ipresenter.ICommitOrderPresenter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitOrderPresenter extends BasePresenterCompl implements
        ICommitOrderPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getDetail_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String commit_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String del_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String calculate_URL = "/api.php";

    private ICommitOrderView iCommitOrderView;
    private Context context;
    private LinearLayout ll_content;
    /**
     * Holds the last parsed detail response; commit's success reads its goods_sku_list, so if no
     * detail reply has arrived, the cart deletion is skipped.
     */
    private CommitOrderBean bean;

    public CommitOrderPresenter(ICommitOrderView iCommitOrderView,
                                Context context, LinearLayout ll_content) {
        this.iCommitOrderView = iCommitOrderView;
        this.context = context;
        this.ll_content = ll_content;
    }

    @Override
    public void getDetail(String data) {
        Parameter params = getParameter(1000, this);
        params.addBodyParameter("method", "System.Order.orderDataCollation");
        params.addBodyParameter("data", data);
        AddRequestHeader.addHeaderParamer(params);
        OKHttpImple.getInstance().execute(params);

    }

    @Override
    public void commit(String data) {
        Parameter params = getParameter(1001, this);
        params.addBodyParameter("method", "System.Order.orderCreate");
        params.addBodyParameter("data", data);
        AddRequestHeader.addHeaderParamer(params);
        OKHttpImple.getInstance().execute(params);
    }

    /**
     * Sent from onCall after a successful commit rather than by the view; onCall has no branch for
     * its reply.
     */
    public void del(String goods_sku_list) {
        Parameter params = getParameter(1002, this);
        params.addBodyParameter("method", "System.Goods.deleteCartByGoods");
        params.addBodyParameter("goods_sku_list", goods_sku_list);
        AddRequestHeader.addHeaderParamer(params);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public void orderCalculate(String data) {
        MLog.d("orderCalculate","orderCalculate"+data);
        Parameter params = getParameter(1003, this);
        params.addBodyParameter("method", "System.Order.orderCalculate");
        params.addBodyParameter("data", data);
        AddRequestHeader.addHeaderParamer(params);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);

        if (bean.getId() == 1000) {
            String json = bean.getBean().toString();
            // An empty body ends handling here and leaves any earlier stored bean in place; a null
            // parse result below does the same before the view is touched.
            if (StringUtil.isEmpty(json)) {
                return;
            }
            this.bean = new Gson().fromJson(json, CommitOrderBean.class);

            if (this.bean == null) {
                return;
            }
            iCommitOrderView.initData(this.bean);
            // Goods rows and address are each drawn only when present in the response.
            if (this.bean.getGoods_sku_array() != null)
                initList(this.bean.getGoods_sku_array());
            if (this.bean.getAddress() != null)
                iCommitOrderView.initAddress(this.bean.getAddress());

        } else if (bean.getId() == 1001) {
            // Cart items are removed before the reply is parsed, so they are deleted even when
            // out_trade_no turns out empty and no payment screen opens.
            if (this.bean != null)
                del(this.bean.getGoods_sku_list());
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(bean.getBean().toString());
                String out_trade_no = jsonObject.optString("out_trade_no");
                String order_id = jsonObject.optString("order_id");
                // Without an out_trade_no this screen stays open; order_id may be empty and is
                // passed on as is.
                if (StringUtil.isEmpty(out_trade_no)) {
                    return;
                }
                // The payment screen receives the trade number under "no" and the order id under
                // "id"; this screen is then finished, which requires context to be a BaseActivity.
                Intent intent = new Intent(context, OrderPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("no", out_trade_no);
                bundle.putString("id", order_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((BaseActivity)context).finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (bean.getId() == 1003) {
            // Reprice reply: only pay_money reaches the view, and an empty body or null parse is
            // ignored.
            String json = bean.getBean().toString();
            MLog.d("CommitOrderActivity","ID_GET_FORTH:"+json);
            if (StringUtil.isEmpty(json)) {
                return;
            }
            CalculateOrderBean certifyBean = new Gson().fromJson(json, CalculateOrderBean.class);
            if (certifyBean == null) {
                return;
            }
            iCommitOrderView.calculateMoney(certifyBean.getPay_money());


        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        if (error != null) {
            iCommitOrderView.showMession(error.getMessage());
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The cart deletion sent after commit shows no progress start, yet onAfter still calls
        // onRequestEnd for every id, including 1002.
        if (requestId != 1002)
            iCommitOrderView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iCommitOrderView.onRequestEnd();
    }

    /**
     * Fills ll_content with one row per ordered goods item.
     */
    private void initList(List<CommitOrderBean.GoodsSkuArrayBean> list) {
        // Existing rows are cleared first, so a repeated detail response replaces the list instead
        // of appending to it.
        ll_content.removeAllViews();
        View view;
        ImageView iv_goods;
        TextView tv_name, tv_type, tv_price, tv_num;

        for (int i = 0; i < list.size(); i++) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_good, null);

            iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_num = (TextView) view.findViewById(R.id.tv_num);

            // This local shadows the field of the same name and holds one row's goods entry.
            final CommitOrderBean.GoodsSkuArrayBean bean = list.get(i);
            tv_name.setText(bean.getGoods_name());
            tv_price.setText("¥" + bean.getSku_price());
            // getGoods_sku_info must be non-null here; INVISIBLE, unlike GONE, keeps the tag's
            // space in the row layout.
            if (TextUtils.isEmpty(bean.getGoods_sku_info().getSku_name())) {
                tv_type.setVisibility(View.INVISIBLE);
            } else {
                // The spaces pad the spec text inside its gray background.
                tv_type.setText(" " + bean.getGoods_sku_info().getSku_name() + " ");
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));//获取颜色
            }

            tv_num.setText(bean.getNum() + "");
            // The cover loads only when picture info exists; otherwise the layout's own image
            // stays.
            if (bean.getGoods_picture_info() != null)
                ImageUtil.load(context, PicassoHelper.imgPath(bean.getGoods_picture_info().getPic_cover()), iv_goods);

            ll_content.addView(view);
        }
    }

    /**
     * Shared by the express and payment dialogs: non-null means a built dialog that is shown again
     * on the next call, and each dismiss path sets it back to null.
     */
    private Dialog methodDialog;

    /**
     * The current express choice; it outlives each dialog and stays null until a row matches the
     * given type or is tapped.
     */
    private CommitOrderBean.ExpressTypeBean expressTypeBean;
    /**
     * Rows of the dialog last built; cleared and refilled on each build, and walked by selectType
     * to clear every check mark.
     */
    ArrayList<View> views = new ArrayList<>();

    @Override
    public void showExpressDialog(int type, List<CommitOrderBean.ExpressTypeBean> list) {
        final View dialog_view = LayoutInflater.from(context).inflate(
                R.layout.dialog_method, null);
        // The dialog and its rows are built only when none exists. Otherwise the existing one is
        // shown with its old rows and the type and list arguments are not read, and since
        // showPayTypeDialog uses the same field, whichever dialog is live is the one shown.
        if (methodDialog == null) {
            methodDialog = new Dialog(context,
                    R.style.user_define_dialog);
            methodDialog.setContentView(dialog_view,
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            methodDialog.setCanceledOnTouchOutside(true);
            TextView tv_close = (TextView) methodDialog
                    .findViewById(R.id.iv_close);
            TextView tv_tishi = (TextView) methodDialog
                    .findViewById(R.id.tv_tishi);
            TextView tv_content = (TextView) methodDialog
                    .findViewById(R.id.tv_content);
            TextView tv_commit = (TextView) methodDialog
                    .findViewById(R.id.tv_commit);
            // This local is the dialog's row container and shadows the field holding the goods
            // rows.
            LinearLayout ll_content = (LinearLayout) methodDialog
                    .findViewById(R.id.ll_content);
            tv_tishi.setText("配送服务");
            tv_content.setText("选择配送方式");
            methodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Clearing only when the dismissed dialog is still the stored one keeps a
                    // newer dialog in the field from being dropped.
                    if (methodDialog == d) {
                        methodDialog = null;
                    }
                }
            });
            views.clear();
            ll_content.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_method, null);
                final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                final ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                final CommitOrderBean.ExpressTypeBean bean = list.get(i);

                tv_type.setText(bean.getType_name());

                // The row whose type_id equals type starts checked and becomes the choice; if none
                // match, the previous choice, or null, stays.
                if (type == bean.getType_id()) {
                    expressTypeBean = bean;
                    iv_check
                            .setImageResource(R.drawable.ic_choose);
                }
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a check mark makes that row the choice and, through selectType,
                        // unchecks the rest; the view hears of it only via tv_commit.
                        expressTypeBean = bean;
                        selectType(view);
                    }
                });
                views.add(view);
                ll_content.addView(view);
            }
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }

                    // The view receives the choice after the dialog closes; it may be null if no
                    // row matched and none was tapped.
                    iCommitOrderView.selectExpressType(expressTypeBean);

                }
            });
            tv_close.setOnClickListener(new View.OnClickListener() {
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
            // Width is 80% of the screen width, truncated to int: a 1080-pixel screen gives 864.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);


            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        methodDialog.show();
    }

    private CommitOrderBean.PayTypeBean payTypeBean;

    @Override
    public void showPayTypeDialog(int type, List<CommitOrderBean.PayTypeBean> list) {
        final View dialog_view = LayoutInflater.from(context).inflate(
                R.layout.dialog_method, null);
        if (methodDialog == null) {
            methodDialog = new Dialog(context,
                    R.style.user_define_dialog);
            methodDialog.setContentView(dialog_view,
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            methodDialog.setCanceledOnTouchOutside(true);
            TextView tv_close = (TextView) methodDialog
                    .findViewById(R.id.iv_close);
            TextView tv_tishi = (TextView) methodDialog
                    .findViewById(R.id.tv_tishi);
            TextView tv_content = (TextView) methodDialog
                    .findViewById(R.id.tv_content);
            TextView tv_commit = (TextView) methodDialog
                    .findViewById(R.id.tv_commit);
            LinearLayout ll_content = (LinearLayout) methodDialog
                    .findViewById(R.id.ll_content);
            tv_tishi.setText("支付方式");
            tv_content.setText("选择支付方式");
            methodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (methodDialog == d) {
                        methodDialog = null;
                    }
                }
            });
            views.clear();
            ll_content.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_method, null);
                final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                final ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                final CommitOrderBean.PayTypeBean bean = list.get(i);

                tv_type.setText(bean.getType_name());

                // A matching type_id preselects the row; with no match, payTypeBean keeps its
                // earlier value.
                if (type == bean.getType_id()) {
                    payTypeBean = bean;
                    iv_check
                            .setImageResource(R.drawable.ic_choose);
                }
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payTypeBean = bean;
                        selectType(view);
                    }
                });
                views.add(view);
                ll_content.addView(view);
            }
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                    // payTypeBean may be null here if no row matched and none was tapped.
                    iCommitOrderView.selectPayType(payTypeBean);

                }
            });
            tv_close.setOnClickListener(new View.OnClickListener() {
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

    private CouponSelectDialog couponSelectDialog;
    @Override
    public void showCouponDialog(List<CommitOrderBean.CouponListBean> list,CommitOrderBean.CouponListBean couponLastBean) {
        // A new coupon dialog is made on every call, seeded with the list and the last chosen
        // coupon; the confirmed coupon is passed to the view's orderCalculate.
        couponSelectDialog = new CouponSelectDialog(context,
                R.style.user_define_dialog,list,couponLastBean);
        couponSelectDialog.setOnCommitClickListener(new CouponSelectDialog.OnCommitClickListener() {
            @Override
            public void commitClick(CommitOrderBean.CouponListBean couponListBean) {
                iCommitOrderView.orderCalculate(couponListBean);
            }
        });
        couponSelectDialog.show();
    }

    /**
     * Sets every row in views to the unchecked icon, then marks the given row; view must be an
     * item_method row, since its mark is found by iv_check.
     */
    public void selectType(View view) {
        for (int i = 0; i < views.size(); i++) {
            ImageView iv_check = (ImageView) views.get(i)
                    .findViewById(R.id.iv_check);
            iv_check.setImageResource(R.drawable.ic_choose_un);
        }
        ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
        iv_check.setImageResource(R.drawable.ic_choose);
    }

}
