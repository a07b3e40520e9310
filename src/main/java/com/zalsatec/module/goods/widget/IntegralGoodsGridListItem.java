/*
 * Renders one grid cell of a points-store goods list: the cover image, the name and a price line.
 * The parts of the price line shown depend on the bean's point exchange type. Tapping the cell
 * asks the bound bean to open its goods detail with "integral_store" as the source tag. setBean
 * does nothing when it receives the same bean instance again. Each handled exchange type sets the
 * visibility of all four price views, so a recycled cell does not keep the layout of its previous
 * goods.
 */
package com.zalsatec.module.goods.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.bean.GoodsListBean;

public class IntegralGoodsGridListItem extends FrameLayout {

    /**
     * Bound by setBean. The click listener reads it when the cell is tapped, so a recycled cell
     * opens whichever goods it was last bound to.
     */
    private GoodsListBean mBean;
    private SimpleDraweeView sdv_goods;
    private TextView tv_goods_name;
    private TextView tv_price_flag;
    private TextView tv_price;
    private TextView tv_plus;
    private TextView tv_integral_num;

    public IntegralGoodsGridListItem(@NonNull Context context) {
        super(context);
    }

    public IntegralGoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegralGoodsGridListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sdv_goods = (SimpleDraweeView) findViewById(R.id.sdv_goods);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_price_flag = (TextView) findViewById(R.id.tv_price_flag);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        tv_integral_num = (TextView) findViewById(R.id.tv_integral_num);

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mBean.openGoodsDetail(getContext(),"integral_store");
            }
        });

    }

    public void setBean(GoodsListBean goodsListBean) {
        // Identity check: rebinding the same instance leaves the views untouched.
        if (mBean != goodsListBean) {
            mBean = goodsListBean;

            // The cover path goes through PicassoHelper.imgPath before the Fresco view loads it.
            sdv_goods.setImageURI(PicassoHelper.imgPath(mBean.getPic_cover_mid()));
            tv_goods_name.setText(mBean.getGoods_name());

            // Debug logs of the exchange type and the points amount, for checking which branch
            // below is taken.
            MLog.d("IntegralGoodsGridListItem",mBean.getGoods_name()+"  type:"+mBean.getPoint_exchange_type());
            MLog.d("IntegralGoodsGridListItem",mBean.getGoods_name()+"  point_exchange:"+mBean.getPoint_exchange());

            //积分兑换类型:0-只能现金购买;1-积分+现金购买;2-只能积分购买，3-礼品
            if (mBean.getPoint_exchange_type() == 0) {
                // Type 0, cash only: the currency flag and promotion price are shown, and the plus
                // sign and points are hidden.
                tv_price.setText(mBean.getPromotion_price());

                tv_price.setVisibility(View.VISIBLE);
                tv_price_flag.setVisibility(View.VISIBLE);

                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);

            } else if (mBean.getPoint_exchange_type() == 1) {
                // Type 1, cash plus points. A price that parses above zero shows both parts, for
                // example 9.90 + 200. Otherwise only the points are shown.
                if (StringUtil.parseFloat(mBean.getPromotion_price()) > 0) {
                    tv_price.setText(mBean.getPromotion_price());
                    tv_integral_num.setText(mBean.getPoint_exchange() + "");

                    tv_price_flag.setVisibility(View.VISIBLE);
                    tv_price.setVisibility(View.VISIBLE);
                    tv_plus.setVisibility(View.VISIBLE);
                    tv_integral_num.setVisibility(View.VISIBLE);
                } else {
                    // The price parses to zero or less, so only the points number remains.
                    tv_price_flag.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                    tv_plus.setVisibility(View.GONE);

                    tv_integral_num.setVisibility(View.VISIBLE);
                    tv_integral_num.setText(mBean.getPoint_exchange() + "");
                }
            } else if (mBean.getPoint_exchange_type() == 2 || mBean.getPoint_exchange_type() == 3) {
                // Types 2 and 3 show only the points number. Any other type value changes none of
                // the four price views.
                tv_price_flag.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                tv_plus.setVisibility(View.GONE);

                tv_integral_num.setVisibility(View.VISIBLE);
                tv_integral_num.setText(mBean.getPoint_exchange() + "");
            }
        }
    }
}
