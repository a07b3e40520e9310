/*
 * Renders each review as one row: the reviewer's name (masked when anonymous), the time, the text,
 * the avatar, and a three-column photo grid built with EvaluateImageAdapter. A follow-up block
 * appears when the bean has follow-up text or images, and it shows how long after the first review
 * the follow-up was written. Row backgrounds depend on position, so the rows together form one
 * card with rounded top and bottom corners. Tapping a row opens GoodsDetailActivity for the
 * reviewed goods.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.TimeUtils;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.bean.EvaluateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllEvaluateAdapter extends RecyclerView.Adapter<AllEvaluateAdapter.GridViewHolder> {
    private Context context;
    private List<EvaluateBean> list;
    /**
     * Formats review times to the minute in the device's default time zone. One instance serves
     * every bind, and RecyclerView binds on the main thread.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AllEvaluateAdapter(Context context, List<EvaluateBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(View.inflate(parent.getContext(), R.layout.item_evaluate, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        final EvaluateBean bean = list.get(position);
        // Anonymous reviews keep only the first character of the name; an empty member name keeps
        // none.
        String memberName = bean.getMember_name();
        // Example: with is_anonymous 1 and member name "abc", the row shows "a***匿名评价". Any other
        // is_anonymous value shows the name unchanged.
        String name = bean.getIs_anonymous() == 1 ? (TextUtils.isEmpty(memberName) ? "" : memberName.substring(0, 1)) + "***匿名评价" : memberName;
        holder.tv_name.setText(name);
        MLog.d("AllEvaluateAdapter", bean.getMember_name() + "bean.getImage():" + bean.getImage());
        if (TextUtils.isEmpty(bean.getImage())) {
            holder.rv_list.setVisibility(View.GONE);
        } else {
            holder.rv_list.setVisibility(View.VISIBLE);
            // The image field is a comma-separated list. EvaluateImageAdapter trims each piece,
            // and passing showAll true lets every image appear instead of only the first three.
            String[] imgs = bean.getImage().split(",");
            // A new layout manager and adapter are set on each bind because the holder may be
            // recycled from a row with different images.
            holder.rv_list.setLayoutManager(new GridLayoutManager(context, 3));
            EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(context, imgs, true);
            holder.rv_list.setAdapter(imageAdapter);
        }
        // 显示隐藏分割线
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // 设置日期
        holder.tv_time.setText(simpleDateFormat.format(new Date(bean.getAddtime() * 1000L)));
        // 判断评价是否存在
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.tv_desc.setVisibility(View.GONE);
        } else {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(bean.getContent());
        }
        // 设置用户图像
        PicassoHelper.load(context, PicassoHelper.imgPath(bean.getUser_img()), holder.circle_img,
                R.drawable.user, R.drawable.user);
        // 设置背景图
        if (position == 0) {
            // A one-row list uses the fully rounded background, since its only row is both first
            // and last. With two or more rows, the first row gets only top corners.
            if (list.size() > 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_fillet_top_white);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_white_6);
            }
        } else if (position == list.size() - 1) {
            // The last row gets rounded bottom corners, and rows in between use plain white.
            holder.itemView.setBackgroundResource(R.drawable.bg_fillet_bottom_white);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
        // 判断追评是否显示
        if (TextUtils.isEmpty(bean.getAgain_content()) && TextUtils.isEmpty(bean.getAgain_image())) {
            // The follow-up block hides only when both the follow-up text and the follow-up images
            // are empty.
            holder.rl_additional.setVisibility(View.GONE);
        } else {
            holder.rl_additional.setVisibility(View.VISIBLE);
            // Both times are in seconds, so the gap is multiplied by 1000 to give TimeUtils
            // milliseconds. For example, a 90-second gap passes 90000.
            long time = bean.getAgain_addtime() - bean.getAddtime();
            holder.tv_additional_time.setText("用户" + TimeUtils.getLongTimeToDayHourMinutes(time * 1000) + "后追评");
            if (TextUtils.isEmpty(bean.getAgain_content())) {
                holder.tv_additional_content.setVisibility(View.GONE);
            } else {
                holder.tv_additional_content.setVisibility(View.VISIBLE);
                holder.tv_additional_content.setText(bean.getAgain_content());
            }
            if (TextUtils.isEmpty(bean.getAgain_image())) {
                holder.rv_additional_evaluate.setVisibility(View.GONE);
            } else {
                holder.rv_additional_evaluate.setVisibility(View.VISIBLE);
                String[] imgs = bean.getAgain_image().split(",");
                holder.rv_additional_evaluate.setLayoutManager(new GridLayoutManager(context, 3));
                EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(context, imgs, true);
                holder.rv_additional_evaluate.setAdapter(imageAdapter);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is passed as a string under the "id" key.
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

    /**
     * Finds each child view once when the row is inflated, so later binds don't search the view
     * tree again.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circle_img;
        TextView tv_name;
        TextView tv_time;
        TextView tv_desc;
        View line;
        RecyclerView rv_list;
        // 追评
        RelativeLayout rl_additional;
        TextView tv_additional_time;
        TextView tv_additional_content;
        RecyclerView rv_additional_evaluate;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            circle_img = (CircleImageView) itemView.findViewById(R.id.circle_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            line = itemView.findViewById(R.id.line);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            rl_additional = (RelativeLayout) itemView.findViewById(R.id.rl_additional);
            tv_additional_time = (TextView) itemView.findViewById(R.id.tv_additional_time);
            tv_additional_content = (TextView) itemView.findViewById(R.id.tv_additional_content);
            rv_additional_evaluate = (RecyclerView) itemView.findViewById(R.id.rv_additional_evaluate);
        }
    }
}
