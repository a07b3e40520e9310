/*
 * Hosts a discount goods list screen whose work lives in two presenters. DiscountDataPresenter and
 * ShareDataPresenter are created with the activity and handed to BaseMvpActivity through
 * getLifeCyclePresenters. The activity itself only routes clicks: the back icon closes the screen
 * and share taps go to the share presenter.
 */
package com.zalsatec.module.home.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.home.biz.discount.DiscountDataPresenter;
import com.zalsatec.module.home.biz.discount.ShareDataPresenter;
import com.zalsatec.module.home.widget.DiscountGoodsListHeader;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.discount_goods_list_activity)
public class DiscountGoodsListActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.back)
    private ImageView back;

    @Click
    @Id(R.id.ll_share)
    private LinearLayout ll_share;

    @Id(R.id.layout_header)
    public DiscountGoodsListHeader layout_header;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    @Id(R.id.tv_empty_prompt)
    public TextView tv_empty_prompt;

    /**
     * Created at field initialization, so the same instances are both handed to the base class and
     * called from onClick.
     */
    private DiscountDataPresenter discountDataPresenter = new DiscountDataPresenter();
    private ShareDataPresenter shareDataPresenter = new ShareDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Fixed-size list, ordered discount data first and then share; a presenter field not
        // listed here is not passed to the base class.
        return Arrays.asList(discountDataPresenter,shareDataPresenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ll_share:
                shareDataPresenter.clickShare();
                break;
            // Only ids not matched above reach the base click handler.
            default:
                super.onClick(v);
                break;
        }
    }
}
