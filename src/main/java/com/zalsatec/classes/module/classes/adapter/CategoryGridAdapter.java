/*
 * Shows category beans as RecyclerView grid items and starts GoodsListActivity with the tapped
 * category's id. The hasImg flag picks one layout for every item: an image with a name, or a
 * text-only name. setData swaps the list and the flag without notifying the RecyclerView, so
 * callers must call a notify method afterwards for the change to show.
 */
package com.zalsatec.classes.module.classes.adapter;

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
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.classes.bean.CategorySecBean;

import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.GridViewHolder> {

    private Context context;
    private List<CategorySecBean> list;
    /**
     * Applies to all items at once; it is chosen in the constructor or setData, never per item.
     */
    private boolean hasImg;

    public CategoryGridAdapter(Context context, List<CategorySecBean> list,boolean hasImg) {
        this.context = context;
        this.list = list;
        this.hasImg = hasImg;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(View.inflate(parent.getContext(), R.layout.item_category_thrid, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, final int position) {
        final CategorySecBean bean = list.get(position);
        // Both branches set both views' visibility, so a recycled item switches cleanly between
        // image mode and text-only mode.
        if (hasImg) {
            PicassoHelper.load(context,PicassoHelper.imgPath(bean.getCategory_pic()), holder.circle_img, R.drawable.bg_default, R.drawable.bg_default);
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
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                MLog.d("CategoryFragment","getCategory_id:"+bean.getCategory_id());
                // The category id is sent as a string, converted with +"", under the key
                // "category_id".
                bundle.putString("category_id",bean.getCategory_id()+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_image_item;
        TextView tv_name_t1, tv_name_t2;
        CircleImageView circle_img;

        public GridViewHolder(@NonNull View view) {
            super(view);
            ll_image_item = (LinearLayout) view.findViewById(R.id.ll_image_item);
            tv_name_t1 = (TextView) view.findViewById(R.id.tv_name_t1);
            tv_name_t2 = (TextView) view.findViewById(R.id.tv_name_t2);
            circle_img = (CircleImageView) view.findViewById(R.id.circle_img);
        }
    }

    /**
     * Only replaces the held list and mode; the change shows once the caller notifies the adapter
     * and the items rebind.
     */
    public void setData(List<CategorySecBean> list,boolean hasImg) {
        this.list = list;
        this.hasImg = hasImg;
    }
}
