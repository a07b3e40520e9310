/*
 * Binds a list of goods into cards, each with a square cover image sized from the screen width.
 * The card also shows the name, the promotion price split into whole and decimal parts, and the
 * market price with a yen sign and strike-through. Tapping a card opens GoodsDetailActivity with
 * the goods id passed as a string.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.home.bean.SpecialBrandBean;

import java.util.List;

public class SpecialBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Side length in pixels of every square cover image, computed once in the constructor.
     */
    private int width;
    private List<SpecialBrandBean.GoodsListBean> listBeans;


    public SpecialBrandAdapter(Context context, List<SpecialBrandBean.GoodsListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        // Half the screen width less 17dp: on a 1080px-wide screen where 17dp comes to 51px, each
        // image is 540 - 51 = 489px square.
        width = ScreenUtils.getScreenWidth(context) / 2 - DpToPxUtil.dip2px(context, 17f);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ListViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_special_goods, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MLog.d("BrandSpecialPresenter", "onBindViewHolder:" + i);

        // listBeans must not be null here or in getItemCount, because both read it without a
        // check.
        final SpecialBrandBean.GoodsListBean goodsBean = listBeans.get(i);
        String imgPath = PicassoHelper.imgPath(goodsBean.getPicture_info().getPic_cover());
        MLog.d("BrandSpecialPresenter", "getPic_cover:" + imgPath);

        // Passing width for both sides keeps the image square; a new params object is set on every
        // bind and replaces any params from the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        ((ListViewHolder) viewHolder).sdv_image.setLayoutParams(layoutParams);
        ((ListViewHolder) viewHolder).sdv_image.setImageURI(imgPath);
        ((ListViewHolder) viewHolder).tv_goods_name.setText(goodsBean.getGoods_name());
        String price = goodsBean.getPromotion_price();
        // The promotion price is split at the '.', as in "12.50" giving "12" and ".50". A price
        // without a decimal part shows no cents.
        String[] strPrice = price.split("\\.");
        ((ListViewHolder) viewHolder).tv_price.setText(strPrice[0]);
        ((ListViewHolder) viewHolder).tv_price_cents.setText(strPrice.length > 1 ? "." + strPrice[1] : "");
        ((ListViewHolder) viewHolder).tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((ListViewHolder) viewHolder).tv_original_price.setText("\u00A5"+goodsBean.getMarket_price());

        viewHolder.itemView.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id is turned into a string by concatenating it with an empty string before
                // it is put in the bundle.
                bundle.putString("id", goodsBean.getGoods_id() + "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }

    /**
     * Only swaps the reference; the caller must notify the adapter.
     */
    public void setGoodsList(List<SpecialBrandBean.GoodsListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        MLog.d("BrandSpecialPresenter", "getItemCount:" + listBeans.size());
        return listBeans.size();
    }

    /**
     * One holder type serves every row; its five views are looked up once and reused across binds.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdv_image;
        private TextView tv_goods_name;
        private TextView tv_price;
        private TextView tv_price_cents;
        private TextView tv_original_price;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            sdv_image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_cents = (TextView) itemView.findViewById(R.id.tv_price_cents);
            tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);
        }
    }

}
