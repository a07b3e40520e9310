/*
 * Drives the help screen. On creation it records the screen width and asks HelpDataModel for the
 * category list. When that list arrives, it loads the banner image at the screen width and shows
 * the categories through HelpClassAdapter. Clicking a category starts a per-category fetch, and
 * its result fills the RecyclerView that the click supplied, using a HelpChildAdapter. Clicking an
 * entry opens HelpDetailActivity with that entry's class_id and id.
 */
package com.zalsatec.module.home.biz.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.home.activitys.HelpActivity;
import com.zalsatec.module.home.activitys.HelpDetailActivity;
import com.zalsatec.module.home.bean.HelpBean;
import com.zalsatec.module.home.bean.HelpChildBean;
import com.zalsatec.module.home.dapter.HelpChildAdapter;
import com.zalsatec.module.home.dapter.HelpClassAdapter;

public class HelpDataPresenter extends BaseActBizPresenter<HelpActivity, HelpDataModel> {
    private HelpClassAdapter classAdapter;
    /**
     * Read once in onCreate and used as the banner's display width; the banner height is scaled
     * from it.
     */
    private int screenWidth;

    @Override
    protected HelpDataModel getBizModel() {
        return new HelpDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ScreenUtils.getScreenWidth(mHostActivity);
        mModel.getHelpClassList();
    }

    /**
     * 帮助类信息
     *
     * @param helpBean 帮助类信息
     */
    public void onHelpClassListSuccess(HelpBean helpBean) {

        //广告图
        if (helpBean.getBanner() != null
                && !TextUtils.isEmpty(helpBean.getBanner().getBanner_picture())) {
            String imgUrl = PicassoHelper.imgPath(helpBean.getBanner().getBanner_picture());
            // The default drawable stays visible while Glide loads the bitmap.
            mHostActivity.sdv_ad.setImageResource(R.drawable.bg_default);

            MLog.d("HelpDataPresenter", "imgUrl:" + imgUrl);
            Glide.with(mHostActivity).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    int imgWidth = resource.getWidth();
                    int imgHeight = resource.getHeight();
                    int imgViewWidth = screenWidth;
                    // Keeps the image's aspect ratio at full screen width: with screenWidth 1080
                    // and a 750x300 bitmap, the height is 1080*300/750 = 432 px.
                    int imgViewHeight = imgViewWidth * imgHeight / imgWidth;

                    MLog.d("HelpDataPresenter", "imgViewHeight:" + imgViewHeight);

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    imgViewHeight);
                    mHostActivity.sdv_ad.setLayoutParams(params);
                    mHostActivity.sdv_ad.setImageBitmap(resource);
                }
            });
            mHostActivity.sdv_ad.setImageURI(PicassoHelper.imgPath(imgUrl));
        }

        // A non-empty list gets a new adapter with its click listener; an empty or null list only
        // refreshes an adapter built earlier, if there is one.
        if (helpBean.getData() != null && helpBean.getData().size() > 0) {
            classAdapter = new HelpClassAdapter(mHostActivity, helpBean.getData());
            classAdapter.setOnItemClickListener(new HelpClassAdapter.OnItemClickListener() {
                @Override
                public void onClassClick(int class_id, RecyclerView recyclerView) {
                    // The RecyclerView of the clicked row is passed through the model, so the
                    // result lands back in that row's nested list.
                    mModel.getHelpInfo(class_id, recyclerView);
                }
            });
            mHostActivity.rv_list.setAdapter(classAdapter);
        } else if (classAdapter != null) {
            classAdapter.notifyDataSetChanged();
        }

    }

    public void onHelpInfoSuccess(HelpChildBean childBean, RecyclerView recyclerView) {
        // A fresh adapter is created for each response, replacing whatever the nested list showed
        // before.
        HelpChildAdapter childAdapter = new HelpChildAdapter(mHostActivity, childBean.getData());
        childAdapter.setOnItemClickListener(new HelpChildAdapter.OnItemClickListener() {

            @Override
            public void onChildClick(int class_id, int id) {
                Bundle bundle = new Bundle();
                bundle.putInt("class_id", class_id);
                bundle.putInt("id", id);

                MLog.d("HelpDetailDataModel", "launchActivity class_id:" + class_id);
                MLog.d("HelpDetailDataModel", "launchActivity id:" + id);
                // The keys class_id and id must match the ones HelpDetailDataPresenter reads in
                // onAttachedToWindow.
                mHostActivity.launchActivity(HelpDetailActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(childAdapter);
    }
}
