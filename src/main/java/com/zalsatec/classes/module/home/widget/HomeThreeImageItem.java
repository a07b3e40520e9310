/*
 * Home-list row that shows three ad images side by side. setBean sizes the row to the bean's
 * height and loads the first three entries of its beans list into the three image views. A tap on
 * any image maps the view id back to the same index and opens that AdBean.
 */
package com.zalsatec.classes.module.home.widget;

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
import com.zalsatec.classes.module.home.bean.AdBean;
import com.zalsatec.classes.module.home.bean.HomeBean;

public class HomeThreeImageItem extends FrameLayout implements View.OnClickListener {
    private ImageView mImageView1, mImageView2, mImageView3;

    private HomeBean mBean;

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

        mImageView1 = findViewById(R.id.image1);
        mImageView1.setOnClickListener(this);
        mImageView2 = findViewById(R.id.image2);
        mImageView2.setOnClickListener(this);
        mImageView3 = findViewById(R.id.image3);
        mImageView3.setOnClickListener(this);
    }

    /**
     * The row must sit in an AbsListView, because the height is written into
     * AbsListView.LayoutParams. bean.beans must hold at least three AdBean entries, or the cast or
     * get(2) throws.
     */
    public void setBean(HomeBean bean) {
        if (mBean != bean) {
            mBean = bean;
            ((AbsListView.LayoutParams) getLayoutParams()).height = mBean.height;

            AdBean adBean1 = (AdBean) mBean.beans.get(0);
            // Each image path goes through PicassoHelper.imgPath before it is loaded.
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(adBean1.imageURL), mImageView1);
            AdBean adBean2 = (AdBean) mBean.beans.get(1);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(adBean2.imageURL), mImageView2);
            AdBean adBean3 = (AdBean) mBean.beans.get(2);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(adBean3.imageURL), mImageView3);
        }
    }

    @Override
    public void onClick(View v) {
        AdBean adBean = null;
        // The id-to-index mapping must mirror setBean: image1 is 0, image2 is 1, image3 is 2. Any
        // other id leaves adBean null, and the tap is ignored.
        switch (v.getId()) {
            case R.id.image1:
                adBean = (AdBean) mBean.beans.get(0);
                break;
            case R.id.image2:
                adBean = (AdBean) mBean.beans.get(1);
                break;
            case R.id.image3:
                adBean = (AdBean) mBean.beans.get(2);
                break;
        }
        if (adBean != null) {
            adBean.open(getContext());
        }
    }
}
