/*
 * Turns a list of LiveRoomBean into live-room cards showing the room name, anchor name and avatar,
 * an "HH:mm-HH:mm" time slot, a cover image, a status area and a row of goods tiles.
 * onBindViewHolder fills each card from the bean at its position. It picks between an animated
 * status image and a status text, then calls initGoodsView to rebuild the goods row. Tapping the
 * cover shows a progress dialog and shares a WeChat mini-program page built from the room id and
 * the stored user id. setLiveRoomBeanList only swaps the list reference, so a refresh has to be
 * requested separately.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.LiveRoomBean;
import com.zalsatec.module.home.bean.SchoolResourceBean;

import java.util.List;

public class LiveRoomAdapter extends RecyclerView.Adapter<LiveRoomAdapter.ViewHolder> {

    private Context context;
    private List<LiveRoomBean> liveList;
    private boolean needShowTitle;

    private LiveRoomAdapter.OnItemClickListener listener;
    public void setOnItemClickListener(LiveRoomAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(SchoolResourceBean itemData);
    }

    /**
     * The list is kept by reference, so getItemCount and binding always read whatever that list
     * holds at the time.
     */
    public LiveRoomAdapter(Context ctx, List<LiveRoomBean> list) {
        this.context = ctx;
        this.liveList = list;
    }

    @NonNull
    @Override
    public LiveRoomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_live_room, null);
        return new LiveRoomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRoomAdapter.ViewHolder holder, final int position) {
        final LiveRoomBean roomBean = liveList.get(position);
        holder.tv_room_name.setText(roomBean.getName());
        holder.tv_anchor_name.setText(roomBean.getAnchor_name());
        holder.sdv_anchor_icon.setImageURI(PicassoHelper.imgPath(roomBean.getAnchor_img()));

        //time
        String startTime = roomBean.getStart_time().substring(11,16);
        // Both times keep characters 11 to 15, which for a "yyyy-MM-dd HH:mm:ss" string is the
        // "HH:mm" part. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException, and a null time throws NullPointerException.
        String endTime = roomBean.getEnd_time().substring(11,16);
        holder.tv_time.setText(startTime+"-"+endTime);

        //room img
        String coverImg = PicassoHelper.imgPath(roomBean.getCover_img());
        holder.sdv_image.setImageURI(coverImg);

        // Only a live_status of exactly 101 shows the animated drawable; every other value shows
        // the text from getStatus_zh instead.
        if (roomBean.getLive_status() == 101){
            holder.sdv_room_status.setVisibility(View.VISIBLE);
            holder.ll_room_status.setVisibility(View.GONE);
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.ic_liveing))
                    .build();
            // setAutoPlayAnimations(true) starts an animated image as soon as it is decoded; a new
            // controller is built on every bind of a live room.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            //设置Controller
            holder.sdv_room_status.setController(controller);
        }else{
            // Both branches set both visibilities because holders are recycled; setting only one
            // could leave a reused card showing both status views or neither.
            holder.ll_room_status.setVisibility(View.VISIBLE);
            holder.sdv_room_status.setVisibility(View.GONE);
            holder.tv_room_status.setText(roomBean.getStatus_zh());
        }

        //room goods
        initGoodsView(holder.ll_room_goods,roomBean);

        //分享
        holder.sdv_image.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View view) {
                AlertDialogUtil.showProgressDlg(context, "请稍后...", true);
                // A missing stored id falls back to 0, giving source_uid=0; the cast assumes the
                // stored value is an Integer.
                int id = (Integer) SPUtils.get("user_id", 0);
                // For example, room id 7 and user id 42 give
                // "promotionpages/live/playback/playback?id=7&source_uid=42".
                String pagePath = "promotionpages/live/playback/playback?id="+roomBean.getRoom_id()+"&source_uid="+id;
                // The room name is the share title, with a fixed subtitle, the page path above and
                // share_img as the thumbnail.
                ShareManager.getInstance(context).shareToWXProgram(roomBean.getName(),"直播间详情",pagePath, PicassoHelper.imgPath(roomBean.getShare_img()));
            }
        });
    }

    /**
     * Rebuilds the goods row with up to three goods tiles followed by one "more" tile, so the row
     * holds at most four children. With 5 goods, three tiles are added and the loop breaks. With
     * no goods, only the "more" tile appears. removeAllViews comes first because the LinearLayout
     * travels with a recycled holder and would otherwise keep the previous room's tiles.
     */
    private void initGoodsView(LinearLayout mLinearLayout, LiveRoomBean liveRoomBean){
        mLinearLayout.removeAllViews();
        // A null goods list makes the for-each loop throw NullPointerException.
        List<LiveRoomBean.GoodsBean> goodsBeans = liveRoomBean.getGoods();
        for (LiveRoomBean.GoodsBean m : goodsBeans){
            // Every tile comes from the same layout; a goods tile shows its normal part and hides
            // the "more" part.
            View iv = LayoutInflater.from(context).inflate(R.layout.item_live_room_goods, null);
            RelativeLayout room_goods = iv.findViewById(R.id.rv_room_goods);
            RelativeLayout room_goods_more = iv.findViewById(R.id.rv_room_goods_more);
            TextView tv_room_goods_price = iv.findViewById(R.id.tv_room_goods_price);
            SimpleDraweeView sdv_room_goods = iv.findViewById(R.id.sdv_room_goods);

            room_goods.setVisibility(View.VISIBLE);
            room_goods_more.setVisibility(View.GONE);

            sdv_room_goods.setImageURI(PicassoHelper.imgPath(m.getCoverimgurl()));
            tv_room_goods_price.setText("¥ "+m.getPrice());

            mLinearLayout.addView(iv);
            // The child count is checked after each add, and the row was emptied at the start, so
            // the row stops at three goods tiles.
            if (mLinearLayout.getChildCount()==3) break;
        }
        View more = LayoutInflater.from(context).inflate(R.layout.item_live_room_goods, null);
        RelativeLayout room_goods_more = more.findViewById(R.id.rv_room_goods_more);
        RelativeLayout room_goods = more.findViewById(R.id.rv_room_goods);
        SimpleDraweeView sdv_room_goods_more = more.findViewById(R.id.sdv_room_goods_more);
        TextView tv_room_goods_num = more.findViewById(R.id.tv_room_goods_num);
        // goods_total and the goods list are separate fields; this reads element 0 whenever
        // goods_total is positive, so it needs the list to be non-empty in that case.
        if (liveRoomBean.getGoods_total()>0)
            sdv_room_goods_more.setImageURI(PicassoHelper.imgPath(liveRoomBean.getGoods().get(0).getCoverimgurl()));
        // For example, a goods_total of 5 gives "5件" and "商品" on two lines.
        tv_room_goods_num.setText(liveRoomBean.getGoods_total()+"件\n商品");
        room_goods_more.setVisibility(View.VISIBLE);
        room_goods.setVisibility(View.GONE);
        mLinearLayout.addView(more);
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Replaces the reference only; nothing is redrawn until the adapter is notified.
     */
    public void setLiveRoomBeanList(List<LiveRoomBean> list){
        this.liveList = list;
    }

    /**
     * All view lookups happen once, when the holder is created, and each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_room_status;
        TextView tv_room_status;
        SimpleDraweeView sdv_room_status;
        SimpleDraweeView sdv_image;

        LinearLayout ll_room_goods;
        RelativeLayout rv_room_goods_more;
        TextView tv_room_goods_num;
        SimpleDraweeView sdv_room_goods_more;

        TextView tv_anchor_name;
        SimpleDraweeView sdv_anchor_icon;
        TextView tv_time;
        TextView tv_room_name;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_room_status = itemView.findViewById(R.id.ll_room_status);
            tv_room_status = itemView.findViewById(R.id.tv_room_status);
            sdv_room_status = itemView.findViewById(R.id.sdv_room_status);
            sdv_image = itemView.findViewById(R.id.sdv_image);

            ll_room_goods = itemView.findViewById(R.id.ll_room_goods);
            rv_room_goods_more = itemView.findViewById(R.id.rv_room_goods_more);
            tv_room_goods_num = itemView.findViewById(R.id.tv_room_goods_num);
            sdv_room_goods_more = itemView.findViewById(R.id.sdv_room_goods_more);

            tv_anchor_name = itemView.findViewById(R.id.tv_anchor_name);
            sdv_anchor_icon = itemView.findViewById(R.id.sdv_anchor_icon);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
        }
    }
}
