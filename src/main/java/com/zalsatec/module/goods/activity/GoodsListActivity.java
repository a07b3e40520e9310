/*
 * Shows a searchable goods list whose sort mode, display style and filters are driven from header
 * buttons. Each click in onClick writes the keyword, order, sort and index into ListDataPresenter
 * and then calls getGoodsList. FiltratePresenter opens the category and brand filter popups. The
 * activity mirrors the chosen mode in tab colours and arrow icons, and its public delegates let
 * other code set the price range and category on the same list presenter or start a pull refresh.
 */
package com.zalsatec.module.goods.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.module.goods.biz.list.FiltratePresenter;
import com.zalsatec.module.goods.biz.list.ListDataPresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_goods_list)
public class GoodsListActivity extends BaseMvpActivity {

    @Id(R.id.xrefresh)
    public XRefreshView         xRefresh;
    @Id(R.id.ll_filter)
    @Click
    public LinearLayout         ll_filter;
    @Id(R.id.no_data)
    public TextView             no_data;
    @Id(R.id.edt_keyword)
    public EditText             edt_keyword;
    @Id(R.id.iv_search)
    @Click
    public ImageView            iv_search;
    @Id(R.id.tab_list)
    public MyGridView           tab_list;
    @Id(R.id.tv_comprehensive)
    @Click
    public TextView             tv_comprehensive;
    @Id(R.id.tv_sale)
    @Click
    public TextView             tv_sale;
    @Id(R.id.tv_price)
    public TextView             tv_price;
    @Id(R.id.ll_price)
    @Click
    public LinearLayout         ll_price;
    @Id(R.id.tv_filter)
    @Click
    public TextView             tv_filter;
    @Id(R.id.iv_category)
    @Click
    public ImageView            iv_category;
    @Id(R.id.ll_content)
    public LinearLayout         ll_content;
    @Id(R.id.iv_display_type)
    @Click
    public ImageView            iv_display_type;

    @Id(R.id.iv_ascending)
    public ImageView            iv_ascending;
    @Id(R.id.iv_descending)
    public ImageView            iv_descending;

    @Id(R.id.id_title)
    public TextView             tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    public ImageView            ivw_left;

    /**
     * Created with the activity and shared by every click handler and public delegate, which write
     * the keyword, order, sort, index, category and price settings into it before querying.
     */
    private ListDataPresenter   listDataPresenter = new ListDataPresenter();
    private FiltratePresenter   filtratePresenter = new FiltratePresenter();

    /**
     * Hands both presenter instances to the base activity as a fixed-size list, list presenter
     * first, built from the two fields created at construction.
     */
    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(listDataPresenter,filtratePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvw_title is used only after super.onCreate, so the base setup runs first.
        tvw_title.setText("商品列表");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_category:
                filtratePresenter.showFilter(v);
                break;
            case R.id.iv_display_type:

                // The icon is chosen from the current flag before it flips. For example, if
                // isType() is true the icon becomes huanliebiao1 and the flag becomes false.
                // noData() runs after the flip, so it sees the new display style.
                if(listDataPresenter.isType()){
                    iv_display_type.setImageResource(R.drawable.huanliebiao1);
                }else {
                    iv_display_type.setImageResource(R.drawable.huanliebiao);
                }
                listDataPresenter.setType(!listDataPresenter.isType());
                listDataPresenter.noData();
                break;
            case R.id.iv_search:
                // A new search restarts at index 1 with the trimmed keyword but keeps the current
                // order and sort.
                listDataPresenter.setIndex(1);
                listDataPresenter.setKeyword(edt_keyword.getText().toString().trim());
                listDataPresenter.getGoodsList();
                break;
            case R.id.tv_comprehensive:
                // Comprehensive mode highlights this tab, greys the other two and turns both price
                // arrows off. It then queries from index 1 with an empty order and sort desc.
                tv_comprehensive.setTextColor(Color.parseColor("#ffeaac55"));
                tv_sale.setTextColor(Color.parseColor("#666666"));
                tv_price.setTextColor(Color.parseColor("#666666"));
                iv_ascending.setImageResource(R.drawable.ic_asc_off);
                iv_descending.setImageResource(R.drawable.ic_desc_off);

                listDataPresenter.setIndex(1);
                listDataPresenter.setOrder("");
                listDataPresenter.setSort("desc");
                listDataPresenter.setKeyword(edt_keyword.getText().toString().trim());
                listDataPresenter.getGoodsList();
                break;
            case R.id.tv_sale:
                // Sales mode follows the comprehensive case but sets the order to sales.
                tv_sale.setTextColor(Color.parseColor("#ffeaac55"));
                tv_comprehensive.setTextColor(Color.parseColor("#666666"));
                tv_price.setTextColor(Color.parseColor("#666666"));
                iv_ascending.setImageResource(R.drawable.ic_asc_off);
                iv_descending.setImageResource(R.drawable.ic_desc_off);

                listDataPresenter.setIndex(1);
                listDataPresenter.setOrder("sales");
                listDataPresenter.setSort("desc");
                listDataPresenter.setKeyword(edt_keyword.getText().toString().trim());
                listDataPresenter.getGoodsList();
                break;
            case R.id.ll_price:
                // A price tap toggles direction from the presenter's current sort. desc becomes
                // asc with the up arrow lit, and asc becomes desc with the down arrow lit. Any
                // other value is left as is with no arrow change. Because the other two tabs set
                // desc, the first price tap after either of them sorts ascending.
                switch (listDataPresenter.getSort()){
                    case "desc":
                        listDataPresenter.setSort("asc");
                        iv_ascending.setImageResource(R.drawable.ic_asc_on);
                        iv_descending.setImageResource(R.drawable.ic_desc_off);
                        break;
                    case "asc":
                        listDataPresenter.setSort("desc");
                        iv_ascending.setImageResource(R.drawable.ic_asc_off);
                        iv_descending.setImageResource(R.drawable.ic_desc_on);
                        break;
                }
                tv_price.setTextColor(Color.parseColor("#ffeaac55"));
                tv_comprehensive.setTextColor(Color.parseColor("#666666"));
                tv_sale.setTextColor(Color.parseColor("#666666"));
                // Unlike the other tabs, sort is not forced here, so the query uses the value just
                // toggled.
                listDataPresenter.setIndex(1);
                listDataPresenter.setOrder("price");
                listDataPresenter.setKeyword(edt_keyword.getText().toString().trim());
                listDataPresenter.getGoodsList();
                break;
            case R.id.tv_filter:
                filtratePresenter.showBrandFilter(v);
                break;
        }
    }

    /**
     * This method starts no query itself; it only forwards both strings to the list presenter.
     */
    public void setPriceSection(String low,String high){
        listDataPresenter.setPriceSection(low,high);
    }

    public String getCategory_id() {
        return listDataPresenter.getCategory_id();
    }

    public void setCategory_id(String category_id) {
        listDataPresenter.setCategory_id(category_id);
    }

    /**
     * Starts the XRefreshView refresh from code rather than from a pull gesture.
     */
    public void startRefresh(){
        xRefresh.startRefresh();
    }
}
