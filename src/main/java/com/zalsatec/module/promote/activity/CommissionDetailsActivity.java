/*
 * Shows commission records on two tabs backed by a ViewPager. Both pages are
 * CommissionRecordFragment instances, type 0 and type 1, built once in initView and kept in
 * mFragments, which the inline FragmentPagerAdapter indexes directly. Only the first page is told
 * to show a loading indicator. The title-bar menu icon closes the screen, and no presenter is
 * created.
 */
package com.zalsatec.module.promote.activity;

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
import com.zalsatec.module.promote.fragment.CommissionRecordFragment;

@Head(R.layout.layout_head)
@Layout(R.layout.commission_details_activity)
public class CommissionDetailsActivity extends BaseActivity {

    @Id(R.id.tab_layout)
    protected SlidingTabLayout mTabLayout;
    @Id(R.id.view_pager)
    protected ViewPager mViewPager;

    @Id(R.id.view_line)
    private View mView;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private Fragment[] mFragments;

    @Override
    public void initView() {
        mView.setVisibility(View.INVISIBLE);
        tvw_title.setText("佣金记录");
        CommissionRecordFragment one = new CommissionRecordFragment();
        one.setType(0);
        // The ViewPager opens on page 0, so that page is the only one that shows the loading
        // indicator.
        one.setShowLoading(true);
        CommissionRecordFragment two = new CommissionRecordFragment();
        two.setType(1);
        mFragments = new Fragment[]{one, two};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                // getItem hands back the prebuilt instances, so a position always maps to the same
                // fragment object. getCount is the array length, which is 2.
                return mFragments[i];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        mViewPager.setAdapter(adapter);
        // Titles are matched to pages by position, so this array must stay in the same order as
        // mFragments.
        mTabLayout.setViewPager(mViewPager, new String[]{"佣金明细", "提款记录"});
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

    @Override
    public void initPresenterComple() {

    }
}
