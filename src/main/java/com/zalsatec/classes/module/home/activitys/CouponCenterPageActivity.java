/*
 * Shows coupons in two swipeable tabs, one CouponCenterFragment per coupon type, linked to a
 * sliding tab strip. Both fragments are built once in initView and kept in an array that the pager
 * adapter serves by index. The title-bar menu icon closes the screen.
 */
package com.zalsatec.classes.module.home.activitys;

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
import com.zalsatec.classes.module.home.fragement.CouponCenterFragment;

@Head(R.layout.activity_head)
@Layout(R.layout.coupon_center_page_activity)
public class CouponCenterPageActivity extends BaseActivity{

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.view_line)
    private View mView;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.tab_layout)
    protected SlidingTabLayout mTabLayout;

    @Id(R.id.view_pager)
    protected ViewPager mViewPager;

    private Fragment[] mFragments;

    @Override
    public void initView() {

        // The divider under the title is made invisible rather than gone, so it still takes up its
        // space in the layout.
        mView.setVisibility(View.INVISIBLE);

        tvw_title.setText("优惠券专区");
        // Only the first tab, type "new", shows the loading indicator; the "common" tab leaves it
        // at its default.
        CouponCenterFragment fragment = new CouponCenterFragment();
        fragment.setType("new");
        fragment.setShowLoading(true);

        CouponCenterFragment fragment2 = new CouponCenterFragment();
        fragment2.setType("common");

        // The array order sets the page order and must stay aligned with the tab titles given to
        // the tab layout below.
        mFragments = new Fragment[] {fragment, fragment2};
        // The adapter returns the prebuilt fragments by page index, and the page count follows the
        // array length.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });

        // The title at index 0 labels page 0 ("new") and index 1 labels page 1 ("common").
        mTabLayout.setViewPager(mViewPager, new String[]{"新人优惠券", "普通优惠券"});
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void initPresenterComple() {
    }

}
