/*
 * Binds a list of CartBean rows to cart item views and turns taps into edits on those beans, plus
 * calls to an optional OnClickListener. Each bind fills the name, spec chips, price, quantity,
 * select icon and picture, then attaches click handlers to that row's bean. Selecting a row or
 * changing its quantity edits the bean in place and updates the row at once, so the held list is
 * the state the host reads back. setSelectAll and setGoodsList change that list from outside.
 */
package com.zalsatec.module.cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.cart.bean.CartBean;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ListViewHolder> {
    /**
     * Read on every bind and click; replaced by setGoodsList and edited in place by taps and
     * setSelectAll.
     */
    private List<CartBean> cartBeanList;
    private Context context;
    /**
     * May be null; every callback checks it first, so taps still update the row without a
     * listener.
     */
    private OnClickListener mListener;

    public CartAdapter(Context context, List<CartBean> cartBeanList) {
        this.cartBeanList = cartBeanList;
        this.context = context;
    }

    public void setOnClickListener(OnClickListener listener){
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ListViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_shop_cart, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder viewHolder, int position) {
        CartBean bean = cartBeanList.get(position);

        viewHolder.tv_name.setText(bean.getGoods_name());

        // Holders are reused, so chips from a row bound earlier must be removed before this row's
        // chips are added.
        viewHolder.ll_sku.removeAllViews();

        String[] skuNames = new String[0];
        // A null or empty sku_name gives no chips; otherwise each space-separated part becomes one
        // chip, e.g. "Red XL" gives "Red" and "XL".
        if (!TextUtils.isEmpty(bean.getSku_name())) skuNames = bean.getSku_name().split(" ");
        for (String skuName : skuNames) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Chips are spaced by an 8 dp right margin; the padding below is 8 dp at the sides and
            // 1 px at top and bottom.
            layoutParams.setMargins(0, 0, DpToPxUtil.dip2px(context, 8), 0);
            TextView textView = new TextView(context);
            textView.setText(skuName);
            textView.setBackgroundResource(R.drawable.bg_corners_2_f7f8fa);
            textView.setTextColor(Color.parseColor("#9a9a9a"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(DpToPxUtil.dip2px(context, 8), 1, DpToPxUtil.dip2px(context, 8), 1);
            textView.setLayoutParams(layoutParams);
            viewHolder.ll_sku.addView(textView);
        }

        viewHolder.tv_price.setText("¥" + bean.getPrice());
        // Appending "" turns the int into text; passing the int alone would be read as a string
        // resource id.
        viewHolder.tv_num.setText(bean.getNum() + "");
        if (bean.isSelectFlag()) {
            viewHolder.iv_select.setImageResource(R.drawable.ic_choose);
        } else {
            viewHolder.iv_select.setImageResource(R.drawable.ic_choose_un);
        }

        if(bean.getPicture_info()!=null) {
            PicassoHelper.load(context,
                    PicassoHelper.imgPath(bean.getPicture_info().getPic_cover_small()),viewHolder.iv_logo);
        }

        // The image and the content area both send the goods id, as text, to clickGoods.
        viewHolder.iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.clickGoods(String.valueOf(bean.getGoods_id()));
                }
            }
        });

        viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mListener != null){
                    mListener.clickGoods(String.valueOf(bean.getGoods_id()));
                }
            }
        });

        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped and the icon set before clickSelect runs, so the listener
                // sees the new state.
                bean.setSelectFlag(!bean.isSelectFlag());
                if (bean.isSelectFlag()) {
                    viewHolder.iv_select.setImageResource(R.drawable.ic_choose);
                } else {
                    viewHolder.iv_select.setImageResource(R.drawable.ic_choose_un);
                }
                if(mListener != null){
                    mListener.clickSelect();
                }
            }
        });

        viewHolder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = bean.getNum();
                // Quantity stops at 1; the change is shown before the server is told.
                if (num <= 1) return;
                bean.setNum(--num);
                viewHolder.tv_num.setText(bean.getNum() + "");
                if(mListener != null){
                    mListener.clickChange(bean.getCart_id(), bean.getNum());
                }
            }
        });

        viewHolder.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = bean.getNum();
                // For example, 4 becomes 5 and is shown, then clickChange receives the cart id and
                // 5.
                bean.setNum(++num);
                viewHolder.tv_num.setText(bean.getNum() + "");
                if(mListener != null){
                    mListener.clickChange(bean.getCart_id(), bean.getNum());
                }
            }
        });
    }

    /**
     * Only swaps the reference; rows redraw when the caller notifies the adapter.
     */
    public void setGoodsList(List<CartBean> cartBeanList){
        this.cartBeanList = cartBeanList;
    }

    /**
     * Sets the flag on every bean and redraws all rows; the listener is not called here.
     */
    public void setSelectAll(boolean isTrue){
        for (CartBean bean:cartBeanList) {
            bean.setSelectFlag(isTrue);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cartBeanList.size();
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_select;
        private RelativeLayout rl_content;
        private ImageView iv_logo;
        private TextView tv_name;
        private LinearLayout ll_sku;
        private TextView tv_price;
        private ImageView iv_reduce;
        private ImageView iv_plus;
        private TextView tv_num;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            rl_content = itemView.findViewById(R.id.rl_content);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_sku = itemView.findViewById(R.id.ll_sku);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_reduce = itemView.findViewById(R.id.iv_reduce);
            iv_plus = itemView.findViewById(R.id.iv_plus);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * clickGoods gets the goods id as a string; clickChange gets the cart id and the quantity
     * already stored in the bean.
     */
    public interface OnClickListener{
        void clickGoods(String  goodsId);
        void clickSelect();
        void clickChange(int cartId, int num);
    }
}
