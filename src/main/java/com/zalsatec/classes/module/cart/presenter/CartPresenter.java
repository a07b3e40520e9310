/*
 * Drives a shopping-cart screen: it requests the cart list, inflates one row per cart item into
 * ll_content, tracks each row's selection and quantity, and reports totals back to iCartView. When
 * the cart comes back empty, it requests a list of recommended goods and shows them two per row in
 * goodListView. Every request is built with getParameter and an id from 1000 to 1003, and each
 * response returns through onCall, which branches on that id. Selection state lives in tags on
 * each row's iv_select, so views and data_list must stay in step; initList rebuilds both together.
 * For every id except 1001, onAfter calls xRefreshView, so initXrfreshView must run before such a
 * request finishes.
 */
package com.zalsatec.classes.module.cart.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.ArithUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.cart.activitys.views.ICartView;
import com.zalsatec.classes.module.cart.bean.CartBean;
import com.zalsatec.classes.module.cart.presenter.ipresenter.ICartPresenter;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.home.widget.HomeGoodsGridItem;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPresenter extends BasePresenterCompl implements ICartPresenter {

    /**
     * Receives error messages, loading start and end, empty-state data, select-all state and price
     * totals.
     */
    private ICartView iCartView;

    private Context context;

    /**
     * Grid of recommended goods; setListViewHeightBasedOnChildren sets its height explicitly.
     */
    private ListView goodListView;

    /**
     * Holds the cart rows; initList clears and refills it on each cart response.
     */
    private LinearLayout ll_content;
    private TextView tv_num;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 1000)
    @Method(value = AppBaseConfig.Method.GET)
    private String getCart_URL = "/api.php";

    /**
     * Id 1001 matches modify; onCall does nothing with its response.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 1001)
    @Method(value = AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";

    /**
     * Id 1002 matches del; its response triggers a cart reload.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 1002)
    @Method(value = AppBaseConfig.Method.POST)
    private String del_URL = "/api.php";

    /**
     * Id 1003 matches getGoodsList; its response fills good_list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(value = 1003)
    @Method(value = AppBaseConfig.Method.GET)
    private String good_URL = "/api.php";

    /**
     * Cart items from the last non-empty cart response; the index stored in each row's id_second
     * tag points into this list.
     */
    private ArrayList<CartBean> data_list = new ArrayList<>();

    /**
     * Recommended goods read by the adapter, with two items per adapter row.
     */
    private ArrayList<GoodsBean> good_list = new ArrayList<>();



    private Adapter adapter;

    /**
     * Attaches the adapter at once, so the null-adapter check in setListViewHeightBasedOnChildren
     * passes on later calls.
     */
    public CartPresenter(ICartView iCartView, Context context, LinearLayout ll_content,ListView goodListView) {
        super();
        this.iCartView = iCartView;
        this.context = context;
        this.goodListView = goodListView;
        this.ll_content = ll_content;
        adapter = new Adapter();
        goodListView.setAdapter(adapter);
    }

    @Override
    public void getCart() {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Goods.cartList");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getGoodsList() {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Goods.guessMemberLikes");
        // Asks for one page of 60 items; no further pages are requested because load-more is
        // turned off in initXrfreshView.
        parameter.addBodyParameter("page_size", "60");
        parameter.addBodyParameter("page_index", "1");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends the new quantity without waiting for an answer; the click handlers update data_list
     * and the row text themselves.
     */
    private void modify(String cart_id,String num) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Goods.modifyCartNum");
        parameter.addBodyParameter("cart_id", cart_id);
        parameter.addBodyParameter("num", num);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void del(String cart_id) {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Goods.deleteCart");
        // cart_id may be a comma-joined list in the form getCartIdList returns.
        parameter.addBodyParameter("cart_id_array", cart_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        try {
            if (bean.getId() == 1000){
                // If cart_list is missing or empty, nothing is rebuilt and the rows shown before
                // stay on screen.
                String json = new JSONObject(bean.getBean().toString()).optString("cart_list");
                if (!StringUtil.isEmpty(json)) {
                    this.data_list = new Gson().fromJson(json,new TypeToken<ArrayList<CartBean>>(){}.getType());
                    if(data_list != null) {
                        initList();
                    }
                    // An empty cart triggers a request for recommended goods to fill the space
                    // below.
                    if (data_list.size() ==0){
                        getGoodsList();
                    }
                }
                return;
            }else if (bean.getId() == 1001){

            }else if (bean.getId() == 1002){
                // A successful delete refetches the whole cart, so rows, tags and indexes are
                // rebuilt from fresh data.
                getCart();
            }else if (bean.getId() == 1003){
                // Each element of the data array becomes a GoodsBean; the list is cleared first,
                // so a response replaces the goods instead of adding to them.
                String json = new JSONObject(bean.getBean().toString()).optString("data");
                JSONArray jsonArray = new JSONArray(json);
                if (!StringUtil.isEmpty(json)) {
                    good_list.clear();
                    for (int i = 0 ; i < jsonArray.length();i++){
                        good_list.add(new GoodsBean(jsonArray.optJSONObject(i)));
                    }
                    if(good_list != null) {
                        setListViewHeightBasedOnChildren(goodListView,good_list.size());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Height grows with the number of two-item rows, ceil(count / 2); each row is 120dp plus half
     * of (window width minus 42dp), with 10dp between rows. For example, with count 5, a density
     * of 3 and a 1080px wide window, page is 3 and each row is 360 + (1080 − 126) / 2 = 837px,
     * giving 2511 + 60 = 2571px. With count 0, page is still 1 because −1 / 2 truncates to 0.
     */
    public void setListViewHeightBasedOnChildren(ListView listView,int count) {
        if (listView.getAdapter() == null) {
            return;
        }
        int totalHeight = 0;
        int page = (count - 1) / 2 + 1;
        for (int i = 0; i < page; i++) {
            totalHeight += SizeUtil.pxFormDip(120,context) + (SizeUtil.getWindowWidth(context) - SizeUtil.pxFormDip(42,context))/2;
        }
        totalHeight+=SizeUtil.pxFormDip((page -1) * 10,context);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A null errorBean shows no message.
        if (errorBean != null) {
            iCartView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Quantity changes (id 1001) neither start nor end the view's loading state.
        if (id != 1001)
            iCartView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (id != 1001) {
            iCartView.onRequestEnd();
            // Also ends the pull-to-refresh spinner; this needs xRefreshView to have been set by
            // initXrfreshView.
            xRefreshView.stopRefresh();
        }
    }

    /**
     * One inflated row per data_list entry, in the same order; select_all, totalPrice,
     * getCartIdList and getSkuList read selection from these rows.
     */
    ArrayList<View> views = new ArrayList<>();

    /**
     * Every rebuilt row starts unselected, and the final totalPrice call resets the totals and the
     * select-all state to match.
     */
    private void initList(){
        ll_content.removeAllViews();
        iCartView.noData(data_list);
        views.clear();
        for (int i = 0;i <data_list.size();i ++){
            final View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart,null);
            final ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
            ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
            final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            final CartBean bean = data_list.get(i);

            tvName.setText(bean.getGoods_name());
            tvDesc.setText(bean.getSku_name());
            tvPrice.setText("¥" + bean.getPrice());
            tv_num.setText("" + bean.getNum());

            // id_second stores this row's index into data_list; id_first stores whether it is
            // selected.
            iv_select.setTag(R.id.id_second,i);
            iv_select.setTag(R.id.id_first, false);

            if (bean.getPicture_info() != null)
                ImageUtil.load(context, PicassoHelper.imgPath(bean.getPicture_info().getPic_cover()), ivLogo);
            // The logo and the name both open the goods detail screen, passing goods_id as a
            // string extra named "id".
            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" +bean.getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" +bean.getGoods_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // select receives the row's current state and flips it.
                    boolean isSelect = (boolean) view.getTag(R.id.id_first);
                    select(iv_select, isSelect);
                    totalPrice();
                }
            });
            // Copies the loop index into a final variable so the click handlers can write the new
            // quantity back to data_list.
            final int position = i;
            iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the quantity from the shown text; empty text counts as 0.
                    String num = tv_num.getText().toString().trim();
                    if (StringUtil.isEmpty(num)){
                        num = "0";
                    }
                    // Lowers the quantity only while it is above 1, so this button never takes it
                    // below 1. For example, 3 becomes 2: modify is sent with "2", then data_list,
                    // the text and the totals are updated.
                    if(Integer.valueOf(num) > 1){
                        num = "" + (Integer.valueOf(num) - 1);
                        modify("" + bean.getCart_id(),num);
                        data_list.get(position).setNum(Integer.valueOf(num));
                        tv_num.setText(num);
                        totalPrice();
                    }
                }
            });
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String num = tv_num.getText().toString().trim();
                    if (StringUtil.isEmpty(num)){
                        num = "0";
                    }
                    // No upper limit is checked here; empty text counts as 0, so the first tap
                    // makes it 1.
                    num = "" + (Integer.valueOf(num) + 1);
                    modify("" + bean.getCart_id(),num);
                    data_list.get(position).setNum(Integer.valueOf(num));
                    tv_num.setText(num);
                    totalPrice();
                }
            });
            // Rows are added to views and to ll_content in the same order as data_list.
            views.add(view);
            ll_content.addView(view);
        }
        totalPrice();
    }

    @Override
    public void select_all(boolean isSelect) {
        //设置全选
        for (View view:views){
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            select(iv_select,isSelect);
        }
        //计算价钱
        totalPrice();
    }

    /**
     * 设置单一选择
     * @param iv
     * @param isSelect
     */
    private void select(ImageView iv,boolean isSelect){
        // Stores the opposite of isSelect; the unchosen image is shown when the row becomes
        // unselected.
        iv.setTag(R.id.id_first,!isSelect);
        if (isSelect) {
            iv.setImageResource(R.drawable.ic_choose_un);
        } else {
            iv.setImageResource(R.drawable.ic_choose);
        }
    }

    /**
     * 统计价钱数量
     */
    private void totalPrice(){
        // Adds num and num × price, summed through ArithUtil, for each selected row; any
        // unselected row clears isAll. With no rows, isAll stays true and both totals are 0. For
        // example, selected rows of 2 × 9.5 and 1 × 3 give totalNum 3 and a price sum of 2 × 9.5 +
        // 1 × 3.
        double totalPrice = 0;
        boolean isAll = true;
        int totalNum = 0;
        for (View view:views){
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            boolean isSelect = (boolean) iv_select.getTag(R.id.id_first);
            int position = (int) iv_select.getTag(R.id.id_second);
            if(isSelect){
                totalNum+=data_list.get(position).getNum();
                totalPrice = ArithUtil.add(totalPrice,ArithUtil.mul(Double.valueOf(data_list.get(position).getNum()),Double.valueOf(data_list.get(position).getPrice())));
            }else{
                isAll = false;
            }
        }
        iCartView.initSelect(isAll);
        iCartView.initPrice("" + totalPrice,totalNum);
        // The selected item count also goes to the delete bar.
        iCartView.initDelBottom(totalNum);
    }

    @Override
    public String getCartIdList() {
        String id_list = "";
        for (View view:views){
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            boolean isSelect = (boolean) iv_select.getTag(R.id.id_first);
            int position = (int) iv_select.getTag(R.id.id_second);
            if(isSelect){
                if (!StringUtil.isEmpty(id_list)) {
                    id_list = id_list + "," + data_list.get(position).getCart_id();
                }else{
                    id_list = ""+data_list.get(position).getCart_id();
                }
            }
        }
        return id_list;
    }

    @Override
    public String getSkuList() {
        String id_str = "";
        for (View view:views){
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            boolean isSelect = (boolean) iv_select.getTag(R.id.id_first);
            int position = (int) iv_select.getTag(R.id.id_second);
            if(isSelect){
                if (!StringUtil.isEmpty(id_str)) {
                    id_str = id_str + "," + data_list.get(position).getSku_id() + ":" +data_list.get(position).getNum();
                }else{
                    id_str = ""+data_list.get(position).getSku_id() + ":" +data_list.get(position).getNum();
                }
            }
        }
        return id_str;
    }

    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // When isLogin is false, no request is sent and the spinner stops at once.
            if(isLogin()) {
                getCart();
            }else{
                xRefreshView.stopRefresh();
            }
        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    /**
     * Each adapter row is a HomeGoodsGridItem that gets the whole good_list and its row index and
     * shows two items from it.
     */
    private class Adapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public View getViewForIndexPath(int indexPath, int section, View superView, ViewGroup superParent) {
            // A recycled view is reused as it is; only a missing one is inflated.
            if (superView == null) {
                superView = LayoutInflater.from(getContext()).inflate(R.layout.home_goods_grid_item, superParent, false);
            }
            HomeGoodsGridItem homeGoodsGridItem = (HomeGoodsGridItem) superView;
            homeGoodsGridItem.hideBrand(false);
            homeGoodsGridItem.setBeans(good_list,indexPath);

            return superView;
        }

        @Override
        public int numberOfItemInSection(int i) {
            // Row count is ceil(size / 2), so 5 goods give 3 rows and an empty list gives 0.
            return (good_list.size() == 0) ? 0 : (good_list.size() - 1)/2 +1;
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            // No empty placeholder is shown when good_list is empty.
            return false;
        }
    }

    /**
     * Left empty; empty and error states are shown through iCartView instead.
     */
    @Override
    public void showEmptyView(int i) {

    }

    /**
     * Left empty; onFalue shows error messages through iCartView.
     */
    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }


}
