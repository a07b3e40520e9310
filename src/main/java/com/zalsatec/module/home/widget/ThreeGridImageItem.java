/*
 * Shows three ad images, one on the left and two on the right, for a HomeBean in a list, and opens
 * the matching ad on tap. setBean loads entries 0, 1 and 2 of the bean's list into left, right1
 * and right2, and onClick maps a tapped view's id back to the same index, so both methods depend
 * on that shared order.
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
        mLeftImageView = (ImageView) findViewById(R.id.left);
        mLeftImageView.setOnClickListener(this);
        mRight1ImageView = (ImageView) findViewById(R.id.right1);
        mRight1ImageView.setOnClickListener(this);
        mRight2ImageView = (ImageView) findViewById(R.id.right2);
        mRight2ImageView.setOnClickListener(this);
    }

    /**
     * Runs only for a new bean reference. It needs at least three AdBean entries and
     * AbsListView.LayoutParams on this view, whose height is set from the bean.
     */
    public void setBean(HomeBean bean) {
        if (mBean != bean) {
            mBean = bean;

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
            params.height = mBean.height;

            // Each URL passes through PicassoHelper.imgPath before loading.
            AdBean bean1 = (AdBean) mBean.beans.get(0);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean1.imageURL), mLeftImageView);
            AdBean bean2 = (AdBean) mBean.beans.get(1);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean2.imageURL), mRight1ImageView);
            AdBean bean3 = (AdBean) mBean.beans.get(2);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean3.imageURL), mRight2ImageView);
        }
    }

    @Override
    public void onClick(View view) {
        AdBean bean = null;
        // Ids other than the three images leave bean null, so nothing opens; the bean comes from
        // mBean at tap time.
        switch (view.getId()) {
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
