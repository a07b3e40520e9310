/*
 * Shows a list of ad images at a fixed width of 250dp, each scaled to keep its aspect ratio.
 * onBindViewHolder puts a placeholder in the view and cancels any Glide request still attached to
 * the recycled holder. It then loads the bitmap from PicassoHelper.imgPath. When the bitmap
 * arrives, the height is worked out from the fixed width, passed to the optional onResourceReady
 * listener, and set as layout params before the bitmap is shown.
 */
package com.zalsatec.module.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.ImgTempArrayBean;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private List<ImgTempArrayBean> beanList;

    /**
     * Target width in pixels, converted once from 250dp in the constructor.
     */
    private int imgViewWidth = 0;

    private Context context;

    /**
     * Optional; when null, heights are simply not reported.
     */
    private onResourceReady mListener;

    public ImageListAdapter(Context context,List<ImgTempArrayBean> beanList) {
        this.beanList = beanList;
        this.context=context;
        imgViewWidth = DpToPxUtil.dip2px(context,250.0F);
    }

    public void setOnFinishListener(onResourceReady listener){
        this.mListener=listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_image_ad, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ImgTempArrayBean bean = beanList.get(position);
        // The placeholder is set first, so a recycled row does not show the previous image while
        // the new one loads.
        viewHolder.sdv_ad.setImageResource(R.drawable.bg_default);
        // Clearing the holder's earlier target stops a slow earlier load from landing in this view
        // after it has been rebound to another position.
        if (viewHolder.target != null) {
            Glide.with(context).clear(viewHolder.target);
        }
        viewHolder.target = Glide.with(context).asBitmap().load(PicassoHelper.imgPath(bean.getPic_cover())).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int bitmapWidth = resource.getWidth();
                int bitmapHeight = resource.getHeight();

                // Keeps the aspect ratio at the fixed width, e.g. a 1000x500 bitmap at 750px gives
                // 500 * 750 / 1000 = 375. Multiplying before dividing keeps integer precision, and
                // the bitmap width must be non-zero.
                int imgViewHeight = bitmapHeight * imgViewWidth / bitmapWidth;

                if(mListener!=null){
                    // Called once for each finished load, so a list with several rows reports
                    // several heights.
                    mListener.finish(imgViewHeight);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgViewWidth, imgViewHeight);
                viewHolder.sdv_ad.setLayoutParams(lp);

                viewHolder.sdv_ad.setImageBitmap(resource);

            }
        });

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void setList(List<ImgTempArrayBean> beanList){
        this.beanList=beanList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView sdv_ad;

        /**
         * Glide target of this holder's latest request, kept so the next bind can clear it.
         */
        private SimpleTarget<Bitmap> target;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv_ad=(SimpleDraweeView)itemView.findViewById(R.id.sdv_ad);
        }
    }

    /**
     * Receives the pixel height computed for each loaded image.
     */
    public interface onResourceReady{
        void finish(int imgViewHeight);
    }

}
