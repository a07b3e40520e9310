/*
 * Shows images as square thumbnails in a grid. The side length is one third of the screen width
 * minus 30dp converted to pixels, worked out once in the constructor. For example, on a 1080px
 * screen where 30dp is 90px, each side is 360 - 90 = 270px.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;

import java.util.List;

public class SchoolResPicGridAdapter extends RecyclerView.Adapter<SchoolResPicGridAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    private int screenWidth;
    private RelativeLayout.LayoutParams layoutParams;

    public SchoolResPicGridAdapter(Context ctx, List<String> imgList) {
        this.list = imgList;
        this.context = ctx;
        this.screenWidth = ScreenUtils.getScreenWidth(ctx);// 屏幕宽度
        int size = (screenWidth / 3) - DpToPxUtil.dip2px(ctx, 30.0F);
        // This single LayoutParams object is shared by every bound image, so changing it affects
        // all items.
        layoutParams = new RelativeLayout.LayoutParams(size, size);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_picture_grid, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String imageUrl = PicassoHelper.imgPath(list.get(position));
        // The shared square size is set again on each bind, which overrides the size from the item
        // layout.
        holder.sdv_image.setLayoutParams(layoutParams);
        holder.sdv_image.setImageURI(imageUrl);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdv_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv_image = itemView.findViewById(R.id.sdv_image);

        }
    }
}
