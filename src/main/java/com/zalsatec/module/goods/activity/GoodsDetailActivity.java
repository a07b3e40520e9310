/*
 * Shows one product's detail page by splitting its behavior across nine presenter objects, which
 * share this activity's public view and state fields. The @Id annotations tie each field to a
 * layout view. Views marked @Click are routed through onClick to the presenter that owns that part
 * of the page. The presenter list goes to the base class in a fixed order. Each public init or
 * refresh method forwards to exactly one presenter, so other code can reach that part of the page
 * through the activity alone.
 */
package com.zalsatec.module.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.view.cycleView.ImageHomeCycleView;
import com.zalsatec.module.goods.bean.GoodsDetailBean;
import com.zalsatec.module.goods.biz.detail.DetailDataPresenter;
import com.zalsatec.module.goods.biz.detail.DiscountsPresenter;
import com.zalsatec.module.goods.biz.detail.EvaluatePresenter;
import com.zalsatec.module.goods.biz.detail.FunctionBarPresenter;
import com.zalsatec.module.goods.biz.detail.GoodsSourcePresenter;
import com.zalsatec.module.goods.biz.detail.MerchantServicePresenter;
import com.zalsatec.module.goods.biz.detail.NameBarPresenter;
import com.zalsatec.module.goods.biz.detail.PicturePresenter;
import com.zalsatec.module.goods.biz.detail.WebPresenter;
import com.zalsatec.module.goods.widget.GoodDetailWebView;
import com.zalsatec.module.goods.widget.GoodsDetailDiscountView;

import java.util.Arrays;
import java.util.List;

/**
 * 商品详情
 * Opened with the goods id under "id"; "integral_type", "friendbuy_master_id" and "is_new_man"
 * are optional. Each part of the page has its own presenter in goods/biz/detail, which reads and
 * fills the public fields below.
 */
@Layout(R.layout.activity_goods_detail)
public class GoodsDetailActivity extends BaseMvpActivity {
    /**
     * Private and read nowhere else here; its only use is the back case in onClick, which finishes
     * the activity.
     */
    @Click
    @Id(R.id.iv_back)
    private ImageView iv_back;

    @Id(R.id.cycleView)
    public ImageHomeCycleView cycleView;

    @Id(R.id.rv_list)
    public RecyclerView rv_list; // 商品标签

    @Id(R.id.tv_goods_name)
    public TextView tv_goods_name;

    @Id(R.id.tv_intro)
    public TextView tv_intro;

    @Id(R.id.rl_price_item)
    public RelativeLayout rl_price_item;

    @Id(R.id.tv_price_flag)
    public TextView tv_price_flag;

    @Id(R.id.tv_price)
    public TextView tv_price;

    @Id(R.id.tv_plus)
    public TextView tv_plus;

    @Id(R.id.tv_integral_num)
    public TextView tv_integral_num;

    @Id(R.id.tv_integral_flag)
    public TextView tv_integral_flag;

    @Id(R.id.ll_discount_price_item)
    public LinearLayout ll_discount_price_item;

    @Id(R.id.tv_discount_price)
    public TextView tv_discount_price;

    @Id(R.id.tv_discount_price_cents)
    public TextView tv_discount_price_cents;

    @Id(R.id.tv_market_price)
    public TextView tv_market_price;

    @Id(R.id.tv_integral_deduction)
    public TextView tv_integral_deduction; // 米粒抵扣

    @Id(R.id.tv_yunfei)
    public TextView tv_yunfei;

    /**
     * Though prefixed tv_, this is a LinearLayout, so the whole row is the click target for the
     * parameter action.
     */
    @Click
    @Id(R.id.tv_parameter)
    public LinearLayout tv_parameter;

    @Id(R.id.good_webview)
    public GoodDetailWebView webView;

    @Id(R.id.tv_share_money)
    public TextView tv_share_money;

    @Id(R.id.ll_free_buy)
    public LinearLayout ll_free_buy;

    @Id(R.id.tv_type_money)
    public TextView tv_type_money;

    @Id(R.id.tv_type_name)
    public TextView tv_type_name;

    @Id(R.id.tv_type_decs)
    public TextView tv_type_decs;

    @Id(R.id.goods_detail_discount)
    public GoodsDetailDiscountView mDiscountView;

    @Click
    @Id(R.id.rl_buy)
    public RelativeLayout rl_buy; // 立即购买

    @Id(R.id.tv_buy)
    public TextView tv_buy;

    @Id(R.id.tv_buy_preferential)
    public TextView tv_buy_preferential; // 省多少钱

    @Click
    @Id(R.id.tv_addcart)
    public TextView tv_addcart; // 加入购物车

    @Click
    @Id(R.id.iv_collect)
    public ImageView iv_collect; // 收藏

    @Id(R.id.tv_collect)
    public TextView tv_collect; // 收藏文字

    @Id(R.id.ll_collect)
    public LinearLayout ll_collect;

    @Id(R.id.tv_evaluate_num)
    public TextView tv_evaluate_num;

    @Id(R.id.tv_buy_desc)
    public TextView tv_buy_desc;

    /**
     * Private, so no presenter can read it as a field; the click is forwarded to
     * evaluatePresenter.clickAllEvaluate.
     */
    @Click
    @Id(R.id.tv_all_evaluate)
    private TextView tv_all_evaluate; // 查看全部评论

    @Click
    @Id(R.id.ll_coupon)
    public LinearLayout ll_coupon;

    @Id(R.id.v_line)
    public View v_line;

    @Id(R.id.ll_integral_giving)
    public LinearLayout ll_integral_giving; // 赠送米粒

    @Id(R.id.tv_integral_giving)
    public TextView tv_integral_giving;

    @Id(R.id.v_integral_line)
    public View v_integral_line;

    @Id(R.id.ll_evaluate)
    public LinearLayout ll_evaluate;

    @Click
    @Id(R.id.ll_source)
    public LinearLayout ll_source; // 商品来源

    /**
     * Private like the other click-only views below; presenters act on these taps through the
     * methods onClick calls, never through the field.
     */
    @Click
    @Id(R.id.ll_share)
    private LinearLayout ll_share; // 分享赚

    @Click
    @Id(R.id.ll_service)
    private LinearLayout ll_service; // 商家服务

    @Id(R.id.ll_return_money)
    public LinearLayout ll_return_money; // 返现

    @Id(R.id.ll_function)
    public LinearLayout ll_function; // 底部功能栏

    @Click
    @Id(R.id.tv_service)
    private TextView tv_service; // 客服

    @Click
    @Id(R.id.tv_main)
    private TextView tv_main; // 首页

    @Click
    @Id(R.id.tv_cart)
    private TextView tv_cart; // 购物车

    /**
     * Not clickable itself; tv_cart is the tap target, and getCartCount is the entry point for
     * refreshing the count.
     */
    @Id(R.id.tv_count)
    public TextView tv_count; // 购物车数量

    @Id(R.id.tv_sale)
    public TextView tv_sale; // 销量

    @Id(R.id.tv_return_money)
    public TextView tv_return_money;

    /**
     * Null until the detail has arrived; set by DetailDataPresenter before the init calls below.
     */
    public GoodsDetailBean goodsDetailBean;

    /**
     * Public state rather than a view, so any presenter holding the activity can read or overwrite
     * it; a change is seen by all the others.
     */
    public String goods_id;
    /**
     * "integral_store" when opened from the points store.
     */
    public String integral_type;
    /**
     * Shared the same way as goods_id; this activity never reads it itself.
     */
    public String friendbuy_master_id;
    /**
     * The lower of promotion and member price, set by NameBarPresenter.
     */
    public String discountPrice;

    /**
     * DetailDataPresenter comes first: its onCreate reads the extras into goods_id, which the
     * others read in theirs.
     */
    private DetailDataPresenter detailDataPresenter = new DetailDataPresenter();
    /**
     * Each presenter is created once per activity instance, during field initialization. The same
     * instances appear both in the lifecycle list and in onClick, so any state a presenter keeps
     * across lifecycle callbacks is the state its click handlers see.
     */
    private PicturePresenter picturePresenter = new PicturePresenter();
    private DiscountsPresenter discountsPresenter = new DiscountsPresenter();
    private GoodsSourcePresenter goodsSourcePresenter = new GoodsSourcePresenter();
    private NameBarPresenter nameBarPresenter = new NameBarPresenter();
    private FunctionBarPresenter functionBarPresenter = new FunctionBarPresenter();
    private WebPresenter webPresenter = new WebPresenter();
    private EvaluatePresenter evaluatePresenter = new EvaluatePresenter();
    private MerchantServicePresenter merchantServicePresenter = new MerchantServicePresenter();

    /**
     * Supplies the presenters to the base class; the list order is the only ordering this activity
     * expresses between them.
     */
    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Arrays.asList gives a fixed-size list. Dropping a presenter here while leaving its case
        // in onClick would let it receive clicks without being in the lifecycle list.
        return Arrays.asList(detailDataPresenter, picturePresenter, discountsPresenter,
                goodsSourcePresenter, nameBarPresenter, functionBarPresenter, webPresenter,
                evaluatePresenter, merchantServicePresenter);
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then the presenter routing below, for every click.
        super.onClick(v);
        // There is no default branch, so an id not listed here is ignored by this method. Each
        // @Click field above has exactly one case: thirteen fields, thirteen cases.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_parameter:
                // The parameter, buy, cart-add, coupon, share, customer-service, home and cart
                // taps all go to functionBarPresenter, so most bottom-bar behavior lives there.
                functionBarPresenter.clickParameter();
                break;
            case R.id.iv_collect:   // 收藏
                nameBarPresenter.clickCollection();
                break;
            case R.id.rl_buy:
                functionBarPresenter.clickBuy();
                break;
            case R.id.tv_addcart:
                functionBarPresenter.clickAddCart();
                break;
            case R.id.tv_all_evaluate:
                evaluatePresenter.clickAllEvaluate();
                break;
            case R.id.ll_coupon:
                functionBarPresenter.clickCoupon();
                break;
            case R.id.ll_share:
                functionBarPresenter.clickShare();
                break;
            case R.id.ll_service:
                merchantServicePresenter.clickMerchantService();
                break;
            case R.id.ll_source:
                goodsSourcePresenter.clickGoodsSource();
                break;
            case R.id.tv_service:
                functionBarPresenter.clickServiceDialog();
                break;
            case R.id.tv_main:
                functionBarPresenter.clickToMain();
                break;
            case R.id.tv_cart:
                functionBarPresenter.clickToCart();
                break;
        }
    }

    /**
     * 轮播图
     */
    public void initBannerPicture() {
        // Pure forwarding, with no checks of its own. Whether goodsDetailBean is still null when
        // this runs is left to picturePresenter.
        picturePresenter.initBanner();
    }

    /**
     * 顶部价格 优惠活动
     */
    public void initDiscountsBar() {
        // Forwards unchanged to discountsPresenter; nothing here reads or sets fields.
        discountsPresenter.initDiscountsBar();
    }

    /**
     * 商品来源
     */
    public void initSourceBar() {
        // Forwards to goodsSourcePresenter, the same presenter that handles ll_source taps.
        goodsSourcePresenter.initSourceBar();
    }

    /**
     * 商品名称、简介与价格
     */
    public void initNameBar() {
        // Forwards to nameBarPresenter, which also owns the collect click.
        nameBarPresenter.initNameBar();
    }

    /**
     * 参数、运费、优惠券等条目与底部功能栏
     */
    public void initFunctionBar() {
        // Forwards to functionBarPresenter, which also receives most of the clicks routed in
        // onClick.
        functionBarPresenter.initFunctionBar();
    }

    /**
     * 商品描述网页
     */
    public void initWebSettings() {
        // Forwards to webPresenter; this class never touches webView directly.
        webPresenter.initWebSettings();
    }

    /**
     * 初始收藏
     *
     * @param whetherCollection 0未收藏 1已收藏
     */
    public void initWhetherCollection(String whetherCollection) {
        // The string is passed on as given, "0" or "1", with no parsing or validation here. Any
        // other value is left to nameBarPresenter.
        nameBarPresenter.initWhetherCollection(whetherCollection);
    }

    /**
     * 刷新购物车数量
     */
    public void getCartCount() {
        // Despite its name it returns nothing; whatever count detailDataPresenter obtains is
        // applied there, not handed back to the caller.
        detailDataPresenter.getCartCount();
    }

    /**
     * 游客登录提示
     */
    public void showLoginDialog() {
        // Lets code holding only the activity trigger the prompt, which functionBarPresenter owns.
        functionBarPresenter.showLoginDialog();
    }
}
