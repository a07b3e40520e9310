/*
 * Lists the current user's in-progress commission records, each showing order number, status,
 * time, buyer nickname, goods name and amount. OngoingCommissionPresenter is built without a user
 * id and fetches the records. Both the first load and each load-more call its loadData. The first
 * onSuccess creates and attaches the adapter, and later ones only notify it. The adapter reads the
 * presenter's list directly, and hasMore decides whether more pages can be requested.
 */
package com.zalsatec.classes.module.promote.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BaseRefreshActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.promote.bean.OngoingCommissionBean;
import com.zalsatec.classes.module.promote.presenter.OngoingCommissionPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.ongoing_commission_activity)
public class OngoingCommissionActivity extends BaseRefreshActivity implements HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.listView)
    private ListView mListView;

    private OngoingCommissionPresenter mPresenter;

    private OngoingCommissionAdapter mAdapter;

    @Override
    public void initPresenterComple() {
        mPresenter = new OngoingCommissionPresenter(this, this);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("进行中佣金");
    }

    @Override
    public void onLoadMore(boolean reset) {
        // Load-more reuses loadData, so the presenter itself must track which page comes next.
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        if (mAdapter == null) {
            mAdapter = new OngoingCommissionAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        setHasMore(mPresenter.hasMore);
        // Each result ends the load-more spinner; on failure, only this happens.
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int errorCode, ErrorBean error) {
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private class OngoingCommissionAdapter extends AbsListViewAdapter {

        @Override
        public View getViewForIndexPath(int index, int sectionIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ongoing_commission_list_item, parent, false);
            }
            // One record per row, taken at the row index from the presenter's list.
            OngoingCommissionBean bean = mPresenter.getBeans().get(index);
            TextView orderNoTextView = ViewHolder.get(convertView, R.id.order_no);
            orderNoTextView.setText(bean.orderNo);
            TextView statusTextView = ViewHolder.get(convertView, R.id.status);
            statusTextView.setText(bean.status);
            TextView timeTextView = ViewHolder.get(convertView, R.id.time);
            timeTextView.setText(bean.time);
            TextView nameTextView = ViewHolder.get(convertView, R.id.name);
            nameTextView.setText(bean.nickName);
            TextView goodsNameTextView = ViewHolder.get(convertView, R.id.goods_name);
            goodsNameTextView.setText(bean.goodName);
            TextView amountTextView = ViewHolder.get(convertView, R.id.amount);
            amountTextView.setText(bean.money);
            // The last row gets 10dp of bottom padding, converted to pixels for this context.
            // Other rows get 0, which also resets recycled views.
            convertView.setPadding(0, 0, 0, index == mPresenter.getBeans().size() - 1
                    ? SizeUtil.pxFormDip(10.0F, getContext()) : 0);
            return convertView;
        }

        @Override
        protected void onEmptyViewDisplay(View convertView) {
            getEmptyTextView().setText("暂无进行中佣金");
        }

        @Override
        public int numberOfItemInSection(int sectionIndex) {
            // The row count follows the presenter's list size, so notifyDataSetChanged after a
            // page picks up new rows.
            return mPresenter.getBeans().size();
        }

        @Override
        public Context getContext() {
            return OngoingCommissionActivity.this;
        }
    }

}
