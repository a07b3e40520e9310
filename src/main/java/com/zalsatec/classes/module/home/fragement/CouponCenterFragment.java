/*
 * Lists coupons from a CouponCenterPresenter in a refreshable list and lets the user either claim
 * a coupon or, when it cannot be claimed, open the goods list it applies to. The presenter is
 * built in initPresenterComple with the type and loading flag, and loads on start and on each
 * load-more. Its results arrive in onSuccess, where id 1000 means list data and id 1001 a
 * completed claim. Each row's button goes through handleUseBean, which remembers the tapped coupon
 * so the claim result can update it.
 */
package com.zalsatec.classes.module.home.fragement;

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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.base.BaseRefreshFragment;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.home.bean.CouponBean;
import com.zalsatec.classes.module.home.presenter.CouponCenterPresenter;

/**
 * 优惠券中心
 */
@Layout(R.layout.coupon_center_fragment)
public class CouponCenterFragment extends BaseRefreshFragment implements HttpCallback {

    private String mType = "common";

    private boolean mShowLoading = false;
    // http请求管理类
    CouponCenterPresenter mPresenter;
    // ListView
    @Id(R.id.listView)
    private ListView mListView;
    // ListViewAdapter
    private Adapter mAdapter;

    /**
     * The coupon last passed to handleUseBean; the claim success branch increments its received
     * count, so it must be set before a fetch result arrives.
     */
    private CouponBean mCouponBean;

    /**
     * Must be called before initPresenterComple, since the presenter receives the type when it is
     * created; later calls only change how the adapter formats rows.
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * Read only when the presenter is built, so it has to be set before initPresenterComple to
     * take effect.
     */
    public void setShowLoading(boolean showLoading) {
        this.mShowLoading = showLoading;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        mPresenter = new CouponCenterPresenter(this, getContext(), mType, mShowLoading);
        mPresenter.loadData();
    }

    @Override
    public void onLoadMore(boolean fromPull) {
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        switch (bean.getId()) {

            case 1000:// 加载成功

                // The adapter is created on the first successful load; later loads only refresh
                // it, since it reads the presenter's list on every call.
                if (mAdapter == null) {
                    mAdapter = new Adapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // Load-more stays enabled only while the presenter reports more data.
                setHasMore(mPresenter.hasMore);
                mRefreshView.stopLoadMore(true);
                break;

            case 1001:// 领取成功

                AlertDialogUtil.cancelDlg();
                // Counts the claim on the stored bean and re-binds the rows so that coupon is
                // drawn again with its new count.
                mCouponBean.receivedNum += 1;
                mAdapter.notifyDataSetChanged();

                ToastUtil.show(getContext(), "领取成功");
                break;
        }
    }

    private void handleUseBean(final CouponBean bean) {

        mCouponBean = bean;
        // Claimable coupons are fetched; otherwise the goods list opens with id 0 for rangeType 1
        // and the parsed couponTypeID for any other type, e.g. rangeType 0 with couponTypeID "15"
        // sends 15.
        if (bean.fetchEnabled()) {
            mPresenter.fetch(bean);
        } else {

            Intent intent = new Intent(getContext(), GoodsListActivity.class);
            intent.putExtra("couponTypeId", bean.rangeType == 1 ? 0 : StringUtil.parseInt(bean.couponTypeID));
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onFail(int id, ErrorBean error) {
        // Stops the load-more indicator on any failure so the list does not stay in its loading
        // state.
        mRefreshView.stopLoadMore(true);
    }

    /**
     * Adapter
     */
    private class Adapter extends AbsListViewAdapter {
        @Override
        public android.view.View getViewForIndexPath(final int s, int r, android.view.View convertView, android.view.ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_center_list_item, parent, false);
                // The listener is attached once per inflated view and reads the row index from the
                // button's tag, which each bind resets, so a recycled view acts on the row it
                // currently shows.
                ViewHolder.get(convertView, R.id.fetch).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {

                        int index = (int)view.getTag();
                        CouponBean bean = mPresenter.getBeans().get(index);
                        handleUseBean(bean);
                    }
                });
            }

            CouponBean bean = mPresenter.getBeans().get(s);

            ImageView tag = ViewHolder.get(convertView, R.id.tag);

            TextView fetch = ViewHolder.get(convertView, R.id.fetch);
            TextView range = ViewHolder.get(convertView, R.id.range);
            TextView condition = ViewHolder.get(convertView, R.id.condition);
            View rightContainer = ViewHolder.get(convertView, R.id.right_container);

            // Both branches below set every text, color, background and visibility, because a
            // recycled view keeps whatever the previous row set.
            fetch.setTag(s);
            if (bean.fetchEnabled()) {

                fetch.setText("立即领取");
                fetch.setTextColor(Color.WHITE);
                fetch.setBackgroundResource(R.drawable.bg_black_12);
                range.setBackgroundColor(ColorUtils.parseColor("#FFEFDB"));
                rightContainer.setBackgroundColor(ColorUtils.parseColor("#F9C888"));

                tag.setVisibility(View.GONE);

            } else {

                fetch.setText("去使用");
                fetch.setTextColor(ColorUtils.parseColor("#111111"));
                fetch.setBackgroundResource(R.drawable.bg_yellow_12);
                range.setBackgroundColor(ColorUtils.parseColor("#F5F5F5"));
                rightContainer.setBackgroundColor(ColorUtils.parseColor("#DEDEDE"));

                tag.setVisibility(View.VISIBLE);
            }

            // Type new puts the condition text into the range view and hides the condition view;
            // other types show range and condition separately.
            if ("new".equals(mType)) {

                range.setText(bean.getConditionString());
                condition.setVisibility(View.GONE);

            } else {

                range.setText(bean.getRangeString());
                condition.setText(bean.getConditionString());
                condition.setVisibility(View.VISIBLE);
            }

            ((TextView) ViewHolder.get(convertView, R.id.amount)).setText(bean.money);
            TextView time = ViewHolder.get(convertView, R.id.time);
            // validityType 0 shows a start-end span; any other value shows a period of fixedTime
            // days counted from the day of claiming.
            if (bean.validityType == 0) {
                time.setText(bean.startTime + "-" + bean.endTime);
            } else {
                time.setText("领取之日起" + bean.fixedTime + "日内有效");
            }

            ((TextView) ViewHolder.get(convertView, R.id.name)).setText(bean.name);

            //最后一个item
            convertView.setPadding(0, 0 , 0, (s == mPresenter.getBeans().size() - 1) ?SizeUtil.pxFormDip(10, getContext()) : 0);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int s) {
            return mPresenter.getBeans().size();
        }

        @Override
        public Context getContext() {
            return CouponCenterFragment.this.getContext();
        }

        /**
         * Supplies the text and image shown when the presenter's list is empty.
         */
        @Override
        protected void onEmptyViewDisplay(View view) {
            getEmptyTextView().setText("暂无优惠券");
            getEmptyImageView().setImageResource(R.drawable.yjwujilu);
        }
    }

}
