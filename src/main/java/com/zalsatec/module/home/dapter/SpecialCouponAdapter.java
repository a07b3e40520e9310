/*
 * Binds a list of GoodsCouponBean items into RecyclerView rows that show a spending threshold, the
 * coupon amount and a fetch button. Each bound row is styled from fetchEnabled(). Enabled rows get
 * red text, the valid background and a click handler that reports the coupon type id through
 * OnClickListener. Other rows get the description color, the disabled background and no handler.
 * getItemCount and onBindViewHolder read the list given to the constructor or to
 * setGoodsCouponList directly, so that list must be non-null.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.goods.bean.GoodsCouponBean;

import java.util.List;

public class SpecialCouponAdapter extends RecyclerView.Adapter<SpecialCouponAdapter.ListViewHolder> {
    private static final String TAG = "BrandSpecialPresenter";
    private List<GoodsCouponBean> listBeans;
    private Context context;
    private OnClickListener mListener;

    /**
     * Callback for the fetch button; it receives the coupon type id of the tapped row, not its
     * adapter position.
     */
    public interface OnClickListener{
        void onClick(int id);
    }

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    public SpecialCouponAdapter(Context context, List<GoodsCouponBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int i) {
        MLog.d(TAG,"onBindViewHolder:"+i);
        // Declared final so the anonymous click handler below captures this row's bean instead of
        // reading the list again later.
        final GoodsCouponBean bean = listBeans.get(i);
        holder.tv_condition.setText("满"+bean.getAt_least()+"元可用");
        holder.tv_amount.setText(""+bean.getMoney());
        MLog.d(TAG,bean.getCoupon_name()+" getMax_fetch:"+bean.getMax_fetch());
        MLog.d(TAG,bean.getCoupon_name()+" getReceived_num:"+bean.getReceived_num());
        // Both branches set the text, color, background and listener, because a recycled holder
        // still carries whatever the previous row bound to it.
        if(bean.fetchEnabled()){
            holder.tv_fetch.setText("立即领取");
            holder.tv_fetch.setTextColor(context.getResources().getColor(R.color.text_red));
            holder.itemView.setBackgroundResource(R.drawable.bg_coupon_valid);
            holder.tv_fetch.setOnClickListener(new OnUnDoubleClickListener() {
                @Override
                public void onUnDoubleClick(View v) {
                    if(mListener!= null){
                        mListener.onClick(bean.getCoupon_type_id());
                    }
                }
            });

        }else{
            holder.tv_fetch.setText("已领取");
            holder.tv_fetch.setTextColor(context.getResources().getColor(R.color.text_desc));
            holder.itemView.setBackgroundResource(R.drawable.bg_coupon_dis);
            // Clearing the listener keeps a recycled view from still fetching the coupon of the
            // row it showed before.
            holder.tv_fetch.setOnClickListener(null);
        }
    }

    /**
     * Only the reference is swapped; the RecyclerView shows the new list after the caller notifies
     * the adapter of the change.
     */
    public void setGoodsCouponList(List<GoodsCouponBean> listBeans){
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public SpecialCouponAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ListViewHolder(View.inflate(viewGroup.getContext(),R.layout.item_special_coupon,null));
    }

    @Override
    public int getItemCount() {
        MLog.d(TAG,"getItemCount:"+listBeans.size());
        return listBeans.size();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_condition,tv_amount,tv_fetch,tv_name;
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_condition = itemView.findViewById(R.id.tv_condition);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_fetch = itemView.findViewById(R.id.tv_fetch);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
