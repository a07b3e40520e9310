/*
 * Fills a grid of GoodsBean cards and passes the whole bean to OnClickListener on a tap. Each card
 * shows an image, the name, a subtitle, a struck-through market price and a free-shipping badge.
 * It also shows a price line whose form depends on pointExchangeType. Data flows one way from the
 * list, which is kept by reference, into the holder's public views; bind writes nothing back to
 * the beans.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.List;

public class HomeGridGoodsAdapter extends RecyclerView.Adapter<HomeGridGoodsAdapter.ViewHolder> {
	
	private List<GoodsBean> listBeans;
	private RecyclerView.LayoutParams params;
	private Context context;
	
	public void setOnClickListener(OnClickListener listener) {
		context = context;
		this.listener = listener;
	}
	
	private OnClickListener listener;
	
	public HomeGridGoodsAdapter(Context context, List<GoodsBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
		params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_goods_home, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		final GoodsBean goodsBean = listBeans.get(i);
		MLog.d("HomeGoodsGridView","HomeGridGoodsAdapter:"+goodsBean.name);
		// Setting the flags replaces any others on this paint; doing it on every bind keeps the
		// strike-through on reused holders too.
		viewHolder.origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		new RecyclerView.LayoutParams(
			RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
		viewHolder.sdv_goods.setImageURI(PicassoHelper.imgPath(goodsBean.imageURL));
		viewHolder.tv_goods_name.setText(goodsBean.name);
		// The discount name wins when it is not empty; otherwise brief is shown.
		viewHolder.tv_subtitle.setText(StringUtil.isEmpty(goodsBean.discountName) ? goodsBean.brief : goodsBean.discountName);
		// An empty market price clears the text, so a reused holder does not keep the previous
		// card's price.
		if (!StringUtil.isEmpty(goodsBean.marketPrice)) {
			viewHolder.origin_price.setText("¥" + goodsBean.marketPrice);
		} else {
			viewHolder.origin_price.setText("");
		}
		// Shown when shippingFee is 0 or below; otherwise INVISIBLE, which keeps its space in the
		// layout.
		viewHolder.tv_free_ship.setVisibility(goodsBean.shippingFee > 0 ? View.INVISIBLE : View.VISIBLE);
		// Types 0 and 2 show only the money price. Type 1 with a promotion price above 0 shows
		// money plus points: price 9.9 and 100 points give ¥9.9+100 followed by the unit label.
		// Type 1 with a price of 0 or less, and any other type, show points only.
		if (goodsBean.pointExchangeType == 0||goodsBean.pointExchangeType == 2) {
			viewHolder.tv_price.setText("¥" + goodsBean.promotionPrice);
		} else if (goodsBean.pointExchangeType == 1 && StringUtil.parseFloat(goodsBean.promotionPrice) > 0) {
			viewHolder.tv_price.setText("¥" + goodsBean.promotionPrice + "+" + goodsBean.pointExchange + "米粒");
		} else {
			viewHolder.tv_price.setText(goodsBean.pointExchange + "米粒");
		}
		viewHolder.itemView.setOnClickListener(new OnUnDoubleClickListener() {
			@Override
			public void onUnDoubleClick(View view) {
				if (listener != null) {
					listener.onClick(goodsBean);
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return listBeans.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		public SimpleDraweeView sdv_goods;
		public TextView tv_brand;
		public TextView tv_goods_name;
		public TextView tv_subtitle;
		public TextView tv_price;
		public TextView tv_free_ship;
		public TextView origin_price;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			sdv_goods = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods);
			tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
			tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
			tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			tv_free_ship = (TextView) itemView.findViewById(R.id.tv_free_ship);
			origin_price = (TextView) itemView.findViewById(R.id.origin_price);
		}
	}
	
	public interface OnClickListener {
		
		/**
		 * Gets the whole bean, so the receiver has every field without indexing back into the
		 * list.
		 */
		void onClick(GoodsBean goodsBean);
	}
}
