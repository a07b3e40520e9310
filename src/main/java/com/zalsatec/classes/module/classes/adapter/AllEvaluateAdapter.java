/*
 * Binds evaluation beans to RecyclerView rows showing avatar, display name, time, text, an image
 * grid for the first review and an optional follow-up section with its own text and images;
 * tapping a row opens the goods detail screen. Each bind looks up its bean by position and sets
 * every optional view both to visible and to gone, so a recycled row never keeps state from an
 * earlier bean. The divider and background depend on the position relative to the list size, which
 * gives the first and last rows rounded corners. The list is held by reference, and getItemCount
 * reads its current size.
 */
package com.zalsatec.classes.module.classes.adapter;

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
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.TimeUtils;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.classes.bean.EvaluateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllEvaluateAdapter extends RecyclerView.Adapter<AllEvaluateAdapter.GridViewHolder> {

    private Context context;
    private List<EvaluateBean> list;
    /**
     * Formats in the device's default time zone with no explicit locale, giving text like
     * "yyyy-MM-dd HH:mm".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AllEvaluateAdapter(Context context, List<EvaluateBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's layout params come from the RecyclerView rather
        // than from a parent.
        return new GridViewHolder(View.inflate(parent.getContext(), R.layout.item_evaluate, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        final EvaluateBean bean = list.get(position);
        // Anonymous reviews show only the first character of the name followed by a suffix; an
        // empty member name shows the suffix alone.
        String username = bean.getIs_anonymous() == 1 ? (TextUtils.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name().substring(0, 1)) + "***匿名评价" : bean.getMember_name();

        // For example, an anonymous review by the member name "ab" shows "a***匿名评价"; any
        // is_anonymous value other than 1 shows the raw name.
        holder.tv_name.setText(username);
        MLog.d("AllEvaluateAdapter", bean.getMember_name() + "bean.getImage():" + bean.getImage());
        if (TextUtils.isEmpty(bean.getImage())){
            holder.rv_list.setVisibility(View.GONE);
        }else {
            holder.rv_list.setVisibility(View.VISIBLE);

            // The image field is a comma-separated list: "a.jpg,b.jpg" gives two cells in the
            // three-column grid below.
            String[] arr = bean.getImage().split(",");

            // A new layout manager and adapter are created on every bind, replacing whatever the
            // recycled row held.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

            holder.rv_list.setLayoutManager(gridLayoutManager);
            EvaluateImageAdapter adapter = new EvaluateImageAdapter(context, arr, true);
            holder.rv_list.setAdapter(adapter);
        }
        // The last row hides its divider, so nothing is drawn under the final entry.
        if(position == list.size()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        // addtime is in seconds; the 1000L factor makes the multiplication long, so a value such
        // as 1600000000 seconds converts to milliseconds without int overflow.
        holder.tv_time.setText(simpleDateFormat.format(new Date(bean.getAddtime() * 1000L)));

        if(TextUtils.isEmpty(bean.getContent())) {
            holder.tv_desc.setVisibility(View.GONE);
        }else{
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(bean.getContent());
        }
        PicassoHelper.load(context, PicassoHelper.imgPath(bean.getUser_img()), holder.circle_img, R.drawable.user, R.drawable.user);
        // Background choice: the first row of a multi-row list gets top rounded corners, a single
        // row gets all corners rounded, the last row gets bottom corners and the rest plain white.
        // A one-item list takes the first branch, so the last-row branch never applies to it.
        if(position == 0){
            if (list.size() > 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_fillet_top_white);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_white_6);
            }
        }else if(position == list.size()-1){
            holder.itemView.setBackgroundResource(R.drawable.bg_fillet_bottom_white);
        }else{
            holder.itemView.setBackgroundResource(R.color.white);
        }

        // The follow-up section appears when either its text or its images are present and hides
        // only when both are empty.
        if(TextUtils.isEmpty(bean.getAgain_content()) && TextUtils.isEmpty(bean.getAgain_image())) {
            holder.rl_additional.setVisibility(View.GONE);
        }else{
            holder.rl_additional.setVisibility(View.VISIBLE);

            // Seconds between the follow-up and the original review, converted to milliseconds for
            // TimeUtils; a diff of 90000 seconds is passed as 90000000.
            long diff = bean.getAgain_addtime() - bean.getAddtime();
            holder.tv_additional_time.setText("用户"+TimeUtils.getLongTimeToDayHourMinutes(diff * 1000L)+"后追评");

            //追加评论最下面的内容
            if (TextUtils.isEmpty(bean.getAgain_content())) {
                holder.tv_additional_content.setVisibility(View.GONE);
            } else {
                holder.tv_additional_content.setVisibility(View.VISIBLE);
                holder.tv_additional_content.setText(bean.getAgain_content());
            }

            //追加评论中的图片
            if(TextUtils.isEmpty(bean.getAgain_image())){
                holder.rv_additional_evaluate.setVisibility(View.GONE);
            }else{
                holder.rv_additional_evaluate.setVisibility(View.VISIBLE);
                // Split on commas in the same way as the first review's images.
                String[] againImage = bean.getAgain_image().split(",");

                GridLayoutManager againGridLayoutManager = new GridLayoutManager(context, 3);

                holder.rv_additional_evaluate.setLayoutManager(againGridLayoutManager);
                EvaluateImageAdapter adapter = new EvaluateImageAdapter(context, againImage,true);
                holder.rv_additional_evaluate.setAdapter(adapter);
            }
        }

        // The tap sends the goods id as a string under the key "id" in the extras bundle.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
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

    /**
     * Looks up the row's child views once when the holder is created, so binds only set their
     * values.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        CircleImageView circle_img;
        TextView tv_name;
        TextView tv_time;
        TextView tv_desc;
        View line;
        RecyclerView rv_list;
        RelativeLayout rl_additional;
        TextView tv_additional_time;
        TextView tv_additional_content;
        RecyclerView rv_additional_evaluate;

        public GridViewHolder(@NonNull View view) {
            super(view);

            circle_img = (CircleImageView) view.findViewById(R.id.circle_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            line = view.findViewById(R.id.line);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            rl_additional = (RelativeLayout) view.findViewById(R.id.rl_additional);
            tv_additional_time = (TextView) view.findViewById(R.id.tv_additional_time);
            tv_additional_content = (TextView) view.findViewById(R.id.tv_additional_content);
            rv_additional_evaluate = (RecyclerView) view.findViewById(R.id.rv_additional_evaluate);
        }
    }
}
