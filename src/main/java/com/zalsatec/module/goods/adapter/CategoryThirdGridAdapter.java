/*
 * Shows a grid of third-level categories from CategoryThirdBean items. One hasImg flag chooses
 * between a picture-with-name cell and a text-only cell for the whole grid, using the same item
 * layout as the sub-category grid. Tapping a cell opens GoodsListActivity with the category id.
 * Holder creation, binding and item counting are each logged under the "CategoryFragment" tag.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.goods.bean.CategoryThirdBean;

import java.util.List;

/**
 * 分类适配器
 */
public class CategoryThirdGridAdapter extends RecyclerView.Adapter<CategoryThirdGridAdapter.GridViewHolder> {
    private Context context;
    private List<CategoryThirdBean> list;
    /**
     * True selects the picture-and-name cell; false selects the text-only cell.
     */
    private boolean hasImg = false;

    public CategoryThirdGridAdapter(Context context, List<CategoryThirdBean> list, boolean hasImg) {
        this.context = context;
        this.list = list;
        this.hasImg = hasImg;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logged on every holder creation, which tells new cells apart from recycled ones in the
        // log.
        MLog.d("CategoryFragment", "onCreateViewHolder");
        return new GridViewHolder(View.inflate(parent.getContext(), R.layout.item_category_thrid, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // Logs the bound position and, next, the category name, before the views change.
        MLog.d("CategoryFragment", "onBindViewHolder:" + position);
        final CategoryThirdBean bean = list.get(position);
        MLog.d("CategoryFragment", "bean:" + bean.getCategory_name());
        // Each branch sets visibility on both parts, so a cell recycled from the other mode never
        // shows both.
        if (hasImg) {
            // bg_default shows while the picture loads and stays if loading fails.
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getCategory_pic()), holder.circle_img,
                    R.drawable.bg_default, R.drawable.bg_default);
            holder.tv_name_t1.setText(bean.getCategory_name());
            holder.ll_image_item.setVisibility(View.VISIBLE);
            holder.tv_name_t2.setVisibility(View.GONE);
        } else {
            holder.tv_name_t2.setText(bean.getCategory_name());
            holder.tv_name_t2.setVisibility(View.VISIBLE);
            holder.ll_image_item.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                MLog.d("CategoryFragment", "getCategory_id:" + bean.getCategory_id());
                // The id is sent as a string under the "category_id" key.
                bundle.putString("category_id", "" + bean.getCategory_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // RecyclerView calls this often during layout, so this line logs many times per pass.
        MLog.d("CategoryFragment", "getItemCount:" + list.size());
        return list.size();
    }

    /**
     * Replaces the list and the mode without notifying the RecyclerView. The caller must trigger a
     * refresh, such as notifyDataSetChanged, before the grid shows the new data.
     */
    public void setData(List<CategoryThirdBean> list, boolean hasImg) {
        this.list = list;
        this.hasImg = hasImg;
    }


    /**
     * Holds the cell's views, found once at inflation.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_image_item;
        TextView tv_name_t1;
        TextView tv_name_t2;
        CircleImageView circle_img;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_image_item = (LinearLayout) itemView.findViewById(R.id.ll_image_item);
            tv_name_t1 = (TextView) itemView.findViewById(R.id.tv_name_t1);
            tv_name_t2 = (TextView) itemView.findViewById(R.id.tv_name_t2);
            circle_img = (CircleImageView) itemView.findViewById(R.id.circle_img);
        }
    }
}
