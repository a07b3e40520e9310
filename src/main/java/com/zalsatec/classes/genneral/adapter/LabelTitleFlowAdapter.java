/*
 * Shows each goods group name as a label after the product title. While binding, it adds up the
 * character counts of the names. When the last position is bound, it passes that total to the
 * optional listener so the name's margin can be set. An empty list binds nothing, so the listener
 * is never called.
 */
package com.zalsatec.classes.genneral.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.goods.bean.GoodsDetailBean;

import java.util.List;

/*
 * 商品详情---商品名字后的标签
 */
public class LabelTitleFlowAdapter extends RecyclerView.Adapter<LabelTitleFlowAdapter.FlowViewHolder> {

    private List<GoodsDetailBean.GoodsGroup> list;
    private OnAdapterListener mOnAdapterListener;
    /**
     * Only grows; it is never reset, so every bind adds to it, including a rebind of a row bound
     * before.
     */
    private int labelSize=0;
    public LabelTitleFlowAdapter(List<GoodsDetailBean.GoodsGroup> list) {
        this.list=list;
    }

    @NonNull
    @Override
    public FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new FlowViewHolder(View.inflate(parent.getContext(),R.layout.item_label,null));
    }

    @Override
    public void onBindViewHolder(@NonNull FlowViewHolder holder, int position) {
        GoodsDetailBean.GoodsGroup group=list.get(position);
        holder.tv_label.setText(group.getGroup_name());
        // A group name of null throws here. For the names "A" and "BC", binding positions 0 and 1
        // gives 1 + 2 = 3.
        labelSize=labelSize+group.getGroup_name().length();
        // Fires whenever the final index is bound, which may happen more than once as rows are
        // recycled or refreshed.
        if ((list.size()-1)==position){
            if (mOnAdapterListener!=null){
                mOnAdapterListener.setGoodsNameMargin(labelSize);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FlowViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_label;
        public FlowViewHolder(View view) {
            super(view);
            tv_label=view.findViewById(R.id.tv_label);
        }
    }

    public void setAdapterListener(OnAdapterListener listener){
        this.mOnAdapterListener=listener;
    }
    public interface OnAdapterListener{
        void setGoodsNameMargin(int size);
    }

}
