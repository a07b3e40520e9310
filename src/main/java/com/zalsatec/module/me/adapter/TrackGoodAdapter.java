/*
 * Feeds a RecyclerView with product rows built from TrackGoodBean entries, showing name,
 * introduction, current price, struck-through market price, a cover image and a free-shipping
 * marker. onCreateViewHolder inflates the row and FlowViewHolder caches its child views once;
 * onBindViewHolder fills them from the bean at that position. A tap on a row opens the goods
 * detail screen with the goods id passed as a string extra under the key "id".
 */
package com.zalsatec.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.me.bean.TrackGoodBean;

import java.util.List;

public class TrackGoodAdapter extends RecyclerView.Adapter<TrackGoodAdapter.FlowViewHolder> {
    private Context context;
    private List<TrackGoodBean> list;

    public TrackGoodAdapter(Context context, List<TrackGoodBean> list) {
        this.context = context;
        this.list = list;
        // The list must be non-null here, since its size is read for the log before any row is
        // bound.
        MLog.d("TrackGoodAdapter", "TrackGoodAdapter():" + list.size());
    }

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FlowViewHolder(View.inflate(parent.getContext(), R.layout.item_track_good, null));
    }

    @Override
    public void onBindViewHolder(@NonNull FlowViewHolder holder, int position) {
        final TrackGoodBean bean = list.get(position);
        MLog.d("TrackGoodAdapter", "onBindViewHolder list size:" + list.size());
        holder.tv_name.setText(bean.getGoods_name());
        holder.tv_goods_info.setText(bean.getIntroduction());
        holder.tv_price.setText("¥" + bean.getPrice());
        holder.tv_original_price.setText("¥" + bean.getMarket_price());
        // Paint.setFlags replaces every flag the paint held with strike-through alone.
        holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The mid-sized cover path is resolved through PicassoHelper.imgPath before loading into
        // the logo view.
        PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), holder.iv_logo);
        // The free-shipping marker is hidden when a shipping fee is present and not exactly "0"; a
        // null or empty fee, or "0", shows it. A fee of "0.00" is not equal to "0", so it hides
        // the marker.
        if (!TextUtils.isEmpty(bean.getShipping_fee()) && !bean.getShipping_fee().equals("0")) {
            holder.tv_baoyou.setVisibility(View.GONE);
        } else {
            holder.tv_baoyou.setVisibility(View.VISIBLE);
        }


        // Set on every bind so a recycled row opens the goods now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The goods id is turned into a string, so the detail screen must read it with
                // getString.
                bundle.putString("id", "" + bean.getGoods_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FlowViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_goods_info;
        private TextView tv_price;
        private TextView tv_baoyou;
        private TextView tv_original_price;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_goods_info = itemView.findViewById(R.id.tv_goods_info);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_baoyou = itemView.findViewById(R.id.tv_baoyou);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);

        }
    }

    /**
     * Swaps the backing list; getItemCount and binding read whichever list was set last.
     */
    public void setList(List<TrackGoodBean> list) {
        this.list = list;
    }
}
