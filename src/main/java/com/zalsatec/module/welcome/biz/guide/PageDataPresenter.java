/*
 * Builds the guide pager: each layout in pics becomes one inflated page, the pages go into a
 * GuideViewPagerAdapter on the host's ViewPager, and a page-change listener keeps the matching dot
 * in the host's dot row enabled. The last page's tv_go and the host's skip and enter buttons all
 * reach enterMainActivity, which clears the guide flag and opens MainActivity.
 */
package com.zalsatec.module.welcome.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.adapter.GuideViewPagerAdapter;
import com.zalsatec.module.welcome.activity.WelcomeGuideActivity;

import java.util.ArrayList;
import java.util.List;

public class PageDataPresenter extends BaseActBizPresenter<WelcomeGuideActivity, BaseActBizModel> {

    /**
     * 引导页布局资源
     */
    private static final int[] pics = {R.layout.guid_view1, R.layout.guid_view2,
            R.layout.guid_view3};
    //底部小点图片
    private ImageView[] dots;
    //记录当前选中位置
    private int currentIndex;

    //当前View
    private List<View> views;
    //适配器对象
    private GuideViewPagerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        views = new ArrayList<>();

        for (int i = 0; i < pics.length; i++) {
            View view = LayoutInflater.from(mHostActivity).inflate(pics[i], null);
            // Only the last page, index 2 with three layouts, gets a listener, on its tv_go view,
            // which must exist in that layout.
            if (i == pics.length - 1) {
                TextView mGo = (TextView) view.findViewById(R.id.tv_go);
                mGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterMainActivity();
                    }
                });
            }
            views.add(view);
        }
        //初始化适配器
        adapter = new GuideViewPagerAdapter(views);
        mHostActivity.vp_guide.setAdapter(adapter);
        //设置滑动监听
        mHostActivity.vp_guide.setOnPageChangeListener(new PageChangeListener());
        //初始化底部小点
        initDots();
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {
        // ll_dot must hold at least pics.length children and each must be an ImageView, or the
        // cast or the later setEnabled fails.
        dots = new ImageView[pics.length];

        //循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            //得到一个LinearLayout下面的每一个子元素
            dots[i] = (ImageView) mHostActivity.ll_dot.getChildAt(i);
            dots[i].setEnabled(false);//都设为未选中
            dots[i].setOnClickListener(mHostActivity);
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }

        currentIndex = 0;
        // With every dot disabled above, enabling index 0 leaves exactly one selected dot.
        dots[currentIndex].setEnabled(true);//设置为选中状态
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            setCurDot(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 设置当前view
     *
     * @param position
     */
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }
        mHostActivity.vp_guide.setCurrentItem(position);
    }

    /**
     * 设置当前指示点
     *
     * @param position
     */
    private void setCurDot(int position) {
        // Same-position calls return early; for a move from page 0 to 2, dot 2 is enabled, dot 0
        // disabled and currentIndex becomes 2.
        if (position < 0 || position > pics.length || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(true);
        dots[currentIndex].setEnabled(false);

        currentIndex = position;
    }

    public void enterMainActivity() {
        // Writing false under the key GuidePresenter reads with a default of true makes later
        // launches skip the guide.
        SPUtils.put("to_guide10001300", false);
        mHostActivity.launchActivity(MainActivity.class);
        // Finishing keeps the guide out of the back stack.
        mHostActivity.finish();
    }

}
