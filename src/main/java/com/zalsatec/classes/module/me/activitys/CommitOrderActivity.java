/*
 * Drives an order checkout screen built from the "skus" and "hasDiscount" extras. The presenter
 * fetches the order detail, and initData stores it, fills the default pay and express types,
 * counts item quantities and preselects the first coupon. Address selection goes through
 * AddressActivity and returns in onActivityResult. Pay type, express type and coupon changes come
 * back through presenter dialogs into selectPayType, selectExpressType and orderCalculate.
 * orderCalculate and commit both serialize an OrderDataBean with Gson from the shared state
 * (addressId, pay_type_id, express_type_id, couponListBean, commitOrderBean) and pass the JSON to
 * the presenter, whose recalculated total is shown by calculateMoney.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.ICommitOrderView;
import com.zalsatec.classes.module.me.bean.AddressBean;
import com.zalsatec.classes.module.me.bean.CommitOrderBean;
import com.zalsatec.classes.module.me.bean.OrderDataBean;
import com.zalsatec.classes.module.me.bean.ShippingBean;
import com.zalsatec.classes.module.me.presenter.CommitOrderPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.ICommitOrderPresenter;

import java.text.DecimalFormat;

/**
 * 提交订单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_commit_order)
public class CommitOrderActivity extends BaseActivity implements ICommitOrderView {

    private ICommitOrderPresenter iCommitOrderPresenter;
    /**
     * Comma-separated sku string from the intent; when it is empty no detail request is made and
     * commitOrderBean stays null.
     */
    private String skus;
    /**
     * Set only by initData; the click handlers and commit check it for null because it is absent
     * until the detail response arrives.
     */
    private CommitOrderBean commitOrderBean;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    //收货地址
    @Click
    @Id(R.id.rl_address)
    private RelativeLayout rl_address;
    @Click
    @Id(R.id.ll_address)
    private LinearLayout ll_address;
    @Click
    @Id(R.id.ll_select)
    private LinearLayout ll_select;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    /**
     * A value of 0 means no address is chosen, and commit refuses to submit in that case; it is
     * set by initAddress or by the AddressActivity result.
     */
    private int addressId;

    @Click
    @Id(R.id.ll_pay_type)
    private LinearLayout ll_pay_type;
    @Id(R.id.tv_pay_type)
    private TextView tv_pay_type;
    /**
     * Starts as the first pay type's id in initData and is replaced by selectPayType; it is sent
     * as pay_type in both calculation and commit.
     */
    private int pay_type_id;

    @Click
    @Id(R.id.ll_express_type)
    private LinearLayout ll_express_type;
    @Id(R.id.tv_express_type)
    private TextView tv_express_type;
    private int express_type_id;

    @Id(R.id.tv_total_num)
    private TextView tv_total_num;
    @Id(R.id.tv_total_price)
    private TextView tv_total_price;

    /**
     * When true, the coupon row is hidden and initData preselects no coupon.
     */
    private boolean hasDiscount;

    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;
    @Id(R.id.edt_message)
    private EditText edt_message;
    @Id(R.id.tv_return_money)
    private TextView tv_return_money;
    @Id(R.id.ll_return_money)
    private LinearLayout ll_return_money;

    @Click
    @Id(R.id.ll_coupons)
    private LinearLayout ll_coupons;
    /**
     * The coupon currently applied; initData preselects the first in the list, and orderCalculate
     * replaces it when it is given a non-null coupon.
     */
    private CommitOrderBean.CouponListBean couponListBean;
    @Id(R.id.tv_coupons_money)
    private TextView tv_coupons_money;
    @Id(R.id.tv_coupons_desc)
    private TextView tv_coupons_desc;

    @Override
    public void initPresenterComple() {
        // The extras are read here rather than in initView so that skus and hasDiscount are known
        // before the detail request starts; hasDiscount defaults to false.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            skus = bundle.getString("skus");
            hasDiscount = bundle.getBoolean("hasDiscount", false);
        }
        iCommitOrderPresenter = new CommitOrderPresenter(this, this, ll_content);
        if(!StringUtil.isEmpty(skus))iCommitOrderPresenter.getDetail(skus);
    }

    @Override
    public void initView() {
        tvw_title.setText("订单结算");
        if(hasDiscount){
            ll_coupons.setVisibility(View.GONE);
        }else {
            ll_coupons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_commit:
                //提交
                commit();
                break;
            case R.id.rl_address:
            case R.id.ll_address:
            case R.id.ll_select:
                //选择地址
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_pay_type:
                //选择支付方式
                if(commitOrderBean != null && commitOrderBean.getPay_type() != null && commitOrderBean.getPay_type().size() > 0){
                    iCommitOrderPresenter.showPayTypeDialog(pay_type_id,commitOrderBean.getPay_type());
                }
                break;
            case R.id.ll_express_type:
                //选择配送方式
                if(commitOrderBean != null && commitOrderBean.getExpress_type() != null && commitOrderBean.getExpress_type().size() > 0){
                    iCommitOrderPresenter.showExpressDialog(express_type_id,commitOrderBean.getExpress_type());
                }
                break;
            case R.id.ll_coupons:
                //选择优惠券
                if(commitOrderBean != null && commitOrderBean.getCoupon_list() != null && commitOrderBean.getCoupon_list().size() > 0){
                    MLog.d("GoodsDetailActivity", "Click:" + couponListBean.getMoney());
                    // The current coupon is passed along with the list.
                    iCommitOrderPresenter.showCouponDialog(commitOrderBean.getCoupon_list(), couponListBean);
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void commit() {
        // Submitting is blocked until an address id is known.
        if(addressId == 0){
            ToastUtil.show(this,"请新增收货地址");
            return;
        }
        OrderDataBean bean = new OrderDataBean();
        ShippingBean shippingBean = new ShippingBean();
        if(commitOrderBean != null){
            bean.setOrder_type(commitOrderBean.getOrder_type());
            bean.setAddress_id(addressId);
            bean.setIs_virtual(commitOrderBean.getIs_virtual());
            bean.setGoods_sku_list(commitOrderBean.getGoods_sku_list());
            bean.setBuyer_message(edt_message.getText().toString().trim());
            if(couponListBean != null){
                bean.setCoupon_id(couponListBean.getCoupon_id());
            }
            bean.setPay_type(pay_type_id);
            shippingBean.setShipping_type(express_type_id);
            bean.setShipping_info(shippingBean);
        }
        // The same bean layout as orderCalculate, plus the trimmed buyer message, is serialized to
        // JSON for the presenter's commit.
        iCommitOrderPresenter.commit(new Gson().toJson(bean));
    }

    /**
     * 初始化收货地址
     * @param bean
     */
    @Override
    public void initAddress(CommitOrderBean.AddressBean bean) {
        // A null address shows the placeholder row, and addressId keeps its previous value.
        if(bean == null){
            rl_address.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
        }else {
            rl_address.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
            addressId = bean.getId();
            tv_name.setText("收货人:"+bean.getConsigner());
            tv_phone.setText(bean.getMobile());
            // Concatenating with a String calls toString on the Spanned from Html.fromHtml, so the
            // tags are stripped and only plain text is shown.
            tv_address.setText("收货地址："+ Html.fromHtml(bean.getAddress_info()));
        }
    }

    /**
     * 选择支付方式
     * @param bean
     */
    @Override
    public void selectPayType(CommitOrderBean.PayTypeBean bean) {
        tv_pay_type.setText(bean.getType_name());
        pay_type_id = bean.getType_id();
    }

    /**
     * 选择配送方式
     * @param bean
     */
    @Override
    public void selectExpressType(CommitOrderBean.ExpressTypeBean bean) {
        tv_express_type.setText(bean.getType_name());
        express_type_id = bean.getType_id();
    }

    /**
     * 初始化数据
     * @param bean
     */
    @Override
    public void initData(CommitOrderBean bean) {
        this.commitOrderBean = bean;

        // The first pay type and first express type become the defaults, so a commit without
        // opening the dialogs still sends valid ids.
        if(bean.getPay_type() != null && bean.getPay_type().size() > 0){
            tv_pay_type.setText(bean.getPay_type().get(0).getType_name());
            pay_type_id = bean.getPay_type().get(0).getType_id();
        }
        if(bean.getExpress_type() != null && bean.getExpress_type().size() > 0){
            tv_express_type.setText(bean.getExpress_type().get(0).getType_name());
            express_type_id = bean.getExpress_type().get(0).getType_id();
        }

        // goods_sku_list holds "sku:quantity" pairs separated by commas, and the quantities are
        // summed; for example, "12:2,15:3" gives 5. Entries without a colon are skipped, and a
        // non-numeric quantity throws NumberFormatException.
        int num = 0;
        String[] skuList = bean.getGoods_sku_list().split(",");
        if(skuList != null){
            for(int i=0; i<skuList.length; i++){
                String[] skuStr = skuList[i].split(":");
                if(skuStr != null && skuStr.length>1){
                    num += Integer.parseInt(skuStr[1]);
                }
            }
        }
        tv_total_num.setText(""+num);

        //总价
        String money = new DecimalFormat("#.##").format(bean.getTotal_money());
        tv_total_price.setText(money);

        //促销类型为9时显示下单立返金额
        if(bean.getGoods_sku_array().get(0).getGoods_info().getPromotion_type() == 9){
            ll_return_money.setVisibility(View.VISIBLE);
            tv_return_money.setText("下单立返"+money+"元");
        }else {
            ll_return_money.setVisibility(View.GONE);
        }

        //优惠券
        if(!hasDiscount && bean.getCoupon_list() != null && bean.getCoupon_list().size() > 0){
            CommitOrderBean.CouponListBean couponListBean = bean.getCoupon_list().get(0);
            this.couponListBean = couponListBean;
            tv_coupons_money.setText("¥"+couponListBean.getMoney()+"元");
            orderCalculate(couponListBean);
        }else {
            tv_coupons_desc.setVisibility(View.GONE);
            tv_coupons_money.setVisibility(View.GONE);
        }
    }

    /**
     * 计算订单金额
     * @param bean
     */
    @Override
    public void calculateMoney(Double bean) {
        // Uses the same "#.##" formatting as initData and replaces the total shown there.
        String money = new DecimalFormat("#.##").format(bean);
        tv_total_price.setText(money);
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 订单计算
     * @param couponListBean 优惠券对象
     */
    @Override
    public void orderCalculate(CommitOrderBean.CouponListBean couponListBean) {
        // Builds the same fields as commit except the buyer message; a null coupon omits coupon_id
        // and hides the coupon labels but leaves the stored couponListBean unchanged.
        OrderDataBean bean = new OrderDataBean();
        ShippingBean shippingBean = new ShippingBean();
        if(commitOrderBean != null){
            bean.setOrder_type(commitOrderBean.getOrder_type());
            bean.setAddress_id(addressId);
            bean.setIs_virtual(commitOrderBean.getIs_virtual());
            bean.setGoods_sku_list(commitOrderBean.getGoods_sku_list());
            bean.setPay_type(pay_type_id);
            shippingBean.setShipping_type(express_type_id);
            bean.setShipping_info(shippingBean);
            if(couponListBean != null){
                this.couponListBean = couponListBean;
                tv_coupons_money.setText("¥"+couponListBean.getMoney()+"元");
                bean.setCoupon_id(couponListBean.getCoupon_id());
                tv_coupons_desc.setVisibility(View.VISIBLE);
                tv_coupons_money.setVisibility(View.VISIBLE);
            }else {
                tv_coupons_desc.setVisibility(View.GONE);
                tv_coupons_money.setVisibility(View.GONE);
            }
        }
        // The JSON is handed to the presenter's orderCalculate.
        iCommitOrderPresenter.orderCalculate(new Gson().toJson(bean));
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 选择地址返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.d("AddressActivity","onActivityResult requestCode:"+requestCode+"resultCode:"+resultCode);
        // Only a successful result for request code 111 is handled, and data is dereferenced
        // without a null check.
        if(requestCode == 111 && resultCode == RESULT_OK){
            AddressBean bean = (AddressBean)data.getSerializableExtra("address_date");
            if(bean!=null){
                MLog.d("AddressActivity","onActivityResult bean != null");
                rl_address.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                // The returned id is converted with Integer.valueOf before it is stored as the int
                // addressId.
                addressId = Integer.valueOf(bean.getId());
                tv_name.setText(bean.getConsigner());
                tv_phone.setText(bean.getMobile());
                // Unlike initAddress, this path shows the consignee without a label and appends
                // bean.getAddress() after the HTML-stripped address info.
                tv_address.setText(Html.fromHtml(bean.getAddress_info())+bean.getAddress());
            }
        }

    }
}
