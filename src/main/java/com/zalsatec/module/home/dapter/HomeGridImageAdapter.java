/*
 * Shows each AdBean as one image and hands the tapped bean to OnClickListener. A single
 * MATCH_PARENT layout params object, built in the constructor, is applied to every image view on
 * bind, so each image fills its row in both directions.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.AdBean;

import java.util.List;

public class HomeGridImageAdapter extends RecyclerView.Adapter<HomeGridImageAdapter.ViewHolder> {
	
	private List<AdBean> listBeans;
	private RecyclerView.LayoutParams params;
	
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}
	
	private OnClickListener listener;
	
	public HomeGridImageAdapter(Context context,List<AdBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
		// Built once and shared by every holder rather than created per bind.
		params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
	}
	
	public void setListBeans(List<AdBean> listBeans) {
		// Swaps the list reference without notifying; getItemCount reads the new list's size from
		// then on.
		this.listBeans = listBeans;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_home_image_ad, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		final AdBean adBean = listBeans.get(i);
		String img = PicassoHelper.imgPath(adBean.imageURL);
		// Applied on each bind, so the image view takes the full-size params whatever it was
		// inflated with.
		viewHolder.sdv_ad.setLayoutParams(params);
		viewHolder.sdv_ad.setImageURI(img);
		// The listener sits on the image view, not the row, so only taps on the image reach the
		// receiver; it is replaced each bind so the captured adBean matches the row.
		viewHolder.sdv_ad.setOnClickListener(new OnUnDoubleClickListener() {
			@Override
			public void onUnDoubleClick(View view) {
				if (listener != null){
					listener.onClick(adBean);
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return listBeans.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		private SimpleDraweeView sdv_ad;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			sdv_ad = (SimpleDraweeView) itemView.findViewById(R.id.sdv_ad);
		}
	}
	
	private Context context;
	
	public interface OnClickListener{
		
		void onClick(AdBean adBean);
	}
}
