/*
 * A full-width ad image whose height comes from a HomeBean. It shows the first AdBean in the
 * bean's list and opens that ad when tapped. The image path is built by PicassoHelper.imgPath and
 * loaded through the SimpleDraweeView's setImageURI.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.AdBean;
import com.zalsatec.module.home.bean.HomeBean;

/**
 * 首页的广告
 */

public class HomeImageAdView extends SimpleDraweeView implements View.OnClickListener {
    private HomeBean mBean;

    public HomeImageAdView(Context context) {
        super(context);
    }

    public HomeImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view listens to its own clicks. onClick reads mBean, so a tap is expected only after
        // setBean.
        setOnClickListener(this);
    }

    public void setBean(HomeBean bean) {
        MLog.d("HomeImageAdView", "setBean");
        // The same instance returns early, so the layout params and image are not reset.
        if (mBean == bean) {
            return;
        }
        mBean = bean;

        // New RelativeLayout params are set here: width matches the parent, and height is
        // bean.height in whatever unit the bean holds.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bean.height);
        setLayoutParams(layoutParams);

        // Only index 0 is used, so beans must hold at least one entry, and that entry must be an
        // AdBean or the cast throws.
        AdBean adBean = (AdBean) mBean.beans.get(0);

        MLog.d("HomeImageAdView", "bean.height:" + bean.height);
        String url = PicassoHelper.imgPath(adBean.imageURL);
        MLog.d("HomeImageAdView", "imageUrl:" + url);
        setImageURI(url);

    }

    /**
     * The first ad is looked up again at tap time rather than cached, so it always matches the
     * current mBean.
     */
    @Override
    public void onClick(View view) {
        ((AdBean) mBean.beans.get(0)).open(getContext());
    }
}
