/*
 * Drives the function bar and the purchase sheet of the goods detail screen. It fills the info
 * rows and the bottom buy bar from the host's goodsDetailBean. It opens the share, coupon,
 * parameter, service, login, newcomer and add-cart/buy dialogs, and sends requests through mModel.
 * The on...Success callbacks act on the results of those requests. The chosen SKU (skuBean), the
 * quantity (num) and addCartType are shared between the sheet and these callbacks. The buy path
 * runs clickBuy, then showAddCartDialog(1), then the commit button, then getPurchaseRestriction,
 * then onPurchaseRestrictionSuccess, which opens CommitOrderActivity for skuBean and num.
 */
package com.zalsatec.module.goods.biz.detail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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

import com.cn.org.framework.classes.manager.ActivityTask;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.RecyclerViewFlowAdapter;
import com.zalsatec.classes.genneral.dialog.CouponDialog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.manage.FlowLayoutManager;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.bean.CartDetailBean;
import com.zalsatec.module.goods.bean.GoodsAttributeListBean;
import com.zalsatec.module.goods.bean.GoodsDetailBean;
import com.zalsatec.module.goods.bean.PosterBean;
import com.zalsatec.module.goods.bean.PromotionInfoBean;
import com.zalsatec.module.goods.bean.SkuBean;
import com.zalsatec.module.goods.bean.SpecBean;
import com.zalsatec.module.goods.dialog.PosterDialog;
import com.zalsatec.module.goods.dialog.ShareDialog;
import com.zalsatec.module.goods.dialog.WarningGoodsDialog;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.home.dialog.NewerDialog;
import com.zalsatec.module.me.bean.SettlementBean;
import com.zalsatec.module.me.dialog.ServiceDialog;
import com.zalsatec.module.order.activity.CommitOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to GoodsDetailActivity as mHostActivity and FunctionBarModel as mModel by the base
 * presenter; it reads and writes the host's public fields and views directly.
 */
public class FunctionBarPresenter extends BaseActBizPresenter<GoodsDetailActivity, FunctionBarModel> {
    /**
     * Built on the first coupon click and reused; onReceiveCouponSuccess clears it, so the next
     * click builds a new dialog from the coupon list current at that moment.
     */
    private CouponDialog couponDialog;
    /**
     * Set back to null only by the dialog's own commit button; a dismissal by touching outside
     * keeps the same instance and its rows for the next call.
     */
    private Dialog parameterDialog;
    /**
     * Cleared by the commit button, the close button, onAddCartSuccess and onRefundSuccess. While
     * it is non-null, showAddCartDialog only shows it again, keeping the entered quantity and the
     * spec selection.
     */
    private Dialog addCartDialog;
    /**
     * 0 means add to cart and 1 means buy now; it is rewritten on every showAddCartDialog call and
     * read by the commit listener, so a reused sheet follows the latest button pressed.
     */
    private int addCartType;
    private WarningGoodsDialog warningGoodsDialog;//商品已被领完提示
    private ToLoginDialog toLoginDialog; //游客登录提示

    private ShareDialog shareDialog;
    /**
     * Quantity text captured when the sheet is committed; onPurchaseRestrictionSuccess later
     * combines it with skuBean's id.
     */
    private String num;
    private ServiceDialog serviceDialog;
    /**
     * One inflated row per spec, in spec_list order; recalculate walks this list in the same order
     * to join the selected values into an SKU name.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Replaced with a fresh empty bean on every share click and sent as JSON in the poster
     * request.
     */
    public PromotionInfoBean promotionInfoBean;
    private ShareManager shareManager;
    private NewerDialog newerDialog;
    /**
     * Set to -1 when the extras lack the key; when the intent has no extras at all it keeps the
     * field default 0, which clickBuy treats as a newcomer.
     */
    private int is_new_man;

    /**
     * Taken from goodsDetailBean each time the sheet is built; recalculate searches it by SKU
     * name.
     */
    private List<SkuBean> sku_list;
    private List<SpecBean> spec_list;
    /**
     * The current SKU. It outlives the sheet, so a rebuilt sheet starts from the last selection
     * for goods with specs.
     */
    private SkuBean skuBean;
    /**
     * Stays null until onGetPosterSuccess runs; the poster entry of the share dialog does nothing
     * until then.
     */
    private List<PosterBean> poster_list;

    @Override
    protected FunctionBarModel getBizModel() {
        return new FunctionBarModel();
    }


    /**
     * Reads the newcomer flag from the launching intent and gets the shared ShareManager for this
     * activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so the flag is read only
        // inside the check.
        Bundle extras = mHostActivity.getIntent().getExtras();
        if (extras != null) {
            is_new_man = extras.getInt("is_new_man", -1);
        }
        MLog.d("is_new_man", "FunctionBarPresenter:" + is_new_man);
        shareManager = ShareManager.getInstance(mHostActivity);
    }

    /**
     * Must run after the host has set goodsDetailBean, because the init methods it calls
     * dereference it without a null check. Order: info rows, then the buy bar, then the share
     * amount.
     */
    public void initFunctionBar() {
        initMiddleData();
        initBottomData();
        initShareData();
    }

    private void initMiddleData() {
        initParameterItem();
        initCarriageItem();
        initGivingIntegralItem();
        initDiscountCouponItem();
        initSalesVolumeItem();
    }

    /**
     * Sets up the bottom bar in one of four states: off the shelf, discount purchase, points
     * exchange, or ordinary purchase with an optional saving note.
     */
    private void initBottomData() {
        // State 0 greys the buy button, hides add-cart and the price notes, and returns early so
        // no later branch can overwrite this look.
        if (mHostActivity.goodsDetailBean.getState() == 0) {
            //商品已下架
            mHostActivity.ll_function.setVisibility(View.GONE);
            mHostActivity.tv_addcart.setVisibility(View.GONE);
            mHostActivity.rl_buy.setBackgroundColor(mHostActivity.getResources().getColor(R.color.text_desc));
            mHostActivity.tv_buy.setText("商品已下架");
            mHostActivity.tv_buy.setTextColor(Color.WHITE);
            mHostActivity.tv_buy_desc.setVisibility(View.GONE);
            mHostActivity.tv_buy_preferential.setVisibility(View.GONE);
            return;
        }
        // Discount goods can only be bought directly; the discount price is shown in brackets,
        // e.g. discountPrice 9.9 gives "(¥9.9)".
        if (mHostActivity.goodsDetailBean.hasDiscount()) {
            mHostActivity.tv_addcart.setVisibility(View.GONE);
            mHostActivity.tv_buy_desc.setVisibility(View.VISIBLE);
            mHostActivity.tv_buy_desc.setText("(¥" + mHostActivity.discountPrice + ")");
            //设置返红 包价格
            setReturnMoney();
        } else {
            // Types 1 and 3 are pure points exchange, so add-cart is hidden and the button is
            // relabelled and recoloured; clickBuy later opens the same sheet.
            if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 1 || mHostActivity.goodsDetailBean.getPoint_exchange_type() == 3) {
                //完全积分兑换
                mHostActivity.tv_addcart.setVisibility(View.GONE);
                mHostActivity.tv_buy.setText("立即兑换");
                mHostActivity.rl_buy.setBackgroundResource(R.drawable.bg_shade_ffb23a);
            } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 2 && !TextUtils.isEmpty(mHostActivity.integral_type) && mHostActivity.integral_type.equals("integral_store")) {
                //是超值兑这个活动的商品,并且点击的是超值兑的item,显示立即兑换
                mHostActivity.tv_addcart.setVisibility(View.GONE);
                mHostActivity.tv_buy.setText("立即兑换");
                mHostActivity.rl_buy.setBackgroundResource(R.drawable.bg_shade_ffb23a);
            } else {
                // Ordinary goods: the saving note shows only for a non-empty amount other than the
                // exact text "0.00", e.g. "12.50" gives "(省¥12.50)".
                mHostActivity.tv_buy_desc.setVisibility(View.GONE);
                //非优惠商品  根据 需要走显示省多少钱
                if (!TextUtils.isEmpty(mHostActivity.goodsDetailBean.getShow_discount_money())
                        && !"0.00".equals(mHostActivity.goodsDetailBean.getShow_discount_money())) {
                    mHostActivity.tv_buy_preferential.setVisibility(View.VISIBLE);
                    mHostActivity.tv_buy_preferential.setText("(省¥" + mHostActivity.goodsDetailBean.getShow_discount_money() + ")");
                } else {
                    mHostActivity.tv_buy_preferential.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Prefixes the currency symbol resource to the share money string exactly as the server sent
     * it.
     */
    private void initShareData() {
        MLog.d("initShareData", "initShareData getShow_share_money:" + mHostActivity.goodsDetailBean.getShow_share_money());
        mHostActivity.tv_share_money.setText(mHostActivity.getResources().getString(R.string.symbol_money) + mHostActivity.goodsDetailBean.getShow_share_money());
    }

    //商品参数item
    private void initParameterItem() {
        // The parameter row is hidden when the attribute list is null or empty.
        if (mHostActivity.goodsDetailBean.getGoods_attribute_list() == null ||
                mHostActivity.goodsDetailBean.getGoods_attribute_list().size() <= 0) {
            mHostActivity.tv_parameter.setVisibility(View.GONE);
        } else {
            mHostActivity.tv_parameter.setVisibility(View.VISIBLE);
        }
    }

    //运费相关item
    private void initCarriageItem() {
        // Only the first shipping entry's company name is shown; with no entries the row shows the
        // out-of-stock text.
        if (mHostActivity.goodsDetailBean.getShipping_fee_name() == null ||
                mHostActivity.goodsDetailBean.getShipping_fee_name().size() <= 0) {
            mHostActivity.tv_yunfei.setText("无货");
        } else {
            mHostActivity.tv_yunfei.setText(mHostActivity.goodsDetailBean.getShipping_fee_name().get(0).getCompany_name());
        }
    }

    //优惠券相关
    private void initDiscountCouponItem() {
        // The coupon row and its divider line are shown or hidden together.
        if (mHostActivity.goodsDetailBean.getGoods_coupon_list() == null ||
                mHostActivity.goodsDetailBean.getGoods_coupon_list().size() <= 0) {
            mHostActivity.ll_coupon.setVisibility(View.GONE);
            mHostActivity.v_line.setVisibility(View.GONE);
        } else {
            mHostActivity.ll_coupon.setVisibility(View.VISIBLE);
            mHostActivity.v_line.setVisibility(View.VISIBLE);
        }
    }

    //赠送积分，如果有才显示
    private void initGivingIntegralItem() {
        // Points given are shown only when above 0, with the points unit appended, e.g. 50 becomes
        // "50米粒".
        if (mHostActivity.goodsDetailBean.getGive_point() > 0) {
            mHostActivity.ll_integral_giving.setVisibility(View.VISIBLE);
            mHostActivity.v_integral_line.setVisibility(View.VISIBLE);
            mHostActivity.tv_integral_giving.setText(mHostActivity.goodsDetailBean.getGive_point() + "米粒");
        } else {
            mHostActivity.ll_integral_giving.setVisibility(View.GONE);
            mHostActivity.v_integral_line.setVisibility(View.GONE);
        }

    }

    //销量
    private void initSalesVolumeItem() {
        // Shows the sales count followed by the piece unit.
        mHostActivity.tv_sale.setText(mHostActivity.goodsDetailBean.getSales() + "件");
    }


    /**
     * Public, so the host can call it as well; unlike the other init methods it null-checks
     * goodsDetailBean. The return-coupon row appears only for free-buy promotions and reuses the
     * host's discountPrice as the coupon amount.
     */
    public void setReturnMoney() {
        if (mHostActivity.goodsDetailBean != null && mHostActivity.goodsDetailBean.getPromotion_detail() != null && mHostActivity.goodsDetailBean.getPromotion_detail().getFreebuy_detail() != null) {
            mHostActivity.ll_return_money.setVisibility(View.VISIBLE);
            mHostActivity.tv_return_money.setText("下单立返" + mHostActivity.discountPrice + "元券");
        } else {
            mHostActivity.ll_return_money.setVisibility(View.GONE);
        }
    }

    //优惠券领取成功回调
    public void onReceiveCouponSuccess() {
        // Closing and clearing the dialog means the next coupon click rebuilds it instead of
        // reshowing a list with a used coupon.
        if (couponDialog != null) {
            couponDialog.dismiss();
            couponDialog = null;
        }
        ToastUtil.show(mHostActivity, "领取成功");
    }


    //退款成功回调
    public void onRefundSuccess() {
        // After a refund the sheet is closed, RESULT_OK is set for the screen that started this
        // activity, and the detail screen finishes.
        ToastUtil.show(mHostActivity, "退款成功");
        if (addCartDialog != null) {
            addCartDialog.dismiss();
            addCartDialog = null;
        }
        mHostActivity.setResult(Activity.RESULT_OK);
        mHostActivity.finish();
    }

    //添加购物车成功回调
    public void onAddCartSuccess() {
        // The sheet is closed before the toast, and the host then reloads the cart badge count.
        if (addCartDialog != null) {
            addCartDialog.dismiss();
            addCartDialog = null;
        }
        ToastUtil.show(mHostActivity, "成功加入购物车");
        //刷新底部购物车数量

        mHostActivity.getCartCount();
    }

    //获取商品海报成功回调
    public void onGetPosterSuccess(List<PosterBean> poster_list) {
        // Stores the posters for the share dialog's poster entry.
        this.poster_list = poster_list;
    }

    //获取购买上限成功回调
    public void onPurchaseRestrictionSuccess(int code) {
        // Code 0 means the purchase limit is reached; any other code continues to the order
        // screen.
        MLog.d("showAddCartDialog", "onPurchaseRestrictionSuccess code: " + code);
        // Only a toast is shown on 0; the sheet was already dismissed by the commit button.
        if (code == 0) {
            ToastUtil.show(mHostActivity, "购买已达上限");
        } else {
            SettlementBean bean = new SettlementBean();
            SettlementBean.PromotionInfoBean promotionInfo = new SettlementBean.PromotionInfoBean();
            bean.setOrder_type(1);
            bean.setOrder_tag(2);
            bean.setFriendbuy_master_id(mHostActivity.friendbuy_master_id);
            // skuBean was set by showAddCartDialog and checked by the commit listener; e.g. sku id
            // 305 with num "2" gives "305:2".
            bean.setGoods_sku_list(skuBean.getSku_id() + ":" + num);

            // Promotion type 4 marks a points exchange and matches the cases that relabel the buy
            // button in initBottomData; all other goods pass the detail's own promotion type.
            if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 1 || mHostActivity.goodsDetailBean.getPoint_exchange_type() == 3) {
                //完全积分兑换
                bean.setPromotion_type(4);
            } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 2 && !TextUtils.isEmpty(mHostActivity.integral_type) && mHostActivity.integral_type.equals("integral_store")) {
                //是超值兑这个活动的商品,并且点击的是超值兑的item,走积分兑换
                bean.setPromotion_type(4);
            } else {
                bean.setPromotion_type(mHostActivity.goodsDetailBean.getPromotion_type());
            }

            // Group id 0 is sent as the group-buy id, since this path never joins a group.
            promotionInfo.setTuangou_group_id(0);
            bean.setPromotion_info(promotionInfo);
            // The order bean goes to CommitOrderActivity as a JSON string under "skus", together
            // with the discount flag.
            String skus = new Gson().toJson(bean);
            Bundle bundle = new Bundle();
            bundle.putString("skus", skus);
            bundle.putBoolean("hasDiscount", mHostActivity.goodsDetailBean.hasDiscount());
            mHostActivity.launchActivity(CommitOrderActivity.class, bundle);
        }
    }


    /*****************************************调用接口*************************************/


    //商品详情页点击分享
    public void clickShare() {
        // The login check comes before the data check, so guests see the login prompt even when
        // detail data is missing.
        if (!AccountUtil.isLogin()) {
            showLoginDialog();
            return;
        }
        if (mHostActivity.goodsDetailBean == null) {
            ToastUtil.show(mHostActivity, "数据异常，请刷新后再试");
            return;
        }
        // A poster request is sent on every share click before the dialog shows, so the poster
        // entry may still see null or the previous result if the reply is late.
        promotionInfoBean = new PromotionInfoBean();
        String promotion_info = new Gson().toJson(promotionInfoBean);
        mModel.getGoodsPoster(mHostActivity.goods_id, promotion_info);

        // Built once with the share money read at that moment and then reused for later clicks.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mHostActivity, mHostActivity.goodsDetailBean.getShow_share_money());
            shareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                @Override
                public void onPosterClick() {
                    // A poster click while the request is pending is silently ignored.
                    if (poster_list == null) return;
                    MLog.d("PosterDialog", "itemClick poster_list:" + poster_list.size());
                    PosterDialog dialog = new PosterDialog(mHostActivity, poster_list);
                    dialog.show();
                    shareDialog.dismiss();
                }

                @Override
                public void onShareClick() {
                    // Builds the mini-program share: title, description, target path and cover
                    // image.
                    GoodsDetailBean goodsDetailBean = mHostActivity.goodsDetailBean;
                    String title = "";
                    String path;
                    String imageUrl = "";
                    String describe;//描述
                    int id;//ID
                    int sku_id;//商品的skuID

                    describe = goodsDetailBean.getIntroduction();
                    id = goodsDetailBean.getGoods_id();
                    sku_id = goodsDetailBean.getSku_id();
                    // Only discount goods get the goods name as title and a promotion cover,
                    // checked in this order: timed discount, free buy, then friend buy.
                    if (goodsDetailBean.hasDiscount()) {
                        title = goodsDetailBean.getGoods_name();
                        //如果是促销活动，就使用促销活动的图片
                        if (goodsDetailBean.getPromotion_detail().getDiscount_detail() != null) {
                            //限时折扣活动
                            imageUrl = goodsDetailBean.getPromotion_detail().getDiscount_detail().getShare_cover();
                            MLog.d("ShareDialog", "限时折扣商品图片");
                        } else if (goodsDetailBean.getPromotion_detail().getFreebuy_detail() != null) {
                            //0元购活动
                            imageUrl = goodsDetailBean.getPromotion_detail().getFreebuy_detail().getShare_cover();
                            MLog.d("ShareDialog", "0元购商品图片");
                        } else if (goodsDetailBean.getPromotion_detail().getFriendbuy_detail() != null) {
                            //一元购活动
                            imageUrl = goodsDetailBean.getPromotion_detail().getFriendbuy_detail().getShare_cover();
                            MLog.d("ShareDialog", "一元购商品图片");
                        }

                    }

                    // Goods without a promotion title fall back to a fixed invite sentence.
                    if (TextUtils.isEmpty(title)) {
                        title = "在吗？我在示例商城买了这些，快来围观吧～";
                    }

                    // When no promotion cover was found, the general share cover is used.
                    if (TextUtils.isEmpty(imageUrl)) {
                        //加载普通商品的图片
                        MLog.d("ShareDialog", "获取常规商品分享图片");
                        imageUrl = goodsDetailBean.getShare_cover();
                    }

                    // The path is resolved through PicassoHelper.imgPath; if the result is empty,
                    // a toast is shown and nothing is shared.
                    imageUrl = PicassoHelper.imgPath(imageUrl);
                    MLog.d("ShareDialog", "imageUrl:" + imageUrl);
                    if (TextUtils.isEmpty(imageUrl)) {
                        ToastUtil.show(mHostActivity, "数据异常，请联系客服");
                        return;
                    }
                    // For example goods 12 with sku 34 gives
                    // "pages/goods/detail/detail?goods_id=12&sku_id=34".
                    path = "pages/goods/detail/detail?goods_id=" + id + "&sku_id=" + sku_id;
                    shareManager.shareToWXProgram(title, describe, path, imageUrl);
                }
            });
        }

        shareDialog.show();
    }

    //点击返回首页
    public void clickToMain() {
        // Both activity stacks are cleared before MainActivity is launched with the type extra,
        // and this screen then finishes itself.
        ActivityTask.getInstance().finishAllActivity();
        ActivityStackMgr.getInstance().finishAllActivities();
        Bundle bundle = new Bundle();
        bundle.putString("type", "mian");
        mHostActivity.launchActivity(MainActivity.class, bundle);
        mHostActivity.finish();
    }

    //点击购物车
    public void clickToCart() {
        //结束其他界面后跳转到购物车
        MLog.d("clickToCart", "finishOtherActivity:" + mHostActivity.getClass().getSimpleName());
        // Passes this screen's class name to ActivityStackMgr, then opens MainActivity with type
        // "cart" and finishes.
        ActivityStackMgr.getInstance().finishOtherActivity("GoodsDetailActivity");
        Bundle bundle = new Bundle();
        bundle.putString("type", "cart");
        mHostActivity.launchActivity(MainActivity.class, bundle);
        mHostActivity.finish();
    }

    /**
     * Created once and reused for every later click.
     */
    public void clickServiceDialog() {
        if (serviceDialog == null) {
            serviceDialog = new ServiceDialog(mHostActivity);
        }
        serviceDialog.show();
    }

    //点击优惠券
    public void clickCoupon() {
        // Uses this presenter's own login dialog, while clickBuy and clickAddCart call the host's
        // showLoginDialog.
        if (!AccountUtil.isLogin()) {
            showLoginDialog();
            return;
        }
        if (mHostActivity.goodsDetailBean == null) {
            ToastUtil.show(mHostActivity, "数据异常，请刷新后再试");
            return;
        }

        if (couponDialog == null) {
            // The coupon list is captured when the dialog is built; it stays the same until
            // onReceiveCouponSuccess clears the dialog.
            couponDialog = new CouponDialog(mHostActivity, R.style.user_define_dialog, mHostActivity.goodsDetailBean.getGoods_coupon_list());
            couponDialog.setOnCommitClickListener(new CouponDialog.OnItemClickListener() {
                @Override
                public void itemClick(int coupon_id) {
                    // Each coupon item click sends a claim request with the coupon id as a string.
                    mModel.receiveGoodsCoupon(String.valueOf(coupon_id));
                }
            });
        }
        couponDialog.show();
    }

    //点击商品参数item
    public void clickParameter() {
        // A null attribute list returns quietly; an empty but non-null list still opens the dialog
        // with no rows.
        if (mHostActivity.goodsDetailBean == null) {
            ToastUtil.show(mHostActivity, "数据异常，请刷新后再试");
            return;
        }
        //商品属性
        if (mHostActivity.goodsDetailBean.getGoods_attribute_list() == null) {
            return;
        }
        showParameterDialog(mHostActivity.goodsDetailBean.getGoods_attribute_list());
    }

    //点击马上购买
    public void clickBuy() {
        if (!AccountUtil.isLogin()) {
            mHostActivity.showLoginDialog();
            return;
        }

        //校验是不是新人，是新人数据为0，需要显示弹框
        if (is_new_man == 0) { //活动页不传该字段，默认为是新人,不会执行该方法
            openNewerDialog();
            return;
        }
        // Missing data or off-shelf goods return silently here, unlike clickAddCart, which shows a
        // toast.
        if (mHostActivity.goodsDetailBean == null) {
            return;
        }
        if (mHostActivity.goodsDetailBean.getState() == 0) {
            //商品已下架
            return;
        }

        //显示支付dialog
        showAddCartDialog(1);
    }

    //点击加入购物车
    public void clickAddCart() {
        // No off-shelf check is made here; for state 0 the add-cart button is hidden by
        // initBottomData.
        if (!AccountUtil.isLogin()) {
            mHostActivity.showLoginDialog();
            return;
        }

        if (mHostActivity.goodsDetailBean == null) {
            ToastUtil.show(mHostActivity, "数据异常，请刷新后再试");
            return;
        }
        // Type 0 makes the sheet's commit button add the goods to the cart.
        showAddCartDialog(0);
    }


    /**
     * Cached like the other dialogs; its share button runs the same path as the share button on
     * the page.
     */
    private void openNewerDialog() {
        if (newerDialog == null) {
            newerDialog = new NewerDialog(mHostActivity);
            // Registered only when the dialog is first built.
            newerDialog.setOnShareClickListener(new NewerDialog.OnShareClickListener() {
                @Override
                public void shareClick() {
                    clickShare();
                }
            });
        }
        newerDialog.show();
    }


    /*****************************************弹框*************************************/

    //显示商品参数弹框
    public void showParameterDialog(List<GoodsAttributeListBean> attribute_list) {
        // A view is inflated on every call but used only when a new dialog is built; a reused
        // dialog keeps the rows from its first list.
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_parameter, null);
        if (parameterDialog == null) {
            parameterDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parameterDialog.setContentView(view, layoutParams);
            // Touching outside only dismisses the dialog; the field keeps it, so its rows are
            // reused next time.
            parameterDialog.setCanceledOnTouchOutside(true);

            LinearLayout ll_content = (LinearLayout) parameterDialog.findViewById(R.id.ll_content);
            TextView tv_commit = (TextView) parameterDialog.findViewById(R.id.tv_commit);
            initParameter(attribute_list, ll_content);
            // The confirm button is the only path here that clears the field.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parameterDialog != null) {
                        parameterDialog.dismiss();
                        parameterDialog = null;
                    }
                }
            });
            // Stretches the window to screen width and docks it at the bottom, like a bottom
            // sheet.
            Window window = parameterDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ScreenUtils.getScreenWidth(mHostActivity);
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
        parameterDialog.show();
    }

    //添加商品参数view
    private void initParameter(List<GoodsAttributeListBean> attribute_list, LinearLayout ll_content) {
        // Old rows are removed first, so rows are not duplicated when this is called again.
        ll_content.removeAllViews();
        for (int i = 0; i < attribute_list.size(); i++) {
            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.item_parameter, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            GoodsAttributeListBean attributeListBean = attribute_list.get(i);
            // The name view receives attr_value and the value view receives attr_value_name.
            tv_name.setText(attributeListBean.getAttr_value());
            tv_value.setText(attributeListBean.getAttr_value_name());
            ll_content.addView(view);
        }
    }

    //显示登录引导提示框
    public void showLoginDialog() {
        // Built once and reused for every later prompt.
        if (toLoginDialog == null) {
            toLoginDialog = new ToLoginDialog(mHostActivity);
        }
        toLoginDialog.show();
    }

    //显示添加购物车/马上购买弹框
    public void showAddCartDialog(int type) {
        // The type is stored before any early return, so a reused sheet commits with the latest
        // button's meaning.
        addCartType = type;
        // Inflated on every call; used only when a new sheet is built.
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.dialog_addcart, null);
        if (addCartDialog == null) {
            List<SkuBean> skus = mHostActivity.goodsDetailBean.getSku_list();
            // Sold out only when no SKU has ever been chosen and the list is empty; nothing is
            // built and addCartDialog stays null.
            if (skuBean == null && (skus == null || skus.isEmpty())) {
                ToastUtil.show(mHostActivity, "商品已售罄");
                return;
            }
            addCartDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addCartDialog.setContentView(view, layoutParams);
            addCartDialog.setCanceledOnTouchOutside(true);

            ImageView iv_logo = (ImageView) addCartDialog.findViewById(R.id.iv_logo);//商品logo图片
            ImageView iv_close = (ImageView) addCartDialog.findViewById(R.id.iv_close);//关闭按钮
            ImageView iv_reduce = (ImageView) addCartDialog.findViewById(R.id.iv_reduce);//数量-号
            ImageView iv_plus = (ImageView) addCartDialog.findViewById(R.id.iv_plus);//数量+号
            TextView tv_price = (TextView) addCartDialog.findViewById(R.id.tv_price);//价格
            TextView tv_plus = (TextView) addCartDialog.findViewById(R.id.tv_plus);//积分+
            TextView tv_integral_num = (TextView) addCartDialog.findViewById(R.id.tv_integral_num);//积分数
            TextView tv_integral_flag = (TextView) addCartDialog.findViewById(R.id.tv_integral_flag);//积分flag
            TextView tv_stock = (TextView) addCartDialog.findViewById(R.id.tv_stock);//库存
            TextView tv_num = (TextView) addCartDialog.findViewById(R.id.tv_num);//购买数量
            LinearLayout ll_content = (LinearLayout) addCartDialog.findViewById(R.id.ll_content);
            TextView tv_commit = (TextView) addCartDialog.findViewById(R.id.tv_commit);

            // When sku_list is empty or null, skuBean keeps any earlier value; without one the
            // goods are sold out and no sheet is built.
            sku_list = mHostActivity.goodsDetailBean.getSku_list();
            // The first SKU stands in for goods without specs; goods with specs keep the SKU
            // chosen on the sheet, the first one until a choice is made.
            if (sku_list != null && sku_list.size() > 0 && (mHostActivity.goodsDetailBean.getSpec_list() == null || mHostActivity.goodsDetailBean.getSpec_list().isEmpty())) {
                //无规格商品，传默认
                skuBean = sku_list.get(0);
            }
            // For goods with specs that have no earlier selection, the first SKU is used until the
            // user picks values.
            if (skuBean == null) {
                skuBean = sku_list.get(0);
            }
            // The promotion price wins only for discount goods and only when it is lower, e.g.
            // promotion "9.90" against member "19.90" shows 9.90; without a discount, 19.90 is
            // shown.
            String priceText;
            //默认显示的图片是多规格图片,默认显示价格 判断是不是优惠活动，判断是否存在活动价格，取出两个中的最优惠价
            if (StringUtil.parseFloat(mHostActivity.goodsDetailBean.getPromotion_price()) < StringUtil.parseFloat(skuBean.getMember_price()) && mHostActivity.goodsDetailBean.hasDiscount()) {
                priceText = mHostActivity.goodsDetailBean.getPromotion_price();
            } else {
                priceText = skuBean.getMember_price();
            }
            // The logo uses the SKU's small cover, else the first detail image; when neither
            // exists it is left as inflated.
            if (skuBean.getSku_img_main() != null && !TextUtils.isEmpty(skuBean.getSku_img_main().getPic_cover_small())) {
                PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(skuBean.getSku_img_main().getPic_cover_small()), iv_logo);
            } else {
                if (mHostActivity.goodsDetailBean.getImg_list() != null && mHostActivity.goodsDetailBean.getImg_list().size() > 0) {
                    PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(mHostActivity.goodsDetailBean.getImg_list().get(0).getPic_cover_small()), iv_logo);
                }
            }

            MLog.d("showAddCartDialog", "point_exchange_type:" + mHostActivity.goodsDetailBean.getPoint_exchange_type());
            MLog.d("showAddCartDialog", "integral_type:" + mHostActivity.integral_type);
            // Points display by exchange type: 0 shows price only; 1 shows price, plus sign and
            // points; 2 shows points for the points store entry and otherwise price; 3 shows
            // points only.
            if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 0) {
                tv_integral_flag.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);
                tv_plus.setVisibility(View.GONE);
            } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 1) {
                //价格与积分都显示
            } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 2) {
                tv_plus.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mHostActivity.integral_type) && mHostActivity.integral_type.equals("integral_store")) {
                    tv_price.setVisibility(View.GONE);
                } else {
                    tv_integral_flag.setVisibility(View.GONE);
                    tv_integral_num.setVisibility(View.GONE);
                }

            } else if (mHostActivity.goodsDetailBean.getPoint_exchange_type() == 3) {
                tv_price.setVisibility(View.GONE);
                tv_plus.setVisibility(View.GONE);
            }

            // Texts are set even on hidden views, so toggling visibility alone would show correct
            // values.
            tv_price.setText("¥ " + priceText);
            tv_integral_num.setText(mHostActivity.goodsDetailBean.getPoint_exchange() + "");
            tv_stock.setText("库存" + skuBean.getStock() + "件");


            // Spec rows are built only when specs exist; goods without specs keep the SKU picked
            // above.
            spec_list = mHostActivity.goodsDetailBean.getSpec_list();
            if (spec_list != null && spec_list.size() > 0) {
                initAddCart(spec_list, iv_logo, tv_stock, tv_price, ll_content, mHostActivity.goodsDetailBean.hasDiscount(), mHostActivity.goodsDetailBean.getPromotion_price());
            }

            // Commit closes and clears the sheet first, so every branch below runs with the sheet
            // gone and the next open rebuilds it.
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartDialog != null) {
                        addCartDialog.dismiss();
                        addCartDialog = null;
                    }
                    // A missing or zero-stock SKU stops here. Friend-buy goods get the warning
                    // dialog with a refund option; other goods get a sold-out toast.
                    if (skuBean == null || skuBean.getStock() == 0) {
                        if (mHostActivity.goodsDetailBean.getPromotion_detail() != null && mHostActivity.goodsDetailBean.getPromotion_detail().getFriendbuy_detail() != null) {
                            //被领完
                            if (warningGoodsDialog == null) {
                                // Built once with the friend-buy master id current at that time; a
                                // refund reason entered there is sent through applyRefund.
                                warningGoodsDialog = new WarningGoodsDialog(mHostActivity, mHostActivity.friendbuy_master_id);
                                warningGoodsDialog.setTypeDecs("抱歉，商品已经领完");
                                warningGoodsDialog.setOnRefundClickListener(new WarningGoodsDialog.OnRefundClickListener() {
                                    @Override
                                    public void refund(String reason) {
                                        //申请退款
                                        mModel.applyRefund(reason);
                                    }
                                });
                            }
                            warningGoodsDialog.show();
                        } else {
                            ToastUtil.show(mHostActivity, "商品已售罄");
                        }
                        return;
                    }

                    // The quantity is stored for onPurchaseRestrictionSuccess before the branch;
                    // the cart path passes the same text directly.
                    num = tv_num.getText().toString();
                    if (addCartType == 0) {
                        //加入购物车
                        commitAddCart(tv_num.getText().toString());
                    } else if (addCartType == 1) {
                        //立即购买
                        if (num.equals("0")) {
                            ToastUtil.show(mHostActivity, "限购数量为0!无法购买");
                            return;
                        }
                        // The order screen opens only after this limit request succeeds, in
                        // onPurchaseRestrictionSuccess.
                        mModel.getPurchaseRestriction(mHostActivity.goods_id, num);
                    } else {
                        // Any addCartType other than 0 or 1 only shows a data error toast.
                        ToastUtil.show(mHostActivity, "数据异常");
                    }
                }
            });

            // Closing with the button clears the field, so the quantity resets on the next open; a
            // dismissal by touching outside keeps it.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartDialog != null) {
                        addCartDialog.dismiss();
                        addCartDialog = null;
                    }
                }
            });

            iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text counts as 0, and the count never goes below 1, e.g. "3" becomes
                    // "2" while "1" stays "1".
                    String num_text = tv_num.getText().toString().trim();
                    if (StringUtil.isEmpty(num_text)) {
                        num_text = "0";
                    }
                    Integer num = Integer.valueOf(num_text);
                    // When the value is 1 or less, the text is left as it was.
                    if (num > 1) {
                        num--;
                        tv_num.setText(num + "");
                    }
                }
            });

            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A max_buy of 0 means no limit; otherwise the count stops at max_buy, e.g.
                    // with a maximum of 5, "4" becomes "5" and "5" gives the toast.
                    String num_text = tv_num.getText().toString().trim();
                    Integer num;
                    // The limit check uses the text before the increment, so it blocks reaching
                    // max_buy plus one.
                    if (mHostActivity.goodsDetailBean.getMax_buy() != 0) {
                        if (mHostActivity.goodsDetailBean.getMax_buy() <= Integer.valueOf(num_text)) {
                            ToastUtil.show(mHostActivity, "当前数量超过最大购买数");
                            return;
                        }
                    }
                    // Without a limit, empty text counts as 0 and becomes "1".
                    if (StringUtil.isEmpty(num_text)) {
                        num_text = "0";
                    }
                    num = Integer.valueOf(num_text);
                    num++;
                    tv_num.setText(num + "");
                }
            });

            // Full screen width at the bottom, the same as the parameter dialog.
            Window window = addCartDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ScreenUtils.getScreenWidth(mHostActivity);
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
        // Shows either the sheet built above or the reused one.
        addCartDialog.show();
    }

    //添加购物车规格view
    private void initAddCart(List<SpecBean> spec_list, ImageView iv_logo, TextView tv_stock, TextView tv_price, LinearLayout ll_content, boolean isDiscount, String promotion_price) {
        ll_content.removeAllViews();
        views.clear();
        for (int i = 0; i < spec_list.size(); i++) {
            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.item_addcart, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            FlowLayoutManager layoutManager = new FlowLayoutManager();
            rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(10)));
            rv_list.setLayoutManager(layoutManager);
            SpecBean specBean = spec_list.get(i);
            tv_name.setText(specBean.getSpec_name());
            // A spec with no values gets a row without an adapter.
            if (specBean.getValue() != null && specBean.getValue().size() > 0) {
                MLog.d("GoodsDetailPresenter", "bean.getValue().size():" + specBean.getValue().size());
                RecyclerViewFlowAdapter recyclerViewAdapter = new RecyclerViewFlowAdapter(mHostActivity, specBean.getValue());
                recyclerViewAdapter.setOnSelectListener(new RecyclerViewFlowAdapter.OnSelectItemListener() {
                    @Override
                    public void selectItem(String specName) {
                        MLog.d("GoodsDetailPresenter", "selectItem specName:" + specName);
                        recalculate(iv_logo, tv_stock, tv_price, isDiscount, promotion_price);
                    }
                });
                MLog.d("GoodsDetailPresenter", " rv_list.setAdapter(adapter);" + spec_list.get(i).getSpec_name());
                rv_list.setAdapter(recyclerViewAdapter);
            }
            // Rows are kept in spec order; recalculate joins values in this order to match
            // sku_name.
            views.add(view);
            ll_content.addView(view);
        }
    }

    //加入购物车
    private void commitAddCart(String count) {
        // The count is sent as the sheet's text; only the exact text "0" is rejected here.
        MLog.d("showAddCartDialog", "加入购物车数:" + count);
        if (count.equals("0")) {
            ToastUtil.show(mHostActivity, "数量为0,无法加入购物车");
            return;
        }
        // Goods id and name are always set; the SKU fields, price, picture and count are set only
        // when skuBean exists.
        CartDetailBean cartDetailBean = new CartDetailBean();
        cartDetailBean.setGoods_id(mHostActivity.goods_id);
        cartDetailBean.setGoods_name(mHostActivity.goodsDetailBean.getGoods_name());
        if (skuBean != null) {
            cartDetailBean.setSku_id(skuBean.getSku_id() + "");
            cartDetailBean.setSku_name(skuBean.getSku_name());
            cartDetailBean.setPrice(skuBean.getPrice());
            cartDetailBean.setShop_name("");

            MLog.d("addCart", "skuBean.getPicture() :" + skuBean.getPicture());
            MLog.d("addCart", "goodsDetailBean.getPicture() :" + mHostActivity.goodsDetailBean.getPicture());

            // A picture id of 0 on the SKU falls back to the goods picture, e.g. sku 0 and goods
            // 88 give "88".
            if (skuBean.getPicture() == 0) {
                cartDetailBean.setPicture_id(mHostActivity.goodsDetailBean.getPicture() + "");
            } else {
                cartDetailBean.setPicture_id(skuBean.getPicture() + "");
            }
            cartDetailBean.setCount(count);
        }
        // The cart item goes to addCart as a JSON string; success arrives in onAddCartSuccess.
        String skuJson = new Gson().toJson(cartDetailBean);
        mModel.addCart(skuJson);
    }

    /**
     * Maps the current spec selection to an SKU and refreshes the price, stock and logo on the
     * open sheet.
     */
    private void recalculate(ImageView iv_logo, TextView tv_stock, TextView tv_price, boolean isDiscount, String promotion_price) {
        String skuName = "";
        // Each row adds its selected value and a space, e.g. "Red" and "XL" give "Red XL ",
        // trailing space included.
        for (View view : views) {
            RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            RecyclerViewFlowAdapter adapter = (RecyclerViewFlowAdapter) rv_list.getAdapter();
            skuName = skuName + adapter.getSku() + " ";
        }
        MLog.d("GoodsDetailPresenter", "recalculate skuName:" + skuName);

        // Requires an exact match with sku_name; with several matches the last wins, and with no
        // match the previous skuBean stays in use.
        for (int i = 0; i < sku_list.size(); i++) {
            if (sku_list.get(i).getSku_name().equals(skuName)) {
                skuBean = sku_list.get(i);
            }
        }
        // Null only if no SKU was ever chosen.
        if (skuBean == null) {
            return;
        }

        // Same cheaper-price rule as the sheet, using the promotion values passed in when the rows
        // were built.
        String priceText;
        //判断是不是优惠活动，判断是否存在活动价格，取出两个中的最优惠价
        if (StringUtil.parseFloat(promotion_price) < StringUtil.parseFloat(skuBean.getMember_price()) && isDiscount) {
            priceText = promotion_price;
        } else {
            priceText = skuBean.getMember_price();
        }
        // The logo changes only when the new SKU has its own cover; otherwise the previous image
        // stays.
        if (skuBean.getSku_img_main() != null && !TextUtils.isEmpty(skuBean.getSku_img_main().getPic_cover_small())) {
            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(skuBean.getSku_img_main().getPic_cover_small()), iv_logo);
        }
        // Uses the currency symbol resource here, while the first price on the sheet uses a
        // literal "¥ " prefix.
        tv_price.setText(mHostActivity.getResources().getString(R.string.symbol_money) + priceText);
        tv_stock.setText("库存" + skuBean.getStock() + "件");
    }

}
