/*
 * Lists the members of a promoter's team, chosen by the "promoterId" string extra, under one
 * header showing total, monthly and today's sales. MyTeamPresenter fetches the data and calls back
 * onSuccess or onFail. The first success creates and attaches the adapter, and later ones just
 * notify it. The adapter reads the presenter's member list and sales values on each call, so it
 * holds no data of its own. Load-more gestures page through loadTeam, and hasMore controls whether
 * paging continues.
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
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.promote.bean.TeamBean;
import com.zalsatec.classes.module.promote.presenter.MyTeamPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.my_team_activity)
public class MyTeamActivity extends BaseRefreshActivity implements HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.listView)
    private ListView mListView;

    private MyTeamAdapter mAdapter;
    private MyTeamPresenter mPresenter;

    @Override
    public void initPresenterComple() {
        // The promoter id is read as a string and passed straight to the presenter.
        String promoterId = getIntent().getExtras().getString("promoterId");
        mPresenter = new MyTeamPresenter(this, this, promoterId);
        mPresenter.loadData();
    }

    @Override
    public void initView() {
        tvw_title.setText("我的团队");
    }

    @Override
    public void onLoadMore(boolean reset) {
        // Paging goes through loadTeam; loadData is called only once, from initPresenterComple.
        mPresenter.loadTeam();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        if (mAdapter == null) {
            mAdapter = new MyTeamAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The presenter's hasMore flag after each page decides whether the base class offers more
        // loading.
        setHasMore(mPresenter.hasMore);
        mRefreshView.stopLoadMore(true);
    }

    @Override
    public void onFail(int errorCode, ErrorBean error) {
        // On failure the spinner stops and the existing rows stay.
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

    private class MyTeamAdapter extends AbsListViewAdapter {

        @Override
        public View getViewForIndexPath(int index, int sectionIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_team_list_item, parent, false);
            }
            convertView.getTag(R.id.list_view_type_tag_key);
            // One member per row, so the row index is used directly as the list position.
            TeamBean bean = mPresenter.getBeans().get(index);
            ImageView avatar = ViewHolder.get(convertView, R.id.avatar);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(bean.avatar), avatar, R.drawable.user, R.drawable.user);
            TextView name = ViewHolder.get(convertView, R.id.name);
            name.setText(bean.name);
            TextView level = ViewHolder.get(convertView, R.id.level);
            level.setText(bean.levelName);
            TextView time = ViewHolder.get(convertView, R.id.time);
            time.setText("注册时间  " + bean.time);
            TextView recommend = ViewHolder.get(convertView, R.id.recommend);
            // An empty recommender clears the text instead of showing the label alone; this also
            // wipes text left over from a recycled row.
            if (StringUtil.isEmpty(bean.recommeder)) {
                recommend.setText("");
            } else {
                recommend.setText("推荐人  " + bean.recommeder);
            }
            View divider = ViewHolder.get(convertView, R.id.divider);
            // Hides the divider on the last row only; with 5 members, index 4 has none. The
            // VISIBLE branch resets recycled rows.
            divider.setVisibility(index == mPresenter.getBeans().size() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            // Turns off the adapter's empty view, so a team with no members shows just the sales
            // header.
            return false;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_team_header, parent, false);
            }
            TextView total = ViewHolder.get(convertView, R.id.total);
            // The header text is refreshed from the presenter each time the header view is
            // requested.
            total.setText(mPresenter.getTotalSales());
            TextView month = ViewHolder.get(convertView, R.id.month);
            month.setText(mPresenter.getMonthSales());
            TextView today = ViewHolder.get(convertView, R.id.today);
            today.setText(mPresenter.getTodaySales());
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int sectionIndex) {
            return mPresenter.getBeans().size();
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int index) {
            // The single section always has its header, so sales figures show even with no
            // members.
            return true;
        }

        @Override
        public Context getContext() {
            return MyTeamActivity.this;
        }
    }
}
