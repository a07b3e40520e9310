/*
 * Shows a paged list of coupons of one type and lets the user claim or use each one.
 * CouponCenterPresenter owns the request state and the coupon list, and the adapter reads that
 * same list on every bind. The fragment builds the presenter once the base class calls
 * initPresenterComple. Request id 1000 returns a page and creates or refreshes the adapter; id
 * 1001 confirms a claim on the coupon remembered in mCouponBean. The type and loading flag must be
 * set before the presenter is created, because it receives them at construction.
 */
package com.zalsatec.module.home.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.base.BaseRefreshFragment;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.home.bean.CouponBean;
import com.zalsatec.module.home.presenter.CouponCenterPresenter;

@Layout(R.layout.coupon_center_fragment)
public class CouponCenterFragment extends BaseRefreshFragment implements HttpCallback {
    @Id(R.id.listView)
    private ListView mListView;
    /**
     * Sent as the coupon_type request value and also read on every bind, where "new" switches a
     * row to showing only the condition; a later setType changes the row layout but not what the
     * existing presenter requests.
     */
    private String          mType        = "common";
    private Adapter         mAdapter;
    /**
     * The coupon last tapped, set by handleUseBean so that a claim success (id 1001) knows whose
     * received count to raise.
     */
    private CouponBean      mCouponBean;
    CouponCenterPresenter mPresenter;
    private boolean mShowLoading = false;


    public void setType(String type) {
        mType = type;
    }

    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        // Built here with the type and loading flag set by the caller, and the first page is
        // requested straight away.
        mPresenter = new CouponCenterPresenter(this, getContext(), mType, mShowLoading);
        mPresenter.loadData();
    }

    @Override
    public void onLoadMore(boolean isReflsh) {
        // The refresh flag is not read; the presenter moves to the next page itself once it holds
        // any coupons.
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        switch (response.getId()) {
            case 1000:
                // The adapter is made on the first successful page; later pages only notify,
                // because they are appended to the same presenter list the adapter already reads.
                if (mAdapter == null) {
                    mAdapter = new Adapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                setHasMore(mPresenter.hasMore);
                mRefreshView.stopLoadMore(true);
                break;
            case 1001:
                AlertDialogUtil.cancelDlg();
                // Counts the claim locally and redraws instead of reloading the page, so the row
                // changes without another list request.
                mCouponBean.receivedNum++;
                mAdapter.notifyDataSetChanged();
                ToastUtil.show(getContext(), "领取成功");
                break;
        }
    }

    @Override
    public void onFail(int id, ErrorBean errorBean) {
        // Runs for a failed list request and a failed claim alike.
        mRefreshView.stopLoadMore(true);
    }


    /**
     * Single-section adapter whose row count and row data both come straight from the presenter's
     * coupon list.
     */
    private class Adapter extends AbsListViewAdapter {


        @Override
        public Context getContext() {
            return CouponCenterFragment.this.getContext();
        }

        @Override
        protected void onEmptyViewDisplay(View mEmptyView) {
            getEmptyTextView().setText("暂无优惠券");
            getEmptyImageView().setImageResource(R.drawable.yjwujilu);
        }

        @Override
        public int numberOfItemInSection(int index) {
            return mPresenter.getBeans().size();
        }


        @Override
        public View getViewForIndexPath(int row, int section, View convertView,
                                        ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_center_list_item, parent, false);
                // The listener is attached only when a row view is first inflated; it reads the
                // row index from the button's tag, which is reset on every bind, so a recycled
                // view acts on the coupon it currently shows.
                ViewHolder.get(convertView, R.id.fetch).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        int index = (int) v.getTag();
                        CouponBean bean = mPresenter.getBeans().get(index);
                        handleUseBean(bean);
                    }
                });
            }
            CouponBean bean = mPresenter.getBeans().get(row);
            ImageView tagTv    = ViewHolder.get(convertView, R.id.tag);
            TextView  useBtn   = ViewHolder.get(convertView, R.id.fetch);
            TextView  range   = ViewHolder.get(convertView, R.id.range);
            TextView  condition   = ViewHolder.get(convertView, R.id.condition);
            View      rightContainer   = ViewHolder.get(convertView, R.id.right_container);
            useBtn.setTag(row);
            // Claimable coupons get the white-on-black claim button and warm backgrounds with the
            // tag image hidden; others get the dark-on-yellow use button, grey backgrounds and the
            // tag image.
            if(bean.fetchEnabled()){
                useBtn.setText("立即领取");
                useBtn.setTextColor(Color.WHITE);
                useBtn.setBackgroundResource(R.drawable.bg_black_12);
                range.setBackgroundColor(ColorUtils.parseColor("#FFEFDB"));
                rightContainer.setBackgroundColor(ColorUtils.parseColor("#F9C888"));
                tagTv.setVisibility(View.GONE);
            }else{
                useBtn.setText("去使用");
                useBtn.setTextColor(ColorUtils.parseColor("#111111"));
                useBtn.setBackgroundResource(R.drawable.bg_yellow_12);
                range.setBackgroundColor(ColorUtils.parseColor("#F5F5F5"));
                rightContainer.setBackgroundColor(ColorUtils.parseColor("#DEDEDE"));
                tagTv.setVisibility(View.VISIBLE);
            }

            if("new".equals(mType)){
                range.setText(bean.getConditionString());
                condition.setVisibility(View.GONE);
            }else{
                range.setText(bean.getRangeString());
                condition.setText(bean.getConditionString());
                condition.setVisibility(View.VISIBLE);
            }
            TextView money = ViewHolder.get(convertView, R.id.amount);
            money.setText(bean.money);

            TextView time = ViewHolder.get(convertView, R.id.time);
            // validityType 0 shows a fixed start-end range; any other value shows a period of
            // fixedTime days counted from claiming.
            if(bean.validityType == 0){
                time.setText(bean.startTime + "-" + bean.endTime);
            }else{
                time.setText("领取之日起" + bean.fixedTime + "日内有效");
            }

            TextView name = ViewHolder.get(convertView, R.id.name);
            name.setText(bean.name);

            // Only the last row gets bottom padding: with 5 coupons, row 4 gets 10 dp converted to
            // pixels and rows 0 to 3 get 0.
            convertView.setPadding(0,0,0,row == mPresenter.getBeans().size() - 1? SizeUtil.pxFormDip(10,getContext()):0);
            return convertView;
        }

    }

    /**
     * Claimable coupons are claimed through the presenter, with the result coming back in
     * onSuccess as id 1001; otherwise the goods list opens for this coupon.
     */
    private void handleUseBean(CouponBean bean) {
        mCouponBean = bean;
        if(bean.fetchEnabled()){
            mPresenter.fetch(bean);
        }else {
            Intent intent = new Intent(getContext(), GoodsListActivity.class);
            // rangeType 1 passes 0 as the coupon type id; any other range passes couponTypeID
            // parsed as an int.
            intent.putExtra("couponTypeId", bean.rangeType == 1?0: StringUtil.parseInt(bean.couponTypeID));
            getContext().startActivity(intent);
        }
    }
}
