/*
 * Goods category page. The presenter reports the category template through initCategoryType and
 * the top-level categories through initCategory, and the fragment turns those categories into
 * tabs. Selecting a tab, including the tab restored after each reload, either requests goods
 * filtered by that category or hands its child categories to the presenter for a second- or
 * third-level list, depending on the template. Searching from the keyboard or the search icon
 * requests goods by name with no category filter. Each query is sent as a JSON condition string
 * built by initCondition.
 */
package com.zalsatec.module.goods.fragement;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.CategoryTagView;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.goods.activity.views.ICategoryView;
import com.zalsatec.module.goods.bean.CategoryBean;
import com.zalsatec.module.goods.bean.CategoryTypeBean;
import com.zalsatec.module.goods.presenter.CategoryPresenter;
import com.zalsatec.module.goods.presenter.ipresenter.ICategoryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商品分类页
@Layout(R.layout.fragment_category)
public class CategoryFragment extends BaseFragment implements ICategoryView {

    @Id(R.id.edt_search)
    private EditText edt_search;

    //搜索
    @Id(R.id.iv_search)
    @Click
    private ImageView iv_search;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;


    @Id(R.id.select_tag_view)
    private CategoryTagView select_tag_view;



    /**
     * tab_str_list and tab_state_list are parallel lists: index i holds the name and the bean of
     * the same category.
     */
    private List<String> tab_str_list = new ArrayList<>();
    private List<CategoryBean> tab_state_list = new ArrayList<>();
    /**
     * Stays null until initCategoryType runs. Until then, selecting a tab loads nothing, so
     * initCategoryType must come before initCategory for content to appear.
     */
    private CategoryTypeBean bean;
    private ICategoryPresenter iCategoryPresenter;
    //选中tab的状态
    private int state = 0;


    @Override
    public void initPresenterComple() {
        // The presenter is built here with ll_content as its container. The search listener and
        // the tab handlers below all assume it already exists.
        iCategoryPresenter = new CategoryPresenter(this, getActivity(), ll_content);
    }

    @Override
    public void initView() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's own handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    iCategoryPresenter.getGoodsInfo(initCondition(null), "1", "20", "");
                }
                return false;
            }
        });
    }

    private void initData() {


        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // The tag view is fully set up on every initCategory call, and the previously selected
        // index is kept while the new list still has that entry, otherwise the first tab is used.
        if (state >= tab_str_list.size())
            state = 0;
        select_tag_view.setTabNumShow(4);
        select_tag_view.setColor("#666666", "#F7BD6D");
        select_tag_view.setSize(15,15);

        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        MLog.d("CategoryFragment", "setShowTab(state);:" + state);
        selectTagView(state);
    }


    /**
     * A null bean leaves out the category filter. For example, no category and the text "tea" give
     * {"ng.state":"1","ng.goods_name":["like","%tea%"]}, with key order set by the HashMap. A bean
     * adds "ng.category_id".
     */
    private String initCondition(CategoryBean bean) {
        Map<String, Object> conditon_map = new HashMap<>();
        if (bean != null)
            conditon_map.put("ng.category_id", bean.getCategory_id());
        conditon_map.put("ng.state", "1");
        if (!StringUtil.isEmpty(edt_search.getText().toString())) {
            List<String> list = new ArrayList<>();
            list.add("like");
            list.add("%" + edt_search.getText().toString() + "%");
            conditon_map.put("ng.goods_name", list);
        }
        Gson gson = new Gson();
        return gson.toJson(conditon_map);
    }



    /**
     * tab 按钮监听事件
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int selState) {
            // Stored so that a later initCategory reload reopens the same tab.
            state = selState;
            selectTagView(selState);
        }
    };

    private void selectTagView(int selState) {
        // Returns early if the category type is missing or the tab index is beyond the current
        // list.
        if (bean == null || selState >= tab_state_list.size())
            return;
        // Template values other than "1", "2" or "3" load nothing.
        switch (bean.getTemplate()) {
            case "1":
                MLog.d("CategoryFragment", "列表显示:" + tab_state_list.get(selState));
                iCategoryPresenter.getGoodsInfo(initCondition(tab_state_list.get(selState)), "1", "20", "");
                break;
            case "2":
                // Any is_img value other than "0", including null, turns images on.
                iCategoryPresenter.initSecList(tab_state_list.get(selState).getChild_list(), !"0".equals(bean.getIs_img()));
                break;
            case "3":
                iCategoryPresenter.initThirdList(tab_state_list.get(selState).getChild_list(), !"0".equals(bean.getIs_img()));
                break;
        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.iv_search:
                // The first category is only logged here. The request itself carries no category
                // filter.
                if (!tab_state_list.isEmpty()) {
                    MLog.d("CategoryFragment", "搜索:" + tab_state_list.get(0));
                    MLog.d("CategoryFragment", "搜索:" + initCondition(tab_state_list.get(0)));
                }
                iCategoryPresenter.getGoodsInfo(initCondition(null), "1", "20", "");
                break;
        }


    }

    @Override
    public void initCategoryType(CategoryTypeBean bean) {
        this.bean = bean;
    }

    @Override
    public void initCategory(ArrayList<CategoryBean> data) {
        // Both lists are rebuilt from scratch, so they keep the same length and order as data.
        tab_state_list.clear();
        tab_str_list.clear();
        for (int i = 0; i < data.size(); i++) {
            tab_state_list.add(data.get(i));
            tab_str_list.add(data.get(i).getCategory_name());
            MLog.d("CategoryFragment", "initCategory:" + data.get(i).getCategory_name());
        }

        // An empty result leaves the tag view with its old tabs, and selecting one of them loads
        // nothing because tab_state_list is now empty.
        if (tab_str_list.size() > 0)
            initData();
    }
}
