/*
 * Shows free goods as a RecyclerView of short name and cover image. Tapping an item opens
 * GoodsDetailActivity with that item's goods id and the is_new_man flag fixed at construction. The
 * list is held by reference, and setList only swaps it.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.home.bean.FreeGoodsBean;

import java.util.List;

public class FreeGoodsAdapter extends RecyclerView.Adapter<FreeGoodsAdapter.FlowViewHolder> {

    private Context context;
    private List<FreeGoodsBean> list;
    /**
     * Passed unchanged to every detail screen this adapter opens.
     */
    private int is_new_man;

    public FreeGoodsAdapter(Context context, List<FreeGoodsBean> list, int is_new_man) {
        this.context = context;
        this.list = list;
        this.is_new_man = is_new_man;
        // Reading list.size() here means a null list fails in the constructor rather than at first
        // bind.
        MLog.d("FreeGoodsAdapter", "TrackGoodAdapter():" + list.size());
    }

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the item's root XML are not applied by
        // the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_free_goods, null);
        return new FlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlowViewHolder holder, int position) {
        final FreeGoodsBean bean = list.get(position);
        MLog.d("FreeGoodsAdapter", "onBindViewHolder list size:" + list.size());
        holder.tv_name.setText(bean.getShort_goods_name());
        PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), holder.iv_goods_pic);
        // A new listener is set on each bind and replaces the previous item's listener, so a
        // recycled view opens the goods it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id travels as a String, so 1203 becomes "1203", while is_new_man travels as
                // an int.
                bundle.putString("id", bean.getGoods_id() + "");
                bundle.putInt("is_new_man", is_new_man);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter after swapping lists.
     */
    public void setList(List<FreeGoodsBean> list) {
        this.list = list;
    }

    public class FlowViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_goods_pic;
        private TextView tv_name;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
