/*
 * Renders coupon rows from HomeCouponBean, filling the fetch label, amount, condition and range
 * text from the bean's getters, and forwards a tap on the fetch label as the coupon_type_id. A tap
 * goes through only while the bean's received count is below its max fetch count. Both counts are
 * read from the bean at tap time, not at bind time, so updating the bean changes whether later
 * taps go through, even before a rebind.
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
import com.zalsatec.module.home.bean.home.HomeCouponBean;

import java.util.List;

public class HomeCouponAdapter extends RecyclerView.Adapter<HomeCouponAdapter.ViewHolder> {
	
	private List<HomeCouponBean> listBeans;
	
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}
	
	public HomeCouponAdapter(Context context, List<HomeCouponBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
	}
	
	private OnClickListener listener;
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.home_coupon_list_item, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		final HomeCouponBean couponBean = listBeans.get(i);
		MLog.d("HomeCouponView","onBindViewHolder:"+couponBean.getReceived_num());
		viewHolder.tv_fetch.setText(couponBean.getFetchString());
		// Concatenating with an empty string gives setText a CharSequence whatever type getMoney
		// returns.
		viewHolder.tv_amount.setText("" + couponBean.getMoney());
		viewHolder.tv_condition.setText(couponBean.getConditionString());
		viewHolder.tv_range.setText(couponBean.getRangeString());
		// The listener sits on the fetch label only, so taps elsewhere on the row do nothing.
		viewHolder.tv_fetch.setOnClickListener(new OnUnDoubleClickListener() {
			@Override
			public void onUnDoubleClick(View view) {
				int max_fetch = couponBean.getMax_fetch();
				int time_Fetch = couponBean.getReceived_num();
				// Example: max_fetch 1 and received_num 0 pass the tap on; once received_num
				// reaches 1 the tap is dropped. A max_fetch of 0 or less blocks every tap.
				if (listener != null && time_Fetch < max_fetch){
					listener.onClick(couponBean.getCoupon_type_id());
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return listBeans.size();
	}
	
	public void setListBeans(List<HomeCouponBean> listBeans) {
		this.listBeans = listBeans;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		TextView tv_fetch;
		TextView tv_amount;
		TextView tv_condition;
		TextView tv_range;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			tv_fetch = (TextView) itemView.findViewById(R.id.tv_fetch);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
			tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);
			tv_range = (TextView) itemView.findViewById(R.id.tv_range);
		}
	}
	
	private Context context;
	
	public interface OnClickListener {
		
		/**
		 * Receives the coupon_type_id of the coupon whose fetch label was tapped.
		 */
		void onClick(int id);
	}
}
