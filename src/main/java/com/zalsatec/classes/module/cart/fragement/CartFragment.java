/*
 * Shows the shopping cart and leaves loading, selection, deletion and price totals to a
 * CartPresenter, which reports results back through the ICartView callbacks. Each time the
 * fragment becomes visible it reloads, switching between the cart list and an empty placeholder
 * that also serves as the login prompt when nobody is logged in. The edit button swaps the bottom
 * bar between settlement and deletion, and leaving edit mode reloads the cart. The select-all
 * image keeps its current boolean in a view tag, which both the user's toggle and the presenter's
 * initSelect write.
 */
package com.zalsatec.classes.module.cart.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.listener.MainCallBack;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.cart.activitys.views.ICartView;
import com.zalsatec.classes.module.cart.bean.CartBean;
import com.zalsatec.classes.module.cart.presenter.CartPresenter;
import com.zalsatec.classes.module.cart.presenter.ipresenter.ICartPresenter;
import com.zalsatec.classes.module.me.activitys.CommitOrderActivity;
import com.zalsatec.classes.module.me.activitys.SelectLoginActivity;
import com.zalsatec.classes.module.me.bean.SettlementBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

@Layout(R.layout.fragment_cart)
public class CartFragment  extends BaseFragment implements ICartView {
    @Id(R.id.ll)
    private LinearLayout ll;
    @Id(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @Id(R.id.listView)
    private ListView listView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.tv_settlement)
    private TextView tv_settlement;
    @Id(R.id.tv_total_price)
    private TextView tv_total_price;
    @Click
    @Id(R.id.tv_edit)
    private TextView tv_edit;
    @Click
    @Id(R.id.tv_del)
    private TextView tv_del;
    @Click
    @Id(R.id.tv_stroll)
    private TextView tv_stroll;
    @Id(R.id.tv)
    private TextView tv;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @Click
    @Id(R.id.iv_select)
    private ImageView iv_select;
    private boolean is_edit = false;
    private ICartPresenter iCartPresenter;
    private MainCallBack mainCallBack=null;
    @Override
    public void initPresenterComple() {
        // The presenter gets this fragment as its view plus the content container and list so it
        // can fill and update them; request() calls iCartPresenter when logged in, so this must
        // run before any reload.
        iCartPresenter = new CartPresenter(this, getActivity(), ll_content, listView);
        iCartPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        // Seeds the select-all tag, because the iv_select click unboxes this tag to boolean and
        // would throw NullPointerException if it were unset.
        iv_select.setTag(R.id.id_first, false);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments keep their state, so the cart is reloaded only when the fragment is
        // shown again.
        if(!hidden){
            request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        request();
    }
    void request(){
        /**
         * 获取购物车
         */
        if (isLogin()) {
            iCartPresenter.getCart();
            tv_stroll.setText("去逛逛");
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            tv_stroll.setText("去登录");
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.tv_stroll:
                //跳到登录
                if (!isLogin()){
                    getToActivity(SelectLoginActivity.class,null);
                }else{//跳到首页
                    contactHome();
                }
                break;
            case R.id.tv_edit:
                // is_edit true means edit mode is active: this restores the total and settlement,
                // hides delete and reloads the cart so totals and selection are recalculated; the
                // flag flips after either branch.
                if (is_edit) {
                    tv.setVisibility(View.VISIBLE);
                    tv_total_price.setVisibility(View.VISIBLE);
                    tv_settlement.setVisibility(View.VISIBLE);
                    tv_del.setVisibility(View.GONE);
                    tv_edit.setText("编辑");
                    iCartPresenter.getCart();
                } else {
                    // INVISIBLE keeps the space of the total text, while settlement goes GONE to
                    // make room for the delete button.
                    tv.setVisibility(View.INVISIBLE);
                    tv_total_price.setVisibility(View.INVISIBLE);
                    tv_settlement.setVisibility(View.GONE);
                    tv_del.setVisibility(View.VISIBLE);
                    tv_edit.setText("完成");
                }
                is_edit = !is_edit;
                break;
            case R.id.tv_del:
                // When the presenter reports no selected cart ids, nothing is deleted and a prompt
                // is shown instead.
                if(!StringUtil.isEmpty(iCartPresenter.getCartIdList())){
                    iCartPresenter.del(iCartPresenter.getCartIdList());
                }else{
                    showMession("请选择要删除的商品");
                }
                break;
            case R.id.tv_settlement:
                if(!StringUtil.isEmpty(iCartPresenter.getSkuList())){
                    // The selected SKUs are wrapped in a SettlementBean, serialized to JSON with
                    // Gson and passed to CommitOrderActivity under the "skus" key.
                    SettlementBean settlementBean = new SettlementBean(1,2,iCartPresenter.getSkuList());
                    Bundle bundle = new Bundle();
                    bundle.putString("skus", new Gson().toJson(settlementBean));
                    getToActivity(CommitOrderActivity.class, bundle);
                }else{
                    showMession("请选择要结算的商品");
                }
                break;
            case R.id.iv_select:
                // Passes the current tag value; select() stores the opposite.
                select((boolean) iv_select.getTag(R.id.id_first));
                break;
            default:
                break;
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(getActivity(), mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true,"请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }

    @Override
    public void noData(ArrayList<CartBean> carts) {
        // Despite the name, this handles both cases: a null or empty list hides the bottom bar and
        // shows the placeholder, otherwise the content and bottom bar are shown.
        if(null==carts || carts.size()<=0){
            ll_bottom.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);

        }else{
            ll_bottom.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }
    }
    /**
     * Toggles from the given current state: with isSelect true the tag becomes false and the
     * unchecked icon is shown. The presenter receives the value from before the toggle, not the
     * new one.
     */
    private void select(boolean isSelect){
        iv_select.setTag(R.id.id_first,!isSelect);
        if(isSelect){
            iv_select.setImageResource(R.drawable.ic_choose_un);
        }else {
            iv_select.setImageResource(R.drawable.ic_choose);
        }
        iCartPresenter.select_all(isSelect);
    }

    @Override
    public void initSelect(boolean isSelect) {
        // Stores the presenter's state unchanged, unlike select() which negates it, so the next
        // click toggles from what the presenter reported.
        iv_select.setTag(R.id.id_first,isSelect);
        if(isSelect){
            iv_select.setImageResource(R.drawable.ic_choose);
        }else {
            iv_select.setImageResource(R.drawable.ic_choose_un);
        }
    }
    @Override
    public void initDelBottom(int count) {
        // A positive count darkens the button and adds the count to its label, for example 3 gives
        // a label ending in "(3)"; zero or less returns the gray background and plain label.
        if(count>0){
            tv_del.setBackgroundResource(R.drawable.bg_black_24);
            tv_del.setText("删除("+count+")");
        }else {
            tv_del.setBackgroundResource(R.drawable.bg_999_24);
            tv_del.setText("删除");
        }
    }

    @Override
    public void initPrice(String amount, int count) {
        MLog.d("CarFragment","price:"+amount);
        // An amount containing a dot is shown as given; otherwise it is parsed and formatted with
        // "#.##", so "120" shows as "¥120". A null amount throws at contains, and non-numeric text
        // without a dot throws NumberFormatException.
        if (amount.contains(".")){
            tv_total_price.setText("¥"+amount);
        }else{
            DecimalFormat df   = new   DecimalFormat("#.##");
            String money = df.format(Double.parseDouble(amount));
            tv_total_price.setText("¥"+money);
        }
        // Same count rule as the delete button, applied to settlement.
        if(count>0){
            tv_settlement.setBackgroundResource(R.drawable.bg_black_24);
            tv_settlement.setText("结算("+count+")");
        }else {
            tv_settlement.setBackgroundResource(R.drawable.bg_999_24);
            tv_settlement.setText("结算");
        }
    }
    /**
     * The stored callback is used only by contactHome.
     */
    public void setMainCallback(MainCallBack mainCallback){
        mainCallBack = mainCallback;
    }
    public void contactHome(){
        // Without a callback the jump to home is silently skipped.
        if(null!=mainCallBack){
            mainCallBack.jump2Home();
        }

    }
}
