/*
 * Holds the search state of the goods list screen and turns it into paged requests to
 * ListDataModel. Intent extras, the keyword box, the filter setters and pull gestures change
 * fields such as category, price range, sort and index, and getGoodsList builds every request from
 * them. Results return through getGoodsListSuccess, which replaces the list for page 1 and appends
 * otherwise. It then rebuilds both the inflated rows in ll_content and the adapter of tab_list,
 * and type decides which of the two is visible.
 */
package com.zalsatec.module.goods.biz.list;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.goods.adapter.GoodsListAdapter;
import com.zalsatec.module.goods.bean.GoodsListBean;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import java.util.ArrayList;
import java.util.List;

public class ListDataPresenter extends BaseActBizPresenter<GoodsListActivity, ListDataModel> {

    private int brand_id;
    private int coupon_type_id = 0;
    private String category_id;
    private String keyword;
    private String min_price;
    private String max_price;
    /**
     * false shows the inflated rows in ll_content and true shows the tab_list adapter; see noData.
     */
    private boolean type = false;
    /**
     * Page number sent with the next request. It is set to 1 for a new search or a refresh, and to
     * loadedIndex + 1 for load-more.
     */
    private int index = 1;
    /**
     * The last page that was loaded successfully. 0 means no page has been loaded yet.
     */
    private int loadedIndex = 0;
    private String order;
    private String sort = "desc";
    private List<GoodsListBean> dataList = new ArrayList<>();


    @Override
    protected ListDataModel getBizModel() {
        return new ListDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when brand_id is absent, and the default argument gives 0 for a
            // missing couponTypeId.
            brand_id = bundle.getInt("brand_id");
            category_id = bundle.getString("category_id");
            keyword = bundle.getString("keyword");
            coupon_type_id = bundle.getInt("couponTypeId", 0);
        }
        // TextView shows null as empty text, so a missing keyword leaves the box blank.
        mHostActivity.edt_keyword.setText(keyword);
        mHostActivity.edt_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action restarts at page 1 with the trimmed box text. Returning false
                // lets the keyboard's default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mHostActivity.edt_keyword.getText().toString().trim();
                    index = 1;
                    getGoodsList();
                }
                return false;
            }
        });
        // The filter bar is shown only when the screen opens with a category.
        if (!StringUtil.isEmpty(category_id)) {
            mHostActivity.ll_filter.setVisibility(View.VISIBLE);
        } else {
            mHostActivity.ll_filter.setVisibility(View.GONE);
        }
        index = 1;
        getGoodsList();
        initXRefreshView();
    }

    public void getGoodsList() {
        // The two empty strings are passed as is. A brand_id of 0 and null filters come straight
        // from the fields.
        mModel.getGoodsList(new GoodsListRequestBean(index, category_id, brand_id, "", "", order, sort, min_price, max_price, keyword, coupon_type_id), mHostActivity.xRefresh);
    }

    // 初始化下拉刷新视图
    public void initXRefreshView() {
        mHostActivity.xRefresh.setPullRefreshEnable(true);
        mHostActivity.xRefresh.setPullLoadEnable(true);
        // With auto load-more off, onLoadMore fires only when the user pulls up at the bottom.
        mHostActivity.xRefresh.setAutoLoadMore(false);
        mHostActivity.xRefresh.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh requests page 1, and loadedIndex is updated only when that page arrives.
            index = 1;
            getGoodsList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // index is based on the last page that loaded, so after a failed page 3 the next
            // load-more asks for page 3 again.
            index = loadedIndex + 1;
            getGoodsList();

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * 更新list数据
     */
    public void updateDataSet(List<GoodsListBean> beans) {
        // dataList becomes the given list itself, so later addAll calls append into that same list
        // object.
        this.dataList = beans;
        initList(dataList);
        mHostActivity.tab_list.setAdapter(new GoodsListAdapter(mHostActivity, dataList));
    }

    public void addAll(List<GoodsListBean> beans) {
        // Example: with 20 rows loaded and a second page of 20, dataList holds 40, and all 40 rows
        // are inflated again because initList rebuilds ll_content from scratch.
        dataList.addAll(beans);
        initList(dataList);
        mHostActivity.tab_list.setAdapter(new GoodsListAdapter(mHostActivity, dataList));

    }

    private void initList(List<GoodsListBean> dataList) {
        // All rows are removed first, and noData runs before the loop. The visible container is
        // therefore chosen from the field dataList, which both callers have already set.
        mHostActivity.ll_content.removeAllViews();
        noData();
        for (int i = 0; i < dataList.size(); i++) {
            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.item_goods_list, null);
            ImageView iv_logo = view.findViewById(R.id.iv_logo);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_price = view.findViewById(R.id.tv_price);
            TextView tv_plus = view.findViewById(R.id.tv_plus);
            TextView tv_integral_num = view.findViewById(R.id.tv_integral_num);
            TextView tv_integral_flag = view.findViewById(R.id.tv_integral_flag);
            TextView tv_old_price = view.findViewById(R.id.tv_old_price);
            TextView tv_yunfei = view.findViewById(R.id.tv_yunfei);
            TextView tv_pay_num = view.findViewById(R.id.tv_pay_num);

            final GoodsListBean bean = dataList.get(i);
            tv_name.setText(bean.getGoods_name());
            // Point exchange type picks the price display. 0 and 2 show only the money price, 1
            // shows the price plus points, and 3 shows only points. Any other value keeps the
            // layout's default visibility.
            if (bean.getPoint_exchange_type() == 0 || bean.getPoint_exchange_type() == 2) {
                tv_price.setVisibility(View.VISIBLE);
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);
                tv_integral_flag.setVisibility(View.GONE);
            } else if (bean.getPoint_exchange_type() == 1) {
                tv_price.setVisibility(View.VISIBLE);
                tv_plus.setVisibility(View.VISIBLE);
                tv_integral_num.setVisibility(View.VISIBLE);
                tv_integral_flag.setVisibility(View.VISIBLE);
            } else if (bean.getPoint_exchange_type() == 3) {
                tv_price.setVisibility(View.GONE);
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.VISIBLE);
                tv_integral_flag.setVisibility(View.VISIBLE);
            }
            tv_price.setText(mHostActivity.getResources().getString(R.string.symbol_money) + bean.getPromotion_price());
            tv_integral_num.setText("" + bean.getPoint_exchange());
            tv_old_price.setText(mHostActivity.getResources().getString(R.string.symbol_money) + bean.getMarket_price());
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Only an exact "0.00" string sets the free-shipping label. Any other fee leaves the
            // layout's text unchanged.
            if ("0.00".equals(bean.getShipping_fee())) {
                tv_yunfei.setText("免运费");
            }
            tv_pay_num.setText(bean.getSales() + "人付款");
            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(bean.getPic_cover_mid()), iv_logo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the goods id as a string under the key id.
                    bundle.putString("id", bean.getGoods_id() + "");
                    mHostActivity.launchActivity(GoodsDetailActivity.class, bundle);
                }
            });
            mHostActivity.ll_content.addView(view);
        }
    }

    public void noData() {
        // A null or empty list shows only the no_data view. Otherwise type picks ll_content or
        // tab_list, and no_data is hidden.
        if (dataList != null && dataList.size() > 0) {
            if (!type) {
                mHostActivity.ll_content.setVisibility(View.VISIBLE);
                mHostActivity.tab_list.setVisibility(View.GONE);
            } else {
                mHostActivity.ll_content.setVisibility(View.GONE);
                mHostActivity.tab_list.setVisibility(View.VISIBLE);
            }
            mHostActivity.no_data.setVisibility(View.GONE);
        } else {
            mHostActivity.ll_content.setVisibility(View.GONE);
            mHostActivity.tab_list.setVisibility(View.GONE);
            mHostActivity.no_data.setVisibility(View.VISIBLE);
        }
    }

    public void getGoodsListSuccess(List<GoodsListBean> beans) {
        // The page is recorded as loaded before branching, using index as it stands when the reply
        // arrives. Example: after pages 1 and 2, load-more sets index to 3. On success loadedIndex
        // becomes 3 and the third page is appended.
        loadedIndex = index;
        if (index == 1) {
            updateDataSet(beans);
        } else {
            addAll(beans);
        }
    }

    /**
     * Only stores the range, which is sent with the next getGoodsList call.
     */
    public void setPriceSection(String min, String max) {
        this.min_price = min;
        this.max_price = max;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public boolean isType() {
        return type;
    }

    /**
     * Changing type affects which view is shown from the next noData call on.
     */
    public void setType(boolean type) {
        this.type = type;
    }
}
