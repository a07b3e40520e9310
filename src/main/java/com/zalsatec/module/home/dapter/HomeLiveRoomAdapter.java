/*
 * Binds live room cards: the cover, room name, anchor avatar and name, a status area, and up to
 * two goods previews. A tap on the cover builds a mini-program page path for the room and passes
 * it to ShareManager.shareToWXProgram. The current user's id is read once from SPUtils in the
 * constructor and added to every share path. The status area swaps between an animated drawable
 * and a text label depending on live_status.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.LiveRoomBean;

import java.util.List;

/**
 * @Description:直播间列表适配器
 */
public class HomeLiveRoomAdapter extends RecyclerView.Adapter<HomeLiveRoomAdapter.ViewHolder> {
	
	private List<LiveRoomBean> listBeans;
	
	public void setOnAddClickListener(OnAddClickListener listener) {
		this.listener = listener;
	}
	
	private OnAddClickListener listener;
	private int source_uid;
	
	public HomeLiveRoomAdapter(Context context, List<LiveRoomBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
		// Read once, so every share path built by this adapter uses the id stored at construction;
		// the result is cast to Integer.
		source_uid = (Integer) SPUtils.get("user_id", 0);
	}
	
	public void setListBeans(List<LiveRoomBean> listBeans) {
		this.listBeans = listBeans;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_home_live_room, null));
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		final LiveRoomBean liveBean = listBeans.get(i);
		String path = liveBean.getCover_img();
		String img = PicassoHelper.imgPath(path);
		viewHolder.sdv_image.setImageURI(img);
		viewHolder.tv_room_name.setText(liveBean.getName());
		String imgAnchor = liveBean.getAnchor_img();
		String icon = PicassoHelper.imgPath(imgAnchor);
		viewHolder.sdv_anchor_icon.setImageURI(icon);
		viewHolder.tv_anchor_name.setText(liveBean.getAnchor_name());
		// Only status 101 shows the animated drawable and hides the text block; any other status
		// shows the getStatus_zh text instead. Each branch sets both views, so a reused holder
		// never shows both.
		if (liveBean.getLive_status() == 101) {
			viewHolder.sdv_room_status.setVisibility(View.VISIBLE);
			viewHolder.ll_room_status.setVisibility(View.GONE);
			// 创建URI
			Uri uri =  new Uri.Builder()
				.scheme("res") // 资源
				.path(String.valueOf(R.drawable.ic_liveing)) // 资源Id
				.build();
			// A new controller is built on each bind that takes this branch, and auto-play starts
			// the animation once the resource is loaded.
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(uri) // 设置uri
				.setAutoPlayAnimations(true).build(); // 自动播放
			viewHolder.sdv_room_status.setController(controller);
		} else {
			viewHolder.ll_room_status.setVisibility(View.VISIBLE);
			viewHolder.sdv_room_status.setVisibility(View.GONE);
			viewHolder.tv_room_status.setText(liveBean.getStatus_zh());
		}
		
		List<LiveRoomBean.GoodsBean> goods = liveBean.getGoods();
		// With no goods, both goods blocks are hidden and bind returns early. In that case the
		// share click below is cleared in this bind.
		if (goods == null || goods.size() == 0) {
			// INVISIBLE rather than GONE keeps the goods blocks' space in the layout.
			viewHolder.rv_room_goods.setVisibility(View.INVISIBLE);
			viewHolder.rv_room_goods_more.setVisibility(View.INVISIBLE);
			viewHolder.sdv_image.setOnClickListener(null);
			return;
		} else {
			viewHolder.rv_room_goods.setVisibility(View.VISIBLE);
			// The second block starts hidden and is shown below only when there is a second item,
			// so a holder reused from a multi-item room drops it.
			viewHolder.rv_room_goods_more.setVisibility(View.INVISIBLE);
		}
		// Item 0 always fills the first preview with its cover and price.
		String goodsLogo = PicassoHelper.imgPath(goods.get(0).getCoverimgurl());
		viewHolder.sdv_room_goods.setImageURI(goodsLogo);
		viewHolder.tv_room_goods_price.setText("¥ " + goods.get(0).getPrice());
		// Example: with three goods, item 0 fills the first block and item 1's cover fills the
		// second. The count text comes from getGoods_total, not goods.size(), followed by a fixed
		// two-line suffix.
		if (goods.size() > 1) {
			viewHolder.rv_room_goods_more.setVisibility(View.VISIBLE);
			String moreUrl = PicassoHelper.imgPath(goods.get(1).getCoverimgurl());
			viewHolder.sdv_room_goods_more.setImageURI(moreUrl);
			viewHolder.tv_room_goods_num.setText(liveBean.getGoods_total() + "件\n商品");
		}
		// Set anew on each bind that reaches here, so the captured liveBean always matches the row
		// shown.
		viewHolder.sdv_image.setOnClickListener(new OnUnDoubleClickListener() {
			@Override
			public void onUnDoubleClick(View view) {
				// 分享直播间小程序页面
				String url = "promotionpages/live/playback/playback?id="+liveBean.getRoom_id()+
					"&source_uid="+source_uid;
				// Example: room_id 55 and source_uid 7 give the path
				// promotionpages/live/playback/playback?id=55&source_uid=7. The room name goes
				// first and share_img, passed through PicassoHelper.imgPath, goes last. The
				// context is the one given to the constructor.
				ShareManager.getInstance(context).shareToWXProgram(liveBean.getName(), "直播间详情",
					url, PicassoHelper.imgPath(liveBean.getShare_img()));
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return listBeans.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		
		private SimpleDraweeView sdv_room_status;
		private LinearLayout ll_room_status;
		private TextView tv_room_status;
		private SimpleDraweeView sdv_image;
		private TextView tv_anchor_name;
		private SimpleDraweeView sdv_anchor_icon;
		private SimpleDraweeView sdv_room_goods;
		private TextView tv_room_goods_price;
		private SimpleDraweeView sdv_room_goods_more;
		private TextView tv_room_goods_num;
		private TextView tv_room_name;
		private RelativeLayout rv_room_goods;
		private RelativeLayout rv_room_goods_more;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			sdv_room_status = (SimpleDraweeView) itemView.findViewById(R.id.sdv_room_status);
			ll_room_status = (LinearLayout) itemView.findViewById(R.id.ll_room_status);
			tv_room_status = (TextView) itemView.findViewById(R.id.tv_room_status);
			sdv_image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
			tv_anchor_name = (TextView) itemView.findViewById(R.id.tv_anchor_name);
			sdv_anchor_icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_anchor_icon);
			sdv_room_goods = (SimpleDraweeView) itemView.findViewById(R.id.sdv_room_goods);
			tv_room_goods_price = (TextView) itemView.findViewById(R.id.tv_room_goods_price);
			sdv_room_goods_more = (SimpleDraweeView) itemView.findViewById(R.id.sdv_room_goods_more);
			tv_room_goods_num = (TextView) itemView.findViewById(R.id.tv_room_goods_num);
			tv_room_name = (TextView) itemView.findViewById(R.id.tv_room_name);
			rv_room_goods = (RelativeLayout) itemView.findViewById(R.id.rv_room_goods);
			rv_room_goods_more = (RelativeLayout) itemView.findViewById(R.id.rv_room_goods_more);
		}
	}
	
	private Context context;
	
	public interface OnAddClickListener {
		
		void onClick();
	}
}
