/*
 * Lists friend group-buy goods as cards. When activityFriendType is not 1, each card's labels come
 * from the goods' master status, its order status and whether its uid matches the stored user_id.
 * Cards for an open group (master status 0) start a countdown from the goods' left time. The timer
 * is kept as the tag of the holder's day view, so only the newest timer for a holder writes the
 * digits or calls the OnFinishListener. Tapping a card opens FriendBuyDetailActivity with the
 * goods and master ids as strings.
 */
package com.zalsatec.module.home.dapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ActivityCountDownTimer;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.activitys.FriendBuyDetailActivity;
import com.zalsatec.module.home.bean.FriendGoodsBean;

import java.util.List;

public class FriendGoodsAdapter extends RecyclerView.Adapter<FriendGoodsAdapter.ViewHolder> {
    private Activity activity;
    private List<FriendGoodsBean> list;
    /**
     * A value of 1 selects the direct-invite layout with gift amount and struck-through display
     * price; any other value selects the status-driven layout.
     */
    private int activityFriendType;

    public interface OnFinishListener {
        /**
         * Called when the countdown still tagged on a card reaches its end.
         */
        void finish();
    }

    private OnFinishListener mListener;


    public void setOnFinishListener(OnFinishListener listener) {
        this.mListener = listener;
    }

    public FriendGoodsAdapter(Activity activity, List<FriendGoodsBean> list, int activityFriendType) {
        this.activity = activity;
        this.list = list;
        this.activityFriendType = activityFriendType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_friend_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FriendGoodsBean bean = list.get(position);
        // Clearing the tag detaches any timer started for this holder's previous item, even when
        // the new item starts no timer.
        holder.tv_day.setTag(null);
        holder.tv_name.setText(bean.getShort_goods_name());
        PicassoHelper.load(activity, PicassoHelper.imgPath(bean.getPic_cover_mid()), holder.iv_goods_pic);
        //商品点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FriendBuyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("friendGoodsId", bean.getFriendbuy_goods_id() + "");
                bundle.putString("friendMasterId", bean.getFriendbuy_master_id() + "");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        //商品活动类型
        if (activityFriendType == 1) {
            //直邀拼团
            holder.tv_confirm.setVisibility(View.GONE);
            // Each layout branch sets the visibility of all six toggled views, because a recycled
            // holder may carry the state of another layout.
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.ll_timer.setVisibility(View.GONE);
            holder.tv_desc_succeed.setVisibility(View.GONE);
            holder.ll_money.setVisibility(View.VISIBLE);
            holder.tv_activity_lab.setVisibility(View.VISIBLE);
            holder.tv_money.setText(String.valueOf(bean.getFriendbuy()));
            holder.tv_desc.setText(bean.getDisplay_price());
            // setFlags replaces the whole flag set with strike-through alone. The other branch
            // sets 0 so a reused holder loses the strike.
            holder.tv_desc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_desc.getPaint().setFlags(0);
            holder.tv_desc.invalidate();
            // When no id is stored the default 0 is used, so it then matches only goods whose uid
            // is 0.
            int userId = (int) SPUtils.get("user_id", 0);
            MLog.d("FriendGoodsAdapter", bean.getShort_goods_name() + " friendbuy_master_status:" + bean.getFriendbuy_master_status());
            MLog.d("FriendGoodsAdapter", bean.getShort_goods_name() + " uid:" + bean.getUid() + "   userId:" + userId);
            // An open group started by this user shows the countdown and how many more new users
            // must pay.
            if (bean.getFriendbuy_master_status() == 0 && bean.getUid() == userId) {
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.ll_timer.setVisibility(View.VISIBLE);
                holder.tv_activity_lab.setVisibility(View.GONE);
                MLog.d("FriendGoodsAdapter", bean.getShort_goods_name() + "还需 : bean.getExpired_leftTime():" + bean.getExpired_lefttime());
                initTimer(bean, holder.tv_day, holder.tv_hour, holder.tv_minute, holder.tv_second);
                holder.tv_desc_succeed.setVisibility(View.GONE);
                holder.ll_money.setVisibility(View.GONE);
                holder.tv_desc.setText("距活动结束仅剩:");
                // With 5 needed and 3 already joined, the button asks for 2 more.
                int need_friend_num = bean.getNeed_friend_num() - bean.getHas_need_friend_num();//还差
                holder.tv_confirm.setText("还需" + need_friend_num + "名新人支付");
            } else if (bean.getFriendbuy_master_status() == 0 && bean.getUid() != userId) {//拼团中,当时没有成功
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.ll_timer.setVisibility(View.VISIBLE);
                MLog.d("FriendGoodsAdapter", bean.getShort_goods_name() + "拼团中 : bean.getExpired_leftTime():" + bean.getExpired_lefttime());
                initTimer(bean, holder.tv_day, holder.tv_hour, holder.tv_minute, holder.tv_second);
                holder.tv_desc_succeed.setVisibility(View.GONE);
                holder.tv_activity_lab.setVisibility(View.GONE);
                holder.ll_money.setVisibility(View.GONE);
                holder.tv_desc.setText("距活动结束仅剩:");
                holder.tv_confirm.setText("拼团中");
            } else if (bean.getFriendbuy_master_status() == 1 && bean.getOrder_status() == 0) {//拼团成功
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_desc.setVisibility(View.GONE);
                holder.ll_timer.setVisibility(View.GONE);
                holder.tv_activity_lab.setVisibility(View.GONE);
                holder.tv_desc_succeed.setVisibility(View.VISIBLE);
                holder.ll_money.setVisibility(View.GONE);
                holder.tv_confirm.setText("立即兑换");
            } else if (bean.getFriendbuy_master_status() == 1 && bean.getOrder_status() == 1) {//兑换成功，再次拼团
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_desc.setVisibility(View.GONE);
                holder.ll_timer.setVisibility(View.GONE);
                holder.tv_activity_lab.setVisibility(View.GONE);
                holder.tv_desc_succeed.setVisibility(View.VISIBLE);
                holder.ll_money.setVisibility(View.GONE);
                holder.tv_confirm.setText("兑奖成功，再次拼团");
            } else if (bean.getFriendbuy_master_status() == 2 || bean.getOrder_status() == 2) {
                holder.tv_confirm.setVisibility(View.VISIBLE);
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.ll_timer.setVisibility(View.GONE);
                holder.tv_activity_lab.setVisibility(View.GONE);
                holder.tv_desc_succeed.setVisibility(View.GONE);
                holder.ll_money.setVisibility(View.GONE);
                holder.tv_desc.setText("活动已结束");
                holder.tv_confirm.setText("拼团失败");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both the list and the layout mode change together. No notify call is made here.
     */
    public void setList(List<FriendGoodsBean> list, int activityFriendType) {
        this.list = list;
        this.activityFriendType = activityFriendType;
    }

    /**
     * 拼团计时开启
     */
    private void initTimer(final FriendGoodsBean bean, final TextView tv_day, final TextView tv_hour, final TextView tv_minute, final TextView tv_second) {
        MLog.d("FriendGoodsAdapter", bean.getShort_goods_name() + ": initTimer");
        // Zero or negative left time shows all zeros and starts no timer. The tag is already null
        // from bind, so no older timer writes over these zeros.
        if (bean.getExpired_lefttime() <= 0) {
            tv_day.setText("0");
            tv_hour.setText("0");
            tv_minute.setText("0");
            tv_second.setText("0");
            return;
        }
        // The left time is in seconds and becomes milliseconds here, with a one-second tick; for
        // example, 90 becomes 90000 ms. A new timer starts on every bind, and earlier timers for a
        // recycled holder are not stopped here; only the timer tagged on tv_day updates the views.
        final ActivityCountDownTimer countDownTimer = new ActivityCountDownTimer(activity, bean.getExpired_lefttime() * 1000, 1000) {
            @Override
            public void onTick(long day, long hour, long minute, long second) {
                // Timers from earlier binds keep running, so each tick checks that it still owns
                // the views and returns without writing if not.
                if (tv_day.getTag() != this)
                    return;
                tv_day.setText(String.valueOf(day));
                tv_hour.setText(String.valueOf(hour));
                tv_minute.setText(String.valueOf(minute));
                tv_second.setText(String.valueOf(second));
            }
        };
        countDownTimer.setOnFinishListener(new ActivityCountDownTimer.OnFinishListener() {
            @Override
            public void finish() {
                MLog.d("FriendGoodsAdapter", bean.getShort_goods_name() + ": initTimer finish");
                // A superseded timer ends without calling the listener, so only the countdown
                // still shown on a card reports completion.
                if (tv_day.getTag() != countDownTimer)
                    return;
                if (mListener != null)
                    mListener.finish();
            }
        });
        // Setting the tag makes this timer the owner of the four digit views and displaces any
        // earlier one.
        tv_day.setTag(countDownTimer);
        countDownTimer.startTime();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_goods_pic;//商品图片
        private TextView tv_name;//商品名称
        private TextView tv_activity_lab;//秒杀 ...商品活动名称
        private TextView tv_money;//拼团赠送

        //活动描述
        private LinearLayout ll_timer;
        /**
         * Besides the day digit, it carries the current countdown timer as its tag.
         */
        private TextView tv_day;
        private TextView tv_hour;
        private TextView tv_minute;
        private TextView tv_second;

        private TextView tv_desc;//直邀成为代言人赠送: 或 距活动结束仅剩:

        private TextView tv_desc_succeed;//恭喜拼团成功
        /**
         * Visible only in the direct-invite layout (type 1).
         */
        private LinearLayout ll_money;
        /**
         * Hidden in the direct-invite layout; in the status layout it holds the status or action
         * text.
         */
        private TextView tv_confirm;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods_pic = itemView.findViewById(R.id.iv_goods_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_activity_lab = itemView.findViewById(R.id.tv_activity_lab);
            tv_money = itemView.findViewById(R.id.tv_money);

            tv_day = itemView.findViewById(R.id.tv_day);
            tv_hour = itemView.findViewById(R.id.tv_hour);
            tv_minute = itemView.findViewById(R.id.tv_minute);
            tv_second = itemView.findViewById(R.id.tv_second);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_desc_succeed = itemView.findViewById(R.id.tv_desc_succeed);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);
            ll_timer = itemView.findViewById(R.id.ll_timer);
            ll_money = itemView.findViewById(R.id.ll_money);
        }
    }
}
