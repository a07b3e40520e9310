/*
 * Loads images into ImageViews with Picasso. Each URL method first passes the string through
 * imgPath to turn relative paths into full addresses, then tags the request with the given
 * context, so calRequest can cancel the requests together. The fit() variants wait for the view's
 * measured size, while the first load sizes the image to fixed pixels. The loadPathImg methods
 * read local files through the application context, skip null views and carry no tag.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.zalsatec.basic.SingletonHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * <图片加载工具类>
 */
public class PicassoHelper {
    /**
     * 固定图片大小
     */
    public static void
    load(Context context, String imgUrl, ImageView view, int widithpx,
         int heightpx, int placeholdId) {
        // resize decodes to exactly widithpx by heightpx instead of the view's size.
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .resize(widithpx, heightpx)
                .placeholder(placeholdId)
                .tag(context)
                .into(view);
    }

    /**
     * 匹配ImageView的大小加载图片
     */
    public static void
    load(Context context, String imgUrl, ImageView view) {
        // fit() defers the load until the view has been measured, then sizes the image to it.
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .tag(context)
                .fit()
                .into(view);
    }

    /**
     * 不带淡入效果加载图片
     */
    public static void
    loadWithoutFade(Context context, String imgUrl, ImageView view) {
        // Delegates with a null callback, so there is no success or error notification.
        loadWithoutFade(context, imgUrl, view, null);
    }

    public static void
    loadWithoutFade(Context context, String imgUrl, ImageView view, Callback callback) {
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .tag(context)
                .noFade()
                .into(view, callback);
    }

    /**
     * 匹配ImageView的大小加载图片，带占位图
     */
    public static void
    load(Context context, String imgUrl, ImageView view, int placeHolder) {
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .tag(context)
                .fit()
                .placeholder(placeHolder)
                .into(view);
    }

    /**
     * 加载图片，带占位图和错误图
     */
    public static void
    load(Context context, String imgUrl, ImageView view, int placeHolder, int errorImgId) {
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .tag(context)
                .placeholder(placeHolder)
                .error(errorImgId)
                .into(view);
    }

    /**
     * 匹配ImageView的大小加载图片，带错误图
     */
    public static void
    loadWithError(Context context, String imgUrl, ImageView view, int errorImgId) {
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .fit()
                .tag(context)
                .error(errorImgId)
                .into(view);
    }

    /**
     * 不匹配ImageView大小加载图片，带占位图和错误图
     */
    public static void
    loadUnfit(Context context, String imgUrl, ImageView view, int placeHolder, int errorImgId) {
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .tag(context)
                .placeholder(placeHolder)
                .error(errorImgId)
                .into(view);
    }

    /**
     * 匹配ImageView的大小加载图片，带占位图和错误图（尺寸参数不使用）
     */
    public static void
    load(Context context, String imgUrl, ImageView view, int size,
         int heightPx, int placeHolder, int errorImgId) {
        imgUrl = imgPath(imgUrl);
        Picasso.with(context)
                .load(imgUrl)
                .fit()
                .tag(context)
                .placeholder(placeHolder)
                .error(errorImgId)
                .into(view);
    }

    /**
     * 取消请求
     */
    public static void calRequest(Context context, Object tag) {
        // Cancels every pending request that carries tag. Passing the context the loads used
        // cancels all of them except loadPathImg requests, which are untagged.
        Picasso.with(context).cancelTag(tag);
    }

    /**
     * for 加载本地图片
     */
    public static void loadPathImg(String path, ImageView imageView, int placeholder, int errorImgId) {
        if (imageView != null) {
            // The File is built straight from path, without going through imgPath.
            Picasso.with(SingletonHolder.APPLICATION)
                    .load(new File(path))
                    .placeholder(placeholder)
                    .error(errorImgId)
                    .into(imageView);
        }
    }

    /**
     * for 加载本地图片
     */
    public static void loadPathImg(String path, ImageView imageView) {
        if (imageView != null) {
            Picasso.with(SingletonHolder.APPLICATION)
                    .load(new File(path))
                    .into(imageView);
        }
    }

    public static String imgPath(String url) {

        // 相对路径补全为完整地址
        if (url != null) {
            // The check matches "http" anywhere in the string, not only at the start: "img/a.jpg"
            // gets the fixed base address put in front, while "img/http1.jpg" is left as it is;
            // null is returned unchanged.
            if (!url.contains("http")) {

                url = "https://www.shop.example/" + url;
            }
        }
        return url;
    }

}
