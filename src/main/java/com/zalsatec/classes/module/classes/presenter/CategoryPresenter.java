/*
 * Fetches the shop's category template, the category tree and goods lists, and draws the chosen
 * view into the fragment's ll_content container. The constructor requests the template (id 1000).
 * A parsed template goes to the view and triggers the category request (1001), whose list goes to
 * initCategory. Goods requests (1002) come from the view, and initGoodsList draws the reply.
 * initSecList and initThirdList draw category children handed over by the view, with no request.
 * Each draw method first removes every view from ll_content, so only the latest result shows.
 */
package com.zalsatec.classes.module.classes.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.classes.activitys.views.ICategoryView;
import com.zalsatec.classes.module.classes.adapter.CategoryGridAdapter;
import com.zalsatec.classes.module.classes.adapter.CategoryThirdGridAdapter;
import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.CategoryGoodsBean;
import com.zalsatec.classes.module.classes.bean.CategorySecBean;
import com.zalsatec.classes.module.classes.bean.CategoryTypeBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.ICategoryPresenter;

import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类具体实现
 */

public class CategoryPresenter extends BasePresenterCompl implements ICategoryPresenter {

	/**
	 * Ids 1000, 1001 and 1002 name the template, category and goods requests; the same numbers go
	 * to getParameter and are matched in onCall.
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	@Method(AppBaseConfig.Method.GET)
	private String getCategoryType_URL = "/api.php";

	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	@Method(AppBaseConfig.Method.GET)
	private String getCategoryInfo_URL = "/api.php";

	/**
	 * Goods requests use POST, while the other two use GET.
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1002)
	@Method(AppBaseConfig.Method.POST)
	private String getGoodsInfo_URL = "/api.php";

	private ICategoryView iCategoryView;

	private Context context;

	private LinearLayout ll_content;


	/**
	 * Starts the template request at once, so the view must be ready from this point to receive
	 * initCategoryType and initCategory.
	 */
	public CategoryPresenter(ICategoryView iCategoryView, Context context, LinearLayout ll_content) {
		super();
		this.iCategoryView = iCategoryView;
		this.context = context;
		this.ll_content = ll_content;
		/*先获取总体分类方式*/
		getCategoryType();
	}

	/**
	 * 获取商城模板
	 */
	public void getCategoryType() {
		Parameter parameter = getParameter(1000, this);
		// Only the method name is sent; the reply is parsed as a single template object.
		parameter.addBodyParameter("method", "System.Goods.getAppletCategoryDisplay");
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	/**
	 * 获取分类信息
	 */
	public void getCategoryInfo() {
		Parameter parameter = getParameter(1001, this);
		parameter.addBodyParameter("method", "System.Goods.goodsCategoryList");
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}

	/**
	 * 获取商品信息
	 */
	@Override
	public void getGoodsInfo(String condition, String pageIndex, String pageSize, String orderType) {
		Parameter parameter = getParameter(1002, this);
		parameter.addBodyParameter("method", "System.Goods.goodsList");
		parameter.addBodyParameter("condition", condition);
		parameter.addBodyParameter("page_index", pageIndex);
		parameter.addBodyParameter("page_size", pageSize);
		// The fragment passes "1" and "20" for page index and size and an empty order.
		parameter.addBodyParameter("order", orderType);
		MLog.d("CategoryPresenter", "condition:" + condition);
		MLog.d("CategoryPresenter", "page_index:" + pageIndex);
		MLog.d("CategoryPresenter", "page_size:" + pageSize);
		MLog.d("CategoryPresenter", "order:" + orderType);
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}


	@Override
	public void showEmptyView(int id) {

	}

	@Override
	public void showErrorMsg(int id, ErrorBean bean) {

	}

	@Override
	public <T> void onCall(ResponseBean<T> responseBean) {
		super.onCall(responseBean);
		try {
			if (responseBean.getId() == 1000) {
				/*获取商城模板*/
				String bean = responseBean.getBean().toString();
				if (!StringUtil.isEmpty(bean)) {
					Gson gson = new Gson();
					CategoryTypeBean categoryTypeBean = gson.fromJson(bean, new TypeToken<CategoryTypeBean>() {
					}.getType());
					if (categoryTypeBean != null) {
						iCategoryView.initCategoryType(categoryTypeBean);
						// The category request goes out only after the template reaches the view,
						// so the fragment's template is set before initCategory picks a tab. A
						// null parse result stops the chain.
						getCategoryInfo();
					}
				}

			} else if (responseBean.getId() == 1001) {
				/*获取分类信息*/
				String bean = responseBean.getBean().toString();
				if (!StringUtil.isEmpty(bean)) {
					Gson gson = new Gson();
					ArrayList<CategoryBean> beans = gson.fromJson(bean, new TypeToken<ArrayList<CategoryBean>>() {
					}.getType());
					if (beans != null) {
						iCategoryView.initCategory(beans);
					}
				}
			} else if (responseBean.getId() == 1002) {
				/*获取商品列表*/
				JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());
				// optString gives "" for a missing data field, and the empty check then skips
				// drawing, so the previous content stays.
				String data = jsonObject.optString("data");
				if (!StringUtil.isEmpty(data)) {
					Gson gson = new Gson();
					ArrayList<CategoryGoodsBean> beans = gson.fromJson(data, new TypeToken<ArrayList<CategoryGoodsBean>>
							() {
					}.getType());
					if (beans != null) {
						initGoodsList(beans);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFalue(int id, ErrorBean error) {
		// Failures and request start and end are left to the base class.
		super.onFalue(id, error);
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
	}

	/**
	 * Kept across initSecList calls, so later calls refresh it with setData instead of building a
	 * new adapter.
	 */
	private CategoryGridAdapter gridAdapter;

	/**
	 * 按二级分类分组显示其下级分类
	 */
	@Override
	public void initThirdList(ArrayList<CategorySecBean> beans, boolean is_img) {
		// Each second-level category becomes a titled block with a three-column grid of its own
		// children.
		ll_content.removeAllViews();
		for (int i = 0; i < beans.size(); i++) {
			View inflate = LayoutInflater.from(context).inflate(R.layout.item_category_first, null);
			RecyclerView rv_list = (RecyclerView) inflate.findViewById(R.id.rv_list);
			TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
			LinearLayout ll_name = (LinearLayout) inflate.findViewById(R.id.ll_name);
			// Final copy captured by the click listener, so each header opens its own category.
			final CategorySecBean bean = beans.get(i);
			MLog.d("CategoryFragment", "initThirdList:" + bean.getCategory_name());
			tv_name.setText(bean.getCategory_name());
			rv_list.setLayoutManager(new GridLayoutManager(context, 3));
			MLog.d("CategoryFragment", "new CategoryThirdGridAdapter:" + bean.getChild_list().size());
			CategoryThirdGridAdapter thridAdapter = new CategoryThirdGridAdapter(context, bean.getChild_list(),
					is_img);
			rv_list.setAdapter(thridAdapter);
			ll_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsListActivity.class);
					Bundle bundle = new Bundle();
					// The id is made a string by concatenation and stored in the extras under
					// category_id.
					bundle.putString("category_id", "" + bean.getCategory_id());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			ll_content.addView(inflate);
		}
	}

	@Override
	public void initSecList(ArrayList<CategorySecBean> beans, boolean is_img) {
		// One untitled grid shows the given categories themselves; the header row is hidden
		// because there is only one group.
		ll_content.removeAllViews();
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_category_first, null);
		RecyclerView rv_list = (RecyclerView) inflate.findViewById(R.id.rv_list);
		LinearLayout ll_name = (LinearLayout) inflate.findViewById(R.id.ll_name);
		MLog.d("CategoryFragment", "initSecList:" + beans.size());
		rv_list.setLayoutManager(new GridLayoutManager(context, 3));
		if (gridAdapter == null) {
			gridAdapter = new CategoryGridAdapter(context, beans, is_img);
		} else {
			// The container is inflated anew on every call, but the adapter is reused with the new
			// data and image flag.
			gridAdapter.setData(beans, is_img);
		}
		rv_list.setAdapter(gridAdapter);
		ll_name.setVisibility(View.GONE);
		ll_content.addView(inflate);
	}

	public void initGoodsList(ArrayList<CategoryGoodsBean> beans) {
		ll_content.removeAllViews();
		for (int i = 0; i < beans.size(); i++) {
			// One row per goods item, each inflated without a parent and added in list order.
			View inflate = LayoutInflater.from(context).inflate(R.layout.item_category_sec, null);
			ImageView iv_logo = (ImageView) inflate.findViewById(R.id.iv_logo);
			TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
			TextView tv_type = (TextView) inflate.findViewById(R.id.tv_type);
			TextView tv_money = (TextView) inflate.findViewById(R.id.tv_money);
			final CategoryGoodsBean bean = beans.get(i);
			tv_name.setText(bean.getGoods_name());
			// The type label shows the first SKU's name only when a first SKU exists and its name
			// is not empty; otherwise the layout's own text stays.
			if (bean.getSku_list() != null && bean.getSku_list().size() > 0 && !StringUtil.isEmpty(bean.getSku_list()
					.get(0).getSku_name())) {
				tv_type.setText(bean.getSku_list().get(0).getSku_name());
			}
			// The cover path goes through PicassoHelper.imgPath before ImageUtil loads it into the
			// row image.
			ImageUtil.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), iv_logo);
			// The price text is the currency symbol resource followed by the promotion price.
			tv_money.setText(context.getResources().getString(R.string.symbol_money) + bean.getPromotion_price());
			inflate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsDetailActivity.class);
					Bundle bundle = new Bundle();
					// Tapping a row opens GoodsDetailActivity with the goods id as a string under
					// the key id.
					bundle.putString("id", "" + bean.getGoods_id());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			ll_content.addView(inflate);
		}
	}
}
