/*
 * Supplies ViewPager pages built in code, with no layout file. instantiateItem makes an ImageView
 * for the position, adds it to the container and returns the view itself as the page key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view when the
 * pager drops the page. The count follows list, so changes to it need notifyDataSetChanged.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.bean.PosterBean;

import java.util.List;

/**
 * Pages of the share-poster dialog: one picture per PosterBean, loaded from its path and fitted
 * whole inside the page.
 */
public class PosterPageAdapter extends PagerAdapter {

    private Context context;
    private List<PosterBean> list;

    public PosterPageAdapter(Context context, List<PosterBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path goes through imgPath before loading, as in the other adapters here.
        PicassoHelper.load(context, PicassoHelper.imgPath(list.get(position).getPath()), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
