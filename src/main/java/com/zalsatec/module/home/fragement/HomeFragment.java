/*
 * Home screen that hands its data loading to two presenters, one for the page data and one for ad
 * popups, both returned to the base class through getLifeCyclePresenters. A pull-to-refresh and a
 * tap on the load-failure view both request the page data again; ads are requested only when a
 * caller invokes loadAd.
 */
package com.zalsatec.module.home.fragement;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseRefreshMvpFragment;
import com.zalsatec.module.home.biz.home_page.AdPopupsPresenter;
import com.zalsatec.module.home.biz.home_page.HomeDataPresenter;
import com.zalsatec.module.home.widget.HomeSearchView;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.fragment_home)
public class HomeFragment extends BaseRefreshMvpFragment {

    /** 首页 商品列表 */
    @Id(R.id.rv_home_list)
    public RecyclerView rv_home_list;

    /** 顶部背景 */
    @Id(R.id.iv_bg_home)
    public ImageView iv_bg_home;

    /** 顶部 搜索框 container */
    @Id(R.id.home_search)
    public HomeSearchView mSearchView;

    /** container */
    @Id(R.id.cl_home)
    public ConstraintLayout cl_home;

    /** 点击加载 */
    @Click
    @Id(R.id.load_fail)
    public View mLoadFailView;

    /**
     * Created with the fragment, so the instances handed to the base class are the same ones the
     * click and refresh handlers call.
     */
    private HomeDataPresenter homeDataPresenter = new HomeDataPresenter();
    private AdPopupsPresenter adPopupsPresenter = new AdPopupsPresenter();

    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(homeDataPresenter, adPopupsPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.load_fail) {
            // 重新加载
            mLoadFailView.setVisibility(View.GONE);
            MLog.d("FriendGoodsAdapter", "onClick load_fail");
            homeDataPresenter.getHomePageData();
        }
    }

    @Override
    public void onRefresh() {
        // The base class's refresh handling runs first, then the page data is requested again.
        super.onRefresh();
        homeDataPresenter.getHomePageData();
    }

    public void loadAd() {
        adPopupsPresenter.getAdPopups();
    }

}
