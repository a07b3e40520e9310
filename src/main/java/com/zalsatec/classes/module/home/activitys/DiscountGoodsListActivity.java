/*
 * Shows flash-sale sessions in a header and the goods of the selected session in a list with two
 * goods per row. The presenter first loads the sessions. If there are none, a dialog closes the
 * screen; otherwise the header gets them and the container is revealed. Choosing a session either
 * reuses its cached goods or asks the presenter to fetch them. That response has id 1001 and
 * rebuilds the list, whose rows always read from the header's currently selected session.
 */
package com.zalsatec.classes.module.home.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.DialogUtil;
import com.zalsatec.classes.module.home.bean.DiscountSessionBean;
import com.zalsatec.classes.module.home.presenter.DiscountGoodsListPresenter;
import com.zalsatec.classes.module.home.widget.DiscountGoodsListHeader;
import com.zalsatec.classes.module.home.widget.HomeGoodsGridItem;

@Layout(R.layout.discount_goods_list_activity)
public class DiscountGoodsListActivity extends BaseActivity implements HttpCallback{

    @Id(R.id.back)
    @Click
    private ImageView mBackImageView;

    @Id(R.id.header)
    private DiscountGoodsListHeader mHeader;

    @Id(R.id.listView)
    private ListView mListView;

    @Id(R.id.container)
    private View mContainer;

    private Adapter mAdapter;
    private DiscountGoodsListPresenter mPresenter;

    @Override
    public void initView() {

        // A session whose goodsBeans is already set only needs a redraw; one with null goods
        // triggers a fetch that is answered as id 1001.
        mHeader.setCallback(new DiscountGoodsListHeader.DiscountGoodsListHeaderCallback() {
            @Override
            public void onSelectSession(DiscountSessionBean bean) {
                if (bean.goodsBeans != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.loadGoods(bean);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // The content stays hidden until a non-empty session list arrives in onSuccess.
        mContainer.setVisibility(View.INVISIBLE);

        mPresenter = new DiscountGoodsListPresenter(this, this);
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // 1001: goods of the selected session
        if (responseBean.getId() == 1001) {
            // The adapter is created on the first goods response, since the header's selected
            // session only exists after the sessions were set.
            if (mAdapter == null) {
                mAdapter = new Adapter();
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Any response id other than 1001 is treated as the session list.
            if (mPresenter.getBeans().size() == 0) {
                // The dialog's single button closes the activity, so an empty session list never
                // shows the empty page.
                DialogUtil.showForceUpdateCustomDialog(this, "温馨提示", "当前暂无开始秒杀，晚点再来吧", "好的", new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        finish();
                    }
                });
            } else {
                mContainer.setVisibility(View.VISIBLE);
                mHeader.setBeans(mPresenter.getBeans());
            }
        }
    }

    @Override
    public void onFail(int id, ErrorBean errorBean) {
        // A failed goods request still builds or refreshes the list, so its empty view can appear.
        // Failures with other ids are ignored, leaving the container hidden.
        if (id == 1001) {
            if (mAdapter == null) {
                mAdapter = new Adapter();
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    private class Adapter extends AbsListViewAdapter {

        @Override
        public Context getContext() {
            return DiscountGoodsListActivity.this;
        }

        @Override
        public View getViewForIndexPath(int position, int subIndex, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_goods_grid_item, parent, false);
            }

            HomeGoodsGridItem item = (HomeGoodsGridItem) convertView;
            // Goods of a session with status 0 have opening disabled; any other status enables it.
            item.setOpenEnable(mHeader.getSelectedBean().status == 0 ? false : true);
            item.hideBrand(true);
            // Each item receives the whole goods list plus its row position and picks out its own
            // pair of goods.
            item.setBeans(mHeader.getSelectedBean().goodsBeans, position);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Rows are the goods count divided by two, rounded up. For example, 5 goods give
            // (4/2)+1 = 3 rows and 4 goods give (3/2)+1 = 2. The zero check matters because
            // (0-1)/2 is 0 in Java integer division, which would wrongly yield 1 row.
            int number = mHeader.getSelectedBean().goodsBeans != null ? mHeader.getSelectedBean().goodsBeans.size() : 0;
            return number == 0 ? 0 : ((number - 1) / 2) + 1;
        }

        @Override
        protected void onEmptyViewDisplay(View view) {
            getEmptyTextView().setText("暂无秒杀商品");
            getEmptyImageView().setImageResource(R.drawable.tjsousuowu);
        }
    }
}
