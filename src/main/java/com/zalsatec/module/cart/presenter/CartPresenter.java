/*
 * Runs the shopping-cart screen: it requests the cart, inflates one row per cart item into a
 * LinearLayout, and keeps each row's selected flag and data index in view tags on its select icon
 * instead of in the beans. A quantity change updates the local bean and the row at once and also
 * sends an update request whose response is ignored. A finished delete reloads the cart. When the
 * cart comes back empty, it fetches a recommended-goods list into a ListView whose height is set
 * by hand. All four requests go through the single callback onCall and are told apart by the id
 * given to getParameter, which matches the @Id on the URL fields. Totals, the select-all flag and
 * the id and sku strings are all recomputed by walking the views list, which runs parallel to
 * data_list.
 */
package com.zalsatec.module.cart.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.ArithUtil;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.cart.activitys.views.ICartView;
import com.zalsatec.module.cart.bean.CartBean;
import com.zalsatec.module.cart.presenter.ipresenter.ICartPresenter;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPresenter extends BasePresenterCompl implements ICartPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1000)
    private String getCart_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1001)
    private String modify_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1002)
    private String del_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1003)
    private String good_URL = "/api.php";


    private ICartView iCartView;
    private Context context;
    /**
     * Holds the inflated cart rows; initList empties and refills it on every cart response.
     */
    private LinearLayout ll_content;
    /**
     * Shows the recommended goods; its height is not measured but set by
     * setListViewHeightBasedOnChildren.
     */
    private ListView goodListView;

    /**
     * Replaced wholesale by each cart response; the index tags on the rows point into it, so it
     * must not change order without the rows being rebuilt.
     */
    private ArrayList<CartBean> data_list = new ArrayList<>();
    private ArrayList<GoodsBean> good_list = new ArrayList<>();
    /**
     * Set only by initXrfreshView, and onAfter calls stopRefresh on it, so initXrfreshView must
     * run before any request other than 1001 finishes.
     */
    private XRefreshView xRefreshView;

    /**
     * The adapter reads good_list directly and never a copy, so later updates to the recommended
     * list only need notifyDataSetChanged.
     */
    public CartPresenter(ICartView iCartView, Context activity, LinearLayout ll_content, ListView goodListView) {
        this.iCartView = iCartView;
        this.context = activity;
        this.goodListView = goodListView;
        this.ll_content = ll_content;
        adapter = new Adapter();
        this.goodListView.setAdapter(adapter);
    }

    //获取购物车列表
    public void getCart() {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Goods.cartList");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //获取猜你喜欢商品列表
    public void getGoodsList() {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Goods.guessMemberLikes");
        // Asks for the first page with 60 items per page; no later page is requested anywhere
        // here.
        parameter.addBodyParameter("page_size", "60");
        parameter.addBodyParameter("page_index", "1");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //更新购物车商品数量
    private void modify(String cart_id, String num) {
        // Sent on every +/- tap; its 1001 response is not handled in onCall and skips the loading
        // callbacks.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Goods.modifyCartNum");
        parameter.addBodyParameter("cart_id", cart_id);
        parameter.addBodyParameter("num", num);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    //删除选中的商品
    @Override
    public void del(String cart_id_array) {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Goods.deleteCart");
        // Expects ids joined by commas, in the form getCartIdList builds.
        parameter.addBodyParameter("cart_id_array", cart_id_array);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRfreshView) {
        this.xRefreshView = xRfreshView;
        // Only pull-to-refresh is on; load-more and auto load-more are off.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        //拉头刷新
        @Override
        public void onRefresh() {
            // When logged out, no request is sent and onAfter will not run, so the header is
            // stopped here or it would stay in its refreshing state.
            if (AccountUtil.isLogin())
                getCart();
            else
                xRefreshView.stopRefresh();
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> object) {
        super.onCall(object);
        try {
            // The cart response is parsed only when "cart_list" holds a non-empty string;
            // otherwise the existing rows are left as they are.
            if (object.getId() == 1000) {
                JSONObject jsonObject = new JSONObject(object.getBean().toString());
                String result = jsonObject.optString("cart_list");
                if (!StringUtil.isEmpty(result)) {
                    data_list = new Gson().fromJson(result, new TypeToken<ArrayList<CartBean>>() {
                    }.getType());
                    if (data_list != null) {

                        initList();
                    }
                    // A cart that parses to an empty list also triggers the recommended-goods
                    // request.
                    if (data_list != null && data_list.size() == 0) {
                        getGoodsList();
                    }
                }

            } else if (object.getId() == 1001) {

            } else if (object.getId() == 1002) {
                // After a delete, the whole cart is fetched again so rows, indexes and totals are
                // rebuilt from the server.
                getCart();
            } else if (object.getId() == 1003) {
                JSONObject jsonObject = new JSONObject(object.getBean().toString());
                String result = jsonObject.optString("data");
                JSONArray jsontAray = new JSONArray(result);
                if (!StringUtil.isEmpty(result)) {
                    // Recommended goods replace the old list rather than adding to it, one
                    // GoodsBean for each object in the "data" array.
                    good_list.clear();
                    for (int x = 0; x < jsontAray.length(); x++) {
                        JSONObject object1 = jsontAray.optJSONObject(x);
                        good_list.add(new GoodsBean(object1));
                    }
                    if (good_list != null) {
                        setListViewHeightBasedOnChildren(goodListView, good_list.size());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListViewHeightBasedOnChildren(ListView listView, int size) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Goods are laid out two per row, which gives the ceiling of size/2. For example, 5 goods
        // give (5-1)/2+1 = 3 rows. A size of 0 gives (-1)/2+1 = 1, because Java integer division
        // truncates toward zero.
        int row = (size - 1) / 2 + 1;

        int totalHeight = 0;
        for (int i = 0; i < row; i++) {

            // Each row adds pxFormDip(120) plus half of the window width minus pxFormDip(42),
            // which is a fixed part plus a part that grows with screen width.
            totalHeight += SizeUtil.pxFormDip(120, context) + (SizeUtil.getWindowWidth(context) - SizeUtil.pxFormDip(42, context)) / 2;// 统计所有子项的总高度
        }

        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds row-1 gaps of 10 between rows, so 3 rows get pxFormDip(20) extra.
        params.height = totalHeight + SizeUtil.pxFormDip((row - 1) * 10, context);
        listView.setLayoutParams(params);
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        if (error != null)
            iCartView.showMession(error.getMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Quantity updates (1001) skip onRequestStart and onRequestEnd, so +/- taps do not toggle
        // the loading state.
        if (id != 1001)
            iCartView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (id != 1001) {
            iCartView.onRequestEnd();
            xRefreshView.stopRefresh();
        }
    }

    /**
     * Rebuilds every row from data_list and clears views first, so the index tags stay aligned
     * with the list. Every row starts unselected, so the totalPrice call at the end reports price
     * 0 and count 0, with select-all false, or true when the cart is empty.
     */
    private void initList() {
        ll_content.removeAllViews();
        iCartView.noData(data_list);
        views.clear();
        for (int x = 0; x < data_list.size(); x++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, null);
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            LinearLayout ll_sku = (LinearLayout) view.findViewById(R.id.ll_sku);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
            ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            final CartBean bean = data_list.get(x);

            tv_name.setText(bean.getGoods_name());

            // Each space-separated part of the sku name becomes its own small label in ll_sku;
            // getSku_name must not be null.
            String[] sku_list = bean.getSku_name().split(" ");
            for (String sku : sku_list) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DpToPxUtil.dip2px(context, 8), 0);

                TextView textView = new TextView(context);
                textView.setText(sku);
                textView.setBackgroundResource(R.drawable.bg_corners_2_f7f8fa);
                textView.setTextColor(Color.parseColor("#9a9a9a"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(DpToPxUtil.dip2px(context, 8), 1, DpToPxUtil.dip2px(context, 8), 1);
                textView.setLayoutParams(params);

                ll_sku.addView(textView);
            }

            // Shows the price with a leading ¥ sign.
            tv_price.setText("\u00a5" + bean.getPrice());
            tv_num.setText(bean.getNum() + "");

            // id_second holds this row's index into data_list and id_first its selected flag;
            // totalPrice, getCartIdList and getSkuList read both of them.
            iv_select.setTag(R.id.id_second, x);
            iv_select.setTag(R.id.id_first, false);
            MLog.d("CartPresenter", "bean.getPicture_info()");
            if (bean.getPicture_info() != null) {
                MLog.d("CartPresenter", "bean.getPicture_info().getPic_cover():" + bean.getPicture_info().getPic_cover_small());
                MLog.d("CartPresenter", "bean.getPicture_info().getPic_cover():" + bean.getPicture_info().getPic_cover());
                PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPicture_info().getPic_cover_small()), iv_logo);
            }

            // The logo and the content area both open the goods detail screen and pass the goods
            // id as the string extra "id".
            iv_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getGoods_id() + "");

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getGoods_id() + "");

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current flag so that select can flip it, then recomputes the
                    // totals.
                    boolean s = (boolean) v.getTag(R.id.id_first);
                    select(iv_select, s);
                    totalPrice();
                }
            });

            // A final copy of the loop index so the listeners below can update the matching bean.
            final int y = x;
            iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = tv_num.getText().toString().trim();
                    if (StringUtil.isEmpty(num))
                        num = "0";

                    // This button never takes a count below 1. For example, 2 becomes 1 and sends
                    // modify, while 1 does nothing and sends no request.
                    if (Integer.valueOf(num) > 1) {
                        num = (Integer.valueOf(num) - 1) + "";


                        modify(bean.getCart_id() + "", num + "");
                        //更新本地数据
                        data_list.get(y).setNum(Integer.valueOf(num));
                        tv_num.setText(num);
                        totalPrice();
                    }
                }
            });

            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = tv_num.getText().toString().trim();
                    if (StringUtil.isEmpty(num))
                        num = "0";
                    // For example, "3" becomes "4", and empty text becomes "1"; no upper limit is
                    // checked here.
                    num = (Integer.valueOf(num) + 1) + "";


                    modify(bean.getCart_id() + "", num + "");
                    //更新本地数据
                    data_list.get(y).setNum(Integer.valueOf(num));
                    tv_num.setText(num);
                    totalPrice();
                }
            });

            // Rows are added in data_list order, so position x in views matches index x in
            // data_list.
            views.add(view);
            ll_content.addView(view);
        }
        totalPrice();
    }

    /**
     * One inflated cart row per bean, kept so selection and totals can be read back from the row
     * views.
     */
    ArrayList<View> views = new ArrayList<>();

    //全选
    @Override
    public void select_all(boolean isSelect) {
        for (View view : views) {
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            select(iv_select, isSelect);
        }
        totalPrice();
    }

    private void select(ImageView iv_select, boolean wasSelected) {
        // Toggles from wasSelected: select(v, true) marks the row unselected and select(v,
        // false) marks it selected. select_all passes its argument straight through, so callers
        // have to allow for this.
        iv_select.setTag(R.id.id_first, !wasSelected);
        if (wasSelected) {
            iv_select.setImageResource(R.drawable.ic_choose_un);
        } else {
            iv_select.setImageResource(R.drawable.ic_choose);
        }
    }

    //总价格
    private void totalPrice() {
        // For example, with two selected rows of num 2 at price 9.90 and num 1 at price 5, num
        // becomes 3 and price combines 2×9.90 and 1×5 through ArithUtil.mul and ArithUtil.add.
        // isAll stays true only when no row is unselected, which includes a cart with no rows.
        double price = 0;
        int num = 0;
        boolean isAll = true;
        for (View view : views) {
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            boolean s = (boolean) iv_select.getTag(R.id.id_first);
            int i = (int) iv_select.getTag(R.id.id_second);
            if (s) {
                num += data_list.get(i).getNum();
                double d = ArithUtil.mul((double) data_list.get(i).getNum(), Double.valueOf(data_list.get(i).getPrice()));
                price = ArithUtil.add(price, d);
            } else {
                isAll = false;
            }
        }
        iCartView.initSelect(isAll);
        // The price is passed as the double's string form, and num feeds both the price display
        // and the delete bar.
        iCartView.initPrice(price + "", num);
        iCartView.initDelBottom(num);
    }

    //获取被选择的cartid
    @Override
    public String getCartIdList() {
        // Joins the cart ids of the selected rows in row order with commas, such as "12,15". It
        // returns an empty string when nothing is selected.
        String cart_id_list = "";
        for (View view : views) {
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            boolean s = (boolean) iv_select.getTag(R.id.id_first);
            int i = (int) iv_select.getTag(R.id.id_second);
            if (s) {
                if (!StringUtil.isEmpty(cart_id_list)) {
                    cart_id_list = cart_id_list + "," + data_list.get(i).getCart_id();
                } else {
                    cart_id_list = data_list.get(i).getCart_id() + "";
                }
            }
        }
        return cart_id_list;
    }

    //获取被选择的sku
    @Override
    public String getSkuList() {
        // Builds "sku_id:num" pairs for the selected rows, so sku 7 with quantity 2 and sku 9 with
        // quantity 1 give "7:2,9:1". It returns an empty string when nothing is selected.
        String cart_id_list = "";
        for (View view : views) {
            ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
            boolean s = (boolean) iv_select.getTag(R.id.id_first);
            int i = (int) iv_select.getTag(R.id.id_second);
            if (s) {
                if (!StringUtil.isEmpty(cart_id_list)) {
                    cart_id_list = cart_id_list + "," + data_list.get(i).getSku_id() + ":" + data_list.get(i).getNum();
                } else {
                    cart_id_list = data_list.get(i).getSku_id() + ":" + data_list.get(i).getNum();
                }
            }
        }
        return cart_id_list;
    }

    @Override
    public void showEmptyView(int i) {

    }


    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    private Adapter adapter;

    /**
     * Backs the recommended-goods ListView; each list item stands for one row of two goods.
     */
    private class Adapter extends AbsListViewAdapter {

        @Override
        public View getViewForIndexPath(int runTimes, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_grid_item, parent, false);
            }
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            int size = good_list.size();
            if (size == 0) {
                return 0;
            } else {
                // Uses the same row count as setListViewHeightBasedOnChildren, so 5 goods give 3
                // items and 0 goods give 0 items.
                return (size - 1) / 2 + 1;
            }
        }


        @Override
        public Context getContext() {
            return context;
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            // No empty view is shown for the recommended list.
            return false;
        }

    }


}
