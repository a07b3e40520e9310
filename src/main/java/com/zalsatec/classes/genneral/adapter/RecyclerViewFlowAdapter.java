/*
 * Shows a list of spec values as selectable chips, each with a name and either a colour swatch or
 * an image depending on its show type. Selection lives in each item's selected flag, and the
 * adapter mirrors the chosen index in a field. Binding paints the selected or plain style; a click
 * moves the flag to the tapped item, notifies the listener and rebinds every row. The selected
 * value name can be read back at any time.
 */
package com.zalsatec.classes.genneral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.bean.ValueBean;

import java.util.List;

public class RecyclerViewFlowAdapter extends RecyclerView.Adapter<RecyclerViewFlowAdapter.FlowViewHolder> {
    /**
     * Starts at 0, so the first item counts as chosen until a selected item is bound or a row is
     * clicked.
     */
    private int current = 0;
    private List<ValueBean> list;
    private Context context;
    private OnSelectItemListener mListener;

    public RecyclerViewFlowAdapter(Context context, List<ValueBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setOnSelectListener(OnSelectItemListener listener) {
        this.mListener = listener;
    }
    @NonNull
    @Override
    public RecyclerViewFlowAdapter.FlowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the row is inflated without the parent's layout parameters.
        View itemView = View.inflate(parent.getContext(), R.layout.item_sku, null);
        return new RecyclerViewFlowAdapter.FlowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewFlowAdapter.FlowViewHolder holder, int position) {
        // Assumes the list is non-null and unchanged since the last notify, so that the position
        // is a valid index.
        ValueBean sku = list.get(position);

        holder.tv_name.setText(sku.getSpec_value_name());
        MLog.d("colorsUi", sku.getSpec_name() + " getSpec_value_name:" + sku.getSpec_value_name());

        //根据类型显示颜色和图片
        if ("3".equals(sku.getSpec_show_type())) {
            //颜色
            holder.tv_colors.setVisibility(View.VISIBLE);
            // Mutates a private copy of the background drawable of the view; the color parse throws if the
            // value is not a valid color string such as "#RRGGBB".
            GradientDrawable drawable = (GradientDrawable) holder.tv_colors.getBackground().mutate();
            MLog.d("colorsUi", "getSpec_value_data:" + sku.getSpec_value_data());
            drawable.setStroke(1, Color.parseColor(sku.getSpec_value_data()));
            drawable.setColor(Color.parseColor(sku.getSpec_value_data()));

        } else if ("2".equals(sku.getSpec_show_type())) {
            //图片
            holder.iv_picture.setVisibility(View.VISIBLE);
            String imageUrl = PicassoHelper.imgPath(sku.getSpec_value_data());
            MLog.d("colorsUi", "imageUrl:" + imageUrl);
            holder.iv_picture.setImageURI(imageUrl);
        }

        // With three items where only index 2 is flagged, binding row 2 sets current to 2 and
        // gives that row the orange style.
        if (sku.isSelected()) {
            current = position;
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_orange));
            holder.ll_content.setBackgroundResource(R.drawable.bg_fillet_ffecd1);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray_66));
            holder.ll_content.setBackgroundResource(R.drawable.bg_fillet_f7f8fa);
        }
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With current at 0 and row 2 tapped, item 0 is unflagged, item 2 is flagged, and
                // current becomes 2.
                list.get(current).setSelected(false);
                list.get(position).setSelected(true);
                current = position;
                if (mListener != null) {
                    // The listener receives the spec name of the tapped item, not its value name.
                    mListener.selectItem(list.get(current).getSpec_name());
                }
                // A full refresh rebinds every row, so the old and new selections both get
                // restyled.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the value name at the current index; an empty list makes this throw
     * IndexOutOfBoundsException.
     */
    public String getSku() {
            return list.get(current).getSpec_value_name();

    }

    @Override
    public int getItemCount() {
        MLog.d("colorsUi", "getItemCount:" + list.size());

        return (list.size());
    }

    public class FlowViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private TextView tv_name;
        private SimpleDraweeView iv_picture;
        private TextView tv_colors;

        /**
         * Looks the four views up once per holder, so binding only reads the cached fields.
         */
        public FlowViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_picture = itemView.findViewById(R.id.iv_picture);
            tv_colors = itemView.findViewById(R.id.tv_colors);

        }
    }

    /**
     * Callback fired after each click, once the selection has moved and before the rows are
     * refreshed.
     */
    public interface OnSelectItemListener {
        public void selectItem(String tag);
    }
}
