/*
 * Lists a promoter's team. The "promoterId" extra selects the team for MyTeamPresenter. A section
 * header shows total, month and today sales, and each entry shows a member's avatar, name, level,
 * registration time and recommender. Each success creates the adapter once and then notifies it,
 * copies the presenter's hasMore and stops load-more; a failure only stops load-more. Load-more
 * asks the presenter for the next page of the team.
 */
package com.zalsatec.module.promote.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.module.promote.bean.TeamBean;
import com.zalsatec.module.promote.presenter.MyTeamPresenter;

@Head(R.layout.layout_head)
@Layout(R.layout.my_team_activity)
public class MyTeamActivity extends BaseRefreshActivity implements HttpCallback {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.listView)
    private ListView mListView;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private MyTeamPresenter mPresenter;
    private MyTeamAdapter mAdapter;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        // The extras Bundle is read without a null check, so callers must pass "promoterId".
        String id = bundle.getString("promoterId");
        mPresenter = new MyTeamPresenter(this, this, id);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("我的团队");
    }

    @Override
    public void onLoadMore(boolean isRefresh) {
        mPresenter.loadTeam();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        if (mAdapter == null) {
            mAdapter = new MyTeamAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // hasMore is read from a public presenter field after every response, so load-more is
        // turned off once the presenter reports no further pages.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int code, ErrorBean bean) {
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private class MyTeamAdapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return MyTeamActivity.this;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // The row count equals the current team size.
            return mPresenter.getBeans().size();
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            // An empty team gets no empty view from the base adapter, unlike MyShopActivity, which
            // shows its empty text inside its header.
            return false;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderForSection(int section, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.my_team_header, parent, false);
            }
            ((TextView) ViewHolder.get(view, R.id.total)).setText(mPresenter.getTotalSales());
            ((TextView) ViewHolder.get(view, R.id.month)).setText(mPresenter.getMonthSales());
            ((TextView) ViewHolder.get(view, R.id.today)).setText(mPresenter.getTodaySales());
            return view;
        }

        @Override
        public View getViewForIndexPath(int section, int rows, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.my_team_list_item, parent, false);
            }
            view.getTag(R.id.list_view_type_tag_key);
            TeamBean bean = mPresenter.getBeans().get(section);
            ImageView image = (ImageView) ViewHolder.get(view, R.id.avatar);
            // The user drawable serves as both the placeholder and the error image for a member's
            // avatar.
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.avatar), image, R.drawable.user, R.drawable.user);
            ((TextView) ViewHolder.get(view, R.id.name)).setText(bean.name);
            ((TextView) ViewHolder.get(view, R.id.level)).setText(bean.levelName);
            ((TextView) ViewHolder.get(view, R.id.time)).setText("注册时间" + "  " + bean.time);
            TextView recommend = (TextView) ViewHolder.get(view, R.id.recommend);
            // An empty recommender sets the text to "", which clears any value left in a recycled
            // row.
            recommend.setText(StringUtil.isEmpty(bean.recommeder) ? "" : "推荐人" + "  " + bean.recommeder);
            // The divider is hidden only under the last member; for example, with 3 members, the
            // row for section 2 has no divider.
            ViewHolder.get(view, R.id.divider).setVisibility(section == mPresenter.getBeans().size() - 1 ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
