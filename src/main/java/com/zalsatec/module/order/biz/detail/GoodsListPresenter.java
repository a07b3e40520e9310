/*
 * Builds one inflated row per ordered goods item inside the order-detail screen's content
 * container, and wires each row's clicks: opening goods detail, sharing (first row only), applying
 * for a refund, viewing refund progress, or cancelling a refund through the host's dialog.
 * onCreate reads the isRefund flag from the launching intent's extras and obtains the share
 * manager. setGoodsListModule relies on both, so it needs onCreate to have run first. Sharing
 * picks a title and cover image from the goods' promotion details and sends a mini-program page
 * path through ShareManager.
 */
package com.zalsatec.module.order.biz.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.activity.RefundActivity;
import com.zalsatec.module.order.bean.OrderBean;
import com.zalsatec.module.order.bean.OrderGoods;

import java.util.List;

public class GoodsListPresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {
    /**
     * Defaults to 0 when the extras or the key are absent; only the value 1 lets the
     * apply-for-refund button appear.
     */
    private int isRefund;//是否显示申请退款标识
    private ShareManager shareManager;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The extras of the launching intent are read here; the bundle parameter is only passed on
        // to the superclass.
        Bundle savedInstanceState = mHostActivity.getIntent().getExtras();
        if (null != savedInstanceState) {
            isRefund = savedInstanceState.getInt("isRefund", 0);
        }
        shareManager = ShareManager.getInstance(mHostActivity);
    }

    public void setGoodsListModule(OrderBean order) {
        // A missing or empty goods list returns before the container is cleared, so rows from an
        // earlier call stay on screen.
        if (order.getOrder_goods() == null || order.getOrder_goods().size() == 0) {
            return;
        }
        // The container is cleared just below, so a repeated call, e.g. after the order is
        // reloaded, replaces the rows instead of appending duplicates.
        List<OrderGoods> order_goods_list = order.getOrder_goods();
        //添加订单商品
        mHostActivity.ll_content.removeAllViews();
        // Each pass inflates a fresh item layout and appends it at the end, so rows keep the
        // list's order.
        for (int i = 0; i < order_goods_list.size(); i++) {
            // 布局解析器
            View mView = LayoutInflater.from(mHostActivity).inflate(R.layout.item_order_good, null);
            // 商品图
            ImageView goodPic = mView.findViewById(R.id.iv_goods);
            // 商品标题
            TextView goodTitle = mView.findViewById(R.id.tv_name);
            // 商品规格
            TextView goodNorm = mView.findViewById(R.id.tv_type);
            // 商品价格
            TextView goodPrice = mView.findViewById(R.id.tv_price);
            // 加"+"
            TextView tvPlus = mView.findViewById(R.id.tv_plus);
            // 商品可用积分
            TextView goods_integral_num = mView.findViewById(R.id.tv_integral_num);
            // 商品数量
            TextView goodNumber = mView.findViewById(R.id.tv_num);
            //分享好友
            TextView tv_share = mView.findViewById(R.id.tv_share);
            //取消退款
            TextView tv_1 = mView.findViewById(R.id.tv_1);
            //申请退款
            TextView tv_2 = mView.findViewById(R.id.tv_2);
            //退款中、已退款
            TextView tv_3 = mView.findViewById(R.id.tv_3);
            //退款操作区域
            LinearLayout ll_refund = mView.findViewById(R.id.ll_refund);

            // Final so the click listeners created in this pass capture this pass's goods item.
            final OrderGoods bean = order_goods_list.get(i);
            goodTitle.setText(bean.getGoods_name());

            // The point exchange type decides the price and points display: 0 hides the plus sign
            // and points, leaving the price; 1 leaves price, plus sign and points all visible; 2
            // shows only the points when the order's promotion type is 4 and only the price
            // otherwise; 3 shows only the points.
            if (bean.getGoods_detail().getPoint_exchange_type() == 0) {
                tvPlus.setVisibility(View.GONE);
                goods_integral_num.setVisibility(View.GONE);
            } else if (bean.getGoods_detail().getPoint_exchange_type() == 1) {

            } else if (bean.getGoods_detail().getPoint_exchange_type() == 2) {
                if (order.getPromotion_type() == 4) {
                    tvPlus.setVisibility(View.GONE);
                    goodPrice.setVisibility(View.GONE);
                } else {
                    tvPlus.setVisibility(View.GONE);
                    goods_integral_num.setVisibility(View.GONE);
                }
            } else if (bean.getGoods_detail().getPoint_exchange_type() == 3) {
                tvPlus.setVisibility(View.GONE);
                goodPrice.setVisibility(View.GONE);
            }
            // Texts are set on every view, including hidden ones; only the visibility chosen above
            // decides what appears.
            goodPrice.setText(mHostActivity.getResources().getString(R.string.symbol_money) + bean.getPrice());

            goods_integral_num.setText(bean.getGoods_detail().getPoint_exchange() + "米粒");


            if (TextUtils.isEmpty(bean.getSku_name())) {
                // INVISIBLE rather than GONE keeps the spec line's space in the row layout.
                goodNorm.setVisibility(View.INVISIBLE);
            } else {
                goodNorm.setVisibility(View.VISIBLE);
                goodNorm.setText("规格：" + bean.getSku_name());
            }
            goodNumber.setText("x" + bean.getNum());

            if (bean.getPicture_info() != null) {
                // Rows without picture info keep the layout's default image.
                PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(bean.getPicture_info().getPic_cover()), goodPic);
            }
            //只有第一个商品显示分享按钮
            if (i == 0) {
                // Only the row at index 0 gets a share button; its listener passes that row's
                // goods to clickShare.
                tv_share.setVisibility(View.VISIBLE);
                tv_share.setOnClickListener(new OnUnDoubleClickListener() {
                    @Override
                    public void onUnDoubleClick(View v) {
                        clickShare(bean);
                    }
                });
            } else {
                tv_share.setVisibility(View.GONE);
            }

            //进入商品详情
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mHostActivity, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The goods id is passed as a string extra under the key "id".
                    bundle.putString("id", "" + bean.getGoods_id());
                    intent.putExtras(bundle);
                    mHostActivity.startActivity(intent);
                }
            });

            // The apply-for-refund button shows only when the order money parses to more than 0,
            // isRefund is 1 and this item's refund status is 0; for example, an order money of
            // "0.00" hides it. Otherwise the cancel-refund button shows for a refund status
            // outside 0, -1, -2 and 5 while the order status is neither 4 nor 5.
            if (order.getPayment_type() == 4 && Double.valueOf(order.getOrder_money())>0 && isRefund == 1 && order.getOrder_status() == 2 && bean.refund_status == 0) {
                tv_2.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            } else if (Double.valueOf(order.getOrder_money())>0 && isRefund == 1 && bean.refund_status == 0) {
                tv_2.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            } else if (bean.refund_status != 0 && bean.refund_status != -1 && bean.refund_status != -2 && bean.refund_status != 5 && order.getOrder_status() != 4 && order.getOrder_status() != 5) {
                tv_1.setVisibility(View.VISIBLE);
                ll_refund.setVisibility(View.VISIBLE);
            }

            // Independently of the branches above, any nonzero refund status with a status name
            // adds a tappable status label; for example, status 5 with a name shows the label
            // although no cancel button appears.
            if (bean.refund_status != 0 && !StringUtil.isEmpty(bean.getStatus_name())) {
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText(bean.getStatus_name());
                ll_refund.setVisibility(View.VISIBLE);
            }

            //申请退款
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The apply button and the status label both open the refund screen with the
                    // order id and order-goods id as string extras.
                    Intent intent = new Intent(mHostActivity, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", "" + bean.getOrder_id());
                    bundle.putString("orderGoodsId", "" + bean.getOrder_goods_id());
                    intent.putExtras(bundle);
                    mHostActivity.startActivity(intent);
                }
            });
            //退款中已退款
            tv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mHostActivity, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", "" + bean.getOrder_id());
                    bundle.putString("orderGoodsId", "" + bean.getOrder_goods_id());
                    intent.putExtras(bundle);
                    mHostActivity.startActivity(intent);
                }
            });
            //取消退款
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the action key "cancel_refund" and the order-goods id to the host's
                    // openDialog instead of calling the server here.
                    mHostActivity.openDialog("cancel_refund", "" + bean.getOrder_goods_id());
                }
            });
            mHostActivity.ll_content.addView(mView);
        }
    }

    /**
     * 分享好友
     *
     * @param goods 商品
     */
    private void clickShare(OrderGoods goods) {
        // The title stays empty unless the goods has a discount, in which case the goods name is
        // used; an empty title later falls back to the fixed invitation text.
        String shareGoodsTitle = "";
        String shareGoodsDesc = goods.getGoods_detail().getIntroduction();
        int shareGoodsId = goods.getGoods_id();
        int shareSkuId = goods.getSku_id();
        String shareGoodsImagePath = "";
        // Promotion covers are tried in order: discount detail, then freebuy detail, then
        // friendbuy detail; the first non-null detail supplies the share cover.
        if (goods.getGoods_detail().hasDiscount()) {
            shareGoodsTitle = goods.getGoods_name();
            if (goods.getGoods_detail().getPromotion_detail().getDiscount_detail() != null) {
                shareGoodsImagePath = goods.getGoods_detail().getPromotion_detail().getDiscount_detail().getShare_cover();
                MLog.d("ShareDialog", "限时折扣商品图片");
            } else if (goods.getGoods_detail().getPromotion_detail().getFreebuy_detail() != null) {
                shareGoodsImagePath = goods.getGoods_detail().getPromotion_detail().getFreebuy_detail().getShare_cover();
                MLog.d("ShareDialog", "0元购商品图片");
            } else if (goods.getGoods_detail().getPromotion_detail().getFriendbuy_detail() != null) {
                shareGoodsImagePath = goods.getGoods_detail().getPromotion_detail().getFriendbuy_detail().getShare_cover();
                MLog.d("ShareDialog", "一元购商品图片");
            }
        }
        if (TextUtils.isEmpty(shareGoodsTitle)) {
            shareGoodsTitle = "在吗？我在悦购坊买了这些，快来围观吧～";
        }
        // When no promotion cover was found, the goods' regular share cover is used.
        if (TextUtils.isEmpty(shareGoodsImagePath)) {
            MLog.d("ShareDialog", "获取常规商品分享图片");
            shareGoodsImagePath = goods.getGoods_detail().getShare_cover();
        }
        String imageUrl = PicassoHelper.imgPath(shareGoodsImagePath);
        MLog.d("ShareDialog", "imageUrl:" + imageUrl);
        // If the image path still resolves to empty, a toast is shown and nothing is shared.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.show(mHostActivity, "数据异常，请联系客服");
            return;
        }
        // The shared target is a mini-program page path carrying the goods and sku ids; for
        // example, goods 12 and sku 34 give pages/goods/detail/detail?goods_id=12&sku_id=34.
        String path = "pages/goods/detail/detail?goods_id=" + shareGoodsId + "&sku_id=" + shareSkuId;
        shareManager.shareToWXProgram(shareGoodsTitle, shareGoodsDesc, path, imageUrl);
    }
}
