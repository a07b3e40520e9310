/*
 * Shows a vertical list of pictures, each stretched to the window width, with a QR code image set
 * from QRCodeUrl when one is present. The constructor stores the window size once. Each bind sets
 * the picture's width, passes the URL to the Fresco view, and also loads it through Glide. When
 * Glide is ready, the view height is scaled to keep the image's aspect ratio and the view receives
 * Glide's drawable. Each holder keeps its Glide target so a recycled holder's earlier request is
 * cleared before a new one begins.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;

import java.util.List;

public class SchoolResPicAdapter extends RecyclerView.Adapter<SchoolResPicAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    private String QRCodeUrl;
    private int windowWidth;    // 窗口宽度
    private int windowHeight;   // 窗口高度

    public SchoolResPicAdapter(Context ctx, List<String> list, String qrcode) {
        this.list = list;
        this.QRCodeUrl = qrcode;
        this.context = ctx;
        // The size is read only here, so a later change in window size does not reach existing
        // adapters.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowWidth = windowManager.getDefaultDisplay().getWidth(); // 窗口宽度
        windowHeight = windowManager.getDefaultDisplay().getHeight(); // 窗口高度
        // A null list throws here, at construction.
        MLog.d("SchoolResourceAdapter", "SchoolResPicAdapter:" + list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_picture_res, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        String imageURL = PicassoHelper.imgPath(list.get(position));
        MLog.d("SchoolResourceAdapter", "imageUrl:" + imageURL);
        MLog.d("SchoolResourceAdapter", "QRCodeUrl:" + QRCodeUrl);
        holder.sdv_image.setImageURI(imageURL);
        ViewGroup.LayoutParams layoutParams = holder.sdv_image.getLayoutParams();
        // Only the width is forced here; the height stays as the layout defines it until Glide
        // reports the loaded image.
        layoutParams.width = windowWidth;
        holder.sdv_image.setLayoutParams(layoutParams);
        // Clearing the target cancels the holder's previous request, so a late image from an
        // earlier position cannot land in the recycled view.
        if (holder.imageTarget != null) {
            Glide.with(context).clear(holder.imageTarget);
        }
        holder.imageTarget = Glide.with(context).load(imageURL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's target.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (holder.sdv_image == null) {
                            return false;
                        }
                        ViewGroup.LayoutParams params = holder.sdv_image.getLayoutParams();
                        // The scale factor is the view's inner width over the image's intrinsic
                        // width. For a 1080px-wide view without padding and a 540x960 image, the
                        // ratio is 2.0 and the height is 1920. If the view reports a width of 0,
                        // the height becomes just the vertical padding.
                        float radio = (float) (holder.sdv_image.getWidth() - holder.sdv_image.getPaddingLeft() - holder.sdv_image.getPaddingRight()) / resource.getIntrinsicWidth();
                        int height = Math.round(resource.getIntrinsicHeight() * radio) + holder.sdv_image.getPaddingTop() + holder.sdv_image.getPaddingBottom();
                        params.height = height;
                        holder.sdv_image.setLayoutParams(params);
                        // Returning false lets Glide go on to deliver the drawable to the target
                        // below.
                        return false;
                    }
                })
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Glide's drawable replaces whatever the Fresco URI call put into the same
                        // view.
                        holder.sdv_image.setImageDrawable(resource);
                    }
                });

        // An empty or null URL skips this call, so a recycled holder keeps the QR image it showed
        // before.
        if (!TextUtils.isEmpty(QRCodeUrl)) {
            holder.sdv_qr_code.setImageURI(QRCodeUrl);
        }
    }

    /**
     * Not applied to rows already bound; the new URL is used only from the next bind.
     */
    public void setQRCodeUrl(String url) {
        MLog.d("ResourceDetailData", "setQRCodeUrl:" + url);
        this.QRCodeUrl = url;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdv_image;
        private SimpleDraweeView sdv_qr_code;
        /**
         * The Glide target of this holder's most recent request, used only to clear that request
         * on rebind.
         */
        private SimpleTarget<Drawable> imageTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv_image = itemView.findViewById(R.id.sdv_image);
            sdv_qr_code = itemView.findViewById(R.id.sdv_qr_code);
        }
    }
}
