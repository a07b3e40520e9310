/*
 * Drives CommitOrderActivity's order confirmation screen. It reads a SKU string and a discount
 * flag from the launching intent and starts loading order data once attached. The returned
 * CommitOrderDataBean fills the goods list, address, payment, delivery, points and coupon views.
 * Each change that affects the price ends in orderCalculate, which serializes the current
 * selections to JSON for the model, and onOrderCalculateSuccess writes the payable amount back.
 * State is split between this presenter (dialog, pending choices, input timing) and public fields
 * on the host activity (ids, chosen coupon, priceStr, loaded data), so the pay, delivery and
 * coupon clicks do nothing until initModeData has stored the loaded order.
 */
package com.zalsatec.module.order.biz.commit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.CouponSelectDialog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.AddressActivity;
import com.zalsatec.module.me.bean.AddressBean;
import com.zalsatec.module.me.bean.CalculateOrderBean;
import com.zalsatec.module.me.bean.ShippingBean;
import com.zalsatec.module.order.activity.CommitOrderActivity;
import com.zalsatec.module.order.bean.CommitOrderDataBean;
import com.zalsatec.module.order.bean.OrderDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommitDataPresenter extends BaseActBizPresenter<CommitOrderActivity, CommitDataModel> {

    /**
     * The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 shows as
     * "12.5" and 10.0 as "10".
     */
    private DecimalFormat format = new DecimalFormat("#.##");

    /**
     * Pending choice in the payment dialog. It is preset to the entry matching the activity's
     * pay_type_id when the dialog is built, changed by tapping a row, and applied to the activity
     * only when confirm is pressed.
     */
    private CommitOrderDataBean.PayTypeBean payTypeBean;//获取支付方式
    /**
     * Plays the same role as payTypeBean for the delivery dialog and is applied through
     * selectExpressType on confirm.
     */
    private CommitOrderDataBean.ExpressTypeBean expressTypeBean;
    private Dialog methodDialog;//配送方式和支付方式的弹窗
    private CouponSelectDialog couponSelectDialog;
    /**
     * Holds the rows of whichever method dialog was built last. selectType walks this list to
     * uncheck every row, so it is cleared each time a dialog is rebuilt.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Raw SKU string from the intent. Order data is requested only when it is non-empty.
     */
    private String skus;
    /**
     * Besides hiding the coupon row, this flag also stops initModeData from preselecting a coupon.
     */
    private boolean hasDiscount;
    /**
     * Time of the last programmatic update of the points field. It stays zero until the first
     * debounced recalculation, and the text watcher uses it to tell the handler's own setText
     * apart from typing.
     */
    private long inputTime = 0;

    @Override
    protected CommitDataModel getBizModel() {
        return new CommitDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The extras may be absent. In that case skus and hasDiscount keep null and false, so
        // onAttachedToWindow requests nothing and shows the coupon row.
        Intent intent = mHostActivity.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            skus = bundle.getString("skus");
            hasDiscount = bundle.getBoolean("hasDiscount", false);//是否有折扣,有了折扣后无优惠券
        }
        MLog.d("CommitDataPresenter", "onCreate  skus:" + skus + "  hasDiscount:" + hasDiscount);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MLog.d("CommitDataPresenter", "onAttachedToWindow orderDataCollation");
        // Without a SKU string no order data is requested, and the screen keeps its layout
        // defaults.
        if (!StringUtil.isEmpty(skus)) {
            mModel.orderDataCollation(skus);
        }
        // Here the coupon row's visibility follows only hasDiscount. initModeData can still hide
        // it later, for promotion type 9.
        if (hasDiscount) {
            mHostActivity.ll_coupons.setVisibility(View.GONE);
        } else {
            mHostActivity.ll_coupons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initModeData runs first because it stores the bean on the activity, and initGoodsList then
     * reads the promotion type from that stored copy.
     */
    public void onOrderDataSuccess(CommitOrderDataBean commitOrderDataBean) {
        MLog.d("CommitDataPresenter", "onOrderDataSuccess commitOrderDataBean:" + commitOrderDataBean.getShop_name());
        initModeData(commitOrderDataBean);
        if (commitOrderDataBean.getGoods_sku_array() != null) {
            initGoodsList(commitOrderDataBean.getGoods_sku_array());
        }
        // Only a non-null address is passed on. Without one, the address views keep their current
        // state.
        if (commitOrderDataBean.getAddress() != null) {
            initAddress(commitOrderDataBean.getAddress());
        }
    }

    /**
     * Applies a calculation result: pay_money replaces priceStr and the total label. The
     * point-offset row is shown only when the trimmed points field holds something other than ""
     * or "0", which overrides the visibility initModeData chose.
     */
    public void onOrderCalculateSuccess(CalculateOrderBean calculateOrderBean) {
        DecimalFormat df = new DecimalFormat("#.##");
        mHostActivity.priceStr = df.format(calculateOrderBean.getPay_money());
        // The offset amount is printed with a literal ".00" appended to whatever value the bean
        // returns.
        mHostActivity.tv_integral_for_money.setText("-¥" + calculateOrderBean.getOffset_money_array().getPoint().getOffset_money() + ".00");
        MLog.d("CommitOrderActivity", "calculateMoney priceStr:" + mHostActivity.priceStr);
        mHostActivity.tv_total_price.setText(mHostActivity.priceStr);
        if (mHostActivity.edt_integral_use_num.getText().toString().trim().equals("0") || TextUtils.isEmpty(mHostActivity.edt_integral_use_num.getText().toString().trim())) {
            mHostActivity.tv_integral_use_symbol.setVisibility(View.GONE);
            mHostActivity.tv_integral_use_unit.setVisibility(View.GONE);
            mHostActivity.ll_integral_for_money.setVisibility(View.GONE);
        } else {
            mHostActivity.tv_integral_use_symbol.setVisibility(View.VISIBLE);
            mHostActivity.tv_integral_use_unit.setVisibility(View.VISIBLE);
            mHostActivity.ll_integral_for_money.setVisibility(View.VISIBLE);
        }
        // Edits to the points field are debounced. Each accepted change replaces any pending
        // recalculation with one due a second later, so typing "150" quickly ends in a single
        // request.
        mHostActivity.edt_integral_use_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //inputTime不为0且距上次设置不足0.1秒时,视为程序设置的文字,拦截该事件;否则延迟1秒后重新测算
                long currentTimeMillis = System.currentTimeMillis();
                // Example: the handler stamps inputTime and then calls setText on a clamped value,
                // which fires this watcher almost at once, under 100 ms, so it is skipped. A
                // keystroke made seconds later passes and schedules a new recalculation.
                if (inputTime == 0 || currentTimeMillis - inputTime >= 100) {
                    // Removing the callback before posting keeps at most one recalculation
                    // pending.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 1000);
                } else {
                    MLog.d("edt_integral_use_num", "inputTime:" + inputTime);
                    MLog.d("edt_integral_use_num", "currentTimeMillis:" + currentTimeMillis);
                    MLog.d("edt_integral_use_num", "拦截设置事件:" + (currentTimeMillis - inputTime));
                }
            }
        });
    }


    /**
     * Copies the loaded order into the activity and decides most of the screen from the first
     * goods item's point_exchange_type and the order's promotion_type. It then sends the first
     * calculation with the default selections.
     */
    public void initModeData(CommitOrderDataBean commitOrderDataBean) {
        mHostActivity.commitOrderDataBean = commitOrderDataBean;
        // The first pay and express entries become the defaults. With a null or empty list, the
        // activity's ids keep their earlier values.
        if (commitOrderDataBean.getPay_type() != null && commitOrderDataBean.getPay_type().size() > 0) {
            mHostActivity.tv_pay_type.setText(commitOrderDataBean.getPay_type().get(0).getType_name());
            mHostActivity.pay_type_id = commitOrderDataBean.getPay_type().get(0).getType_id();
        }
        if (commitOrderDataBean.getExpress_type() != null && commitOrderDataBean.getExpress_type().size() > 0) {
            mHostActivity.tv_express_type.setText(commitOrderDataBean.getExpress_type().get(0).getType_name());
            mHostActivity.express_type_id = commitOrderDataBean.getExpress_type().get(0).getType_id();
        }
        // goods_sku_list is split on commas, and the part after the first colon of each entry is
        // parsed as an int and summed. Example: "12:2,15:3" gives 2 + 3 = 5. Entries without a
        // colon are skipped, and a non-numeric part throws NumberFormatException.
        int total_num = 0;
        String goods_sku_list = commitOrderDataBean.getGoods_sku_list();
        String[] split = goods_sku_list.split(",");
        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split(":");
                if (split1 != null && split1.length > 1) {
                    total_num += Integer.parseInt(split1[1]);
                }
            }
        }
        mHostActivity.tv_total_num.setText(total_num + "");
        MLog.d("CommitOrderActivity", "commitOrderDataBean.getTotal_money():" + commitOrderDataBean.getTotal_money());
        MLog.d("CommitOrderActivity", "getPoint_exchange_type():" + commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type());
        // When the first item has type 3, the price shows "0.00" whatever total_money is. Other
        // types format total_money with format.
        if (commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type() == 3) {
            mHostActivity.priceStr = "0.00";
        } else {
            mHostActivity.priceStr = format.format(commitOrderDataBean.getTotal_money());
        }
        MLog.d("CommitOrderActivity", "initData priceStr:" + mHostActivity.priceStr);
        MLog.d("CommitOrderPresenter", "getPromotion_type:" + commitOrderDataBean.getPromotion_type());
        mHostActivity.tv_total_price.setText(mHostActivity.priceStr);
        // The user-data block is hidden first and then shown if any item has abroad_shipping equal
        // to 1, so one such item is enough.
        mHostActivity.rl_user_data.setVisibility(View.GONE);
        for (CommitOrderDataBean.GoodsSkuArrayBean bean : commitOrderDataBean.getGoods_sku_array()) {//显示用户信息
            if (bean.getGoods_info().getAbroad_shipping() == 1) {//1是  0不是
                mHostActivity.rl_user_data.setVisibility(View.VISIBLE);
            }
        }
        // Only the first item's promotion type is checked. The return-coupon text reuses priceStr,
        // so a total of 12.5 reads "下单立返12.5元券".
        if (commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPromotion_type() == 9) {//9集客活动,显示下单立返 立返价格代金券
            mHostActivity.ll_return_money.setVisibility(View.VISIBLE);
            mHostActivity.ll_coupons.setVisibility(View.GONE);
            mHostActivity.tv_return_money.setText("下单立返" + mHostActivity.priceStr + "元券");
        } else {
            mHostActivity.ll_return_money.setVisibility(View.GONE);
        }

        //兑换方式(0金额，1米粒，2组合,3仅米粒)
        if (commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type() == 1 || commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type() == 3) {//仅米粒也是有兑换的
            // The deducted points equal the first item's quantity times its point_exchange. For
            // example, num "2" and point_exchange 50 give "-100米粒". num is a string, so it goes
            // through Integer.parseInt.
            mHostActivity.ll_exchange_integral.setVisibility(View.VISIBLE);
            int quantity = Integer.parseInt(commitOrderDataBean.getGoods_sku_array().get(0).getNum());
            int point_money = commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange();
            mHostActivity.tv_integral_num.setText("-" + quantity * point_money + "米粒");
        } else if (commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type() == 2 && commitOrderDataBean.getPromotion_type() == 4) {//组合兑换现金时
            mHostActivity.ll_exchange_integral.setVisibility(View.VISIBLE);
            int quantity = Integer.parseInt(commitOrderDataBean.getGoods_sku_array().get(0).getNum());
            int point_money = commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange();
            mHostActivity.tv_integral_num.setText("-" + quantity * point_money + "米粒");
        } else {//0金额
            mHostActivity.ll_exchange_integral.setVisibility(View.GONE);
        }

        //兑换方式(0金额，1米粒，2组合,3仅米粒)
        if (commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type() == 0) {//金额,支持米粒抵扣
            mHostActivity.ll_integral_for_money.setVisibility(View.VISIBLE);
            mHostActivity.ll_use_integral.setVisibility(View.VISIBLE);
        } else if (commitOrderDataBean.getGoods_sku_array().get(0).getGoods_info().getPoint_exchange_type() == 2) {//組合时
            if (commitOrderDataBean.getPromotion_type() != 4) {//组合兑换积分时,支持米粒抵扣
                mHostActivity.ll_integral_for_money.setVisibility(View.VISIBLE);
                mHostActivity.ll_use_integral.setVisibility(View.VISIBLE);
            } else {
                mHostActivity.ll_integral_for_money.setVisibility(View.GONE);
                mHostActivity.ll_use_integral.setVisibility(View.GONE);
            }
        } else {//其他不支持
            mHostActivity.ll_integral_for_money.setVisibility(View.GONE);
            mHostActivity.ll_use_integral.setVisibility(View.GONE);
        }

        // The maximum shown here is also the ceiling that the debounce handler clamps typed input
        // to.
        mHostActivity.tv_max_use_integral.setText(mHostActivity.commitOrderDataBean.getMax_use_point() + "");
        MLog.d("CommitOrderActivity", "edt_integral_use_num getText " + mHostActivity.edt_integral_use_num.getText().toString().trim());

        // The first coupon is preselected unless the goods are discounted, which take no coupon.
        // Otherwise the coupon text is hidden until a coupon is chosen.
        if (!hasDiscount && commitOrderDataBean.getCoupon_list() != null && commitOrderDataBean.getCoupon_list().size() > 0) {
            mHostActivity.couponListBean = commitOrderDataBean.getCoupon_list().get(0);
            mHostActivity.tv_coupons_money.setText("¥" + mHostActivity.couponListBean.getMoney() + "元");
        } else {
            mHostActivity.tv_coupons_desc.setVisibility(View.GONE);
            mHostActivity.tv_coupons_money.setVisibility(View.GONE);
        }
        // The first calculation uses the default pay and express ids, the preselected coupon if
        // any, and whatever the points field holds.
        orderCalculate();
    }

    /**
     * 初始化数据
     */
    private void initGoodsList(List<CommitOrderDataBean.GoodsSkuArrayBean> dataBeanList) {
        // Clearing first lets a repeated load replace the rows instead of appending to them. One
        // item_order_good row is inflated per SKU.
        mHostActivity.ll_content.removeAllViews();
        for (int i = 0; i < dataBeanList.size(); i++) {
            View itemView = LayoutInflater.from(mHostActivity).inflate(R.layout.item_order_good, null);
            ImageView iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            TextView tv_plus = (TextView) itemView.findViewById(R.id.tv_plus);
            TextView tv_integral_num = (TextView) itemView.findViewById(R.id.tv_integral_num);
            TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            // Visibility by exchange type: type 0 shows only the cash price, type 1 hides nothing,
            // type 2 depends on the order's promotion type, and type 3 shows only the points.
            final CommitOrderDataBean.GoodsSkuArrayBean bean = dataBeanList.get(i);
            tv_name.setText(bean.getGoods_name());

            //兑换方式(0金额，1米粒，2组合,3仅米粒)
            if (bean.getGoods_info().getPoint_exchange_type() == 0) {//金额+
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);
            } else if (bean.getGoods_info().getPoint_exchange_type() == 1) {//米粒兑换价

            } else if (bean.getGoods_info().getPoint_exchange_type() == 2) {//金额+米粒兑换
                // With promotion 4, a type 2 row shows only the points. Otherwise it shows only
                // the price.
                if (mHostActivity.commitOrderDataBean.getPromotion_type() == 4) {//集客组合时
                    tv_plus.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                } else {
                    tv_plus.setVisibility(View.GONE);
                    tv_integral_num.setVisibility(View.GONE);
                }
            } else if (bean.getGoods_info().getPoint_exchange_type() == 3) {
                tv_plus.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
            }
            // Both texts are set for every row, even when their views were hidden above.
            tv_price.setText("¥" + bean.getSku_price());
            tv_integral_num.setText(bean.getGoods_info().getPoint_exchange() + "米粒");
            // An empty SKU name makes the tag INVISIBLE rather than GONE, so the row keeps the
            // space the tag would take.
            if (TextUtils.isEmpty(bean.getGoods_sku_info().getSku_name())) {
                tv_type.setVisibility(View.INVISIBLE);
            } else {
                tv_type.setText(" " + bean.getGoods_sku_info().getSku_name() + " ");
                tv_type.setBackgroundColor(mHostActivity.getResources().getColor(R.color.gray_bg));
            }
            tv_num.setText("x" + bean.getNum());
            // Without picture info, the image view keeps whatever the layout gives it.
            if (bean.getGoods_picture_info() != null) {
                String img_uri = bean.getGoods_picture_info().getPic_cover();
                PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(img_uri), iv_goods);
            }
            mHostActivity.ll_content.addView(itemView);
        }
    }

    /**
     * A null address shows ll_address and hides the address card. Otherwise the method stores the
     * id that orderCalculate sends and fills the labels with prefixed text.
     */
    public void initAddress(CommitOrderDataBean.AddressBean addressBean) {
        if (addressBean == null) {
            mHostActivity.rl_address.setVisibility(View.GONE);
            mHostActivity.ll_address.setVisibility(View.VISIBLE);
        } else {
            mHostActivity.rl_address.setVisibility(View.VISIBLE);
            mHostActivity.ll_address.setVisibility(View.GONE);
            mHostActivity.addressId = addressBean.getId();
            mHostActivity.tv_name.setText("收货人:" + addressBean.getConsigner());
            mHostActivity.tv_phone.setText(addressBean.getMobile());
            // Html.fromHtml turns the markup into styled text, which string concatenation then
            // flattens to plain text.
            mHostActivity.tv_address.setText("收货地址：" + Html.fromHtml(addressBean.getAddress_info()));
        }
    }

    /**
     * Does nothing until order data with at least one pay type is loaded. The current pay_type_id
     * decides which row starts checked.
     */
    public void clickPayMode() {
        if (mHostActivity.commitOrderDataBean != null && mHostActivity.commitOrderDataBean.getPay_type() != null && mHostActivity.commitOrderDataBean.getPay_type().size() > 0) {
            showPayTypeDialog(mHostActivity.pay_type_id, mHostActivity.commitOrderDataBean.getPay_type());//显示支付方式
        }
    }

    /**
     * Uses the same guard as clickPayMode, here for delivery types and express_type_id.
     */
    public void clickExpress() {
        if (mHostActivity.commitOrderDataBean != null && mHostActivity.commitOrderDataBean.getExpress_type() != null && mHostActivity.commitOrderDataBean.getExpress_type().size() > 0) {
            showExpressDialog(mHostActivity.express_type_id, mHostActivity.commitOrderDataBean.getExpress_type());//显示配送方式
        }

    }

    public void clickUseIntegral() {//输入框获取焦点并弹出键盘
        // Posting runs the focus request and keyboard call after work already queued on the view.
        mHostActivity.edt_integral_use_num.post(new Runnable() {
            @Override
            public void run() {
                mHostActivity.edt_integral_use_num.requestFocus();
                mHostActivity.edt_integral_use_num.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mHostActivity.edt_integral_use_num, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    public void clickCoupon() {
        // The currently chosen coupon, possibly null, is passed along with the list.
        if (mHostActivity.commitOrderDataBean != null && mHostActivity.commitOrderDataBean.getCoupon_list() != null && mHostActivity.commitOrderDataBean.getCoupon_list().size() > 0) {
            showCouponDialog(mHostActivity.commitOrderDataBean.getCoupon_list(), mHostActivity.couponListBean);
        }
    }

    public void clickAddress() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "select");
        // Request code 111 ties this launch to the branch in onActivityResult. The "type" extra is
        // set to "select".
        mHostActivity.launchActivityForResult(AddressActivity.class, bundle, 111);
    }


    /**
     * The pay and express dialogs share methodDialog. Content is built only when it is null, and
     * both confirm and close reset it to null, so the next opening rebuilds it. Dismissing by
     * touching outside resets it as well.
     */
    public void showPayTypeDialog(int pay_type_id, List<CommitOrderDataBean.PayTypeBean> pay_type) {
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_method, null);
        if (methodDialog == null) {
            methodDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            methodDialog.setContentView(view, layoutParams);
            methodDialog.setCanceledOnTouchOutside(true);
            TextView iv_close = methodDialog.findViewById(R.id.iv_close);
            TextView tv_tishi = methodDialog.findViewById(R.id.tv_tishi);
            TextView tv_content = methodDialog.findViewById(R.id.tv_content);
            TextView tv_commit = methodDialog.findViewById(R.id.tv_commit);
            final LinearLayout ll_content = methodDialog.findViewById(R.id.ll_content);
            tv_tishi.setText("支付方式");
            // The identity check keeps a late dismiss of an older dialog from clearing a newer one
            // held in the field.
            methodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (methodDialog == dialog) {
                        methodDialog = null;
                    }
                }
            });
            tv_content.setText("选择支付方式");
            // Clearing views drops rows from any earlier dialog, so selectType touches only the
            // rows of this one.
            views.clear();
            ll_content.removeAllViews();
            for (int i = 0; i < pay_type.size(); i++) {
                final View convertView = LayoutInflater.from(mHostActivity).inflate(R.layout.item_method, null);
                TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                final CommitOrderDataBean.PayTypeBean bean = pay_type.get(i);
                tv_type.setText(bean.getType_name());
                // If no entry matches pay_type_id, payTypeBean keeps whatever it held before this
                // build, and no row starts checked.
                if (pay_type_id == bean.getType_id()) {
                    payTypeBean = bean;
                    iv_check.setImageResource(R.drawable.ic_choose);
                }
                // Only the check icon is clickable. Tapping it records the entry and moves the
                // check mark through selectType.
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payTypeBean = bean;
                        selectType(convertView);
                    }
                });
                views.add(convertView);
                ll_content.addView(convertView);
            }
            // Confirm closes the dialog and applies the pending choice to the activity's label and
            // id. It does not itself recalculate the order.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                    selectPayType(payTypeBean);
                }
            });
            // Close leaves the activity's pay_type_id unchanged. The next build presets
            // payTypeBean from that id again.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                }
            });
            // The window is 80% of the screen width and centered. For example, a 1080 px wide
            // screen gives 864 px.
            Window dialogWindow = methodDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth(mHostActivity) * 0.8);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        // A dialog still held in the field is shown again with its earlier rows and check marks.
        methodDialog.show();
    }

    /**
     * Mirrors showPayTypeDialog for delivery types: it writes expressTypeBean and, on confirm,
     * applies it through selectExpressType.
     */
    public void showExpressDialog(int express_type_id, List<CommitOrderDataBean.ExpressTypeBean> express_type) {
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_method, null);
        if (methodDialog == null) {
            methodDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            methodDialog.setContentView(view, layoutParams);
            methodDialog.setCanceledOnTouchOutside(true);
            TextView iv_close = methodDialog.findViewById(R.id.iv_close);
            TextView tv_tishi = methodDialog.findViewById(R.id.tv_tishi);
            TextView tv_content = methodDialog.findViewById(R.id.tv_content);
            TextView tv_commit = methodDialog.findViewById(R.id.tv_commit);
            final LinearLayout ll_content = (LinearLayout) methodDialog.findViewById(R.id.ll_content);
            tv_tishi.setText("配送服务");
            methodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (methodDialog == dialog) {
                        methodDialog = null;
                    }
                }
            });
            tv_content.setText("选择配送方式");
            views.clear();
            ll_content.removeAllViews();
            for (int i = 0; i < express_type.size(); i++) {
                final View convertView = LayoutInflater.from(mHostActivity).inflate(R.layout.item_method, null);
                TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                final CommitOrderDataBean.ExpressTypeBean bean = express_type.get(i);
                tv_type.setText(bean.getType_name());
                if (express_type_id == bean.getType_id()) {
                    expressTypeBean = bean;
                    iv_check.setImageResource(R.drawable.ic_choose);
                }
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        expressTypeBean = bean;
                        selectType(convertView);
                    }
                });
                views.add(convertView);
                ll_content.addView(convertView);
            }
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                    selectExpressType(expressTypeBean);
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (methodDialog != null) {
                        methodDialog.dismiss();
                        methodDialog = null;
                    }
                }
            });
            Window dialogWindow = methodDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth(mHostActivity) * 0.8);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        methodDialog.show();
    }

    public void showCouponDialog(List<CommitOrderDataBean.CouponListBean> coupon_list, CommitOrderDataBean.CouponListBean selectCouponBean) {
        // A new CouponSelectDialog is created on each call. Its confirm stores the chosen coupon
        // on the activity and recalculates, which also refreshes the coupon labels.
        couponSelectDialog = new CouponSelectDialog(mHostActivity, R.style.user_define_dialog, coupon_list, selectCouponBean);
        couponSelectDialog.setOnCommitClickListener(new CouponSelectDialog.OnCommitClickListener() {
            @Override

            /**
             * 提交
             * @param couponListBean
             */
            public void commitClick(CommitOrderDataBean.CouponListBean couponListBean) {
                mHostActivity.couponListBean = couponListBean;
                //点击提交时,重新计算
                orderCalculate();
            }
        });
        couponSelectDialog.show();
    }


    //订单测算
    public void orderCalculate() {
        // Builds the request from activity state: order type, address id, virtual flag, SKU list,
        // pay id, points, shipping type and coupon id. It hands Gson's JSON of this object to the
        // model. With no order loaded, a bean with none of these fields set is sent.
        OrderDataBean orderDataBean = new OrderDataBean();
        ShippingBean shippingBean = new ShippingBean();
        if (mHostActivity.commitOrderDataBean != null) {
            orderDataBean.setOrder_type(mHostActivity.commitOrderDataBean.getOrder_type());
            orderDataBean.setAddress_id(mHostActivity.addressId);
            orderDataBean.setIs_virtual(mHostActivity.commitOrderDataBean.getIs_virtual());
            orderDataBean.setGoods_sku_list(mHostActivity.commitOrderDataBean.getGoods_sku_list());
            orderDataBean.setPay_type(mHostActivity.pay_type_id);
            // An empty points field sends 0. Otherwise the trimmed text is parsed as an int, so
            // "150" sends 150.
            if (TextUtils.isEmpty(mHostActivity.edt_integral_use_num.getText().toString().trim())) {
                orderDataBean.setPoint(0);
            } else {
                orderDataBean.setPoint(Integer.parseInt(mHostActivity.edt_integral_use_num.getText().toString().trim()));
            }

            shippingBean.setShipping_type(mHostActivity.express_type_id);
            orderDataBean.setShipping_info(shippingBean);
            // The coupon labels are refreshed here, so every calculation path shows the coupon it
            // sent. With no coupon, the coupon id stays unset and the labels hide.
            if (mHostActivity.couponListBean != null) {
                mHostActivity.tv_coupons_money.setText("¥" + mHostActivity.couponListBean.getMoney() + "元");
                orderDataBean.setCoupon_id(mHostActivity.couponListBean.getCoupon_id());
                mHostActivity.tv_coupons_desc.setVisibility(View.VISIBLE);
                mHostActivity.tv_coupons_money.setVisibility(View.VISIBLE);
            } else {
                mHostActivity.tv_coupons_desc.setVisibility(View.GONE);
                mHostActivity.tv_coupons_money.setVisibility(View.GONE);
            }
        }
        mModel.getOrderCalculate(new Gson().toJson(orderDataBean));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.d("AddressActivity", "onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode);
        // Only request 111 with RESULT_OK is handled, and the address is read from the
        // "address_date" extra. Unlike initAddress, the labels carry no prefixes, and the address
        // line appends getAddress() to the formatted address_info.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {//地址回调
            AddressBean bean = (AddressBean) data.getSerializableExtra("address_date");
            if (bean != null) {
                MLog.d("AddressActivity", "onActivityResult bean != null");
                mHostActivity.rl_address.setVisibility(View.VISIBLE);
                mHostActivity.ll_address.setVisibility(View.GONE);
                // The new addressId is sent only with the next orderCalculate. This callback does
                // not trigger one.
                mHostActivity.addressId = Integer.valueOf(bean.getId());
                mHostActivity.tv_name.setText(bean.getConsigner());
                mHostActivity.tv_phone.setText(bean.getMobile());
                mHostActivity.tv_address.setText(Html.fromHtml(bean.getAddress_info()) + bean.getAddress());
            }
        }
    }

    /**
     * Runs the debounced recalculation. It reads the points field, clamps it to max_use_point with
     * a toast, and then recalculates. Example: with a maximum of 200 and input "350", a toast
     * appears, the field becomes "200", and the request sends 200.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                String use_num_str = mHostActivity.edt_integral_use_num.getText().toString().trim();
                MLog.d("edt_integral_use_num", "开始请求:" + use_num_str);
                // inputTime is stamped before the clamping setText, so the watcher sees that
                // change within 100 ms and ignores it instead of scheduling a second request.
                inputTime = System.currentTimeMillis();
                // An empty field counts as 0, which never exceeds the maximum and so is sent as
                // is.
                long use_num = TextUtils.isEmpty(use_num_str) ? 0 : Long.parseLong(use_num_str);
                if (use_num > mHostActivity.commitOrderDataBean.getMax_use_point()) {
                    ToastUtil.show(mHostActivity, "本次最多可用" + mHostActivity.commitOrderDataBean.getMax_use_point() + "米粒");
                    mHostActivity.edt_integral_use_num.setText(mHostActivity.commitOrderDataBean.getMax_use_point() + "");
                }
                inputTime = System.currentTimeMillis();
                orderCalculate();
            }
        }
    };


    /**
     * The watcher posts this with a one-second delay. It only turns the delay into an EDIT_OK
     * message for mHandler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    /**
     * handleMessage reads this field when a message arrives, after field initialization has
     * finished, so its declaration after mHandler does not matter.
     */
    private int EDIT_OK = 2;

    /**
     * Applies the delivery choice to the label and to express_type_id. The new id reaches the
     * server with the next orderCalculate.
     */
    public void selectExpressType(CommitOrderDataBean.ExpressTypeBean bean) {
        mHostActivity.tv_express_type.setText(bean.getType_name());
        mHostActivity.express_type_id = bean.getType_id();//选择配送方式
    }

    /**
     * Applies the payment choice to the label and to pay_type_id, which orderCalculate sends from
     * then on.
     */
    public void selectPayType(CommitOrderDataBean.PayTypeBean bean) {
        mHostActivity.tv_pay_type.setText(bean.getType_name());
        mHostActivity.pay_type_id = bean.getType_id();//选择支付方式
    }

    /**
     * Unchecks every row in views and then checks the given row, so one row shows ic_choose when
     * convertView belongs to the current dialog.
     */
    public void selectType(View convertView) {
        for (View view : views) {
            ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
            iv_check.setImageResource(R.drawable.ic_choose_un);
        }
        ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
        iv_check.setImageResource(R.drawable.ic_choose);
    }

}
