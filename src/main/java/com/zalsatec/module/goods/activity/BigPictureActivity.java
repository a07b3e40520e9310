/*
 * Full-screen image pager. It reads a list of image strings and a start position from the intent
 * extras and shows them in a ViewPager sized to the screen width. A 1-based "current/total"
 * indicator is kept updated as pages change. Tapping any image closes the screen.
 */
package com.zalsatec.module.goods.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.adapter.ImagePageAdapter;

import java.util.List;

/**
 * 查看大图界面
 */
@Layout(R.layout.activity_goods_picture)
public class BigPictureActivity extends BaseActivity {
    /**
     * Extra keys that callers use to pass the image list and the start index.
     */
    public static final String PARAM_IMAGES = "param_images";
    public static final String PARAM_CURRENT_POC = "param_current_poc";

    @Id(R.id.vp_images)
    private ViewPager vp_images;

    @Id(R.id.tv_indicator)
    private TextView tv_indicator;

    private List<String> mImages;
    private int mCurrentPoc;

    @Override
    public void initPresenterComple() {
        // 获取传递参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImages = bundle.getStringArrayList(PARAM_IMAGES);
            // The start index defaults to 0 when the key is missing.
            mCurrentPoc = bundle.getInt(PARAM_CURRENT_POC, 0);
        }

        setAdapterData();
    }

    @Override
    public void initView() {

    }

    private void setAdapterData() {
        // The screen width is handed to the adapter as the image size.
        int diameter = ScreenUtils.getScreenWidth(this);

        ImagePageAdapter adapter = new ImagePageAdapter(this, mImages, diameter);
        // Tapping any page closes the viewer.
        adapter.setOnPagerItemClickListener(new ImagePageAdapter.OnPagerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        vp_images.setAdapter(adapter);

        // The total is captured once, so the indicator relies on the list not changing afterwards;
        // with no list it is 0.
        final int size = mImages != null ? mImages.size() : 0;
        vp_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tv_indicator != null) {
                    // Positions are 0-based, so page index 2 of 5 shows "3/5".
                    tv_indicator.setText(String.format("%s/%s", position + 1, size));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp_images.setCurrentItem(mCurrentPoc);
        // Also set directly, because the page-change listener may not fire when the start index is
        // already the current page, for example index 0.
        tv_indicator.setText(String.format("%s/%s", mCurrentPoc + 1, size));
    }
}
