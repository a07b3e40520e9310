/*
 * Shows a paged list of in-progress commissions whose data lives in an OngoingCommissionPresenter.
 * The presenter is created once the base activity has bound its views, and the first page is
 * requested right away. Results come back through this activity's HttpCallback methods. The
 * adapter keeps no data of its own: it reads row count and row content straight from the
 * presenter's bean list. Later pages are requested through the base class's load-more hook, and
 * the presenter's hasMore flag decides whether paging may continue.
 */
package com.zalsatec.module.promote.activity;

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
import com.zalsatec.module.promote.bean.OngoingCommissionBean;
import com.zalsatec.module.promote.presenter.OngoingCommissionPresenter;

@Head(R.layout.layout_head)
@Layout(R.layout.ongoing_commission_activity)
public class OngoingCommissionActivity extends BaseRefreshActivity implements
        HttpCallback {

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
        // The activity is passed in both constructor positions; as the HttpCallback
        // implementation, its onSuccess and onFail receive every response of this screen.
        mPresenter = new OngoingCommissionPresenter(this, this);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("进行中佣金");
    }


    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored: reload and load-more both call the same presenter method, so the
        // presenter alone decides which page comes next.
        mPresenter.loadData();
    }


    @Override
    public void onSuccess(ResponseBean bean) {
        // The adapter is created and attached only on the first successful response, so the list
        // is bound once data exists; later pages only need a refresh because the adapter reads the
        // presenter's list live.
        if (mAdapter == null) {
            mAdapter = new OngoingCommissionAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Copies the presenter's flag into the refresh view so load-more stops being offered once
        // the last page has arrived.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int id, ErrorBean errorBean) {
        // A failed request only ends the loading indicator; rows already shown stay, and nothing
        // is retried here.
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
        public View getViewForIndexPath(int indexPath, int section, View view,
                                        ViewGroup viewGroup) {
            // Recycled rows are reused as is; a new row is inflated only when the list offers
            // none.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.ongoing_commission_list_item, viewGroup, false);
            }
            OngoingCommissionBean item = mPresenter.getBeans().get(indexPath);
            TextView tvwOrderNo = ViewHolder.get(view, R.id.order_no);
            TextView tvwStatus = ViewHolder.get(view, R.id.status);
            TextView tvwTime = ViewHolder.get(view, R.id.time);
            TextView tvwNickname = ViewHolder.get(view, R.id.name);
            TextView tvwGoodsName = ViewHolder.get(view, R.id.goods_name);
            TextView tvwMoney = ViewHolder.get(view, R.id.amount);

            tvwOrderNo.setText(item.orderNo);
            tvwStatus.setText(item.status);
            tvwTime.setText(item.time);
            tvwNickname.setText(item.nickName);
            tvwGoodsName.setText(item.goodName);
            tvwMoney.setText(item.money);
            // Only the last row gets 10dp of bottom padding, converted to pixels; with 5 beans,
            // index 4 gets it and 0 to 3 get 0. The explicit 0 matters because a recycled row may
            // have been the last one before.
            view.setPadding(0,
                    0,
                    0,
                    indexPath == mPresenter.getBeans().size() - 1 ? SizeUtil
                            .pxFormDip(10, getContext()) : 0);
            return view;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mPresenter.getBeans().size();
        }

        @Override
        public Context getContext() {
            return OngoingCommissionActivity.this;
        }

        @Override
        protected void onEmptyViewDisplay(View emptyView) {
            // Called by the base adapter when the list is empty, to set this screen's own empty
            // message.
            getEmptyTextView().setText("暂无进行中佣金");
        }
    }
}
