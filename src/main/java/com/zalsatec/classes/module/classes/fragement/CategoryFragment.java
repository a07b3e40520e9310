/*
 * Shows the shop's categories as a row of tabs and draws the chosen tab's content into ll_content
 * through CategoryPresenter. The presenter delivers the template setting through initCategoryType,
 * then the category list through initCategory. initCategory fills two parallel lists and sets up
 * the tag view. Choosing a tab, or the tab restored after a reload, runs selectTagView, which
 * picks a goods list, a second-level grid or third-level groups by template. Searching from the
 * keyboard or the search icon requests goods filtered only by the typed text.
 */
package com.zalsatec.classes.module.classes.fragement;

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
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.CategoryTagView;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.classes.module.classes.activitys.views.ICategoryView;
import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.CategoryTypeBean;
import com.zalsatec.classes.module.classes.presenter.CategoryPresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.ICategoryPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类fragment
 */
@Layout(R.layout.fragment_category)
public class CategoryFragment extends BaseFragment implements ICategoryView {

	@Id(R.id.select_tag_view)
	private CategoryTagView select_tag_view;

	@Click
	@Id(R.id.iv_search)
	private ImageView iv_search;

	@Id(R.id.ll_content)
	private LinearLayout ll_content;

	@Id(R.id.edt_search)
	private EditText edt_search;

	/**
	 * Tab titles, index-aligned with tab_state_list: entry i is the name of category i.
	 */
	private List<String> tab_str_list = new ArrayList<>();
	/**
	 * Categories behind the tabs; selectTagView looks up the selected index here.
	 */
	private List<CategoryBean> tab_state_list = new ArrayList<>();

	/**
	 * Index of the selected tab, set by onTabSelect and restored by initData after the categories
	 * reload.
	 */
	private int state = 0;

	private ICategoryPresenter iCategoryPresenter;

	/**
	 * Template settings from initCategoryType; null until that reply arrives, and selectTagView
	 * does nothing while it is null.
	 */
	private CategoryTypeBean bean;

	@Override
	public void initPresenterComple() {
		// The presenter starts its template request as soon as it is built, so the whole category
		// chain begins here.
		iCategoryPresenter = new CategoryPresenter(this, getActivity(), ll_content);
	}

	@Override
	public void initView() {
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action sends a request, and it carries no category,
				// so results span all categories and are narrowed only by the typed text.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					iCategoryPresenter.getGoodsInfo(initCondition(null), "1", "20", "");
				}
				// Returning false reports the editor action as not handled by this listener.
				return false;
			}
		});
	}

	private void initData() {
		select_tag_view.setOnTabSelectListener(onTabSelectListener);
		select_tag_view.setTabNumShow(4);
		select_tag_view.setColor("#666666", "#F7BD6D");
		select_tag_view.setSize(15, 15);
		select_tag_view.initView(tab_str_list);
		// state is reset to the first tab if a reload brings back fewer categories.
		// selectTagView then indexes tab_state_list with it.
		if (state >= tab_state_list.size()) {
			state = 0;
		}
		select_tag_view.setShowTab(state);
		MLog.d("CategoryFragment", "setShowTab(state);:" + state);
		// Loads the content for the restored tab so the page is filled without a tap.
		selectTagView(state);
	}

	/**
	 * 网络请求条件拼接
	 */
	private String initCondition(CategoryBean categoryBen) {
		// Example: category 12 and text "tea" give keys ng.category_id = 12, ng.state = "1" and
		// ng.goods_name = ["like", "%tea%"]; a null category and empty text leave only ng.state.
		// Key order follows HashMap and is not fixed.
		Map<String, Object> map = new HashMap<>();
		if (categoryBen != null) {
			map.put("ng.category_id", categoryBen.getCategory_id());
		}
		map.put("ng.state", "1");
		if (!StringUtil.isEmpty(edt_search.getText().toString())) {
			List<String> list = new ArrayList<>();
			list.add("like");
			// Wraps the text in % on both sides, the SQL LIKE wildcard form.
			list.add("%" + edt_search.getText().toString() + "%");
			map.put("ng.goods_name", list);
		}
		Gson gson = new Gson();
		return gson.toJson(map);
	}

	private void selectTagView(int index) {
		// Stops a call made before the template arrives, or one whose index is past the current
		// category list.
		if (bean == null || index >= tab_state_list.size()) {
			return;
		}
		/*商城模板 1 => 商品列表    2 => 一级分类    3 => 二级分类*/
		switch (bean.getTemplate()) {
			// Template "1": requests the first 20 goods of the selected category, also filtered by
			// any search text.
			case "1":
				MLog.d("CategoryFragment", "列表显示:" + String.valueOf(tab_state_list.get(index)));
				iCategoryPresenter.getGoodsInfo(initCondition(tab_state_list.get(index)), "1", "20", "");
				break;
			case "2":
				// Templates "2" and "3" draw the category's children without a request, with
				// images unless is_img is "0". Any other template leaves ll_content unchanged.
				iCategoryPresenter.initSecList(tab_state_list.get(index).getChild_list(), !"0".equals(bean.getIs_img
						()));
				break;
			case "3":
				iCategoryPresenter.initThirdList(tab_state_list.get(index).getChild_list(), !"0".equals(bean.getIs_img
						()));
				break;
		}
	}


	@Override
	public void onLick(View v) {
		super.onLick(v);
		switch (v.getId()) {
			case R.id.iv_search:
				// The log lines run only when categories exist, so get(0) never reads an empty
				// list.
				if (!tab_state_list.isEmpty()) {
					MLog.d("CategoryFragment", "搜索:" + String.valueOf(tab_state_list.get(0)));
					MLog.d("CategoryFragment", "搜索:" + initCondition(tab_state_list.get(0)));
				}
				// The search icon sends the same category-free query as the keyboard search.
				iCategoryPresenter.getGoodsInfo(initCondition(null), "1", "20", "");
				break;
		}
	}

	@Override
	public void initCategoryType(CategoryTypeBean bean) {
		this.bean = bean;
	}

	@Override
	public void initCategory(ArrayList<CategoryBean> beans) {
		// Both lists are cleared and refilled together so their indices stay aligned.
		tab_str_list.clear();
		tab_state_list.clear();
		for (int i = 0; i < beans.size(); i++) {
			tab_state_list.add(beans.get(i));
			tab_str_list.add(beans.get(i).getCategory_name());
			MLog.d("CategoryFragment", "initCategory:" + beans.get(i).getCategory_name());
		}
		// An empty result skips initData, so the tag view and the content stay as they were.
		if (tab_str_list.size() > 0) {
			initData();
		}
	}

	private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
		@Override
		public void onTabSelect(int pos) {
			// Remembered so that a later reload reopens this tab.
			state = pos;
			selectTagView(pos);
		}
	};
}
