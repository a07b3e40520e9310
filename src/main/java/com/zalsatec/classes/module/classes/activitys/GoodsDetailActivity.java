package com.zalsatec.classes.module.classes.activitys;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.manager.ActivityTask;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.LabelTitleFlowAdapter;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.cycleView.ImageHomeCycleView;
import com.zalsatec.classes.module.classes.activitys.views.IGoodsDetailView;
import com.zalsatec.classes.module.classes.bean.CartDetailBean;
import com.zalsatec.classes.module.classes.bean.GoodsDetailBean;
import com.zalsatec.classes.module.classes.bean.ShippingFeeBean;
import com.zalsatec.classes.module.classes.bean.SkuBean;
import com.zalsatec.classes.module.classes.presenter.GoodsDetailPresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IGoodsDetailPresenter;
import com.zalsatec.classes.module.classes.widget.GoodDetailWebView;
import com.zalsatec.classes.module.classes.widget.GoodsDetailDiscountView;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.bean.PictureBean;

import java.util.ArrayList;

@Layout(R.layout.activity_goods_detail)
public class GoodsDetailActivity extends BaseActivity implements IGoodsDetailView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.iv_back)
    private ImageView iv_back;

    @Id(R.id.cycleView)
    private ImageHomeCycleView cycleView;

    @Id(R.id.rv_list)
    private RecyclerView rv_list;

    @Id(R.id.tv_goods_name)
    private TextView tv_goods_name;

    @Id(R.id.tv_intro)
    private TextView tv_intro;

    @Id(R.id.tv_price)
    private TextView tv_price;

    @Id(R.id.tv_old_price)
    private TextView tv_old_price;

    @Id(R.id.tv_yunfei)
    private TextView tv_yunfei;

    @Click
    @Id(R.id.tv_parameter)
    private LinearLayout tv_parameter;

    @Id(R.id.good_webview)
    private GoodDetailWebView webView;

    @Id(R.id.tv_share_money)
    private TextView tv_share_money;

    @Id(R.id.rv_free_buy)
    private RelativeLayout rv_free_buy;

    @Id(R.id.goods_detail_discount)
    private GoodsDetailDiscountView mDiscountView;

    @Click
    @Id(R.id.ll_buy)
    private LinearLayout ll_buy; // 立即购买

    @Click
    @Id(R.id.tv_addcart)
    private TextView tv_addcart; // 加入购物车

    @Click
    @Id(R.id.iv_collect)
    private ImageView iv_collect; // 收藏

    @Id(R.id.tv_collect)
    private TextView tv_collect; // 收藏文字

    @Id(R.id.collect_l)
    private LinearLayout collect_l;

    @Id(R.id.tv_evaluate_num)
    private TextView tv_evaluate_num;

    @Id(R.id.tv_buy_desc)
    private TextView tv_buy_desc;

    @Click
    @Id(R.id.tv_all_evaluate)
    private TextView tv_all_evaluate; // 查看全部评论

    @Click
    @Id(R.id.ll_coupon)
    private LinearLayout ll_coupon;

    @Id(R.id.ll_price_item)
    private LinearLayout ll_price_item;

    @Id(R.id.ll_evaluate)
    private LinearLayout ll_evaluate;

    @Click
    @Id(R.id.ll_share)
    private LinearLayout ll_share; // 分享赚

    @Click
    @Id(R.id.ll_service)
    private LinearLayout ll_service;

    @Id(R.id.ll_return_money)
    private LinearLayout ll_return_money; // 返现

    @Click
    @Id(R.id.tv_service)
    private TextView tv_service;

    @Click
    @Id(R.id.tv_main)
    private TextView tv_main; // 首页

    @Click
    @Id(R.id.tv_cart)
    private TextView tv_cart; // 购物车

    @Id(R.id.tv_count)
    private TextView tv_count; // 购物车数量

    @Id(R.id.tv_sale)
    private TextView tv_sale; // 销量

    @Id(R.id.tv_return_money)
    private TextView tv_return_money;

    @Id(R.id.view)
    private View view;

    private IGoodsDetailPresenter iGoodsDetailPresenter;
    private MainActivity mainActivity;
    private GoodsDetailBean goodsDetailBean;

    private String id;
    private String num;
    private int sku_id;
    private int group_id;
    private int bargain_id;
    private String whetherCollection;

    private SkuBean skuBean;

    @Override
    public void initPresenterComple() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
        }
        iGoodsDetailPresenter = new GoodsDetailPresenter(this, this, ll_evaluate);
        // The presenter is built before this check, so the view always has one, but with no id no
        // requests are sent and goodsDetailBean stays null; later clicks that read it would then
        // fail.
        if (StringUtil.isEmpty(id)) {
            return;
        }
        // sku_id, group_id and bargain_id are never assigned in this class, so they are sent as
        // "0".
        iGoodsDetailPresenter.getGoodsDetail(id, sku_id + "", group_id + "", bargain_id + "");// 获取商品详情
        iGoodsDetailPresenter.whetherCollection(id);// 是否收藏
        iGoodsDetailPresenter.addGoodsBrowse(id);// 浏览过后添加商品浏览
        iGoodsDetailPresenter.goodsComments(id);// 是否已经被评价
        iGoodsDetailPresenter.modifyGoodsClicks(id);// 添加商品点击
        iGoodsDetailPresenter.getGoodsEvaluateCount(id);// 根据商品ID获取评价总数
        iGoodsDetailPresenter.merchantService();// 商家服务选择
        iGoodsDetailPresenter.cartCount();// 购物车数量
    }

    @Override
    public void initView() {
        mainActivity = new MainActivity();
    }


    @Override
    public void initDetail(final GoodsDetailBean bean) {
        this.goodsDetailBean = bean;
        if (bean.getImg_list() != null && bean.getImg_list().size() > 0) {
            initBanner(bean.getImg_list());
        }
        if (bean.getGoods_attribute_list() != null && bean.getGoods_attribute_list().size() > 0) {
            tv_parameter.setVisibility(View.VISIBLE);
        }
        // Unlike the other lists, the group list is not null-checked here.
        if (bean.getGoods_group_list().size() > 0) { // 有标签
            setLabel(bean);
        } else {
            tv_goods_name.setText(bean.getGoods_name());
        }
        tv_intro.setText(bean.getIntroduction());
        String promotion_price;
        // Shows whichever of the promotion and member prices parses lower; on a tie the member
        // price is shown.
        if (StringUtil.parseFloat(bean.getPromotion_price()) < StringUtil.parseFloat(bean.getMember_price())) {
            promotion_price = bean.getPromotion_price();
        } else {
            promotion_price = bean.getMember_price();
        }
        tv_price.setText(promotion_price);
        tv_old_price.setText(getResources().getString(R.string.symbol_money) + bean.getMarket_price());
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (bean.getShipping_fee_name() != null && bean.getShipping_fee_name().size() > 0) {
            tv_yunfei.setText(((ShippingFeeBean) bean.getShipping_fee_name().get(0)).getCompany_name());
        } else {
            tv_yunfei.setText("无货");
        }

        if (bean.getGoods_coupon_list() != null && bean.getGoods_coupon_list().size() > 0) {
            ll_coupon.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        MLog.d("GoodsDetailActivity", "bean.getDescription():" + bean.getDescription());
        // Throws if the description is null; only the list fields above are null-checked.
        String description1Str = bean.getDescription().replace("<img src=\"https://www.shop.example", "<img src=\"");
        MLog.d("GoodsDetailActivity", "description1Str:" + description1Str);
        // The first replace strips the host prefix from image sources that already carry it, so
        // this second replace can prefix every image source exactly once; swapping the two steps
        // would double the host on absolute sources.
        String descriptionStr = description1Str.replace("<img src=\"", "<img src= \"https://www.shop.example");
        MLog.d("GoodsDetailActivity", "descriptionStr:" + descriptionStr);
        initWebsettings(webView);
        webView.setHtml(descriptionStr);

        tv_sale.setText(bean.getSales() + "件");
        tv_share_money.setText(getResources().getString(R.string.symbol_money) + bean.getShow_share_money());
        if (bean.hasDiscount()) {
            mDiscountView.setVisibility(View.VISIBLE);
            mDiscountView.setBean(bean, bean.getPromotionDetail().getDiscount_detail());
            ll_price_item.setVisibility(View.GONE);

            // With a discount the price row is gone, so the collect block is re-anchored to the
            // bottom of the intro, and the intro is kept left of it so the two don't overlap.
            RelativeLayout.LayoutParams collect_l_params = (RelativeLayout.LayoutParams) collect_l.getLayoutParams();
            collect_l_params.removeRule(RelativeLayout.ALIGN_BOTTOM);
            collect_l_params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_intro);
            RelativeLayout.LayoutParams tv_intro_params = (RelativeLayout.LayoutParams) tv_intro.getLayoutParams();
            tv_intro_params.addRule(RelativeLayout.LEFT_OF, R.id.collect_l);
        }
        // The free-buy branch runs after the discount branch, so when both apply it also hides the
        // collect block and the add-to-cart button and shows the refund text using the lower price
        // chosen above.
        if (bean.getPromotionDetail() != null && bean.getPromotionDetail().getFreebuy_detail() != null) { // 有免费购买活动
            ll_price_item.setVisibility(View.GONE);
            rv_free_buy.setVisibility(View.VISIBLE);
            collect_l.setVisibility(View.GONE);
            tv_addcart.setVisibility(View.GONE);
            tv_buy_desc.setVisibility(View.VISIBLE);
            ll_return_money.setVisibility(View.VISIBLE);
            tv_return_money.setText("下单立返" + promotion_price + "元");
            tv_buy_desc.setText("(¥" + promotion_price + ")");
        }

    }

    void initWebsettings(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // JavaScript stays off, so the window settings below affect nothing while it is off.
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.supportMultipleWindows();//多窗口
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
    }

    /**
     * Called once for each detail load; each call adds another item decoration, so spacing would
     * grow if details loaded twice.
     */
    private void setLabel(final GoodsDetailBean bean) {
        rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(6)));
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final LabelTitleFlowAdapter adapter = new LabelTitleFlowAdapter(bean.getGoods_group_list());
        rv_list.setAdapter(adapter);
        adapter.setAdapterListener(new LabelTitleFlowAdapter.OnAdapterListener() {
            @Override
            public void setGoodsNameMargin(int marginLeft) {
                // Leading spaces push the goods name to the right so it starts after the
                // horizontal label list drawn over the same line.
                String space = "";
                // The padding count mixes the adapter's margin with 7.5 spaces per label, so three
                // labels with a margin of 10 give 10 + 22.5, and the loop runs 33 times because
                // the int counter is compared as a double.
                for (int i = 0; i < marginLeft + bean.getGoods_group_list().size() * 7.5; i++) {
                    space += " ";
                }
                tv_goods_name.setText(space + bean.getGoods_name());
            }
        });

    }

    @Override
    public void initEvaluateCount(String count) {
        tv_evaluate_num.setText("宝贝评价（" + count + "）");
    }

    @Override
    public void initSku(SkuBean skuBean) {
        this.skuBean = skuBean;
    }

    @Override
    public void initCartCount(String count) {
        // An empty count or "0" hides the badge rather than showing a zero.
        if (StringUtil.isEmpty(count) || "0".equals(count)) {
            tv_count.setVisibility(View.GONE);

        } else {
            tv_count.setText(count);
            tv_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_parameter:
                // Assumes the detail has arrived; before initDetail runs, goodsDetailBean is null.
                if (goodsDetailBean.getGoods_attribute_list() != null) {
                    iGoodsDetailPresenter.showParameterDialog(goodsDetailBean.getGoods_attribute_list());
                }
                break;
            case R.id.iv_collect:   // 收藏
                // Any value other than "0" or "1", including null before the collection query
                // returns, makes the tap do nothing.
                if ("0".equals(whetherCollection)) {
                    iGoodsDetailPresenter.addCollection(id, goodsDetailBean.getGoods_name());
                } else if ("1".equals(whetherCollection)) {
                    iGoodsDetailPresenter.cancelCollection(id);
                }
                break;
            // The first argument selects the dialog mode: 1 here for buy now, 0 below for add to
            // cart; both need a login first.
            case R.id.ll_buy:
                if (isLogin()) {
                    iGoodsDetailPresenter.showAddCartDialog(1, goodsDetailBean.hasDiscount(), goodsDetailBean.getPromotion_price());
                } else {
                    iGoodsDetailPresenter.showLoginDialog();
                }
                break;
            case R.id.tv_addcart:
                if (isLogin()) {
                    iGoodsDetailPresenter.showAddCartDialog(0, goodsDetailBean.hasDiscount(), goodsDetailBean.getPromotion_price());
                } else {
                    iGoodsDetailPresenter.showLoginDialog();
                }
                break;
            case R.id.tv_all_evaluate:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                getToActivity(AllEvaluateActivity.class, bundle);
                break;
            case R.id.ll_coupon:
                if (isLogin()) {
                    iGoodsDetailPresenter.showCouponDialog();
                } else {
                    iGoodsDetailPresenter.showLoginDialog();
                }
                break;
            case R.id.ll_share:
                if (isLogin()) {
                    iGoodsDetailPresenter.showShareDialog(goodsDetailBean);
                } else {
                    iGoodsDetailPresenter.showLoginDialog();
                }
                break;
            case R.id.ll_service:
                iGoodsDetailPresenter.showServiceDialog();
                break;
            case R.id.tv_service:
                iGoodsDetailPresenter.showCustomerServiceDialog();
                break;
            case R.id.tv_main:
                // Activities other than GoodsListActivity are finished first, then MainActivity
                // opens with a "type" extra choosing its tab, and this screen finishes too.
                ActivityTask.getInstance().finishOtherActivity(GoodsListActivity.class);
                bundle = new Bundle();
                // The value "mian" is passed as written; MainActivity has to match this exact
                // string.
                bundle.putString("type", "mian");
                getToActivity(MainActivity.class, bundle);
                finish();
                break;
            case R.id.tv_cart:
                ActivityTask.getInstance().finishOtherActivity(GoodsListActivity.class);
                bundle = new Bundle();
                bundle.putString("type", "cart");
                getToActivity(MainActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void commit() {
        CartDetailBean bean = new CartDetailBean();
        bean.setGoods_id(id);
        bean.setGoods_name(goodsDetailBean.getGoods_name());
        if (skuBean != null) {
            bean.setSku_id(skuBean.getSku_id() + "");
            bean.setSku_name(skuBean.getSku_name());
            bean.setPrice(skuBean.getPrice());
            bean.setPicture_id("" + skuBean.getPicture());
            // num comes from initCount and stays null if the count was never reported.
            bean.setCount(num);
        }
        iGoodsDetailPresenter.addCart(new Gson().toJson(bean));
    }

    @Override
    public void initCount(String num) {
        this.num = num;
    }

    /**
     * 初始收藏
     *
     * @param whetherCollection 0未收藏 1已收藏
     */
    @Override
    public void initWhetherCollection(String whetherCollection) {
        this.whetherCollection = whetherCollection;
        if ("0".equals(whetherCollection)) {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.drawable.icon_sc);
        } else if ("1".equals(whetherCollection)) {
            tv_collect.setText("已收藏");
            iv_collect.setImageResource(R.drawable.yishoucang);
        }
    }

    /**
     * Each big cover picture becomes a full path; tapping a banner image opens the full list at
     * that position.
     */
    private void initBanner(ArrayList<PictureBean> list) {
        if (null != list && list.size() > 0) {
            final ArrayList<String> finalImg_url = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                finalImg_url.add(PicassoHelper.imgPath(list.get(i).getPic_cover_big()));
            }
            MLog.d("goodsPicture", "finalImg_url:" + finalImg_url.size());
            cycleView.setImageResources(finalImg_url, new ImageHomeCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(int position, View imageView) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("param_current_poc", position);
                    bundle.putStringArrayList("param_images", finalImg_url);
                    getToActivity(BigPictureActivity.class, bundle);
                }
            }, true, ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void showMession(String meg) {
        ToastUtil.show(this, meg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
