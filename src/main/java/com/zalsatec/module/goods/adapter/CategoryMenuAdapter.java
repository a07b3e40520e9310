/*
 * One row per CategoryThirdBean in list, built from item_popup_menu and reused through a
 * ViewHolder tag. getView sets the name and colours it by comparing the bean's id with the
 * category_id given at construction. It also attaches a fresh click listener that passes that id
 * to selectListener.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.goods.bean.CategoryThirdBean;

import java.util.List;

/**
 * Grid of third-level categories in the category filter popup. The cell whose id equals
 * category_id is highlighted, and a tap reports the cell's id as a string to the SelectListener.
 */
public class CategoryMenuAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryThirdBean> list;
    private String category_id;
    private SelectListener selectListener;

    public interface SelectListener {
        void confirm(String category_id);
    }

    public CategoryMenuAdapter(Context context, List<CategoryThirdBean> list, String category_id) {
        this.context = context;
        this.list = list;
        this.category_id = category_id;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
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
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's layout params are not applied by the
            // grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_menu, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this row's bean.
        final CategoryThirdBean bean = list.get(position);
        holder.tv_name.setText(bean.getCategory_name());
        // Same highlight as the popup's own rows: ids are compared as strings.
        if ((bean.getCategory_id() + "").equals(category_id)) {
            holder.tv_name.setTextColor(Color.parseColor("#EAAB55"));
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#333333"));
        }
        // A new listener on every bind, so a recycled view reports its current bean, not the one
        // it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectListener must have been called before a cell is tapped.
                selectListener.confirm(bean.getCategory_id() + "");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
    }
}
