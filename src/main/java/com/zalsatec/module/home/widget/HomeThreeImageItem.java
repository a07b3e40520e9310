/*
 * Shows a row of three ad images for one HomeBean inside a list. The three ImageViews are looked
 * up once the layout is inflated, and setBean then sizes the row and loads the first three entries
 * of the bean's list into them in order. The view registers itself as the click listener of all
 * three images.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.AdBean;
import com.zalsatec.module.home.bean.HomeBean;

public class HomeThreeImageItem extends FrameLayout implements View.OnClickListener {

    private HomeBean mBean;

    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    public HomeThreeImageItem(@NonNull Context context) {
        super(context);
    }

    public HomeThreeImageItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeThreeImageItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView1 = (ImageView) findViewById(R.id.image1);
        mImageView2 = (ImageView) findViewById(R.id.image2);
        mImageView3 = (ImageView) findViewById(R.id.image3);
        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);
        mImageView3.setOnClickListener(this);
    }

    /**
     * Rebinds only when a different bean object is passed, so binding the same instance again does
     * no work. The bean's list needs at least three entries, each an AdBean, and the view must
     * already carry AbsListView.LayoutParams, which means it sits in a ListView or GridView.
     */
    public void setBean(HomeBean bean) {
        if (mBean != bean) {
            mBean = bean;

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
            params.height = mBean.height;

            // Each URL goes through PicassoHelper.imgPath before loading; entry 0 fills image1,
            // entry 1 fills image2 and entry 2 fills image3.
            AdBean bean1 = (AdBean) mBean.beans.get(0);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean1.imageURL), mImageView1);
            AdBean bean2 = (AdBean) mBean.beans.get(1);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean2.imageURL), mImageView2);
            AdBean bean3 = (AdBean) mBean.beans.get(2);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean3.imageURL), mImageView3);
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }
}
