/*
 * Binds a list of GoodsListBean items into a RecyclerView, one inflated item_home_list_goods row
 * per entry. Each holder looks up its GoodsListItem once, and each bind hands the bean at that
 * position to it. The list is kept by reference, and setListBeans only swaps it without notifying,
 * so the view refreshes only after a notify call.
 */
package com.zalsatec.module.home.dapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalsatec.R;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.widget.GoodsListItem;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
	
	private List<GoodsListBean> listBeans;
	
	public GoodsListAdapter(List<GoodsListBean> listBeans) {
		this.listBeans = listBeans;
	}
	
	public void setListBeans(List<GoodsListBean> listBeans) {
		this.listBeans = listBeans;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// Inflating with a null parent means the row root's XML layout params are not resolved
		// against the RecyclerView.
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_home_list_goods, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		GoodsListBean bean = listBeans.get(i);
		// The GoodsListItem view draws all row content from the bean.
		viewHolder.gll_item.setBean(bean);
	}
	
	@Override
	public int getItemCount() {
		return listBeans.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		private GoodsListItem gll_item;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			gll_item = itemView.findViewById(R.id.gll_item);
		}
	}
	
}
