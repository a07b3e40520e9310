/*
 * Shows a goods-detail coupon list, one row per GoodsCouponBean, with the amount, a validity range
 * and a minimum-spend line. A tap on a row's tv_get view sends that coupon's coupon_type_id to the
 * optional OnItemClickListener. The adapter only reads the list it was given, so the caller must
 * notify it after changing that list.
 */
package com.zalsatec.classes.genneral.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.goods.bean.GoodsCouponBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 商品详情---优惠券集合的adapter
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private List<GoodsCouponBean> list;
    /**
     * Shared by all rows; formats epoch milliseconds as a date in the device's default time zone.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    private OnItemClickListener mListener;

    public CouponAdapter(List<GoodsCouponBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        return new CouponViewHolder(View.inflate(parent.getContext(), R.layout.item_coupons,null));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        // Binds by index into the live list, so the list must not shrink without a notify call, or
        // this get throws.
        final GoodsCouponBean bean = list.get(position);
        holder.tv_money.setText(bean.getMoney());
        MLog.d("CouponAdapter","bean.getStart_time():"+bean.getStart_time());
        MLog.d("CouponAdapter","bean.getEnd_time():"+bean.getEnd_time());
        // Start and end times are seconds and become milliseconds here; the L suffix keeps the
        // multiply in long arithmetic, since 1,600,000,000 × 1000 would overflow an int.
        holder.tv_time.setText(dateFormat.format(new Date(bean.getStart_time()*1000L))+"-"
                +dateFormat.format(new Date(bean.getEnd_time()*1000L)));
        holder.tv_coupon_name.setText("满"+bean.getAt_least()+"元可用");
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not when the row is bound, so a
                // listener set after binding still gets clicks on already-shown rows.
                if (mListener!=null){
                    mListener.clickItem(bean.getCoupon_type_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four row views once per inflated row so rebinding does not search the layout
     * again.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_money;
        private TextView tv_coupon_name;
        private TextView tv_time;
        private TextView tv_get;

        public CouponViewHolder(View itemView) {
            super(itemView);
            tv_money=itemView.findViewById(R.id.tv_money);
            tv_coupon_name=itemView.findViewById(R.id.tv_coupon_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_get=itemView.findViewById(R.id.tv_get);
        }
    }

    public interface OnItemClickListener{
        void clickItem(int couponTypeId);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }
}
