/*
 * Backs a PagerAdapter with one image page per URL string. For each position, instantiateItem
 * inflates a layout, sizes its ImageView to the given screen width, and loads the URL with Glide,
 * or shows a default drawable when the URL is empty. It then attaches the click listener if one is
 * set and adds the page to the container; destroyItem removes it again. The listener is read only
 * when a page is built, so it must be set beforehand.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;

import java.util.List;

import com.bumptech.glide.Glide;

public class ImagePageAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<String> mImages;
    private int screenWidth;
    private OnPagerItemClickListener mItemClickListener;


    public ImagePageAdapter(Context context, List<String> images, int screenWidth) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mImages = images;
        this.screenWidth = screenWidth;
    }

    /**
     * Pages are the inflated views themselves, so a view matches its key object only when they are
     * the same instance.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mImages != null ? mImages.size() : 0;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent, so the XML layout params of the root are not applied.
        // container.addView below attaches it.
        View view = mInflater.inflate(R.layout.item_goods_image, null);
        ImageView sdv_image = (ImageView) view.findViewById(R.id.sdv_image);

        ViewGroup.LayoutParams params = sdv_image.getLayoutParams();
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sdv_image.setLayoutParams(params);
        sdv_image.setMaxWidth(screenWidth);
        // Height follows the image but is capped at five screen widths. For example, a width of
        // 1080 allows up to 5400 pixels.
        sdv_image.setMaxHeight(screenWidth * 5);


        String url = mImages.get(position);
        MLog.d("goodsPicture", "screenWidth:" + screenWidth);
        MLog.d("goodsPicture", "instantiateItem:" + url);
        // 地址为空时显示默认图，否则用Glide加载图片
        if (TextUtils.isEmpty(url)) {
            sdv_image.setImageResource(R.drawable.bg_default);
        } else {
            Glide.with(context).load(url).into(sdv_image);
        }

        // 如果设置了回调，则设置点击事件
        if (mItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built, so the callback reports the
                    // index the page had at that time.
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it can be cast back and removed.
        container.removeView((View) object);
    }

    public void setData(List<String> images) {
        mImages = images;
        // This makes the pager read getCount again. Pages already built are kept, because
        // getItemPosition keeps PagerAdapter's default.
        notifyDataSetChanged();
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
        // Affects only pages instantiated after this call.
        this.mItemClickListener = listener;
    }

    public interface OnPagerItemClickListener {
        void onItemClick(View view, int position);
    }
}
