/*
 * Shows a paged goods list in one of two modes chosen by the "add" intent extra: picking goods to
 * add, or managing the user's own recommended goods. Header callbacks pass search, category and
 * sort changes to the presenter, and footer callbacks trigger delete, add-submit, switching to add
 * mode, select-all and edit toggling. The presenter reports back through onSuccess, keyed by
 * response id: 1000 for a loaded page, 1001 for a finished add and 1002 for a finished delete. The
 * adapter reads the presenter's goods list directly, so any change to that list must be followed
 * by notifyDataSetChanged.
 */
package com.zalsatec.classes.module.promote.activity;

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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.BaseRefreshActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.module.promote.bean.CateBean;
import com.zalsatec.classes.module.promote.bean.GoodsBean;
import com.zalsatec.classes.module.promote.presenter.RecommendGoodsEditPresenter;
import com.zalsatec.classes.module.promote.widget.RecommendGoodsEditFooter;
import com.zalsatec.classes.module.promote.widget.RecommendGoodsEditHeader;
import com.zalsatec.classes.module.promote.widget.RecommendGoodsListItem;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.recommend_goods_edit_activity)
public class RecommendGoodsEditActivity extends BaseRefreshActivity implements HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.container)
    private View mContainer;

    @Id(R.id.header)
    private RecommendGoodsEditHeader mHeader;

    @Id(R.id.footer)
    private RecommendGoodsEditFooter mFooter;

    @Id(R.id.listView)
    private ListView mListView;

    private GoodsAdapter mAdapter;

    private RecommendGoodsEditPresenter mPresenter;

    private boolean isAdd = false;
    private int mUid;

    @Override
    public void initView() {
        tvw_title.setText(isAdd ? "添加推荐商品" : "我的推荐商品");
        mFooter.setAdd(isAdd);
        mHeader.setCallback(new RecommendGoodsEditHeader.RecommendGoodsHeaderCallback() {

            @Override
            public void onSearch(String kw) {

                mPresenter.search(kw);

            }

            @Override
            public void onSelectCate(CateBean cid) {

                // Only the category's id reaches the presenter.
                mPresenter.setCateId(cid.id);

            }

            @Override
            public void onSelectSort(int sortType) {

                mPresenter.setSort(sortType);

            }

        });
        mFooter.setCallback(new RecommendGoodsEditFooter.RecommendGoodsEditFooterCallback() {

            @Override
            public void onGoodsDelete() {

                mPresenter.deleteGoods();

            }

            @Override
            public void onGoodsAddSubmit() {

                mPresenter.addGoods();

            }

            @Override
            public void onGoodsAdd() {

                // Closes this screen and reopens the same activity in add mode for the same uid,
                // so the add screen replaces this one instead of stacking on top of it.
                finish();
                Intent intent = new Intent(RecommendGoodsEditActivity.this, RecommendGoodsEditActivity.class);
                intent.putExtra("add", true);
                intent.putExtra("uid", mUid);
                RecommendGoodsEditActivity.this.startActivity(intent);

            }

            @Override
            public void onGoodsSelectAllChange(boolean flag) {

                // Goods whose isSelect is true keep their checked state; select-all changes only
                // the others.
                for (GoodsBean bean : mPresenter.getGoodsBeans()) {
                    if (!bean.isSelect) {
                        bean.checked = flag;
                    }
                }

                mAdapter.notifyDataSetChanged();
                // The footer recomputes its state from the whole list after every checked change.
                mFooter.checkDidChange(mPresenter.getGoodsBeans());

            }

            @Override
            public void onEditStatusChange() {

                mAdapter.notifyDataSetChanged();

            }

        });

    }

    @Override
    public void initPresenterComple() {

        // Stays hidden until the first successful list load (case 1000) shows it.
        mContainer.setVisibility(View.INVISIBLE);
        // Mode and uid come only from the launching intent's extras, such as those put by
        // onGoodsAdd or after a successful add.
        isAdd = getIntent().getExtras().getBoolean("add");
        mUid = getIntent().getExtras().getInt("uid");
        // The activity is passed twice and receives the presenter's results through onSuccess and
        // onFail.
        mPresenter = new RecommendGoodsEditPresenter(this, this, isAdd, mUid);
        mPresenter.loadGoods();

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(boolean isReflash) {

        // Refresh and load-more both end up in loadGoods; the isReflash flag is not used here.
        mPresenter.loadGoods();

    }

    @Override
    public void onSuccess(ResponseBean responseBean) {

        switch (responseBean.getId()) {

            // 加载商品列表
            case 1000:

                mContainer.setVisibility(View.VISIBLE);

                // The adapter is attached on the first loaded page; later pages only notify,
                // because the adapter reads the presenter's list live.
                if (mAdapter == null) {
                    mAdapter = new GoodsAdapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // The presenter's hasMore decides whether further load-more requests are allowed.
                setHasMore(mPresenter.hasMore);
                mRefreshView.stopLoadMore(true);

                mFooter.checkDidChange(mPresenter.getGoodsBeans());

                break;

            // 添加商品成功回调
            case 1001:

                AlertDialogUtil.cancelDlg();
                // After adding, the screen reopens in list mode (add=false) for the same uid.
                finish();

                Intent intent = new Intent(this, RecommendGoodsEditActivity.class);
                intent.putExtra("add", false);
                intent.putExtra("uid", mUid);
                startActivity(intent);

                break;

            // 删除商品成功回调
            case 1002:

                // Checked goods are gathered into a separate list first, because removing from the
                // list while iterating it with for-each would throw
                // ConcurrentModificationException.
                List<GoodsBean> removeGoods = new ArrayList<>();
                for (GoodsBean goodsBean : mPresenter.getGoodsBeans()) {
                    if (goodsBean.checked) {
                        removeGoods.add(goodsBean);
                    }
                }
                // Removal goes by the checked flags as they stand when the delete succeeds.
                mPresenter.getGoodsBeans().removeAll(removeGoods);
                mAdapter.notifyDataSetChanged();
                mFooter.checkDidChange(mPresenter.getGoodsBeans());
                break;

            default:

                break;

        }

    }

    @Override
    public void onFail(int i, ErrorBean errorBean) {

        // A failure only stops the load-more indicator, so if the first load fails the container
        // stays invisible.
        mRefreshView.stopLoadMore(true);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.id_title_menu) {
            finish();
        } else {
            super.onClick(v);
        }

    }

    private class GoodsAdapter extends AbsListViewAdapter {

        /**
         * Goods are indexed by section, not by row, in getViewForIndexPath and onItemClick.
         */
        @Override
        public int numberOfItemInSection(int section) {

            return mPresenter.getGoodsBeans().size();

        }

        @Override
        protected void onEmptyViewDisplay(View emptyView) {

            String emptyText = "您还没有推荐商品";
            int emptyPic = R.drawable.shop_good_empty;
            // Add mode always uses the "no goods info" text; list mode switches to "not found"
            // only while searching. In both modes a search swaps in the search picture, so add
            // mode plus a search gives the add-mode text with the search image.
            if (isAdd) {
                emptyText = "暂无商品信息";
            } else {
                if (mPresenter.isSearch()) {
                    emptyText = "没有找到您想要的商品";
                }
            }
            if (mPresenter.isSearch()) {
                emptyPic = R.drawable.tjsousuowu;
            }

            getEmptyTextView().setText(emptyText);
            getEmptyImageView().setImageResource(emptyPic);

        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {

            GoodsBean bean = mPresenter.getGoodsBeans().get(section);

            if (convertView == null) {
                // The layout's root must be a RecommendGoodsListItem for the casts below. The
                // callback is set once at inflation and does not capture the bean, so recycled
                // views can keep it.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_goods_list_item, parent, false);
                ((RecommendGoodsListItem) convertView).setCallback(new RecommendGoodsListItem.RecommendGoodsListItemCallback() {
                    @Override
                    public void onCheckedChange() {
                        mFooter.checkDidChange(mPresenter.getGoodsBeans());
                    }
                });
            }

            RecommendGoodsListItem item = (RecommendGoodsListItem) convertView;
            // Checkboxes are editable at all times in add mode, but in list mode only while the
            // footer is editing; onEditStatusChange redraws the rows when that changes.
            item.setEditable(isAdd || mFooter.isEditing());
            item.setBean(bean);

            // Only the last item gets 10dp of bottom padding; every other row is reset to 0
            // because a recycled view may still carry the last row's padding.
            convertView.setPadding(0, 0, 0, section == mPresenter.getGoodsBeans().size() - 1 ? SizeUtil.pxFormDip(10.0F, getContext()) : 0);

            return convertView;
        }

        @Override
        public void onItemClick(int section, int row, View itemView) {

            mPresenter.getGoodsBeans().get(section).openGoodsDetail(getContext());

        }

        @Override
        public Context getContext() {
            // Inflation and detail opening use the outer activity as their context.
            return RecommendGoodsEditActivity.this;
        }
    }

}
