/*
 * Shows three ad images (left, top, bottom) from the first three AdBeans of a HomeBean, and opens
 * the matching ad on tap. Listeners are attached once in onFinishInflate, and setBean fills the
 * images. setBean and onClick both use indices 0, 1 and 2 for left, top and bottom. Changing the
 * order in one without the other would open a different ad than the one shown.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.AdBean;
import com.zalsatec.module.home.bean.HomeBean;

/**
 * 首页广告
 */

public class HomeImageThreeView extends RelativeLayout implements View.OnClickListener {
    private SimpleDraweeView sdv_left_image, sdv_top_image, sdv_bottom_image;
    private HomeBean mBean;

    public HomeImageThreeView(@NonNull Context context) {
        super(context);
    }

    public HomeImageThreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeImageThreeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each image is looked up and given this view as its click listener. onClick tells the
        // three apart by view id.
        sdv_left_image = (SimpleDraweeView) findViewById(R.id.sdv_left_image);
        sdv_left_image.setOnClickListener(this);
        sdv_top_image = (SimpleDraweeView) findViewById(R.id.sdv_top_image);
        sdv_top_image.setOnClickListener(this);
        sdv_bottom_image = (SimpleDraweeView) findViewById(R.id.sdv_bottom_image);
        sdv_bottom_image.setOnClickListener(this);
    }

    public void setBean(HomeBean bean) {
        if (mBean == bean) {
            return;
        }
        this.mBean = bean;

        // The view is sized as an item of an enclosing RecyclerView: full width, height from
        // bean.height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, bean.height);
        setLayoutParams(layoutParams);

        // setBean reads three entries by index, so beans must hold at least three AdBeans. With
        // fewer, get throws an IndexOutOfBoundsException under the List contract.
        AdBean leftBean = (AdBean) mBean.beans.get(0);
        sdv_left_image.setImageURI(PicassoHelper.imgPath(leftBean.imageURL));

        AdBean topBean = (AdBean) mBean.beans.get(1);
        sdv_top_image.setImageURI(PicassoHelper.imgPath(topBean.imageURL));

        AdBean bottomBean = (AdBean) mBean.beans.get(2);
        sdv_bottom_image.setImageURI(PicassoHelper.imgPath(bottomBean.imageURL));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A null list returns without opening anything. mBean itself must already be set by
        // setBean.
        if (null == mBean.beans) {
            return;
        }
        AdBean bean = null;
        // Maps the clicked view id to its index: left is 0, top is 1, bottom is 2. An id outside
        // these three leaves bean null, so nothing opens.
        switch (id) {
            case R.id.sdv_left_image:
                bean = (AdBean) mBean.beans.get(0);
                break;
            case R.id.sdv_top_image:
                bean = (AdBean) mBean.beans.get(1);
                break;
            case R.id.sdv_bottom_image:
                bean = (AdBean) mBean.beans.get(2);
                break;
        }
        if (null != bean) {
            bean.open(getContext());
        }
    }
}
