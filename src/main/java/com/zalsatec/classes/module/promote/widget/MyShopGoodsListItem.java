/*
 * List item for one shop product. It binds a goods bean's image, name, promotion price,
 * struck-through market price, sales count and a free-shipping badge, and opens that product's
 * detail screen when tapped.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

public class MyShopGoodsListItem extends FrameLayout
{
 private GoodsBean mBean;

 private ImageView mGoodsImageView;
 private TextView mNameTextView;
 private TextView mPriceTextView;
 private TextView mOriginPriceTextView;
 private TextView mFreeShipTextView;
 private TextView mSalesTextView;

 public MyShopGoodsListItem(@NonNull Context context)
 {
  super(context);
 }

 public MyShopGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs)
 {
  super(context, attrs);
 }

 public MyShopGoodsListItem(@NonNull Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr)
 {
  super(context, attrs, defStyleAttr);
 }

 @Override
 protected void onFinishInflate()
 {
  super.onFinishInflate();
  mGoodsImageView = (ImageView)findViewById(R.id.image);
  mNameTextView = (TextView)findViewById(R.id.goods_name);
  mPriceTextView = (TextView)findViewById(R.id.price);
  mOriginPriceTextView = (TextView)findViewById(R.id.origin_price);
  mFreeShipTextView = (TextView)findViewById(R.id.free_ship);
  mSalesTextView = (TextView)findViewById(R.id.sales);
  // setFlags replaces the paint flags rather than adding to them, leaving only strike-through and
  // anti-aliasing set on the market-price text.
  mOriginPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

  // The listener dereferences mBean, so a tap needs setBean to have bound a product first.
  setOnClickListener(new OnSingleClickListener()
  {
   @Override public void onSingleClick(View v)
   {
    mBean.openGoodsDetail(getContext());
   }
  });
 }

 public void setBean(GoodsBean bean)
 {
  // Rebinding is skipped when the same bean instance is passed again, so an unchanged row does not
  // reload its image; a different object for the same product still rebinds.
  if (bean != mBean) {
   mBean = bean;
   PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.imageURL), mGoodsImageView);
   mNameTextView.setText(mBean.name);
   mPriceTextView.setText("¥" + mBean.promotionPrice);
   // An empty market price clears the text, so a reused row does not keep the previous product's
   // struck price.
   if (StringUtil.isEmpty(mBean.marketPrice)) {
    mOriginPriceTextView.setText("");
   } else {
    mOriginPriceTextView.setText("¥" + mBean.marketPrice);
   }
   mSalesTextView.setText("销量" + mBean.saleCount);

   // A positive shipping fee hides the badge with INVISIBLE, which keeps its space; a fee of 0 or
   // less shows it.
   mFreeShipTextView.setVisibility(mBean.shippingFee > 0?View.INVISIBLE:View.VISIBLE);

  }
 }
}
