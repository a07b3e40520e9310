/*
 * Runs the brand topic screen. It reads topic_id from the intent, sets spacing for the goods grid
 * and the coupon row, and asks for the topic and its coupons. A topic result sets the title, the
 * background colour, the banner image and the goods grid. A coupon result shows or hides the
 * coupon row and builds or updates its adapter. A click on a coupon claims it through the model,
 * and a successful claim asks for the coupon list again. The topic id is kept on the host
 * activity, so loadData and the reload after a claim both read it from there.
 */
package com.zalsatec.module.home.biz.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.GridItemDecoration;
import com.zalsatec.classes.genneral.manage.HorizontalItemDecoration;
import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.bean.GoodsCouponListBean;
import com.zalsatec.module.home.activitys.SpecialBrandActivity;
import com.zalsatec.module.home.bean.SpecialBrandBean;
import com.zalsatec.module.home.dapter.SpecialBrandAdapter;
import com.zalsatec.module.home.dapter.SpecialCouponAdapter;

public class BrandSpecialPresenter extends BaseActBizPresenter<SpecialBrandActivity, BrandSpecialModel> {
    private SpecialBrandAdapter brandAdapter;
    private SpecialCouponAdapter couponAdapter;

    @Override
    protected BrandSpecialModel getBizModel() {
        return new BrandSpecialModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取数据
        Bundle bundle = mHostActivity.getIntent().getExtras();
        // A missing "topic_id" extra gives 0, and that 0 is then sent as the topic id.
        mHostActivity.topic_id = bundle.getInt("topic_id", 0);
        //设置间距
        GridItemDecoration itemDecoration = new GridItemDecoration(
                DpToPxUtil.dip2px(mHostActivity, 10),
                DpToPxUtil.dip2px(mHostActivity, 15),
                DpToPxUtil.dip2px(mHostActivity, 7),
                2
        );
        // Spacing is added once here; the adapters are set later, when data arrives.
        mHostActivity.rv_list.addItemDecoration(itemDecoration);

        mHostActivity.rv_coupon_list.addItemDecoration(new HorizontalItemDecoration(0, DpToPxUtil.dip2px(mHostActivity, 10)));

        // loadData is public and reads the stored topic_id, so the later reloads use the same
        // topic.
        loadData();


    }


    public void loadData() {
        mModel.getBrandSpecial(mHostActivity.topic_id);
        mModel.getGoodsCouponList(mHostActivity.topic_id);
    }

    /**
     * 获取品牌专题成功
     */
    public void onBrandSpecialSuccess(SpecialBrandBean data) {
        mHostActivity.brandBean = data;
        // The refresh stops before the views are filled with the new data.
        onLoadDataComplete();
        // One colour parsed from the server string is used behind both lists, so they match.
        int colorBg = ColorUtils.parseColor(data.getBackground_color());
        mHostActivity.tvw_title.setText(data.getTopic_name());
        mHostActivity.rv_list.setBackgroundColor(colorBg);
        mHostActivity.rv_coupon_list.setBackgroundColor(colorBg);
        String imageUrl = PicassoHelper.imgPath(data.getScroll_img());
        MLog.d("BrandSpecialPresenter", "imageUrl:" + imageUrl);
        mHostActivity.sdv_image.setImageURI(imageUrl);

        MLog.d("BrandSpecialPresenter", "brandBean.getGoods_list():" + data.getGoods_list().size());
        // The goods adapter is built on the first result; later results replace its list and
        // refresh it.
        if (null == brandAdapter) {
            brandAdapter = new SpecialBrandAdapter(mHostActivity, data.getGoods_list());
            mHostActivity.rv_list.setAdapter(brandAdapter);
        } else {
            brandAdapter.setGoodsList(data.getGoods_list());
            brandAdapter.notifyDataSetChanged();
        }

    }

    public void onCouponListSuccess(GoodsCouponListBean data) {
        MLog.d("BrandSpecialPresenter", "couponList size:" + data.getData().size());
        // An empty coupon list hides the row, but the adapter is still built or updated below.
        if (data.getData().size() == 0) {
            mHostActivity.rv_coupon_list.setVisibility(View.GONE);
        } else {
            mHostActivity.rv_coupon_list.setVisibility(View.VISIBLE);
        }
        if (null == couponAdapter) {
            couponAdapter = new SpecialCouponAdapter(mHostActivity, data.getData());
            // The click listener is attached only when the adapter is first built; later updates
            // keep that listener.
            couponAdapter.setOnClickListener(new SpecialCouponAdapter.OnClickListener() {
                @Override
                public void onClick(int couponTypeId) {
                    mModel.fetchCoupon(couponTypeId);
                }
            });
            mHostActivity.rv_coupon_list.setAdapter(couponAdapter);
        } else {
            couponAdapter.setGoodsCouponList(data.getData());
            couponAdapter.notifyDataSetChanged();
        }


    }


    /**
     * The coupon list is loaded again after a claim so the row shows the coupons as they now are.
     */
    public void onFetchCouponSuccess() {
        mModel.getGoodsCouponList(mHostActivity.topic_id);
    }


    /**
     * 下拉刷新停止
     */
    public void onLoadDataComplete() {
        // Called when the topic request succeeds or fails; the coupon requests never call it.
        mHostActivity.xrv_refresh.stopRefresh();
    }

}
