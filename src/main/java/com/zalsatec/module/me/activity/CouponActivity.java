/*
 * Coupon screen built on BaseMvpActivity. Its one CouponDataPresenter is handed to the base class
 * through getLifeCyclePresenters. The RecyclerView, refresh view, tag view and empty-state text
 * are public annotated fields. The activity itself only sets the title and closes when the back
 * button is tapped.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.me.biz.coupon.CouponDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 优惠券
 */
@Head(value = R.layout.layout_head)
@Layout(value = R.layout.activity_coupon)
public class CouponActivity extends BaseMvpActivity {
    @Id(value = R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(value = R.id.rv_list)
    public RecyclerView rv_list;
    @Id(value = R.id.xrf_view)
    public XRefreshView xrf_view;
    @Id(value = R.id.select_tag_view)
    public SelectTagView select_tag_view;
    @Id(value = R.id.no_data)
    public TextView no_data;

    /**
     * 定义好的presenter
     */
    private CouponDataPresenter couponDataPresenter = new CouponDataPresenter();

    /**
     * Arrays.asList wraps the single presenter in a fixed-size list.
     */
    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(couponDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set only after the base class has finished its own creation steps.
        super.onCreate(savedInstanceState);
        tvw_title.setText("优惠券");
    }


    @Override
    public void onClick(View v) {
        // Unlike the other screens, clicks come through onClick. Only the back button is handled;
        // other ids do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
