/*
 * Shows each child entry as a row with its title and reports a tap through OnItemClickListener
 * with both the entry's class_id and id. The list is kept by reference. The listener field is read
 * at tap time, so a listener set after binding still receives taps on rows already shown.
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
import com.zalsatec.module.home.bean.HelpChildBean;

import java.util.List;

/**
 * @Description:帮助中心二级列表Adapter
 */
public class HelpChildAdapter extends RecyclerView.Adapter<HelpChildAdapter.ViewHolder> {
	
	private List<HelpChildBean.DataBean> childList;
	private Context context;
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	private OnItemClickListener listener;
	
	public HelpChildAdapter(Context context, List<HelpChildBean.DataBean> childList) {
		this.context = context;
		this.childList = childList;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_help_child, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		// Final so the anonymous click listener can capture the bean bound at this position; a
		// rebound holder gets a fresh listener holding its new bean.
		final HelpChildBean.DataBean childBean = childList.get(i);
		viewHolder.tv_content.setText(childBean.getTitle());
		viewHolder.itemView.setOnClickListener(new OnUnDoubleClickListener() {
			@Override
			public void onUnDoubleClick(View view) {
				// With no listener set the tap is dropped silently.
				if (listener != null) {
					listener.onChildClick(childBean.getClass_id(), childBean.getId());
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return childList.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		private TextView tv_content;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			
		}
	}
	
	public interface OnItemClickListener {
		
		/**
		 * Gets both ids of the tapped entry, so the receiver needs no lookup back into the list.
		 */
		void onChildClick(int class_id, int id);
	}
}
