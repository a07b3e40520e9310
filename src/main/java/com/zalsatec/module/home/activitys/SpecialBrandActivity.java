/*
 * Shows one brand topic in a refresh screen with a header image, a product list and a coupon list.
 * Two presenters are returned to the base class. onRefresh asks the brand presenter to load data,
 * and the header's function icon, turned into a share button in onCreate, asks the share presenter
 * to share. The menu icon closes the screen.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.base.BaseRefreshMvpActivity;
import com.zalsatec.module.home.bean.SpecialBrandBean;
import com.zalsatec.module.home.biz.special.BrandSpecialPresenter;
import com.zalsatec.module.home.biz.special.ShareSpecialPresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_special_brand)
public class SpecialBrandActivity extends BaseRefreshMvpActivity {
    private BrandSpecialPresenter brandSpecialPresenter = new BrandSpecialPresenter();
    private ShareSpecialPresenter shareSpecialPresenter = new ShareSpecialPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(brandSpecialPresenter, shareSpecialPresenter);
    }

    /**
     * Public and never assigned in this class, so any value comes from outside it; the same holds
     * for brandBean.
     */
    public int topic_id;

    public SpecialBrandBean brandBean;


    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    @Id(R.id.rv_coupon_list)
    public RecyclerView rv_coupon_list;
    //头部返回栏
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.iv_head_function)
    private ImageView iv_head_function;

    @Id(R.id.sdv_image)
    public SimpleDraweeView sdv_image;

    @Id(R.id.id_title)
    public TextView tvw_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasMore(false);
        // The shared head layout's function icon is reused here as a share button: its image is
        // replaced and it is made visible.
        iv_head_function.setImageResource(R.drawable.ic_share_a);
        iv_head_function.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Only the brand presenter reloads on refresh; the share presenter acts only on clicks.
        brandSpecialPresenter.loadData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:finish();break;
            case R.id.iv_head_function: shareSpecialPresenter.clickShare(); break;
        }
    }
}
