/*
 * Shows two coupon pages under swipeable tabs: initView builds two CouponCenterFragment instances
 * typed "new" and "common", serves them to a ViewPager through an inline FragmentPagerAdapter, and
 * links a SlidingTabLayout with one title per page. The title-bar menu icon closes the screen, and
 * other clicks fall through to BaseActivity.
 */
package com.zalsatec.module.home.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.module.home.fragement.CouponCenterFragment;

@Layout(R.layout.coupon_center_page_activity)
@Head(R.layout.layout_head)
public class CouponCenterPageActivity extends BaseActivity {
    @Id(R.id.view_pager)
    protected ViewPager mViewPager;
    @Id(R.id.tab_layout)
    protected SlidingTabLayout mTabLayout;
    /**
     * Index 0 is the "new" page and index 1 is the "common" page; the adapter and the tab titles
     * both follow this order.
     */
    private Fragment[] mFragments;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.view_line)
    private View mView;


    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        mView.setVisibility(View.INVISIBLE);
        tvw_title.setText("优惠券专区");
        CouponCenterFragment newCoupontFragment = new CouponCenterFragment();
        newCoupontFragment.setType("new");
        // Only the first page gets setShowLoading(true); the second keeps whatever the fragment
        // uses by default.
        newCoupontFragment.setShowLoading(true);
        CouponCenterFragment commonCouponFragment = new CouponCenterFragment();
        commonCouponFragment.setType("common");
        mFragments = new Fragment[]{newCoupontFragment, commonCouponFragment};

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem just indexes the prebuilt array, so only positions 0 and 1 are valid.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        // The titles must match mFragments in count and order: two pages take two titles, and the
        // first labels the "new" page.
        mTabLayout.setViewPager(mViewPager, new String[]{"新人优惠券", "普通优惠券"});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
