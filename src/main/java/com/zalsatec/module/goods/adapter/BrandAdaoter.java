package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.home.bean.BrandBean;

import java.util.List;

/**
 * Grid of brands in the price and brand filter popup; a tap reports the brand id as a string to
 * the SelectListener.
 */
public class BrandAdaoter extends BaseAdapter {

    private Context context;
    private List<BrandBean> list;
    private SelectListener selectListener;

    public interface SelectListener {
        void confirm(String brand_id);
    }

    public BrandAdaoter(Context context, List<BrandBean> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_menu, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BrandBean bean = list.get(position);
        holder.tv_name.setText(bean.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.confirm(bean.brandId + "");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
    }
}
