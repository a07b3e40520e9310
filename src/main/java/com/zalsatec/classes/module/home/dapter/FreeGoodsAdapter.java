/*
 * RecyclerView adapter for the free goods on the home page. Each row inflates item_free_goods and
 * shows the short goods name and cover image. Tapping a row opens GoodsDetailActivity for that
 * goods. The adapter holds a reference to the caller's list and reads it on every bind and count.
 */
package com.zalsatec.classes.module.home.dapter;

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
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.home.bean.FreeGoodsBean;

import java.util.List;

import me.iwf.photopicker.utils.ImageUtil;

/**
 * 首页 免单 adapter
 */
public class FreeGoodsAdapter extends RecyclerView.Adapter<FreeGoodsAdapter.FlowViewHolder> {
    private Context context;

    private List<FreeGoodsBean> list;

    /**
     * The list must be non-null, since its size is logged here.
     */
    public FreeGoodsAdapter(Context context, List<FreeGoodsBean> list) {
        this.context = context;
        this.list = list;
        MLog.d("FreeGoodsAdapter", "TrackGoodAdapter():" + list.size());
    }

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout_ attributes are not applied, so
        // RecyclerView gives the row its default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_free_goods, null);
        return new FlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlowViewHolder holder, int position) {
        FreeGoodsBean bean = list.get(position);
        MLog.d("FreeGoodsAdapter", "onBindViewHolder list size:" + list.size());


        holder.tv_name.setText(bean.getShort_goods_name());


        ImageUtil.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), holder.iv_goods_pic);


        // A new listener is set on every bind and captures this position's bean, so a recycled row
        // opens the goods it now shows. The id is passed as a string under "id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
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
        private ImageView iv_goods_pic;
        private TextView tv_name;

        public FlowViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Swaps the list reference without notifying, so the RecyclerView shows the new data only
     * after a notify call.
     */
    public void setList(List<FreeGoodsBean> list) {
        this.list = list;
    }
}
