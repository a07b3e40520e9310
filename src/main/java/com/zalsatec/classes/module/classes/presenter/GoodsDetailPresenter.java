/*
 * Drives a product detail screen: it sends product, review, favourite, coupon, merchant-service
 * and cart requests through the shared HTTP layer and turns each reply into calls on the
 * IGoodsDetailView it was built with. Each request method tags its Parameter with one of the
 * integer ids declared beside the annotated URL fields, and onCall, onBefore, onAfter and onFalue
 * route each reply by that id. The goods-detail reply fills the spec, SKU, image and coupon lists,
 * and the merchant-service reply fills the service list; the dialogs read whatever those lists
 * hold when the dialogs are built. The bottom dialogs are built lazily, cached in fields, and
 * rebuilt after a close clears the field. Inside the add-to-cart dialog, picking spec values
 * builds a SKU name key that selects the current SkuBean and updates the shown price and stock.
 */
package com.zalsatec.classes.module.classes.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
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
import com.zalsatec.classes.genneral.adapter.RecyclerViewFlowAdapter;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.dialog.CouponDialog;
import com.zalsatec.classes.genneral.dialog.ShareDialog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.manage.FlowLayoutManager;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.utils.TimeUtils;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.module.classes.activitys.views.IGoodsDetailView;
import com.zalsatec.classes.module.classes.adapter.EvaluateImageAdapter;
import com.zalsatec.classes.module.classes.bean.EvaluateBean;
import com.zalsatec.classes.module.classes.bean.EvaluateCountBean;
import com.zalsatec.classes.module.classes.bean.GoodsAttributeListBean;
import com.zalsatec.classes.module.classes.bean.GoodsCouponBean;
import com.zalsatec.classes.module.classes.bean.GoodsDetailBean;
import com.zalsatec.classes.module.classes.bean.GoodsPromotionDetailBean;
import com.zalsatec.classes.module.classes.bean.ServiceBean;
import com.zalsatec.classes.module.classes.bean.SkuBean;
import com.zalsatec.classes.module.classes.bean.SpecBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IGoodsDetailPresenter;
import com.zalsatec.classes.module.me.activitys.CommitOrderActivity;
import com.zalsatec.classes.module.me.bean.PictureBean;
import com.zalsatec.classes.module.me.bean.SettlementBean;
import com.zalsatec.classes.module.me.dialog.ServiceDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailPresenter extends BasePresenterCompl implements IGoodsDetailPresenter {

    /**商品详情请求*/
    private static final int getGoodsDetail_ID = 1000;
    /**
     * Each request is declared as an id constant plus an annotated URL field: the annotations tie
     * that id to the path, the HTTP method and the MJFilter class. The request methods pass the
     * same id to getParameter, and onCall compares bean.getId() against these constants to pick
     * the branch for the reply.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(getGoodsDetail_ID)
    @Method(AppBaseConfig.Method.POST)
    private String getGoodsDetail_URL = "/api.php";

    /**商品评价数量请求*/
    private static final int getGoodsEvaluateCount_ID = 1001;
    /**
     * Its reply carries the review count that onCall passes to the view as text.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(getGoodsEvaluateCount_ID)
    @Method(AppBaseConfig.Method.GET)
    private String getGoodsEvaluateCount_URL = "/api.php";

    /**添加收藏请求*/
    private static final int addCollection_ID = 1002;
    /**
     * Success is reported as favourite state 1 without reading the reply body.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(addCollection_ID)
    @Method(AppBaseConfig.Method.GET)
    private String addCollection_URL = "/api.php";

    /**取消收藏请求*/
    private static final int cancelCollection_ID = 1003;
    /**
     * Success is reported as favourite state 0, mirroring addCollection.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(cancelCollection_ID)
    @Method(AppBaseConfig.Method.GET)
    private String cancelCollection_URL = "/api.php";

    /**检查是否已被收藏请求*/
    private static final int whetherCollection_ID = 1004;
    /**
     * The reply body itself is passed to the view as the favourite state.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(whetherCollection_ID)
    @Method(AppBaseConfig.Method.GET)
    private String whetherCollection_URL = "/api.php";

    /**浏览量添加请求*/
    private static final int modifyGoodsClicks_ID = 1005;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(modifyGoodsClicks_ID)
    @Method(AppBaseConfig.Method.GET)
    private String gmodifyGoodsClicks_URL = "/api.php";

    /**添加浏览记录请求*/
    private static final int addGoodsBrowse_ID = 1006;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(addGoodsBrowse_ID)
    @Method(AppBaseConfig.Method.GET)
    private String addGoodsBrowse_URL = "/api.php";

    /**获取商品评价请求*/
    private static final int goodsComments_ID = 1007;
    /**
     * Pairs with goodsComments, whose reply is rendered into ll_evaluate by initEvaluate.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(goodsComments_ID)
    @Method(AppBaseConfig.Method.GET)
    private String goodsComments_URL = "/api.php";

    /**获取商家服务请求*/
    private static final int merchantService_ID = 1008;
    /**
     * Its reply replaces serviceBeans, which showServiceDialog reads only when it builds its
     * dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(merchantService_ID)
    @Method(AppBaseConfig.Method.GET)
    private String merchantService_URL = "/api.php";

    /**领取优惠券请求*/
    private static final int receiveGoodsCoupon_ID = 1009;
    /**
     * A successful reply closes and clears the coupon dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(receiveGoodsCoupon_ID)
    @Method(AppBaseConfig.Method.GET)
    private String receiveGoodsCoupon_URL= "/api.php";

    /**添加到购物车请求*/
    private static final int commit_ID = 1010;
    /**
     * Used by addCart; on success onCall closes the add-to-cart dialog and chains a cartCount
     * request.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(commit_ID)
    @Method(AppBaseConfig.Method.GET)
    private String commit_URL= "/api.php";

    /**获取购物车商品数请求*/
    private static final int cartCount_ID = 1011;
    /**
     * Its reply body is passed to the view unchanged as the cart count.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(cartCount_ID)
    @Method(AppBaseConfig.Method.GET)
    private String cartCount_URL= "/api.php";

    /**
     * The screen every reply is reported to; all results, loading state and messages reach the UI
     * through it.
     */
    private IGoodsDetailView iGoodsDetailView;
    /**
     * Used to inflate rows, build dialogs, load images, read string resources and start
     * CommitOrderActivity.
     */
    private Context context;

    /**
     * These lists start empty and are replaced wholesale by replies: spec, SKU, image and coupon
     * lists by the goods-detail reply, services by the merchant-service reply. The replacements
     * may be null, which is why showAddCartDialog checks the spec, SKU and image lists for null
     * before use.
     */
    private ArrayList<SpecBean> spec_list = new ArrayList<>();// 商品规格列表
    private ArrayList<SkuBean> sku_list = new ArrayList<>();// 商品库存规格列表
    private ArrayList<PictureBean> image_list = new ArrayList<>();// 商品图片列表
    private ArrayList<ServiceBean> serviceBeans = new ArrayList<>();//商家服务
    /**
     * Handed to CouponDialog only when that dialog is first built, so later replies do not reach
     * an already built dialog.
     */
    private ArrayList<GoodsCouponBean> couponBeans = new ArrayList<>();//优惠券
    /**
     * Null until showAddCartDialog defaults it to the first SKU; recalculate and commit then
     * replace it with the SKU whose name matches the chosen spec values. A new goods-detail reply
     * does not reset it.
     */
    private SkuBean skuBean;//当前选中的规格

    /**
     * Formats each review's add time to the minute in initEvaluate.
     */
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat dateFormat;

    /**
     * Container the review rows are rebuilt into on each goods-comments reply; the screen supplies
     * it.
     */
    private LinearLayout ll_evaluate;
    private Dialog loginDialog;
    /**
     * Non-null only while a built add-to-cart dialog exists; every close path sets it back to null
     * so the next showAddCartDialog rebuilds it with fresh arguments.
     */
    private Dialog addCartDialog;
    /**
     * Cached service dialog; only its confirm and cancel buttons clear this field, so a dialog
     * dismissed by an outside touch is shown again exactly as it was built.
     */
    private Dialog serviceDialog;
    /**
     * Cached attribute dialog; only its confirm button clears this field, so its rows stay as
     * first built until then.
     */
    private Dialog parameterDialog;
    /**
     * Cleared after a coupon is received, so the next showCouponDialog builds a new dialog.
     */
    private CouponDialog couponDialog;
    /**
     * These three dialogs are built on first use and then reused on every later call.
     */
    private ShareDialog shareDialog;
    private ToLoginDialog toLoginDialog;
    private ServiceDialog customServiceDialog;

    /**
     * Keeps the view, context and review container for later replies; no request is sent until the
     * screen calls the request methods.
     */
    public GoodsDetailPresenter(IGoodsDetailView iGoodsDetailView, Context context, LinearLayout ll_evaluate) {
        this.iGoodsDetailView = iGoodsDetailView;
        this.context = context;
        this.ll_evaluate = ll_evaluate;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 商品详情请求
     * @param goodsId 商品ID
     * @param skuId 商品规格ID
     * @param groupId 团购活动ID
     * @param bargainId 活动ID
     */
    @Override
    public void getGoodsDetail(String goodsId,String skuId,String groupId,String bargainId) {
        // The request is tagged with getGoodsDetail_ID and this presenter, so the reply is routed
        // back to onCall's goods-detail branch; the goods, SKU, group and bargain ids are sent as
        // body fields exactly as given.
        Parameter parameter = getParameter(getGoodsDetail_ID,this);
        parameter.addBodyParameter("method", "System.Goods.goodsDetail");
        parameter.addBodyParameter("goods_id", goodsId);
        parameter.addBodyParameter("sku_id", skuId);
        parameter.addBodyParameter("group_id", groupId);
        parameter.addBodyParameter("bargain_id", bargainId);
        // Headers are added after the body fields and before the shared OKHttpImple instance
        // executes the request.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 商品评价数量请求
     * @param goodsId 商品ID
     */
    @Override
    public void getGoodsEvaluateCount(String goodsId) {
        // Only the goods id is sent; the reply is mapped to EvaluateCountBean in onCall.
        Parameter parameter = getParameter(getGoodsEvaluateCount_ID,this);
        parameter.addBodyParameter("method", "System.Goods.goodsEvaluateCount");
        parameter.addBodyParameter("goods_id", goodsId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 添加收藏请求
     * @param fav_id 收藏提交的id
     * @param log_msg 收藏备注
     */
    @Override
    public void addCollection(String fav_id,String log_msg){
        Parameter parameter = getParameter(addCollection_ID,this);
        parameter.addBodyParameter("method", "System.Member.addCollection");
        parameter.addBodyParameter("fav_id", fav_id);
        // fav_type is fixed to goods here and in the cancel and check requests, so fav_id is
        // always read as a goods id.
        parameter.addBodyParameter("fav_type", "goods");
        parameter.addBodyParameter("log_msg", log_msg);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 取消收藏请求
     * @param fav_id 收藏id
     */
    @Override
    public void cancelCollection(String fav_id){
        // Sends the same fav_id and fav_type pair as addCollection so the server can find the
        // favourite to remove.
        Parameter parameter = getParameter(cancelCollection_ID,this);
        parameter.addBodyParameter("method", "System.Member.cancelCollection");
        parameter.addBodyParameter("fav_id", fav_id);
        parameter.addBodyParameter("fav_type", "goods");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 检查是否已被收藏请求
     * @param fav_id 收藏id
     */
    @Override
    public void whetherCollection(String fav_id){
        // The reply is the raw favourite state that onCall hands straight to the view.
        Parameter parameter = getParameter(whetherCollection_ID,this);
        parameter.addBodyParameter("method", "System.Goods.whetherCollection");
        parameter.addBodyParameter("fav_id", fav_id);
        parameter.addBodyParameter("fav_type", "goods");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 浏览量添加请求
     * @param goods_id 商品ID
     */
    @Override
    public void modifyGoodsClicks(String goods_id){
        // Nothing from its reply is used; onCall has no branch for this id.
        Parameter parameter = getParameter(modifyGoodsClicks_ID,this);
        parameter.addBodyParameter("method", "System.Goods.modifyGoodsClicks");
        parameter.addBodyParameter("goods_id", goods_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 添加浏览记录请求
     * @param goods_id 商品ID
     */
    @Override
    public void addGoodsBrowse(String goods_id){
        // Like the click count request, its reply has no branch in onCall.
        Parameter parameter = getParameter(addGoodsBrowse_ID,this);
        parameter.addBodyParameter("method", "System.Goods.addGoodsBrowse");
        parameter.addBodyParameter("goods_id", goods_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取商品评价请求
     */
    @Override
    public void goodsComments(String goods_id){
        Parameter parameter = getParameter(goodsComments_ID,this);
        parameter.addBodyParameter("method", "System.Goods.goodsComments");
        parameter.addBodyParameter("goods_id", goods_id);
        // Asks for the first page of comment type 0 with page size 3, so at most three reviews
        // reach initEvaluate if the server honours page_size.
        parameter.addBodyParameter("comments_type", "0");
        parameter.addBodyParameter("page_index", "1");
        parameter.addBodyParameter("page_size", "3");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**获取商家服务请求*/
    @Override
    public void merchantService(){
        // Takes no arguments; the reply is stored in serviceBeans for the service dialog.
        Parameter parameter = getParameter(merchantService_ID,this);
        parameter.addBodyParameter("method", "System.Config.merchantService");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 领取优惠券请求
     * @param coupon_type_id 优惠券ID
     */
    public void receiveGoodsCoupon(String coupon_type_id){
        // The coupon id arrives from the coupon dialog's item click as text.
        Parameter parameter = getParameter(receiveGoodsCoupon_ID,this);
        parameter.addBodyParameter("method", "System.Goods.receiveGoodsCoupon");
        parameter.addBodyParameter("coupon_type_id", coupon_type_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 提交到购物车请求
     * @param cart_detail 购物车信息
     */
    @Override
    public void addCart(String cart_detail){
        Parameter parameter = getParameter(commit_ID,this);
        parameter.addBodyParameter("method", "System.Goods.addCart");
        // cart_detail is passed through unchanged; the caller builds its content.
        parameter.addBodyParameter("cart_detail", cart_detail);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**获取购物车商品数请求*/
    @Override
    public void cartCount(){
        // Also sent automatically after each successful addCart reply.
        Parameter parameter = getParameter(cartCount_ID, this);
        parameter.addBodyParameter("method", "System.Goods.cartCount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The base class handles the reply first; then the id picks exactly one branch below.
        super.onCall(bean);
        try {
            if (bean.getId() == getGoodsDetail_ID){
                // The goods_detail member is read twice: as text for Gson to build the whole bean,
                // and as a JSON object to reach promotion_detail.
                JSONObject jsonObject = new JSONObject(bean.getBean().toString());
                String goods_detail = jsonObject.optString("goods_detail");
                if (!StringUtil.isEmpty(goods_detail)) {
                    Gson gson = new Gson();
                    GoodsDetailBean goodsDetailBean = gson.fromJson(goods_detail,
                            new TypeToken<GoodsDetailBean>(){}.getType());
                    if (goodsDetailBean != null) {
                        JSONObject jsonObjectChild = jsonObject.optJSONObject("goods_detail");
                        if (jsonObjectChild != null) {
                            // promotion_detail is mapped on its own and set only when it is a
                            // non-empty object, so an empty object or a non-object value leaves
                            // whatever Gson already put in the bean.
                            JSONObject jsonObjectPromotion = jsonObjectChild.optJSONObject("promotion_detail");
                            if (jsonObjectPromotion != null && jsonObjectPromotion.length() > 0) {
                                GoodsPromotionDetailBean promotionDetailBean = gson.fromJson(jsonObjectPromotion.toString(), new TypeToken<GoodsPromotionDetailBean>() {
                                }.getType());
                                goodsDetailBean.setPromotionDetail(promotionDetailBean);
                            }
                        }
                        // The cached lists are replaced before initDetail runs, so anything the
                        // view does in initDetail already sees the new spec, SKU, image and coupon
                        // lists.
                        spec_list = goodsDetailBean.getSpec_list();
                        sku_list = goodsDetailBean.getSku_list();
                        image_list = goodsDetailBean.getImg_list();
                        couponBeans = goodsDetailBean.getGoods_coupon_list();
                        iGoodsDetailView.initDetail(goodsDetailBean);
                    }
                }
            }else if (bean.getId() == getGoodsEvaluateCount_ID){
                // The whole body is mapped to EvaluateCountBean and only its count is passed on,
                // converted to text.
                String evaluate_count = bean.getBean().toString();
                if (!StringUtil.isEmpty(evaluate_count)) {
                    EvaluateCountBean evaluateCountBean = new Gson().fromJson(evaluate_count,
                            new TypeToken<EvaluateCountBean>(){}.getType());
                    if (evaluateCountBean != null) {
                        iGoodsDetailView.initEvaluateCount(evaluateCountBean.getEvaluate_count() + "");
                    }
                }
            }else if (bean.getId() == addCollection_ID){
                // Favourite state is set from the request type, not from the body: 1 after adding,
                // 0 after cancelling below.
                iGoodsDetailView.initWhetherCollection("1");
                iGoodsDetailView.showMession("收藏成功");
            }else if (bean.getId() == cancelCollection_ID){
                iGoodsDetailView.initWhetherCollection("0");
                iGoodsDetailView.showMession("取消收藏成功");
            }else if (bean.getId() == whetherCollection_ID){
                iGoodsDetailView.initWhetherCollection(bean.getBean().toString());
            }else if (bean.getId() == goodsComments_ID){
                // Reviews are the data array inside the body; a missing or empty data string skips
                // the rebuild and leaves earlier rows in place.
                String data = new JSONObject(bean.getBean().toString()).optString("data");
                if (!StringUtil.isEmpty(data)) {
                    ArrayList<EvaluateBean> evaluate_list = new Gson().fromJson(data,
                            new TypeToken<ArrayList<EvaluateBean>>() {
                            }.getType());
                    if (evaluate_list != null) {
                        initEvaluate(evaluate_list);
                    }
                }
            }else if (bean.getId() == merchantService_ID){
                // The service list is only stored; a service dialog that is already built keeps
                // its old rows until it is rebuilt.
                String merchantService = bean.getBean().toString();
                if (!StringUtil.isEmpty(merchantService)) {
                    serviceBeans = new Gson().fromJson(merchantService,
                            new TypeToken<ArrayList<ServiceBean>>() {
                            }.getType());
                }
            }else if (bean.getId() == receiveGoodsCoupon_ID){
                // Closing and clearing the coupon dialog makes the next showCouponDialog build it
                // again from couponBeans.
                if (couponDialog != null){
                    couponDialog.dismiss();
                    couponDialog = null;
                }
                iGoodsDetailView.showMession("领取成功");
            }else if (bean.getId() == commit_ID){
                // The cart dialog is closed before the message, and cartCount follows so the
                // view's cart count includes the item just added.
                if (addCartDialog != null){
                    addCartDialog.dismiss();
                    addCartDialog = null;
                }
                iGoodsDetailView.showMession("成功加入购物车");
                cartCount();
            } else if (bean.getId() == cartCount_ID) {
                iGoodsDetailView.initCartCount(bean.getBean().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int errorCode, ErrorBean bean) {
        super.onFalue(errorCode, bean);
        if (bean != null) {
            iGoodsDetailView.showMession(bean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (getGoodsDetail_ID == id) {
            iGoodsDetailView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iGoodsDetailView.onRequestEnd();
    }

    /**
     * No-op; empty and error states are not shown separately here, and failures reach the user
     * through onFalue.
     */
    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    /**
     * Rebuilds ll_evaluate from scratch with one inflated row per review in list order; an empty
     * list leaves the container empty.
     */
    private void initEvaluate(ArrayList<EvaluateBean> evaluate_list) {
        ll_evaluate.removeAllViews();
        for (int i = 0; i < evaluate_list.size(); i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
            CircleImageView circle_img = (CircleImageView) child.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) child.findViewById(R.id.tv_time);
            TextView tv_desc = (TextView) child.findViewById(R.id.tv_desc);
            View line = child.findViewById(R.id.line);
            RecyclerView rv_list = (RecyclerView) child.findViewById(R.id.rv_list);
            RelativeLayout rl_additional = (RelativeLayout) child.findViewById(R.id.rl_additional);
            TextView tv_additional_time = (TextView) child.findViewById(R.id.tv_additional_time);
            TextView tv_additional_content = (TextView) child.findViewById(R.id.tv_additional_content);
            RecyclerView rv_additional_evaluate = (RecyclerView) child.findViewById(R.id.rv_additional_evaluate);
            EvaluateBean bean = evaluate_list.get(i);
            String member_name;
            // Anonymous reviews show only the first character of the name plus the anonymous
            // suffix, e.g. name abc gives a***匿名评价; an empty or null name gives just the suffix.
            if (bean.getIs_anonymous() == 1) {
                member_name = (TextUtils.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name().substring(0, 1)) + "***匿名评价";
            } else {
                member_name = bean.getMember_name();
            }
            tv_name.setText(member_name);
            // The image field is a comma-separated string shown in a three-column grid, e.g.
            // a.jpg,b.jpg gives two cells; an empty field hides the grid.
            if (TextUtils.isEmpty(bean.getImage())) {
                rv_list.setVisibility(View.GONE);
            } else {
                MLog.d("GoodsDetailPresenter","  bean.getImage():" + bean.getImage());
                rv_list.setVisibility(View.VISIBLE);
                String[] images = bean.getImage().split(",");
                rv_list.setLayoutManager(new GridLayoutManager(context, 3));
                rv_list.setAdapter(new EvaluateImageAdapter(context, images, false));
            }
            // The divider is hidden under the last row only, so rows are separated but the list
            // has no trailing line.
            if (i == (evaluate_list.size() - 1)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // addtime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
            // so a Unix time such as 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
            tv_time.setText(simpleDateFormat.format(new Date(bean.getAddtime() * 1000L)));
            if (TextUtils.isEmpty(bean.getContent())) {
                tv_desc.setVisibility(View.GONE);
            } else {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(bean.getContent());
                // Review text is clipped to two lines with an ellipsis at the end.
                tv_desc.setMaxLines(2);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
            }
            // The avatar path goes through imgPath, and the user drawable is passed for both image
            // fallbacks.
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getUser_img()),
                    circle_img,
                    R.drawable.user,
                    R.drawable.user);
            // The follow-up block appears when either follow-up text or follow-up images exist,
            // and is hidden only when both are empty.
            if (TextUtils.isEmpty(bean.getAgain_content()) && TextUtils.isEmpty(bean.getAgain_image())) {
                rl_additional.setVisibility(View.GONE);
            } else {
                rl_additional.setVisibility(View.VISIBLE);
                // The delay is follow-up time minus review time, both in seconds, turned into
                // milliseconds; e.g. 90,000 seconds apart gives 90,000,000 ms for TimeUtils to
                // format.
                tv_additional_time.setText("用户" + TimeUtils.getLongTimeToDayHourMinutes((bean.getAgain_addtime() - bean.getAddtime()) * 1000L) + "后追评");
                if (TextUtils.isEmpty(bean.getAgain_content())) {
                    tv_additional_content.setVisibility(View.GONE);
                } else {
                    tv_additional_content.setVisibility(View.VISIBLE);
                    tv_additional_content.setText(bean.getAgain_content());
                    tv_additional_content.setMaxLines(2);
                    tv_additional_content.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (TextUtils.isEmpty(bean.getAgain_image())) {
                    rv_additional_evaluate.setVisibility(View.GONE);
                } else {
                    // Follow-up images use the same comma-split, three-column grid as the main
                    // images.
                    String[] images = bean.getAgain_image().split(",");
                    rv_additional_evaluate.setLayoutManager(new GridLayoutManager(context, 3));
                    rv_additional_evaluate.setAdapter(new EvaluateImageAdapter(context, images, false));
                }
            }
            // The row is added only after all its views are filled, keeping rows in the same order
            // as evaluate_list.
            ll_evaluate.addView(child);
        }
    }

    @Override
    public void showServiceDialog() {
        // A view is inflated on every call but used only when the dialog is built.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_merchants_service, null);
        if (serviceDialog == null) {
            serviceDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParamsMe = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            serviceDialog.setContentView(view, layoutParamsMe);
            serviceDialog.setCanceledOnTouchOutside(true);
            //取消
            ImageView iv_cancel = (ImageView) serviceDialog.findViewById(R.id.iv_cancel);
            LinearLayout ll_content = (LinearLayout)serviceDialog.findViewById(R.id.ll_content);
            TextView tv_commit = (TextView)serviceDialog.findViewById(R.id.tv_commit);
            // Rows come from serviceBeans as it is now, so the merchant-service reply must have
            // arrived for rows to appear; later replies do not change this dialog.
            initService(serviceBeans, ll_content);
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss and clear the field so the next call rebuilds the
                    // dialog from the current serviceBeans.
                    if (serviceDialog != null){
                        serviceDialog.dismiss();
                        serviceDialog = null;
                    }
                }
            });
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceDialog != null){
                        serviceDialog.dismiss();
                        serviceDialog = null;
                    }
                }
            });
            // The window is stretched to the screen width and pinned to the bottom edge; the
            // add-to-cart and attribute dialogs do the same.
            Window win = serviceDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
        }
        serviceDialog.show();
    }

    @Override
    public void showCustomerServiceDialog() {
        // Created once on first use and reused on every later call.
        if (customServiceDialog == null){
            customServiceDialog = new ServiceDialog(context);
        }
        customServiceDialog.show();
    }

    @Override
    public void showLoginDialog() {
        // Created once on first use and reused, like the customer service dialog.
        if (toLoginDialog == null){
            toLoginDialog = new ToLoginDialog(context);
        }
        toLoginDialog.show();
    }


    /**
     * One row per service with title, description and a logo loaded through imgPath; an empty list
     * leaves ll empty.
     */
    private void initService(ArrayList<ServiceBean> detailList, LinearLayout ll) {
        ll.removeAllViews();
        for (int i = 0; i < detailList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_service, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            ServiceBean detailBean = detailList.get(i);
            tv_name.setText(detailBean.getTitle());
            tv_desc.setText(detailBean.getDescribe());
            ImageUtil.load(context, PicassoHelper.imgPath(detailBean.getPic()), iv_logo);
            ll.addView(view);
        }
    }

    @Override
    public void showCouponDialog() {
        // The coupon list is given to the dialog only when it is first built; tapping a coupon
        // sends receiveGoodsCoupon with its id as text, and that reply clears this dialog.
        if (couponDialog == null){
            couponDialog = new CouponDialog(context, R.style.user_define_dialog,couponBeans);
            couponDialog.setOnCommitClickListener(new CouponDialog.OnItemClickListener() {
                @Override
                public void itemClick(int coupon_type_id) {
                    receiveGoodsCoupon(String.valueOf(coupon_type_id));
                }
            });
        }
        couponDialog.show();
    }

    @Override
    public void showShareDialog(GoodsDetailBean goodsDetailBean) {
        // Built with the first GoodsDetailBean passed in and never rebuilt, so later calls show
        // the dialog for that first bean whatever argument they pass.
        if (shareDialog == null){
            shareDialog = new ShareDialog(context, goodsDetailBean);
        }
        shareDialog.show();
    }

    /**
     * 购物车弹窗
     * @param type 0购物车 1立即购买
     * @param hasDiscount 是否使用优惠价
     * @param minPrice 优惠价
     */
    @Override
    public void showAddCartDialog(int type, boolean hasDiscount,String minPrice) {
        // A view is inflated on every call but used only when the dialog is built.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_addcart, null);
        if (addCartDialog == null) {
            // Sold out is reported only when no SKU was ever chosen and the SKU list is null or
            // empty; a previously chosen skuBean still lets the dialog open.
            if (skuBean == null && (sku_list == null || sku_list.size() == 0)) {
                iGoodsDetailView.showMession("商品已售罄");
                return;
            }
            addCartDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParamsMe = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addCartDialog.setContentView(view, layoutParamsMe);
            addCartDialog.setCanceledOnTouchOutside(true);
            // Clears the field on any dismissal, including a touch outside, but only if the field
            // still holds this dialog. The next call then builds a fresh dialog, whose click
            // handlers capture the new type, hasDiscount and minPrice.
            addCartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (addCartDialog == dialog) {
                        addCartDialog = null;
                    }
                }
            });
            //图片
            ImageView iv_logo = (ImageView) addCartDialog.findViewById(R.id.iv_logo);
            //x 关闭
            ImageView iv_close = (ImageView) addCartDialog.findViewById(R.id.iv_close);
            //减
            ImageView iv_reduce = (ImageView) addCartDialog.findViewById(R.id.iv_reduce);
            //加
            ImageView iv_plus = (ImageView) addCartDialog.findViewById(R.id.iv_plus);
            TextView tv_price = (TextView) addCartDialog.findViewById(R.id.tv_price);
            TextView tv_stock = (TextView) addCartDialog.findViewById(R.id.tv_stock);
            TextView tv_num = (TextView) addCartDialog.findViewById(R.id.tv_num);
            LinearLayout ll_content = (LinearLayout)addCartDialog.findViewById(R.id.ll_content);
            TextView tv_commit = (TextView)addCartDialog.findViewById(R.id.tv_commit);

            // The view is told about the first SKU each time the dialog is built, and skuBean
            // falls back to that SKU when nothing was chosen yet.
            if (sku_list != null && sku_list.size() > 0) {
                iGoodsDetailView.initSku(sku_list.get(0));
            }
            if (skuBean == null) {
                // Given the sold-out check above, this runs only when sku_list has at least one
                // entry.
                skuBean = sku_list.get(0);
            }
            String price;
            // The discount price is used only when hasDiscount is set and it is lower; e.g.
            // minPrice 80 against member price 99.00 shows 80, while minPrice 120 or hasDiscount
            // false shows 99.00.
            if (StringUtil.parseFloat(minPrice) < StringUtil.parseFloat(skuBean.getMember_price()) && hasDiscount) {
                price = minPrice;
            } else {
                price = skuBean.getMember_price();
            }

            tv_price.setText(context.getResources().getString(R.string.symbol_money) + price);
            tv_stock.setText("库存"+skuBean.getStock()+"件");
            if (spec_list != null && spec_list.size() > 0) {
                // Spec rows are built only when specs exist; without them recalculate never runs
                // and skuBean stays as set above.
                initAddCart(spec_list, tv_stock, tv_price,ll_content,hasDiscount,minPrice);
            }
            // The first image's cover becomes the dialog logo; a missing list or an empty cover
            // leaves the image from the layout.
            if (image_list != null && image_list.size() > 0 && !TextUtils.isEmpty(image_list.get(0).getPic_cover())) {
                ImageUtil.load(context, PicassoHelper.imgPath(image_list.get(0).getPic_cover()), iv_logo);
            }
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the stock check, so a sold-out message appears
                    // after the dialog is already gone.
                    if (addCartDialog != null){
                        addCartDialog.dismiss();
                        addCartDialog = null;
                    }

                    // Stock 0 counts as sold out; the check uses skuBean as last set by the spec
                    // selection.
                    if (skuBean == null || skuBean.getStock() == 0) {
                        iGoodsDetailView.showMession("商品已售罄");
                        return;
                    }

                    // Type 0 hands the quantity text to the screen and lets the screen commit;
                    // type 1 goes straight to order confirmation.
                    if (type == 0) {
                        iGoodsDetailView.initCount(tv_num.getText().toString());
                        iGoodsDetailView.commit();
                    } else if (type == 1) {
                        Intent intent = new Intent(context, CommitOrderActivity.class);
                        // The SKU and quantity are joined as id:quantity, e.g. SKU 15 with
                        // quantity 2 gives 15:2, and the SettlementBean is serialized to JSON in
                        // the skus extra along with hasDiscount.
                        SettlementBean settlementBean = new SettlementBean(1, 2, skuBean.getSku_id() + ":" + tv_num.getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("skus", new Gson().toJson(settlementBean));
                        bundle.putBoolean("hasDiscount",hasDiscount);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Any type other than 0 or 1 only shows a data error.
                        iGoodsDetailView.showMession("数据异常");
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartDialog != null){
                        addCartDialog.dismiss();
                        addCartDialog = null;
                    }
                }
            });
            iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty quantity text counts as 0, and this button never takes the count below
                    // 1, e.g. 1 stays 1 and 3 becomes 2.
                    int num = Integer.valueOf(StringUtil.isEmpty(tv_num.getText().toString().trim()) ? "0" : tv_num.getText().toString().trim());
                    if (num > 1) {
                        num -= 1;
                        tv_num.setText(num + "");
                    }
                }
            });
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds one with no upper limit; the selected SKU's stock is not consulted
                    // here.
                    int num = Integer.valueOf(StringUtil.isEmpty(tv_num.getText().toString().trim()) ? "0" : tv_num.getText().toString().trim());
                    num += 1;
                    tv_num.setText(num + "");
                }
            });
            Window win = addCartDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
        }
        addCartDialog.show();
    }

    /**
     * Holds the spec rows built by initAddCart, which recalculate and commit walk in order to form
     * the SKU name key. Only initAddCart clears and refills this list.
     */
    ArrayList<View> views = new ArrayList<>();

    /**
     * Rebuilds the spec selector with one row per spec, each holding the spec name and a flow-laid
     * value list with 10dp spacing. Rows go into views in spec order, so the SKU key built later
     * follows that order. Rows are new on each call, so the item decoration is added once per
     * list.
     */
    private void initAddCart(List<SpecBean> specBeans, TextView stock, TextView price,LinearLayout ll,boolean hasDiscount,String minPrice) {
        ll.removeAllViews();
        views.clear();
        for (int i = 0; i < specBeans.size(); i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_addcart, null);
            TextView tv_name = (TextView)child.findViewById(R.id.tv_name);
            RecyclerView rv_list = (RecyclerView)child.findViewById(R.id.rv_list);

            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            RecyclerView.ItemDecoration decoration = new SpaceItemDecoration(ScreenUtils.dp2px(10));
            rv_list.addItemDecoration(decoration);
            rv_list.setLayoutManager(flowLayoutManager);

            SpecBean specBean = specBeans.get(i);
            tv_name.setText(specBean.getSpec_name());
            // Only specs with values get an adapter and a selection listener; any selection
            // reprices through recalculate using the captured stock and price views.
            if (specBean.getValue() != null && specBean.getValue().size() > 0){
                RecyclerViewFlowAdapter myAdapter = new RecyclerViewFlowAdapter(context, specBean.getValue());
                myAdapter.setOnSelectListener(new RecyclerViewFlowAdapter.OnSelectItemListener() {
                    @Override
                    public void selectItem(String spec_name){//计算
                        recalculate(stock,price,hasDiscount,minPrice);
                    }
                });
                rv_list.setAdapter(myAdapter);
            }

            views.add(child);
            ll.addView(child);
        }
    }

    private void recalculate(TextView stock, TextView price,boolean hasDiscount,String minPrice){//重新计算
        String skuName = "";
        // The key is each row's selected value followed by one space, in spec order; e.g.
        // selections Red and L give "Red L " with a trailing space, which must equal getSku_name
        // exactly to match.
        for (View view : views){
            RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            RecyclerViewFlowAdapter myAdapter = (RecyclerViewFlowAdapter) rv_list.getAdapter();
            skuName += myAdapter.getSku() + " ";
        }
        MLog.d("GoodsDetailPresenter","recalculate skuName:" + skuName);
        // Every SKU is checked, so when several names match the last one wins; when none match,
        // skuBean keeps its previous value and the view is not told.
        for (int i = 0; i < sku_list.size(); i++){
            if (sku_list.get(i).getSku_name().equals(skuName)){
                iGoodsDetailView.initSku(sku_list.get(i));
                skuBean = sku_list.get(i);
            }
        }
        // skuBean is null here only if showAddCartDialog never defaulted it and no name matched.
        if (skuBean == null){
            return;
        }
        MLog.d("GoodsDetailPresenter","recalculate skuBean.getStock():" + skuBean.getStock());
        MLog.d("GoodsDetailPresenter","recalculate skuBean.getPromote_price():" + skuBean.getPromote_price());
        String currentPrice;
        // Same pricing rule as showAddCartDialog, so the shown price follows the newly matched
        // SKU.
        if (StringUtil.parseFloat(minPrice) < StringUtil.parseFloat(skuBean.getMember_price()) && hasDiscount) {
            currentPrice = minPrice;
        } else {
            currentPrice = skuBean.getMember_price();
        }
        price.setText(context.getResources().getString(R.string.symbol_money)+ currentPrice);
        stock.setText("库存"+skuBean.getStock()+"件");
    }

    /**
     * Builds the same key and does the same matching as recalculate, but only updates skuBean and
     * the view's SKU, leaving the price and stock text alone.
     */
    public void commit(){
        String skuName = "";
        for (View view : views){
            RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            RecyclerViewFlowAdapter myAdapter = (RecyclerViewFlowAdapter) rv_list.getAdapter();
            skuName += myAdapter.getSku() + " ";
        }

        for (int i = 0; i < sku_list.size(); i++){
            if (sku_list.get(i).getSku_name().equals(skuName)){
                iGoodsDetailView.initSku(sku_list.get(i));
                skuBean = sku_list.get(i);
            }
        }
    }

    @Override
    public void showParameterDialog(ArrayList<GoodsAttributeListBean> goods_attribute_list) {
        // The attribute list is rendered only when the dialog is built; later calls show the same
        // rows until the confirm button clears the field.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_parameter, null);
        if (parameterDialog == null) {
            parameterDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParamsMe = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parameterDialog.setContentView(view, layoutParamsMe);
            parameterDialog.setCanceledOnTouchOutside(true);
            LinearLayout ll_content = (LinearLayout)parameterDialog.findViewById(R.id.ll_content);
            TextView tv_commit = (TextView)parameterDialog.findViewById(R.id.tv_commit);
            initParameter(goods_attribute_list, ll_content);
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parameterDialog != null){
                        parameterDialog.dismiss();
                        parameterDialog = null;
                    }
                }
            });
            Window win = parameterDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
        }
        parameterDialog.show();
    }

    /**
     * One row per attribute, in list order; the name column shows attr_value and the value column
     * shows attr_value_name.
     */
    private void initParameter(ArrayList<GoodsAttributeListBean> GoodsAttributeListBeans,LinearLayout ll) {
        ll.removeAllViews();
        for (int i = 0; i < GoodsAttributeListBeans.size(); i++){
            View child = LayoutInflater.from(context).inflate(R.layout.item_parameter, null);
            TextView tv_name = (TextView)child.findViewById(R.id.tv_name);
            TextView tv_value = (TextView)child.findViewById(R.id.tv_value);

            GoodsAttributeListBean goodsAttributeListBean = GoodsAttributeListBeans.get(i);
            tv_name.setText(goodsAttributeListBean.getAttr_value());
            tv_value.setText(goodsAttributeListBean.getAttr_value_name());

            ll.addView(child);
        }
    }


}
