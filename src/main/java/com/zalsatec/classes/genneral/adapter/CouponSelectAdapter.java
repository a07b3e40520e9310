/*
 * Lists the coupons on order submission and marks the one that is selected. The selection lives
 * with the listener: each bind asks getSelectedCoupon() and checks the row whose coupon_id
 * matches. A row tap calls selectPadChange with that coupon and then redraws every row, so the
 * listener must store its new choice inside selectPadChange. Without a listener, taps do nothing
 * visible and every row stays unchecked.
 */
package com.zalsatec.classes.genneral.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.order.bean.CommitOrderDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 提交订单---选择优惠券列表adapter
 */
public class CouponSelectAdapter extends RecyclerView.Adapter<CouponSelectAdapter.CouponViewHolder> {
    private List<CommitOrderDataBean.CouponListBean> list;
    /**
     * Set on each tap.
     */
    private int mSelectPosition = 0;
    private OnChangeSelectListener mListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CouponSelectAdapter(List<CommitOrderDataBean.CouponListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(View.inflate(parent.getContext(), R.layout.item_coupon_select, null));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, final int position) {
        final CommitOrderDataBean.CouponListBean bean = list.get(position);
        holder.tv_money.setText(bean.getMoney());
        // Only range_type 1 gets the store-wide text; 0, 2 or any other value shows the
        // restricted-goods text.
        if (bean.getRange_type() == 1) {
            holder.tv_type.setText("全场商品可使用");
        } else {
            holder.tv_type.setText("仅限购买部分商品");
        }

        holder.tv_time.setText(dateFormat.format(new Date(bean.getStart_time() * 1000L)) + "-"
                + dateFormat.format(new Date(bean.getEnd_time() * 1000L)));
        // The text must equal "0.00" exactly for the no-threshold wording; "0" or "0.0" fall
        // through and show a minimum spend of that value.
        if ("0.00".equals(bean.getAt_least())) {
            holder.tv_desc.setText("无门槛任意金额可用");
        } else {
            holder.tv_desc.setText("满" + bean.getAt_least() + "元可用");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so it refers to the list as it
                // was at that time.
                mSelectPosition = position;
                if (mListener != null) {
                    mListener.selectPadChange(bean);
                }
                // A full refresh is needed because the row that was checked before must also
                // switch to the unchecked image. It runs after selectPadChange, so the rebind sees
                // the new selection.
                notifyDataSetChanged();
            }
        });

        // A row is checked only when its coupon_id equals the listener's selected coupon. Every
        // other case, including no listener or a null selection, sets the unchecked image
        // explicitly so recycled rows do not keep an old checkmark.
        if (mListener != null && mListener.getSelectedCoupon() != null) {
            if (bean.getCoupon_id() == mListener.getSelectedCoupon().getCoupon_id()) {
                holder.iv_select.setImageResource(R.drawable.ic_choose);
            } else {
                holder.iv_select.setImageResource(R.drawable.ic_choose_un);
            }
        } else {
            holder.iv_select.setImageResource(R.drawable.ic_choose_un);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select;
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_money;
        private TextView tv_desc;

        public CouponViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface OnChangeSelectListener {
        void selectPadChange(CommitOrderDataBean.CouponListBean coupon);

        CommitOrderDataBean.CouponListBean getSelectedCoupon();
    }

    public void setAdapterListener(OnChangeSelectListener listener) {
        this.mListener = listener;
    }

}
