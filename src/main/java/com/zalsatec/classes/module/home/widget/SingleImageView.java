/*
 * Full-width single ad banner for the home list. setBean sizes the row to the bean's height and
 * loads the first AdBean's image, and a tap opens that same first AdBean.
 */
package com.zalsatec.classes.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.module.home.bean.AdBean;
import com.zalsatec.classes.module.home.bean.HomeBean;

public class SingleImageView extends FrameLayout {
    private ImageView mImageView;

    private HomeBean mBean;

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
        mImageView = findViewById(R.id.image);
        mImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // mBean is read at tap time, so setBean must have run first, and bean.beans must
                // hold an AdBean at index 0.
                AdBean adBean = (AdBean) mBean.beans.get(0);
                adBean.open(getContext());
            }
        });
    }

    public void setBean(HomeBean bean) {
        if (mBean != bean) {
            mBean = bean;
            ((AbsListView.LayoutParams) getLayoutParams()).height = mBean.height;
            AdBean adBean = (AdBean) mBean.beans.get(0);
            // The URL is passed as given, not through PicassoHelper.imgPath as in the other home
            // widgets, and it loads without a fade-in. The height write above requires the view to
            // sit in an AbsListView.
            PicassoHelper.loadWithoutFade(getContext(), adBean.imageURL, mImageView);
        }
    }
}
