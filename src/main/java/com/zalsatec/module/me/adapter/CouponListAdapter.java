/*
 * Lists coupons, each showing its amount, name, validity range, minimum spend, scope text and an
 * expandable usage explanation. onBindViewHolder reads one CouponBean per position and restores
 * the explanation's open or closed state from the bean. It then styles the card by getState():
 * state 1 gets an apply button that opens GoodsListActivity with a couponTypeId extra, while
 * states 2 and 3 show a stamp image over a grey card. The expand flag is kept on the bean rather
 * than the view, so it follows the coupon through view recycling for as long as the same list
 * object is used.
 */
package com.zalsatec.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.me.bean.CouponBean;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private Context context;

    private List<CouponBean> list;

    /**
     * Arrow icons for the explanation toggle, loaded once in the constructor and shared by every
     * row.
     */
    private Drawable closeDrawable;

    private Drawable openDrawable;

    public CouponListAdapter(Context context,List<CouponBean> list) {
        this.context=context;
        this.list=list;
        closeDrawable=context.getResources().getDrawable(R.drawable.ic_arrow_close);
        openDrawable=context.getResources().getDrawable(R.drawable.ic_arrow_open);
        // setCompoundDrawables draws nothing without bounds, so both icons get bounds here; both
        // use the closed icon's minimum size, so the two arrows come out the same size.
        closeDrawable.setBounds(0,0,closeDrawable.getMinimumWidth(),closeDrawable.getMinimumHeight());
        openDrawable.setBounds(0,0,closeDrawable.getMinimumWidth(),closeDrawable.getMinimumHeight());
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_coupon, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CouponBean bean = list.get(position);
        // Appending "" makes the argument a String, so the CharSequence overload of setText is
        // used.
        viewHolder.tv_money.setText(bean.getMoney()+"");
        viewHolder.tv_name.setText(bean.getCoupon_name());
        viewHolder.tv_time.setText(bean.getStart_time()+"-"+bean.getEnd_time());
        viewHolder.tv_desc.setText("满"+bean.getAt_least()+"元可用");
        // Range type 1 means all goods; any other value is shown as limited to some goods, and the
        // same test picks the couponTypeId passed on the apply click.
        if(bean.getRange_type()==1){
            viewHolder.tv_content.setText("全场商品可使用");
        }else{
            viewHolder.tv_content.setText("仅限购买部分商品");
        }
        viewHolder.tv_use_desc.setVisibility(View.VISIBLE);

        MLog.d("couponListAdapter",bean.getCoupon_name()+"  bean.isOpenUseDesc():"+bean.isOpenUseDesc());
        // Visibility comes from the bean's flag, so a recycled view shows this coupon's state and
        // not the previous one's.
        if(bean.isOpenUseDesc()){
            viewHolder.tv_use_desc_detail.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_use_desc_detail.setVisibility(View.GONE);
        }
        // The detail text is set on every bind, even while it is hidden, so expanding needs no
        // rebind.
        viewHolder.tv_use_desc_detail.setText(bean.getExplained());

        // A new listener is set on each bind and captures this bean and holder; each tap flips
        // both the view and the bean's flag, so a later rebind matches what the user left.
        viewHolder.tv_use_desc.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                MLog.d("couponListAdapter","click tv_use_desc:"+bean.isOpenUseDesc());
                // When open, it collapses and switches to openDrawable; when closed, it expands
                // and switches to closeDrawable.
                if(bean.isOpenUseDesc()){
                    viewHolder.tv_use_desc.setCompoundDrawables(null,null,openDrawable,null);
                    viewHolder.tv_use_desc_detail.setVisibility(View.GONE);
                    bean.setOpenUseDesc(false);
                }else{
                    viewHolder.tv_use_desc.setCompoundDrawables(null,null,closeDrawable,null);
                    viewHolder.tv_use_desc_detail.setVisibility(View.VISIBLE);
                    bean.setOpenUseDesc(true);
                }
            }
        });
        // States 1, 2 and 3 each get their own styling; any other state value leaves the card's
        // stamp, background and button as the recycled view had them.
        if(bean.getState()==1){
            viewHolder.iv_type.setVisibility(View.INVISIBLE);
            viewHolder.ll_item.setBackgroundResource(R.drawable.youhuiquanyiling);
            viewHolder.tv_apply.setBackgroundResource(R.drawable.bg_oval_121212);
            viewHolder.tv_apply.setOnClickListener(new OnUnDoubleClickListener() {
                @Override
                public void onUnDoubleClick(View v) {
                    //单独处理点击立即使用逻辑
                    Intent intent=new Intent(context,GoodsListActivity.class);
                    Bundle bundle=new Bundle();
                    // Range type 1 passes 0 instead of a type id; any other range passes the
                    // coupon's own getCoupon_type_id().
                    if(bean.getRange_type()==1){
                        //全场使用
                        bundle.putInt("couponTypeId",0);
                    }else{
                        bundle.putInt("couponTypeId",bean.getCoupon_type_id());
                    }
                    intent.putExtras(bundle);
                    // Starts the activity from the adapter's stored context, not from the clicked
                    // view's context.
                    context.startActivity(intent);
                }
            });
        }else if(bean.getState()==2){
            //已使用
            viewHolder.iv_type.setVisibility(View.VISIBLE);
            viewHolder.iv_type.setImageResource(R.drawable.yishiyong);
            viewHolder.ll_item.setBackgroundResource(R.drawable.youhuiquanyiyong);
            viewHolder.tv_apply.setBackgroundResource(R.drawable.bg_999_24);
        }else if(bean.getState()==3){
            //已过期
            viewHolder.iv_type.setVisibility(View.VISIBLE);
            viewHolder.iv_type.setImageResource(R.drawable.yiguoqi);
            viewHolder.ll_item.setBackgroundResource(R.drawable.youhuiquanyiyong);
            viewHolder.tv_apply.setBackgroundResource(R.drawable.bg_999_24);
        }

    }

    @Override
    public int getItemCount() {
        // The count is read from the current list, so setList changes it only after the caller
        // triggers a redraw.
        return list.size();
    }

    /**
     * Replaces the reference only; RecyclerView redraws only after the caller calls one of the
     * notify methods.
     */
    public void setList(List<CouponBean> list){
        this.list=list;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_item;
        private ImageView iv_type;
        private TextView tv_money,tv_desc,tv_use_desc,tv_apply,tv_name,tv_time,tv_use_desc_detail,tv_content;
        private View v_line;


        /**
         * Looks up every child view once, when the holder is created, so binding does no
         * findViewById calls.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item=(LinearLayout)itemView.findViewById(R.id.ll_item);
            iv_type=(ImageView)itemView.findViewById(R.id.iv_type);
            tv_money=(TextView)itemView.findViewById(R.id.tv_money);
            tv_desc=(TextView)itemView.findViewById(R.id.tv_desc);
            tv_use_desc=(TextView)itemView.findViewById(R.id.tv_use_desc);
            tv_use_desc_detail=(TextView)itemView.findViewById(R.id.tv_use_desc_detail);
            tv_apply=(TextView)itemView.findViewById(R.id.tv_apply);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            v_line=itemView.findViewById(R.id.v_line);
        }
    }



}
