/*
 * Shows review photos as square, rounded Fresco SimpleDraweeViews sized from the screen width. The
 * constructor trims each path and resolves it through PicassoHelper.imgPath into its own list.
 * When showAll is false, only the first three photos appear. Tapping a photo opens
 * BigPictureActivity with the whole list and the tapped index.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.activity.BigPictureActivity;

import java.util.ArrayList;

public class EvaluateImageAdapter extends RecyclerView.Adapter<EvaluateImageAdapter.GridViewHolder> {
    private Context context;
    /**
     * When false, getItemCount caps the grid at three cells.
     */
    private boolean showAll;
    private ArrayList<String> list = new ArrayList<>();
    private int screenWidth;
    private RelativeLayout.LayoutParams layoutParams;

    public EvaluateImageAdapter(Context context, String[] list, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Each cell side is a third of the screen width minus 30dp. For example, on a 1080 px
        // screen where 30dp is 90 px, the side is 360 − 90 = 270 px.
        int size = screenWidth / 3 - DpToPxUtil.dip2px(context, 30);
        // This one LayoutParams object is shared by every cell the adapter binds.
        layoutParams = new RelativeLayout.LayoutParams(size, size);

        int i = 0, length = list.length;
        while (i < length) {
            // trim removes spaces left around commas, so "a.jpg, b.jpg" yields two clean paths.
            this.list.add(PicassoHelper.imgPath(list[i].trim()));
            i++;
        }
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(View.inflate(parent.getContext(), R.layout.item_evaluate_image, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, final int index) {
        String uri = PicassoHelper.imgPath(list.get(index));
        holder.sdv_evaluate.setLayoutParams(layoutParams);
        holder.sdv_evaluate.setImageURI(uri);
        // The rounded hierarchy is rebuilt on each bind with a 20 px corner radius.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadius(20))
                .build();
        holder.sdv_evaluate.setHierarchy(hierarchy);
        holder.sdv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BigPictureActivity.class);
                Bundle bundle = new Bundle();
                // BigPictureActivity receives the whole list, including any images beyond the
                // three the grid shows.
                bundle.putInt("param_current_poc", index);
                bundle.putBoolean("param_show_all", showAll);
                bundle.putStringArrayList("param_images", list);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Example: with showAll false, 5 images show 3 cells and 2 images show 2.
        if (!showAll) {
            if (list.size() >= 3) {
                return 3;
            }
        }
        return list.size();
    }

    /**
     * Holds the photo view, found once at inflation.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_evaluate;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv_evaluate = (SimpleDraweeView) itemView.findViewById(R.id.sdv_evaluate);
        }
    }
}
