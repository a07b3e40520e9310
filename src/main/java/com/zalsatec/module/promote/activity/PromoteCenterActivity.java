/*
 * Hosts the promotion center page: a scroll view containing a header plus shop, goods and
 * commission widgets, all bound from the layout by the @Id annotations. The only lifecycle
 * presenter is a DetailDataPresenter, handed to the base activity through getLifeCyclePresenters.
 * The back button closes the screen, and every other click goes to the base class.
 */
package com.zalsatec.module.promote.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.promote.biz.promote.DetailDataPresenter;
import com.zalsatec.module.promote.widget.PromoteCenterCommissionView;
import com.zalsatec.module.promote.widget.PromoteCenterGoodsView;
import com.zalsatec.module.promote.widget.PromoteCenterHeader;
import com.zalsatec.module.promote.widget.PromoteCenterShopView;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.promote_center_activity)
public class PromoteCenterActivity extends BaseMvpActivity {

    @Id(R.id.scrollView)
    public ScrollView mScrollView;
    @Id(R.id.header)
    public PromoteCenterHeader mHeader;
    @Id(R.id.shop)
    public PromoteCenterShopView mShopView;
    @Id(R.id.goods)
    public PromoteCenterGoodsView mGoodsView;
    @Id(R.id.commission)
    public PromoteCenterCommissionView mCommissionView;
    @Click
    @Id(R.id.back)
    private ImageView mBackImageView;

    /**
     * Created with the activity, so the same instance is the one returned to the base class below.
     */
    private DetailDataPresenter detailDataPresenter = new DetailDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // A one-element list; any presenter that must follow this activity's lifecycle has to be
        // added here.
        return Arrays.asList(detailDataPresenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
                // Unhandled ids fall through to the base class's click handling.
                default:
                    super.onClick(view);
        }

    }
}
