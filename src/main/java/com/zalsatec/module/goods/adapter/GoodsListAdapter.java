/*
 * Feeds a grid-style AdapterView from a list of GoodsListBean, reusing cell views through a
 * ViewHolder kept in the view's tag. For each position, getView fills one cell with the name,
 * price with a money symbol, points, sales count and picture. It then attaches a click listener
 * that starts GoodsDetailActivity. getItem returns the bean itself and getItemId only the
 * position, so ids change whenever the list order changes.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.bean.GoodsListBean;

import java.util.List;

/**
 * Grid form of the goods list: one cell per goods with picture, name, price and points by
 * point_exchange_type, and the number of buyers. A tap opens the goods detail with the goods id
 * as a string under "id".
 */
public class GoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsListBean> list;

    public GoodsListAdapter(Context context, List<GoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views are looked up once. A recycled convertView brings
        // its ViewHolder back from the tag, so findViewById runs only for fresh cells.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
            holder.tv_integral_num = (TextView) convertView.findViewById(R.id.tv_integral_num);
            holder.tv_integral_flag = (TextView) convertView.findViewById(R.id.tv_integral_flag);
            holder.tv_pay_num = (TextView) convertView.findViewById(R.id.tv_pay_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsListBean bean = list.get(position);
        holder.tv_name.setText(bean.getGoods_name());
        // As in the list rows: 1 shows price plus points, 3 shows points only, anything else the
        // price only.
        if (bean.getPoint_exchange_type() == 1) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_plus.setVisibility(View.VISIBLE);
            holder.tv_integral_num.setVisibility(View.VISIBLE);
            holder.tv_integral_flag.setVisibility(View.VISIBLE);
        } else if (bean.getPoint_exchange_type() == 3) {
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_plus.setVisibility(View.GONE);
            holder.tv_integral_num.setVisibility(View.VISIBLE);
            holder.tv_integral_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_plus.setVisibility(View.GONE);
            holder.tv_integral_num.setVisibility(View.GONE);
            holder.tv_integral_flag.setVisibility(View.GONE);
        }
        // Price and points texts are filled whatever the branch; hidden views simply keep them off
        // screen.
        holder.tv_price.setText(context.getResources().getString(R.string.symbol_money) + bean.getPromotion_price());
        // The empty-string prefix turns the int into text. Passing the int alone to setText would
        // make it read as a string resource id.
        holder.tv_integral_num.setText("" + bean.getPoint_exchange());
        // The sales count followed by a fixed suffix, so 12 sales shows as "12" plus that suffix.
        holder.tv_pay_num.setText(bean.getSales() + "人付款");
        PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), holder.iv_logo);
        // The listener is replaced on every call so a recycled cell opens the goods it now shows,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id goes as a string, so goods_id 42 becomes "42" and the detail screen must
                // read it with getString.
                bundle.putString("id", bean.getGoods_id() + "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds only view references, kept as the cell's tag; it stores no goods data.
     */
    private class ViewHolder {
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_price;
        TextView tv_plus;
        TextView tv_integral_num;
        TextView tv_integral_flag;
        TextView tv_pay_num;
    }
}
