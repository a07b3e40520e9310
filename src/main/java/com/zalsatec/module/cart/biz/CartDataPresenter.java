/*
 * Drives the shopping cart screen: it reacts to fragment lifecycle calls, pull-to-refresh and
 * clicks, asks CartDataModel to load, modify or delete cart lines, and redraws the fragment's
 * views from the lists handed to onCartListSuccess and onGuessLikesSuccess. The shared state is
 * cartBeanList, the latest loaded cart whose per-line select flags feed every total, id list and
 * sku list built here. Totals are recomputed with calculatePrice then calculateNum after each
 * selection or quantity change. A logged-out user or an empty cart switches the screen to the
 * empty panel with the recommendation grid.
 */
package com.zalsatec.module.cart.biz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.GridItemDecoration;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.cart.adapter.CartAdapter;
import com.zalsatec.module.cart.bean.CartBean;
import com.zalsatec.module.cart.fragement.CartFragment;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.dapter.GoodsGridAdapter;
import com.zalsatec.module.me.bean.SettlementBean;
import com.zalsatec.module.order.activity.CommitOrderActivity;

import java.text.DecimalFormat;
import java.util.List;

public class CartDataPresenter extends BaseFragBizPresenter<CartFragment, CartDataModel> {

    /**
     * True while the screen shows the delete button instead of price and settlement; only
     * clickEdit flips it, after switching the views.
     */
    private boolean is_edit = false; //默认编辑状态为完成

    /**
     * Null until the first onCartListSuccess, so calculatePrice, calculateNum, getCartIdList and
     * getSkuList must not run before a cart has loaded because they iterate it without a null
     * check.
     */
    private List<CartBean> cartBeanList;
    /**
     * Created on the first non-empty cart load and reused afterwards; null means no cart has been
     * shown yet.
     */
    private CartAdapter cartAdapter;
    /**
     * Created on the first recommendation load; later loads swap its list and notify instead of
     * replacing it.
     */
    private GoodsGridAdapter likesAdapter;

    /**
     * Mirrors the select-all icon; only clickSelect changes it, so reloading the cart leaves it as
     * it was.
     */
    private boolean selectAllFlag = false;

    @Override
    protected CartDataModel getBizModel() {
        return new CartDataModel();
    }


    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        // Spacing for the two-column recommendation grid, converted from 10, 15 and 10 dp to
        // pixels for this screen's density.
        int lrRatio = DpToPxUtil.dip2px(mContext, 10);
        int topRatio = DpToPxUtil.dip2px(mContext, 15);
        int spacingRatio = DpToPxUtil.dip2px(mContext, 10);
        //猜您喜欢推荐
        mHostFragment.rv_likes_list.addItemDecoration(new GridItemDecoration(lrRatio, topRatio, spacingRatio, 2));
        // The tag holds the checked state that select casts to boolean, so it must be seeded
        // before any toggle.
        mHostFragment.iv_select.setTag(R.id.id_first, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Logged-in users get a cart request; logged-out users get the empty panel, no edit
        // button, and a stroll button that clickStroll turns into a login link.
        if (AccountUtil.isLogin()) {
            mModel.getCartList();
            mHostFragment.tv_stroll.setText("去逛逛");
            mHostFragment.tv_edit.setVisibility(View.VISIBLE);

        } else {
            mHostFragment.ll_bottom_item.setVisibility(View.GONE);
            mHostFragment.ll_likes_title.setVisibility(View.VISIBLE);
            mHostFragment.rv_likes_list.setVisibility(View.VISIBLE);
            mHostFragment.rv_cart_list.setVisibility(View.GONE);
            mHostFragment.ll_empty.setVisibility(View.VISIBLE);
            mHostFragment.tv_edit.setVisibility(View.GONE);
            mHostFragment.tv_stroll.setText("去登录");
        }
    }


    /**
     * With no login there is nothing to fetch, so the pull-to-refresh spinner is stopped at once.
     */
    public void refresh() {
        if (AccountUtil.isLogin()) {
            mModel.getCartList();
        } else {
            mHostFragment.xrv_refresh.stopRefresh();
        }
    }

    public void onCartListSuccess(List<CartBean> list) {

        if (cartBeanList != null && cartBeanList.size() > 0) {
            for (CartBean bean : cartBeanList) {
                for (CartBean item : list) {
                    if (item.getCart_id() == bean.getCart_id()) {
                        item.setSelectFlag(bean.isSelectFlag());
                    }
                }
            }
        }

        // The field must be replaced before setEmpty and the two calculations, which all read it
        // rather than the parameter.
        cartBeanList = list;
        setEmpty();
        calculatePrice();
        calculateNum();

        // An empty cart loads the recommendations instead. The refresh spinner is left running
        // until that request succeeds or fails.
        if (cartBeanList.size() == 0) {
            mModel.getGuessLikes();
            return;
        }

        // A non-empty cart ends the refresh here; the empty case leaves it to the recommendation
        // callbacks.
        setCompleteRequest();
        if (cartAdapter == null) {
            cartAdapter = new CartAdapter(mContext, cartBeanList);
            // Quantity changes recompute totals first and then ask the model to store the new
            // value for that position; selection changes only recompute.
            cartAdapter.setOnClickListener(new CartAdapter.OnClickListener() {
                @Override
                public void clickGoods(String goodsId) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goodsId);
                    mHostFragment.launchActivity(GoodsDetailActivity.class, bundle);
                }

                @Override
                public void clickSelect() {
                    calculatePrice();
                    calculateNum();
                }

                @Override
                public void clickChange(int position, int value) {
                    calculatePrice();
                    calculateNum();
                    mModel.modifyCartNum(position, value);
                }
            });
            mHostFragment.rv_cart_list.setAdapter(cartAdapter);
        } else {
            // Later loads hand the new list to the existing adapter instead of rebuilding it and
            // its listener.
            cartAdapter.setGoodsList(list);
            cartAdapter.notifyDataSetChanged();
        }

    }


    public void onGuessLikesSuccess(List<GoodsListBean> list) {
        MLog.d("CartDataModel", "onGuessLikesSuccess :" + list.size());
        // Stops the spinner that onCartListSuccess left running for an empty cart.
        setCompleteRequest();
        if (likesAdapter == null) {
            likesAdapter = new GoodsGridAdapter(list, 2);
            mHostFragment.rv_likes_list.setAdapter(likesAdapter);
        } else {
            likesAdapter.setList(list);
            likesAdapter.notifyDataSetChanged();
        }
    }


    public void setCompleteRequest() {
        mHostFragment.xrv_refresh.stopRefresh();
    }


    /**
     * Flips the boolean tag and shows the icon for the new state: a false tag becomes true and
     * shows ic_choose.
     */
    private void select(ImageView imageView) {
        boolean flag = (boolean) imageView.getTag(R.id.id_first);
        imageView.setTag(R.id.id_first, !flag);
        if (flag) {
            imageView.setImageResource(R.drawable.ic_choose_un);
        } else {
            imageView.setImageResource(R.drawable.ic_choose);
        }
    }


    /**
     * 计算选中商品的总价
     */
    private void calculatePrice() {
        // Sums price times quantity over ticked lines only, e.g. 12.5×2 plus 3.0×1 gives 28.0,
        // shown as ¥28.0 by plain double concatenation.
        double totalPrice = 0;
        for (CartBean bean : cartBeanList) {
            if (bean.isSelectFlag()) {
                totalPrice = totalPrice + bean.getPrice() * bean.getNum();
            }
        }
        mHostFragment.tv_total_price.setText("¥" + totalPrice);
    }

    /**
     * Counts units, not lines: ticked lines with quantities 2 and 1 give 结算(3), and the same count
     * goes to the delete button.
     */
    private void calculateNum() {
        int num = 0;
        for (CartBean bean : cartBeanList) {
            if (bean.isSelectFlag()) {
                num = num + bean.getNum();
            }
        }
        mHostFragment.tv_settlement.setText("结算(" + num + ")");
        initDelBottom(num);
    }


    /**
     * 获取购物车选中商品id
     */
    public String getCartIdList() {
        // Joins ticked cart_ids with commas in list order, e.g. 5 and 9 give "5,9"; nothing ticked
        // gives an empty string, which clickDelete treats as no selection.
        String cart_ids = "";
        for (CartBean bean : cartBeanList) {
            if (bean.isSelectFlag()) {
                if (!StringUtil.isEmpty(cart_ids)) {
                    cart_ids += ("," + bean.getCart_id());
                } else {
                    cart_ids += (bean.getCart_id() + "");
                }
            }
        }

        return cart_ids;

    }

    /**
     * 获取所有选中商品sku_id
     */
    public String getSkuList() {
        // Builds sku_id:quantity pairs joined by commas, e.g. "101:2,205:1"; empty when nothing is
        // ticked, which clickSettlement checks.
        String skuList = "";
        for (CartBean bean : cartBeanList) {
            if (bean.isSelectFlag()) {
                if (!StringUtil.isEmpty(skuList)) {
                    skuList += ("," + bean.getSku_id() + ":" + bean.getNum());
                } else {
                    skuList += (bean.getSku_id() + ":" + bean.getNum());
                }
            }
        }

        return skuList;
    }


    public void initDelBottom(int num) {
        // A positive count gets the dark background and the count in the label; zero gets the grey
        // background and a bare label.
        if (num > 0) {
            mHostFragment.tv_del.setBackgroundResource(R.drawable.bg_black_24);
            mHostFragment.tv_del.setText("删除(" + num + ")");
        } else {
            mHostFragment.tv_del.setBackgroundResource(R.drawable.bg_999_24);
            mHostFragment.tv_del.setText("删除");
        }

    }


    public void initPrice(String price, int num) {
        MLog.d("CarFragment", "price:" + price);

        // Strings with a decimal point are shown unchanged; others are parsed and formatted with
        // at most two decimals, e.g. "30" shows ¥30, and a non-numeric string makes
        // Double.parseDouble throw NumberFormatException.
        if (price.contains(".")) {
            mHostFragment.tv_total_price.setText("¥" + price);
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            String priceStr = df.format(Double.parseDouble(price));
            mHostFragment.tv_total_price.setText("¥" + priceStr);
        }


        if (num > 0) {
            mHostFragment.tv_settlement.setBackgroundResource(R.drawable.bg_black_24);
            mHostFragment.tv_settlement.setText("结算(" + num + ")");
        } else {
            mHostFragment.tv_settlement.setBackgroundResource(R.drawable.bg_999_24);
            mHostFragment.tv_settlement.setText("结算");
        }


    }


    public void setEmpty() {
        // A null or empty list counts as empty and shows the empty panel and recommendations in
        // place of the cart and bottom bar.
        if (cartBeanList != null && cartBeanList.size() > 0) {
            mHostFragment.ll_bottom_item.setVisibility(View.VISIBLE);
            mHostFragment.ll_likes_title.setVisibility(View.GONE);
            mHostFragment.rv_likes_list.setVisibility(View.GONE);
            mHostFragment.rv_cart_list.setVisibility(View.VISIBLE);
            mHostFragment.ll_empty.setVisibility(View.GONE);
        } else {
            mHostFragment.ll_bottom_item.setVisibility(View.GONE);
            mHostFragment.ll_likes_title.setVisibility(View.VISIBLE);
            mHostFragment.rv_likes_list.setVisibility(View.VISIBLE);
            mHostFragment.rv_cart_list.setVisibility(View.GONE);
            mHostFragment.ll_empty.setVisibility(View.VISIBLE);
        }
    }


    public void clickStroll() {
        // Logged out, the button opens login; logged in, it switches the main screen to the home
        // tab.
        if (!AccountUtil.isLogin()) {
            mHostFragment.launchActivity(LoginActivity.class);
        } else {
            MLog.d("goVisit", "cart onLick: contactHome");
            MainActivity.selectTab(R.id.act_main_home);
        }
    }


    public void clickSelect() {
        MLog.d("CartAdapter", "clickSelect selectAllFlag:" + selectAllFlag);
        // The icon is chosen from the old flag before flipping it, so false shows ic_choose and
        // becomes true.
        if (selectAllFlag) {
            mHostFragment.iv_select.setImageResource(R.drawable.ic_choose_un);
        } else {
            mHostFragment.iv_select.setImageResource(R.drawable.ic_choose);
        }
        selectAllFlag = !selectAllFlag;

        // Without an adapter only the icon and totals change, since no cart lines are shown.
        if (cartAdapter != null) {
            MLog.d("CartAdapter", "cartAdapter setSelectAll:" + selectAllFlag);
            cartAdapter.setSelectAll(selectAllFlag);
        }

        calculatePrice();
        calculateNum();
    }


    public void clickDelete() {
        String cart_ids = getCartIdList();
        // The empty id string means nothing is ticked, so a toast asks the user to pick items
        // instead of calling the model.
        if (!StringUtil.isEmpty(cart_ids)) {
            mModel.deleteCart(cart_ids);
        } else {
            ToastUtil.show(mContext, "请选择要删除的商品");
        }


    }


    public void clickSettlement() {
        String skus = getSkuList();
        if (!StringUtil.isEmpty(skus)) {
            // The order request is sent to the order screen as Gson JSON under the "skus" key,
            // with fixed order type 1, tag 2 and master id "0".
            SettlementBean bean = new SettlementBean();
            bean.setOrder_type(1);
            bean.setOrder_tag(2);
            bean.setGoods_sku_list(skus);
            bean.setFriendbuy_master_id("0");
            Bundle bundle = new Bundle();
            bundle.putString("skus", new Gson().toJson(bean));

            mHostFragment.launchActivity(CommitOrderActivity.class, bundle);
        } else {
            ToastUtil.show(mContext, "请选择要结算的商品");
        }

    }


    public void clickEdit() {

        // Leaving edit mode restores price and settlement and reloads the cart so deletions show;
        // entering it uses INVISIBLE for the price texts so they keep their layout space while the
        // delete button appears.
        if (is_edit) {

            mHostFragment.tv_combined_price.setVisibility(View.VISIBLE);
            mHostFragment.tv_total_price.setVisibility(View.VISIBLE);
            mHostFragment.tv_settlement.setVisibility(View.VISIBLE);

            mHostFragment.tv_del.setVisibility(View.GONE);
            mHostFragment.tv_edit.setText("编辑");

            mModel.getCartList();

        } else {
            mHostFragment.tv_combined_price.setVisibility(View.INVISIBLE);
            mHostFragment.tv_total_price.setVisibility(View.INVISIBLE);
            mHostFragment.tv_settlement.setVisibility(View.GONE);

            mHostFragment.tv_del.setVisibility(View.VISIBLE);
            mHostFragment.tv_edit.setText("完成");


        }
        is_edit = !is_edit;
    }

}
