/*
 * Lists distribution goods for a promoter in two modes and sends the goods the user checked to add
 * or delete requests. Edit mode (mAdd false) adds type=selected to the query and resets each item
 * to unselected and editable; add mode sends no type. Changing the keyword, category or sort sets
 * mCurPage to 0 and reloads; loadGoods turns that 0 into page 1, whose reply clears the list,
 * while later pages append to it. addGoods and deleteGoods join the checked goods ids into a
 * comma-separated string and post it under ids 1001 and 1002.
 */
package com.zalsatec.classes.module.promote.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendGoodsEditPresenter extends BasePresenter{

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	private String goods_URL = "/api.php";

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1001)
	private String delete_URL = "/api.php";

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1002)
	private String add_URL = "/api.php";

	/**
	 * Sent as the uid parameter of every goods request.
	 */
	private int mUid;

	/**
	 * Fixed at construction; decides whether type=selected is sent and whether each loaded item is
	 * reset.
	 */
	private boolean mAdd = false;

	private List<GoodsBean> mGoodsBeans = new ArrayList<>();

	/**
	 * Empty strings mean no filter; getString also turns null into an empty string before sending.
	 */
	private String mKeyword = "", mCateId = "";
	/**
	 * Zero means no ordering; 1 to 3 choose the sort column in loadGoods.
	 */
	private int mSort = 0;
	private boolean mAsc = true;

	public RecommendGoodsEditPresenter(HttpCallback httpCallback, Context context, boolean add, int uid) {
		super(httpCallback, context);
		mAdd = add;
		mUid = uid;
	}

	public List<GoodsBean> getGoodsBeans() {
		return mGoodsBeans;
	}

	public void search(String keyword){
		// TextUtils.equals treats two nulls as equal, so passing the current keyword again
		// triggers no reload.
		if(!TextUtils.equals(mKeyword, keyword)){
			mKeyword = keyword;
			mCurPage = 0;
			loadGoods();
		}
	}

	public void setCateId(String cateId){
		if(!TextUtils.equals(mCateId, cateId)){
			mCateId = cateId;
			mCurPage = 0;
			loadGoods();
		}
	}

	public void setSort(int sort){
		// Repeating a sort flips the direction only for sorts 1 and 3. For example, calling
		// setSort(3) twice keeps ascending on the first call and switches to descending on the
		// second, while sorts 0 and 2 leave mAsc unchanged.
		if(mSort == sort && sort != 0 && sort != 2){
			mAsc = !mAsc;
		}
		// Every call reloads from the first page, even when the sort value has not changed.
		mSort = sort;
		mCurPage = 0;
		loadGoods();
	}

	public boolean isSearch(){
		// Search mode means either a keyword or a category filter is set.
		return !StringUtil.isEmpty(mKeyword) || !StringUtil.isEmpty(mCateId);
	}

	// mAdd  添加推荐商品
	// !mAdd  修改推荐商品
	public void loadGoods(){
		// A page of 0, set by the setters, becomes 1. With items loaded, the next page follows,
		// for example 1 becomes 2 after 20 items. With an empty list and a page above 0, the same
		// page is requested again.
		if(mGoodsBeans.size() != 0 || mCurPage == 0){
			mCurPage ++;
		}
		Parameter param = getParameter(1000, this);
		param.addBodyParameter("method", "System.Distribution.distributionGoodsList");
		param.addBodyParameter("uid", "" + mUid);
		if(!mAdd){
			param.addBodyParameter("type", "selected");
		}
		param.addBodyParameter("page", "" + mCurPage);
		param.addBodyParameter("page_size", "20");
		param.addBodyParameter("category_id", getString(mCateId));
		param.addBodyParameter("search_text", getString(mKeyword));
		// Ordering parameters go out only for a non-zero sort; a value outside 1 to 3 sends an
		// empty column name.
		if(mSort != 0){
			param.addBodyParameter("st", mAsc ? "asc" : "desc");
			String temp = "";
			switch (mSort){
				case 1:
					temp = "ng.sales";
					break;
				case 2:
					temp = "ng.is_new";
					break;
				case 3:
					temp = "ng.promotion_price";
					break;
			}
			param.addBodyParameter("obyzd", temp);
		}
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	//添加商品
	public void addGoods(){
		String ids = getCheckedGoodsIds();
		if(StringUtil.isEmpty(ids)){
			ToastUtil.show(getContext(), "请选择添加的商品");
			return;
		}
		Parameter param = getParameter(1001, this);
		param.addBodyParameter("method", "System.Distribution.addPromoterGoods");
		param.addBodyParameter("goods_id_str", ids);
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	//删除推荐商品
	public void deleteGoods(){
		String ids = getCheckedGoodsIds();
		if(StringUtil.isEmpty(ids)){
			ToastUtil.show(getContext(), "请选择需要删除的商品");
			return;
		}
		Parameter param = getParameter(1002, this);
		param.addBodyParameter("method", "System.Distribution.deletePromoterGoods");
		param.addBodyParameter("goods_id_str", ids);
		AddRequestHeader.addHeaderParamer(param);
		OKHttpImple.getInstance().execute(param);
	}

	private String getCheckedGoodsIds(){
		// Appends a comma after each checked id, so checked ids 12 and 15 first build "12,15,".
		StringBuilder builder = new StringBuilder();
		for(GoodsBean bean: mGoodsBeans){
			if(bean.checked){
				builder.append(bean.goodId);
				builder.append(",");
			}
		}
		// Drops the trailing comma; with nothing checked the result is empty, and the callers show
		// a toast instead of sending.
		if(builder.length() > 0){
			builder.replace(builder.length() - 1, builder.length(), "");
		}
		return builder.toString();
	}

	@Override
	public boolean shouldParseToJSON(ResponseBean bean) {
		// Only the goods list reply is parsed; the add and delete replies only lead to a toast.
		return bean.getId() == 1000;
	}

	@Override
	public boolean shouldShowLoading(int id) {
		// Goods loads show the indicator only for page 1, while add and delete requests always
		// show it.
		if(id == 1000){
			return mCurPage == 1;
		}
		return true;
	}

	@Override
	public void onSuccess(ResponseBean responseBean, JSONObject result) {
		switch (responseBean.getId()) {
			case 1000:
				// Page 1 is a fresh query, so earlier results are dropped before the new ones are
				// appended.
				if(mCurPage == 1){
					mGoodsBeans.clear();
				}
				JSONArray array = result.optJSONArray("data");
				if(array != null && array.length() > 0){
					for(int i = 0; i < array.length(); i ++){
						GoodsBean bean = new GoodsBean(array.optJSONObject(i));
						// In edit mode, each item starts unselected and editable whatever
						// GoodsBean read from the JSON.
						if(!mAdd){
							bean.isSelect = false;
							bean.canChange = true;
						}
						mGoodsBeans.add(bean);
					}
					// A full page of 20, matching page_size, means more goods may follow.
					hasMore = array.length() >= 20;
				} else {
					hasMore = false;
				}
				break;
			case 1001:
				ToastUtil.show(getContext(), "添加成功");
				break;
			case 1002:
				ToastUtil.show(getContext(), "删除成功");
				break;
		}
	}

	@Override
	public void onFalue(int requestId, ErrorBean errorBean) {
		super.onFalue(requestId, errorBean);
		// A failed page steps back while items are shown; with an empty list page 1 stays.
		if(requestId == 1000 && mGoodsBeans.size() != 0){
			if(mCurPage == 1){
				hideLoading();
			}
			mCurPage --;
		}
	}

	private String getString(String content){
		// Null becomes an empty string, so the category and search parameters are always sent.
		return content == null ? "" : content;
	}
}
