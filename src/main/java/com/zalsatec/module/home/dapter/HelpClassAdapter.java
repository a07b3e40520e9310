package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.home.bean.HelpBean;

import java.util.List;

/**
 * @Description:帮助中心一级类型Adapter
 */
public class HelpClassAdapter extends RecyclerView.Adapter<HelpClassAdapter.ViewHolder> {
	
	/**
	 * Top-level help categories. Each row holds a nested RecyclerView that is filled by the
	 * listener on expand.
	 */
	private List<HelpBean.DataBean> classList;
	private Context context;
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	private OnItemClickListener listener;
	
	public HelpClassAdapter(Context context, List<HelpBean.DataBean> classList) {
		this.context = context;
		this.classList = classList;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_help_group, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
		final HelpBean.DataBean classBean = classList.get(i);
		viewHolder.tv_title.setText(classBean.getClass_name());
		boolean expanded = classBean.isExpanded();
		viewHolder.iv_arrow.setRotation(expanded ? 180 : 0);
		viewHolder.rv_list.setVisibility(expanded ? View.VISIBLE : View.GONE);
		// rv_list's tag is the class whose entries it holds; a holder rebound to another class
		// drops them and, when expanded, loads its own.
		if (!Integer.valueOf(classBean.getClass_id()).equals(viewHolder.rv_list.getTag())) {
			viewHolder.rv_list.setAdapter(null);
			viewHolder.rv_list.setTag(null);
			if (expanded && listener != null) {
				viewHolder.rv_list.setTag(classBean.getClass_id());
				listener.onClassClick(classBean.getClass_id(), viewHolder.rv_list);
			}
		}
		viewHolder.itemView.setOnClickListener(new OnUnDoubleClickListener() {
			
			@Override
			public void onUnDoubleClick(View view) {
				MLog.d("HelpClassAdapter",classBean.getClass_name()+" isExpanded: "+classBean.isExpanded());
				// The expanded state lives on the bean, not the holder. Binding restores the
				// arrow rotation and list visibility from the bean.
				if (classBean.isExpanded()) {
					viewHolder.iv_arrow.setRotation(0);
					classBean.setExpanded(false);
					viewHolder.rv_list.setVisibility(View.GONE);
					
				} else {
					// A 180-degree rotation marks the expanded state, and 0 marks collapsed. These
					// two must stay in step with setExpanded.
					viewHolder.iv_arrow.setRotation(180);
					classBean.setExpanded(true);
					viewHolder.rv_list.setVisibility(View.VISIBLE);
					if (listener!= null){
						// Called on every expand and when an expanded row is bound to a new holder. The receiver loads the
						// children for this class_id into the row's own rv_list. Collapsing only
						// hides the list.
						viewHolder.rv_list.setTag(classBean.getClass_id());
						listener.onClassClick(classBean.getClass_id(),viewHolder.rv_list);
					}
				}
				
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return classList.size();
	}
	
	/**
	 * Swaps the reference only. The caller must notify the adapter.
	 */
	public void setClassList(List<HelpBean.DataBean> classList) {
		this.classList = classList;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		private TextView tv_title;
		private ImageView iv_arrow;
		private RecyclerView rv_list;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
			rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
			
		}
		
	}
	
	public interface OnItemClickListener {
		
		/**
		 * id is the class_id of the row, and recyclerView is that row's nested list to fill.
		 */
		void onClassClick(int id,RecyclerView recyclerView);
	}
}
