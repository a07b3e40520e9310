/*
 * Horizontal strip of product thumbnails plus an add button that opens the recommended-goods
 * editor in add mode for the current uid. The caller supplies data through setBean and setUid. The
 * inner adapter reads this view's goods list directly at bind time, so that list alone decides the
 * item count and the images. The first setBean call creates the layout manager and adapter; later
 * calls only tell the adapter to refresh.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.RecyclerViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.RecyclerViewHolder;
import com.zalsatec.classes.module.promote.activity.RecommendGoodsEditActivity;
import com.zalsatec.classes.module.promote.bean.GoodsBean;
import com.zalsatec.classes.module.promote.bean.PromoteCenterBean;

import java.util.List;

public class PromoteCenterGoodsView extends LinearLayout {
 private PromoteCenterBean mBean;
 private List<GoodsBean>   mGoodsBeans;

 RecyclerView   mRecyclerView;
 private GoodsAdapter mAdapter;

 /**
  * Sent as the uid extra when the add button is tapped; it stays 0 until setUid is called.
  */
 private int mUid;

 public PromoteCenterGoodsView(Context context) {
  super(context);
 }

 public PromoteCenterGoodsView(Context context,
                               @Nullable AttributeSet attrs) {
  super(context, attrs);
 }

 public PromoteCenterGoodsView(Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
  super(context, attrs, defStyleAttr);
 }

 /**
  * Needs onFinishInflate to have set mRecyclerView, and needs a non-null list; an empty list hides
  * the strip with GONE, so it takes no space.
  */
 public void setBean(PromoteCenterBean bean, List<GoodsBean> goodsBeans) {
  mBean = bean;
  mGoodsBeans = goodsBeans;

  if (mAdapter == null) {
   mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
   mAdapter = new GoodsAdapter(mRecyclerView);
   mRecyclerView.setAdapter(mAdapter);
  } else {
   // The adapter keeps no list of its own and reads mGoodsBeans on each bind, so notifying it is
   // enough to pick up the new reference.
   mAdapter.notifyDataSetChanged();
  }

  mRecyclerView.setVisibility(mGoodsBeans.size() > 0?View.VISIBLE:View.GONE);
 }


 public void setUid(int uid) {
  mUid = uid;
 }


 @Override
 protected void onFinishInflate() {
  super.onFinishInflate();
  findViewById(R.id.add).setOnClickListener(new OnSingleClickListener() {
   @Override
   public void onSingleClick(View v) {
    Intent intent = new Intent(getContext(), RecommendGoodsEditActivity.class);
    intent.putExtra("add", true);
    intent.putExtra("uid", mUid);
    getContext().startActivity(intent);
   }
  });


  mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
 }

 private class GoodsAdapter extends RecyclerViewAdapter
 {

  public GoodsAdapter(@NonNull RecyclerView recyclerView)
  {
   super(recyclerView);
  }

  @Override
  public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent)
  {
   View view = LayoutInflater.from(getContext()).inflate(R.layout.promote_center_goods_list_item, parent, false);
   RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
   // Makes each item a square sized so that three and a half items fit across the window after
   // 45dp is taken off. Example: a 1080px window at 3x density gives (1080 − 135) / 3.5 = 270px.
   layoutParams.width = layoutParams.height = (int)(((float)SizeUtil.getWindowWidth(getContext()) - SizeUtil.pxFormDip(45, getContext())) / 3.5f);
   return new RecyclerViewHolder(view);
  }

  @Override
  public void onBindItemViewHolderForIndexPath(RecyclerViewHolder viewHolder, int row, int section)
  {
   ImageView imageView = (ImageView)viewHolder.getView(R.id.image);
   RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)viewHolder.itemView.getLayoutParams();
   // Margins are set at bind time because holders are reused across positions. Row 0 gets a 15dp
   // left margin and the others 0; the last row gets 15dp on the right and the others 5dp.
   layoutParams.leftMargin = 0 == row?SizeUtil.pxFormDip(15, getContext()):0;
   layoutParams.rightMargin =  SizeUtil.pxFormDip(row == numberOfItemInSection(section) - 1?15:5, getContext());

   GoodsBean goodsBean = mGoodsBeans.get(row);
   PicassoHelper.load(getContext(), PicassoHelper.imgPath(goodsBean.imageURL), imageView);
  }

  @Override
  public int numberOfItemInSection(int section)
  {
   return mGoodsBeans.size();
  }
 }
}
