/*
 * Turns the goods bean's image list into cover URLs for the host's cycle view. A tap opens
 * BigPictureActivity with the tapped position and the full URL list. A null or empty image list
 * leaves the cycle view untouched.
 */
package com.zalsatec.module.goods.biz.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.cycleView.ImageHomeCycleView;
import com.zalsatec.module.goods.activity.BigPictureActivity;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.me.bean.PictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class PicturePresenter extends BaseActBizPresenter<GoodsDetailActivity, FunctionBarModel> {

    /**
     * 初始化轮播图控件
     */
    public void initBanner() {
        final List<PictureBean> pictureBeans = mHostActivity.goodsDetailBean.getImg_list();
        if (pictureBeans != null && pictureBeans.size() > 0) {
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < pictureBeans.size(); i++) {
                // Each entry adds its pic_cover passed through PicassoHelper.imgPath, in list
                // order, so a tap position indexes the same URL in the list passed on.
                imageUrls.add(PicassoHelper.imgPath(pictureBeans.get(i).getPic_cover()));
            }
            mHostActivity.cycleView.setImageResources(imageUrls, new ImageHomeCycleView.ImageCycleViewListener() {
                @Override
                public void onImageClick(int position, View imageView) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("param_current_poc", position);
                    bundle.putStringArrayList("param_images", imageUrls);
                    mHostActivity.launchActivity(BigPictureActivity.class, bundle);
                }
            }, true, ImageView.ScaleType.CENTER);

        }
    }
}
