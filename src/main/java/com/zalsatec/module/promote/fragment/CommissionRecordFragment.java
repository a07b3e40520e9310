/*
 * Shows a list of commission or account records in a pull-to-load list. The host sets type, type
 * id and loading flag, then the framework's initPresenterComple builds a CommissionRecordPresenter
 * from those values and fetches the first page. Each load-more asks the presenter again. The
 * presenter keeps the record list and the inner adapter reads that list directly, so this fragment
 * only binds the adapter and refreshes it on success. Both success and failure end the load-more
 * animation.
 */
package com.zalsatec.module.promote.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BaseRefreshFragment;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.module.promote.bean.CommissionRecordBean;
import com.zalsatec.module.promote.presenter.CommissionRecordPresenter;

@Layout(R.layout.commission_record_fragment)
public class CommissionRecordFragment extends BaseRefreshFragment implements HttpCallback {

    /**
     * Record kind passed to the presenter and to each bean's status text. It is read only when the
     * presenter is built, so the setters below must run before initPresenterComple.
     */
    private int mType = 0;
    private String mTypeId;
    private boolean mShowLoading = false;

    @Id(R.id.listView)
    private ListView mListView;

    public void setType(int type) {
        this.mType = type;
    }

    public void setTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }

    public void setShowLoading(boolean showLoading) {
        this.mShowLoading = showLoading;
    }

    CommissionRecordPresenter mPresenter;

    @Override
    public void initView() {
    }

    @Override
    public void initPresenterComple() {
        // The presenter stores type, type id and loading flag in its own fields here, so setter
        // calls made after this point do not reach it.
        mPresenter = new CommissionRecordPresenter(this, getContext(), mType, mTypeId, mShowLoading);
        mPresenter.loadData();
    }

    @Override
    public void onLoadMore(boolean isPullDown) {
        // Pull-down and pull-up both call loadData, and the presenter picks the page from how many
        // records it already holds.
        mPresenter.loadData();
    }


    private CommissionAdapter mAdapter;

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The first success binds the adapter to the presenter's list. Later successes only
        // notify, because the presenter appends to that same list in place.
        if (mAdapter == null) {
            mAdapter = new CommissionAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The presenter sets hasMore to false for every type except 3. For type 3 it is true only
        // when a full page of 20 rows arrived.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int i, ErrorBean errorBean) {
        mRefreshView.stopLoadMore(true);
    }


    private class CommissionAdapter extends AbsListViewAdapter {

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.commission_record_list_item, parent, false);
            }

            // Rows index straight into the presenter's list, so the position must stay below the
            // size reported by numberOfItemInSection.
            CommissionRecordBean bean = mPresenter.getBeans().get(position);
            TextView typeView = (TextView) ViewHolder.get(convertView, R.id.type);
            typeView.setText(bean.name);
            // 获取状态
            String status = bean.getStatusString(mType);
            TextView statusView = (TextView) ViewHolder.get(convertView, R.id.status);
            // When the bean gives no status text for this type, the label is hidden instead of
            // shown empty.
            if (!StringUtil.isEmpty(status)) {
                statusView.setText(status);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(bean.getStatusColor());
            } else {
                statusView.setVisibility(View.GONE);
            }
            TextView timeView = (TextView) ViewHolder.get(convertView, R.id.time);
            timeView.setText(bean.time);

            TextView amountView = (TextView) ViewHolder.get(convertView, R.id.amount);
            amountView.setText("¥" + bean.money);
            // The divider is hidden on the last row only: with 5 records, the row at position 4
            // has none.
            ViewHolder.get(convertView, R.id.divider).setVisibility((position == mPresenter.getBeans().size() - 1 ? View.GONE : View.VISIBLE));
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mPresenter.getBeans().size();
        }

        @Override
        public Context getContext() {
            return CommissionRecordFragment.this.getContext();
        }

        @Override
        protected void onEmptyViewDisplay(View emptyView) {
            getEmptyTextView().setText("您暂时没有任何记录哦！");
            getEmptyImageView().setImageResource(R.drawable.yjwujilu);
        }
    }
}
