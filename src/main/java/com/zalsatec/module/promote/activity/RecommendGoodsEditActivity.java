/*
 * Lists goods for recommending, in one of two modes picked by the boolean extra "add": add mode,
 * where goods are chosen and submitted, and own-list mode, where the user's recommended goods can
 * be checked and deleted. A RecommendGoodsEditPresenter holds the goods list and talks to the
 * server. The header's sort, category and search choices and the footer's select-all, delete, add
 * and submit actions are routed to it. Responses are told apart by the response bean id. Switching
 * modes finishes this screen and starts a fresh instance with the flag flipped and the same uid.
 */
package com.zalsatec.module.promote.activity;

import android.content.Context;
import android.content.Intent;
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
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.module.promote.bean.CateBean;
import com.zalsatec.module.promote.bean.GoodsBean;
import com.zalsatec.module.promote.presenter.RecommendGoodsEditPresenter;
import com.zalsatec.module.promote.widget.RecommendGoodsEditFooter;
import com.zalsatec.module.promote.widget.RecommendGoodsEditHeader;
import com.zalsatec.module.promote.widget.RecommendGoodsListItem;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.recommend_goods_edit_activity)
public class RecommendGoodsEditActivity extends BaseRefreshActivity implements
        HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.container)
    private View mContainer;
    @Id(R.id.header)
    private RecommendGoodsEditHeader mHeader;
    @Id(R.id.listView)
    private ListView mListView;
    @Id(R.id.footer)
    private RecommendGoodsEditFooter mFooter;
    private RecommendGoodsEditPresenter mPresenter;
    private GoodsAdapter mAdapter;

    private boolean isAdd = false;
    private int mUid;

    @Override
    public void initPresenterComple() {
        // Hidden until the first goods response; the case for id 1000 in onSuccess shows it again.
        mContainer.setVisibility(View.INVISIBLE);
        // The intent must carry extras or getExtras() returns null and this line throws; a missing
        // key gives false here and 0 for uid below.
        isAdd = getIntent().getExtras().getBoolean("add");
        mUid = getIntent().getExtras().getInt("uid");
        // Mode and uid are fixed at construction, so a mode change needs a new activity, not a new
        // presenter call.
        mPresenter = new RecommendGoodsEditPresenter(this, this, isAdd, mUid);
        mPresenter.loadGoods();
    }

    @Override
    public void initView() {
        // Runs after the extras are read, so the title and footer mode match the flag.
        tvw_title.setText(isAdd ? "添加推荐商品" : "我的推荐商品");
        mFooter.setAdd(isAdd);
        // Every header choice is forwarded unchanged; reloading the list after a change is left to
        // the presenter.
        mHeader.setCallback(new RecommendGoodsEditHeader.RecommendGoodsHeaderCallback() {

            @Override
            public void onSelectSort(int index) {
                mPresenter.setSort(index);
            }

            @Override
            public void onSelectCate(CateBean cate) {
                mPresenter.setCateId(cate.id);
            }

            @Override
            public void onSearch(String key) {
                mPresenter.search(key);
            }
        });

        mFooter.setCallback(new RecommendGoodsEditFooter.RecommendGoodsEditFooterCallback() {

            @Override
            public void onGoodsSelectAllChange(boolean checked) {
                // Items whose isSelect is set are skipped, so select-all never changes their
                // checked flag; with three goods where one has isSelect, only two change.
                for (GoodsBean item : mPresenter.getGoodsBeans()) {
                    if (!item.isSelect)
                        item.checked = checked;
                }
                mAdapter.notifyDataSetChanged();
                // The footer recomputes its own state from the whole list after each bulk change.
                mFooter.checkDidChange(mPresenter.getGoodsBeans());
            }

            @Override
            public void onGoodsDelete() {
                mPresenter.deleteGoods();
            }

            @Override
            public void onEditStatusChange() {
                // Rows read the footer's editing state when bound, so a rebind is enough to show
                // or hide edit controls.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGoodsAdd() {
                // The current screen is finished before the add-mode copy starts, so the two modes
                // replace each other rather than stack.
                finish();
                Intent intent = new Intent(RecommendGoodsEditActivity.this,
                        RecommendGoodsEditActivity.class);
                intent.putExtra("add", true);
                intent.putExtra("uid", mUid);
                startActivity(intent);
            }

            @Override
            public void onGoodsAddSubmit() {
                mPresenter.addGoods();
            }
        });
    }

    @Override
    public void onLoadMore(boolean isReload) {
        mPresenter.loadGoods();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Response ids: 1000 is a goods page, 1001 a completed add, 1002 a completed delete; any
        // other id is ignored.
        switch (bean.getId()) {
            // goods list loaded
            case 1000:
                mContainer.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    mAdapter = new GoodsAdapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Same paging pattern as other list screens: the presenter's flag controls further
                // load-more, and the indicator is stopped.
                setHasMore(mPresenter.hasMore);
                mRefreshView.stopLoadMore(true);
                // After every page the footer is recomputed, because new rows change what
                // select-all and delete refer to.
                mFooter.checkDidChange(mPresenter.getGoodsBeans());
                break;
            // goods added
            case 1001:
                // After a successful add, the dialog is dismissed and the screen is replaced by
                // own-list mode for the same uid.
                AlertDialogUtil.cancelDlg();
                finish();
                Intent intent = new Intent(RecommendGoodsEditActivity.this,
                        RecommendGoodsEditActivity.class);
                intent.putExtra("add", false);
                intent.putExtra("uid", mUid);
                startActivity(intent);
                break;
            // checked goods deleted
            case 1002:
                // Checked items are collected first and removed in one call, so the list is not
                // changed while it is being iterated.
                List<GoodsBean> temp = new ArrayList<>();
                for (GoodsBean item : mPresenter.getGoodsBeans()) {
                    if (item.checked) {
                        temp.add(item);
                    }
                }
                // The local list drops every item checked at the time the delete response arrives.
                mPresenter.getGoodsBeans().removeAll(temp);
                mAdapter.notifyDataSetChanged();
                mFooter.checkDidChange(mPresenter.getGoodsBeans());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int id, ErrorBean errorBean) {
        // Failures of any request id only stop the loading indicator; no message is shown here.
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

    /**
     * Like other adapters on these screens, it keeps no data: counts, rows and clicks all index
     * into the presenter's list.
     */
    private class GoodsAdapter extends AbsListViewAdapter {
        @Override
        public Context getContext() {
            return RecommendGoodsEditActivity.this;
        }

        @Override
        public View getViewForIndexPath(int indexPath, int section, View view,
                                        ViewGroup viewGroup) {
            GoodsBean bean = mPresenter.getGoodsBeans().get(indexPath);
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.recommend_goods_list_item, viewGroup, false);
                ((RecommendGoodsListItem) view)
                        .setCallback(new RecommendGoodsListItem.RecommendGoodsListItemCallback() {
                            @Override
                            public void onCheckedChange() {
                                mFooter.checkDidChange(mPresenter.getGoodsBeans());
                            }
                        });
            }
            RecommendGoodsListItem item = ((RecommendGoodsListItem) view);
            // Add mode always allows checking; in own-list mode it follows the footer's editing
            // state at bind time.
            item.setEditable(isAdd ? true : mFooter.isEditing());
            item.setBean(bean);
            // 10dp of bottom padding on the last row only, reset to 0 for recycled rows elsewhere
            // in the list.
            view.setPadding(0, 0, 0, indexPath == mPresenter.getGoodsBeans()
                    .size() - 1 ? SizeUtil.pxFormDip(10, getContext()) : 0);
            return view;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mPresenter.getGoodsBeans().size();
        }

        @Override
        protected void onEmptyViewDisplay(View emptyView) {
            // Text: add mode always uses the no-goods message; otherwise a search uses the
            // not-found message and no search the no-recommendations message. The image depends
            // only on search, so add mode during a search pairs the no-goods text with the search
            // image.
            String emptyMsg = isAdd ? "暂无商品信息"
                    : mPresenter.isSearch() ? "没有找到您想要的商品"
                    : "您还没有推荐商品";
            int resId = mPresenter.isSearch() ? R.drawable.tjsousuowu : R.drawable.shop_good_empty;
            getEmptyTextView().setText(emptyMsg);
            getEmptyImageView().setImageResource(resId);
        }

        @Override
        public void onItemClick(int indexPath, int section, View view) {
            // Tapping a row opens that goods item's detail, in either mode.
            mPresenter.getGoodsBeans().get(indexPath).openGoodsDetail(getContext());
        }

    }
}
