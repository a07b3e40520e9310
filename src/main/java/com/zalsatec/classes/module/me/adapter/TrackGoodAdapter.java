/*
 * A RecyclerView adapter for TrackGoodBean items. Each row shows a name, an introduction, a price,
 * a struck-through market price, an image and a free-shipping badge, and a tap on the row opens
 * GoodsDetailActivity with the goods id. FlowViewHolder looks up the child views once for each
 * holder, and onBindViewHolder fills them from the bean at that position. setList replaces the
 * list without notifying the RecyclerView.
 */
package com.zalsatec.classes.module.me.adapter;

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
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.me.bean.TrackGoodBean;

import java.util.List;

import me.iwf.photopicker.utils.ImageUtil;

public class TrackGoodAdapter extends RecyclerView.Adapter<TrackGoodAdapter.FlowViewHolder> {

    private List<TrackGoodBean> list;

    private Context context;

    public TrackGoodAdapter(Context context,List<TrackGoodBean> list) {
        this.context = context;
        this.list = list;

        // Calling list.size() here means that a null list throws at construction.
        MLog.d("TrackGoodAdapter", "TrackGoodAdapter():"+list.size());
    }

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout width and height set on the root of
        // item_track_good are not applied to the row.
        return new FlowViewHolder(View.inflate(parent.getContext(), R.layout.item_track_good,null));
    }

    @Override
    public void onBindViewHolder(@NonNull FlowViewHolder holder, int position) {

        final TrackGoodBean bean = list.get(position);

        MLog.d("TrackGoodAdapter", "onBindViewHolder list size:"+list.size());

        holder.tv_name.setText(bean.getGoods_name());
        holder.tv_goods_info.setText(bean.getIntroduction());
        // Both prices are shown exactly as the bean returns them, with a yen sign in front; no
        // formatting or rounding is done here.
        holder.tv_price.setText("¥"+bean.getPrice());
        holder.tv_original_price.setText("¥"+bean.getMarket_price());
        // Strikes through the market price so that it reads as the old price next to the current
        // one.
        holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ImageUtil.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()),holder.iv_logo);

        // The badge shows when the fee is null, empty or exactly the string "0". A value such as
        // "0.00" does not equal "0", so the badge is hidden. TextUtils.isEmpty is checked first so
        // that the equals call never runs on null.
        if(TextUtils.isEmpty(bean.getShipping_fee()) || bean.getShipping_fee().equals("0")){
            holder.tv_baoyou.setVisibility(View.VISIBLE);
        }else{
            holder.tv_baoyou.setVisibility(View.GONE);
        }
        // A new listener on each bind captures the current bean, so a recycled holder opens the
        // goods it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =  new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The goods id is turned into a string with +"" whatever its type, and is passed
                // under the key "id", which the detail screen has to read.
                bundle.putString("id",bean.getGoods_id()+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FlowViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name,tv_goods_info,tv_price,tv_baoyou,tv_original_price;

        private ImageView iv_logo;


        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_goods_info= itemView.findViewById(R.id.tv_goods_info);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_baoyou =itemView.findViewById(R.id.tv_baoyou);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
        }
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller has to notify before
     * the new items appear.
     */
    public void setList(List<TrackGoodBean> list) {
        this.list = list;
    }
}
