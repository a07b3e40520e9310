/*
 * Commission history screen that puts two CommissionRecordFragment instances, with types 0 and 1,
 * into a ViewPager tied to a two-title SlidingTabLayout. The fragments are built once in initView
 * and held in mFragments, which the pager adapter reads by position. Only the first fragment is
 * told to show loading. The header's title-menu button finishes the activity.
 */
package com.zalsatec.classes.module.promote.activity;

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
import com.zalsatec.classes.module.promote.fragment.CommissionRecordFragment;

@Head(R.layout.activity_head)
@Layout(R.layout.commission_details_activity)
public class CommissionDetailsActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.tab_layout)
    protected SlidingTabLayout mTabLayout;
    @Id(R.id.view_pager)
    protected ViewPager mViewPager;

    @Id(R.id.view_line)
    private View mView;

    private Fragment[] mFragments;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // 设置标题一致
        mView.setVisibility(View.INVISIBLE);
        tvw_title.setText("佣金记录");

        // 初始化fragmeng
        CommissionRecordFragment fragment1 = new CommissionRecordFragment();
        fragment1.setType(0);
        // Only the first tab, which is visible on open, gets the loading indicator; the second is
        // left at its default.
        fragment1.setShowLoading(true);

        CommissionRecordFragment fragment2 = new CommissionRecordFragment();
        fragment2.setType(1);
        // The array order sets the page order and must line up index for index with the two titles
        // passed to setTabLayout's setViewPager.
        mFragments = new Fragment[]{fragment1, fragment2};

        // 绑定数据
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

        // Called after the adapter is set so the tab strip can bind to the pager's pages; the
        // title count must equal mFragments.length, which is 2.
        mTabLayout.setViewPager(mViewPager, new String[]{"佣金明细", "提款记录"});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu: // 返回
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
