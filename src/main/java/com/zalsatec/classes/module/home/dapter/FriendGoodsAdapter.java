/*
 * RecyclerView adapter for the home page invite-friends goods. Each row inflates item_friend_goods
 * and shows the short name, the friend price, the display price struck through, and the cover
 * image. Tapping a row opens OneYuanBuyDetailActivity with that goods id. The adapter reads the
 * caller's list directly on every bind and count.
 */
package com.zalsatec.classes.module.home.dapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.zalsatec.classes.module.home.activitys.OneYuanBuyDetailActivity;
import com.zalsatec.classes.module.home.bean.FriendGoodsBean;

import java.util.List;

import me.iwf.photopicker.utils.ImageUtil;

/**
 * 首页 邀友 adapter
 */
public class FriendGoodsAdapter extends RecyclerView.Adapter<FriendGoodsAdapter.ViewHolder> {
    private Context context;

    private List<FriendGoodsBean> list;

    /**
     * The list is stored without a check, and getItemCount reads its size, so it must be non-null
     * before the first count.
     */
    public FriendGoodsAdapter(Context context, List<FriendGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root on inflate, the item root's layout_ attributes are dropped and
        // RecyclerView supplies default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_friend_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FriendGoodsBean bean = list.get(position);
        MLog.d("FriendGoodsAdapter", "onBindViewHolder list size:" + list.size());

        holder.tv_name.setText(bean.getShort_goods_name());
        holder.tv_money.setText(bean.getFriendbuy());
        // The display price is shown struck through. The following setFlags call replaces the
        // paint's flags with the strike-through flag alone. It runs again on every bind, so
        // recycled rows keep it.
        holder.tv_original_price.setText(bean.getDisplay_price());
        //设置中划线
        holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        //设置图片
        MLog.d("FriendGoodsAdapter", "bean.getPic_cover_mid():" + bean.getPic_cover_mid());
        ImageUtil.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), holder.iv_goods_pic);

        // The listener is rebuilt on each bind around this bean, so the goods id sent under "id"
        // as a string matches the last bound row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OneYuanBuyDetailActivity.class);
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


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_goods_pic;
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_original_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
        }
    }

    /**
     * Replaces the list reference only. A notify method must be called afterwards, or the rows
     * keep showing the old data.
     */
    public void setList(List<FriendGoodsBean> list) {
        this.list = list;
    }
}
