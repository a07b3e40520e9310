/*
 * Lists point records. Each row shows the type name, the amount text with its last three
 * characters removed, the description, and the creation time formatted as date and time. The list
 * comes from the constructor or from setList, and the Context argument is not stored.
 */
package com.zalsatec.module.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.me.bean.IntegralBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IntegralRecordsAdapter extends RecyclerView.Adapter<IntegralRecordsAdapter.ViewHolder> {
    private List<IntegralBean> list;

    /**
     * One formatter is shared by all rows; it uses the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_integral_records, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IntegralBean bean = list.get(position);
        MLog.d("IntegralRecordsAdapter", "onBindViewHolder list size:" + list.size());
        MLog.d("IntegralRecordsAdapter", "getCreate_time:" + bean.getCreate_time());
        MLog.d("IntegralRecordsAdapter", "getNumber:" + bean.getNumber());

        holder.tv_type.setText(bean.getType_name());
        String number = bean.getNumber();
        // Removes the last three characters, e.g. "120.00" becomes "120"; a string shorter than
        // three characters makes substring throw.
        number = number.substring(0, number.length() - 3);
        holder.tv_num.setText(number);
        holder.tv_desc.setText(bean.getText());

        // The value is treated as seconds and turned into milliseconds for Date; the 1000L literal
        // makes the product long, so it cannot overflow int.
        long time = bean.getCreate_time()*1000L;
        MLog.d("IntegralRecordsAdapter","time:"+time);
        holder.tv_time.setText(dateFormat.format(new Date(time)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The context parameter is accepted but not kept.
     */
    public IntegralRecordsAdapter(Context context, List<IntegralBean> list) {
        this.list = list;
    }

    /**
     * Replaces the reference only; the caller must trigger a redraw.
     */
    public void setList(List<IntegralBean> list) {
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time, tv_type, tv_desc, tv_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
