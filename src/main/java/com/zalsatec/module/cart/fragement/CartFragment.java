/*
 * Hosts the shopping-cart screen and hands its work to one CartDataPresenter. The views are bound
 * through @Id fields under the @Layout resource. A pull-to-refresh asks the presenter to reload.
 * Each of the five views marked @Click has a matching case in onClick that forwards the tap to the
 * presenter.
 */
package com.zalsatec.module.cart.fragement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.classes.genneral.base.BaseRefreshMvpFragment;
import com.zalsatec.module.cart.biz.CartDataPresenter;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.fragment_cart)
public class CartFragment extends BaseRefreshMvpFragment {

    /**
     * Created together with the fragment and reused for every refresh and click, so any state the
     * presenter holds lasts as long as this fragment does.
     */
    private CartDataPresenter cartDataPresenter = new CartDataPresenter();

    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        // Hands the single presenter to the base class through this lifecycle hook, which keeps
        // that presenter the only one the base class sees.
        return Arrays.asList(cartDataPresenter);
    }

    @Id(R.id.xrv_refresh)
    public XRefreshView xrv_refresh;
    @Id(R.id.rv_cart_list)
    public RecyclerView rv_cart_list;
    @Id(R.id.ll_likes_title)
    public LinearLayout ll_likes_title;
    @Id(R.id.rv_likes_list)
    public RecyclerView rv_likes_list;
    @Id(R.id.ll_empty)
    public LinearLayout ll_empty;
    @Click
    @Id(R.id.iv_select)
    public ImageView iv_select;
    @Id(R.id.tv_total_price)
    public TextView tv_total_price;
    @Id(R.id.tv_combined_price)
    public TextView tv_combined_price;
    @Click
    @Id(R.id.tv_edit)
    public TextView tv_edit;
    @Click
    @Id(R.id.tv_settlement)
    public TextView tv_settlement;
    @Click
    @Id(R.id.tv_stroll)
    public TextView tv_stroll;
    @Id(R.id.ll_bottom_item)
    public LinearLayout ll_bottom_item;
    @Click
    @Id(R.id.tv_del)
    public TextView tv_del;

    @Override
    public void onRefresh() {
        // The base class's refresh handling runs first, and only then does the presenter reload.
        super.onRefresh();
        cartDataPresenter.refresh();
    }

    @Override
    public void onClick(View v) {
        // A tap on any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.iv_select:
                cartDataPresenter.clickSelect();
                break;
            case R.id.tv_edit:
                cartDataPresenter.clickEdit();
                break;
            case R.id.tv_settlement:
                cartDataPresenter.clickSettlement();
                break;
            case R.id.tv_del:
                cartDataPresenter.clickDelete();
                break;
            case R.id.tv_stroll:
                cartDataPresenter.clickStroll();
                break;
        }
    }
}
