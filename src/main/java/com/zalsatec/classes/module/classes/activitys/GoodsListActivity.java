/*
 * Shows a product list that can be searched, sorted and filtered, and sends every query to a
 * presenter. At startup it reads brand, category, keyword and coupon extras, builds the presenter
 * with the grid and the list container, and asks for the category tree and page 1. After that, the
 * keyword search key, the sort headers and the search icon each request page 1 again with the
 * current filter fields. The view callbacks update those fields and choose whether the list, the
 * grid or the empty message is shown.
 */
package com.zalsatec.classes.module.classes.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.classes.module.classes.activitys.views.IGoodsListView;
import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.GoodsListBean;
import com.zalsatec.classes.module.classes.presenter.GoodsListPresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IGoodsListPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_goods_list)
public class GoodsListActivity extends BaseActivity implements IGoodsListView {
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private IGoodsListPresenter iGoodsListPresenter;

    @Id(R.id.tv_price)
    private TextView tv_price;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.no_data)
    private TextView no_data;

    private String category_id;

    /**
     * Stays 0 when the extra is missing, which is Bundle.getInt's default, so the string "0" is
     * sent as the brand.
     */
    private int brand_id;

    /**
     * Null until initPrice sets it; initCategoryId clears it to "" when the category becomes
     * empty.
     */
    private String min_price;

    private String max_price;

    /**
     * Null at first; set to "" by the comprehensive header, "sales" by the sales header and
     * "price" by the price header.
     */
    private String order;

    private ArrayList<CategoryBean> categoryBeans;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Click
    @Id(R.id.tv_comprehensive)
    private TextView tv_comprehensive;

    @Click
    @Id(R.id.tv_sale)
    private TextView tv_sale;

    @Click
    @Id(R.id.ll_price)
    private LinearLayout ll_price;

    @Click
    @Id(R.id.iv_reseach)
    private ImageView iv_reseach;

    @Id(R.id.iv_ascending)
    private ImageView iv_ascending;

    @Id(R.id.iv_descending)
    private ImageView iv_descending;

    @Id(R.id.edt_keyword)
    private EditText edt_keyword;

    @Id(R.id.tab_list)
    private MyGridView tab_list;

    @Click
    @Id(R.id.ll_filter)
    private LinearLayout ll_filter;

    @Click
    @Id(R.id.tv_filter)
    private TextView tv_filter;

    @Click
    @Id(R.id.iv_category)
    private ImageView iv_category;

    @Click
    @Id(R.id.iv_display_type)
    private ImageView iv_display_type;

    /**
     * False shows the ll_content list and true shows the tab_list grid; the display-type icon
     * toggles it.
     */
    private boolean type = false;

    /**
     * Starts at "desc". The comprehensive and sales headers reset it to "desc", and the price
     * header flips it.
     */
    private String sort = "desc";

    /**
     * Holds the last list given to noData, so switching the display type can re-apply visibility
     * without a new request.
     */
    private ArrayList<GoodsListBean> mlist = new ArrayList<>();

    /*** 优惠券数据*/
    private int couponTypeId = 0;

    @Override
    public void initPresenterComple() {
        // With no extras, category_id stays null, brand_id and couponTypeId stay 0, and keyword
        // stays "".
        Bundle bundle = getIntent().getExtras();
        String keyword = "";
        if (bundle != null) {
            brand_id = bundle.getInt("brand_id");
            category_id = bundle.getString("category_id");
            keyword = bundle.getString("keyword");
            couponTypeId = bundle.getInt("couponTypeId", 0);
        }
        edt_keyword.setText(keyword);
        // The listener reads iGoodsListPresenter only when the key is pressed, so it can be
        // registered before the presenter is created below.
        edt_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Uses the category_id field, so a category set later through initCategoryId
                    // applies. The trimmed text from the box is sent, and the page is always 1.
                    iGoodsListPresenter.getGoodsList(1, GoodsListActivity.this.category_id, brand_id + "",
                            "", "", order, sort, min_price, max_price, edt_keyword.getText().toString().trim(), couponTypeId);

                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        // The filter row only appears when a category is set.
        if (!StringUtil.isEmpty(category_id)) {
            ll_filter.setVisibility(View.VISIBLE);
        } else {
            ll_filter.setVisibility(View.GONE);
        }
        // The presenter receives the grid and the list container, which are the two views that
        // noData switches between.
        iGoodsListPresenter = new GoodsListPresenter(this, this, tab_list, ll_content);
        iGoodsListPresenter.initXrfreshView(xrefresh);
        iGoodsListPresenter.goodsCategoryTree();
        // The first request uses the keyword from the extras, not the trimmed text in the box.
        iGoodsListPresenter.getGoodsList(1, category_id, brand_id + "", "", "", order, sort, min_price, max_price, keyword, couponTypeId);

    }

    @Override
    public void initView() {
        tvw_title.setText("商品列表");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_category:
                // Passes whatever initCategory last stored, which is null until initCategory is
                // called.
                iGoodsListPresenter.showFilter(v,categoryBeans);
                break;
            case R.id.tv_filter:
                iGoodsListPresenter.showBrandFilter(v);
                break;
            case R.id.tv_comprehensive:
                // Comprehensive ordering clears order, resets sort to "desc", highlights this
                // header, greys the other two and turns both price arrows off.
                tv_comprehensive.setTextColor(Color.parseColor("#ffeaac55"));
                tv_sale.setTextColor(Color.parseColor("#666666"));
                tv_price.setTextColor(Color.parseColor("#666666"));
                iv_ascending.setImageResource(R.drawable.ic_asc_off);
                iv_descending.setImageResource(R.drawable.ic_desc_off);
                order = "";
                sort = "desc";
                iGoodsListPresenter.getGoodsList(1, category_id, brand_id + "", "", "", order, sort, min_price, max_price, edt_keyword.getText().toString().trim(), couponTypeId);
                break;
            case R.id.tv_sale:
                tv_sale.setTextColor(Color.parseColor("#ffeaac55"));
                tv_comprehensive.setTextColor(Color.parseColor("#666666"));
                tv_price.setTextColor(Color.parseColor("#666666"));
                iv_ascending.setImageResource(R.drawable.ic_asc_off);
                iv_descending.setImageResource(R.drawable.ic_desc_off);
                // Sales ordering always sorts descending, whatever the price direction was.
                order = "sales";
                sort = "desc";
                iGoodsListPresenter.getGoodsList(1, category_id, brand_id + "", "", "", order, sort, min_price, max_price, edt_keyword.getText().toString().trim(), couponTypeId);
                break;
            case R.id.iv_reseach:
                // Queries again with the current order and sort and only the keyword refreshed.
                iGoodsListPresenter.getGoodsList(1, category_id, brand_id + "", "", "", order, sort, min_price, max_price, edt_keyword.getText().toString().trim(), couponTypeId);
                break;
            case R.id.ll_price:
                MLog.d("GoodsListActivity","sort:"+sort);
                // An empty sort becomes "asc", which the switch then flips to "desc". If sort is
                // "desc", for example after the sales header, one click gives "asc" with the up
                // arrow on, and the next click gives "desc".
                if(TextUtils.isEmpty(sort)){
                    sort = "asc";
                }
                switch (sort) {
                    case "desc":
                        sort = "asc";
                        iv_ascending.setImageResource(R.drawable.ic_asc_on);
                        iv_descending.setImageResource(R.drawable.ic_desc_off);
                        break;
                    case "asc":
                        sort = "desc";
                        iv_ascending.setImageResource(R.drawable.ic_asc_off);
                        iv_descending.setImageResource(R.drawable.ic_desc_on);
                        break;
                    // Any other value leaves both sort and the arrows as they are.
                    default:
                        break;
                }
                tv_price.setTextColor(Color.parseColor("#ffeaac55"));
                tv_comprehensive.setTextColor(Color.parseColor("#666666"));
                tv_sale.setTextColor(Color.parseColor("#666666"));
                order = "price";
                iGoodsListPresenter.getGoodsList(1, category_id, brand_id + "", "", "", order, sort, min_price, max_price, edt_keyword.getText().toString().trim(), couponTypeId);
                break;
            case R.id.iv_display_type:
                // Changing the display needs no request; noData(mlist) shows the list or grid for
                // the rows already loaded.
                type = !type;
                if (!type) {
                    iv_display_type.setImageResource(R.drawable.huanliebiao);
                } else {
                    iv_display_type.setImageResource(R.drawable.huanliebiao1);
                }
                noData(mlist);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void initCategoryId(String categoryId) {
        // An empty category also clears the price range and hides the filter row, so the next
        // query has no price bounds.
        category_id = categoryId;
        if (!StringUtil.isEmpty(category_id)) {
            ll_filter.setVisibility(View.VISIBLE);
        } else {
            min_price = "";
            max_price = "";
            ll_filter.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPrice(String min, String max) {
        // Only stores the bounds; they take effect on the next getGoodsList call.
        min_price = min;
        max_price = max;
    }

    @Override
    public void initCategory(ArrayList<CategoryBean> list) {
        categoryBeans = list;
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void noData(ArrayList<GoodsListBean> list) {
        // A null or empty list hides both list and grid and shows no_data; otherwise type picks
        // list or grid.
        mlist = list;
        if (list != null && list.size() > 0) {
            if (!type) {
                ll_content.setVisibility(View.VISIBLE);
                tab_list.setVisibility(View.GONE);
            }else {
                ll_content.setVisibility(View.GONE);
                tab_list.setVisibility(View.VISIBLE);
            }
            no_data.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            tab_list.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
