/*
 * Shows a single ad image for a HomeBean and opens that ad when it is tapped. onFinishInflate
 * finds the image and attaches the click handler, and setBean sets the row height and loads the
 * first AdBean's image.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.AdBean;
import com.zalsatec.module.home.bean.HomeBean;

public class SingleImageView extends FrameLayout {

    private HomeBean mBean;
    private ImageView mImageView;

    public SingleImageView(Context context) {
        super(context);
    }

    public SingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (ImageView) findViewById(R.id.image);
        mImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the first entry of whichever bean is bound at tap time.
                AdBean bean = (AdBean) mBean.beans.get(0);
                bean.open(getContext());
            }
        });
    }

    public void setBean(HomeBean bean) {
        if (mBean != bean) {
            mBean = bean;

            // The existing params must be AbsListView.LayoutParams, which means the view sits in a
            // list; their height is written from the bean.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
            params.height = mBean.height;

            AdBean bean1 = (AdBean) mBean.beans.get(0);
            // The URL is passed as given, without PicassoHelper.imgPath, and the image loads
            // without a fade-in.
            PicassoHelper.loadWithoutFade(getContext(), bean1.imageURL, mImageView);
        }
    }
}
