/*
 * Shows three ad images side by side as a list row, taking them from the first three entries of a
 * HomeBean. After inflation, onFinishInflate finds the three ImageViews and registers the row as
 * their click listener. setBean applies the bean's height to the row's layout params and loads
 * each image through PicassoHelper. onClick maps the tapped view to the entry at the same index
 * and opens it, so setBean must run before any click, because onClick reads mBean.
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

public class ThreeGridImageItem extends FrameLayout implements View.OnClickListener {
    private HomeBean mBean;
    private ImageView mLeftImageView;
    private ImageView mRight1ImageView;
    private ImageView mRight2ImageView;

    public ThreeGridImageItem(@NonNull Context context) {
        super(context);
    }

    public ThreeGridImageItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeGridImageItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can only be found after inflation, so the layout must contain ImageViews with
        // ids left, right1 and right2, or these casts and listener calls fail.
        mLeftImageView = (ImageView) findViewById(R.id.left);
        mLeftImageView.setOnClickListener(this);
        mRight1ImageView = (ImageView) findViewById(R.id.right1);
        mRight1ImageView.setOnClickListener(this);
        mRight2ImageView = (ImageView) findViewById(R.id.right2);
        mRight2ImageView.setOnClickListener(this);
    }

    public void setBean(HomeBean bean) {
        // The identity check skips rebinding when the same object is set again, so the three
        // images are not reloaded. A different object with equal content still reloads.
        if (mBean == bean) return;
        mBean = bean;
        // The cast requires the parent to have given this row AbsListView.LayoutParams, meaning it
        // sits in an AbsListView.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        params.height = mBean.height;

        // beans needs at least three AdBean entries, in the order left, right1, right2; onClick
        // uses the same indices.
        AdBean left = (AdBean) mBean.beans.get(0);
        PicassoHelper.load(getContext(), PicassoHelper.imgPath(left.imageURL), mLeftImageView);

        AdBean right1 = (AdBean) mBean.beans.get(1);
        PicassoHelper.load(getContext(), PicassoHelper.imgPath(right1.imageURL), mRight1ImageView);

        AdBean right2 = (AdBean) mBean.beans.get(2);
        PicassoHelper.load(getContext(), PicassoHelper.imgPath(right2.imageURL), mRight2ImageView);
    }

    @Override
    public void onClick(View v) {
        // For any other view id, bean stays null and the click is ignored.
        AdBean bean = null;
        switch (v.getId()) {
            case R.id.left:
                bean = (AdBean) mBean.beans.get(0);
                break;
            case R.id.right1:
                bean = (AdBean) mBean.beans.get(1);
                break;
            case R.id.right2:
                bean = (AdBean) mBean.beans.get(2);
                break;
        }
        if (bean != null) {
            bean.open(getContext());
        }
    }
}
