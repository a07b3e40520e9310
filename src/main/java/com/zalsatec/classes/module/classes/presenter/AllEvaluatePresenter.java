/*
 * Loads one goods item's reviews and lists them in a vertical RecyclerView. goodsComments sends
 * request 1000, and onBefore and onAfter tell the view when loading starts and ends. onCall turns
 * the reply's "data" array into EvaluateBean objects for initEvaluate, and onFalue shows the error
 * message as a toast.
 */
package com.zalsatec.classes.module.classes.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.views.IAllEvaluateView;
import com.zalsatec.classes.module.classes.adapter.AllEvaluateAdapter;
import com.zalsatec.classes.module.classes.bean.EvaluateBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IAllEvaluatePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部评价
 */

public class AllEvaluatePresenter extends BasePresenterCompl implements IAllEvaluatePresenter {

	/**
	 * Id 1000 is the number goodsComments passes to getParameter and that onCall and onBefore
	 * check.
	 */
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1000)
	@Method(AppBaseConfig.Method.GET)
	private String goodsComments_URL = "/api.php";

	private IAllEvaluateView iAllEvaluateView;
	private Context context;

	private AllEvaluateAdapter allEvaluateAdapter;

	private RecyclerView rv_list;


	public AllEvaluatePresenter(IAllEvaluateView iAllEvaluateView, Context context, RecyclerView rv_list) {
		super();
		this.iAllEvaluateView = iAllEvaluateView;
		this.context = context;
		this.rv_list = rv_list;
	}

	@Override
	public void goodsComments(String goods_id) {
		Parameter parameter = getParameter(1000, this);
		parameter.addBodyParameter("method", "System.Goods.goodsComments");
		parameter.addBodyParameter("goods_id", goods_id);
		parameter.addBodyParameter("comments_type", "0");
		parameter.addBodyParameter("page_index", "1");
		parameter.addBodyParameter("page_size", "0");
		AddRequestHeader.addHeaderParamer(parameter);
		OKHttpImple.getInstance().execute(parameter);
	}


	/**
	 * Does nothing here; failures reach the user through onFalue instead.
	 */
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
				/*获取商品评价*/
				JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());
				String data = jsonObject.optString("data");
				if (!StringUtil.isEmpty(data)) {
					Gson gson = new Gson();
					ArrayList<EvaluateBean> beans = gson.fromJson(data, new TypeToken<ArrayList<EvaluateBean>>() {
					}.getType());
					if (beans != null) {
						initEvaluate(beans);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFalue(int id, ErrorBean error) {
		super.onFalue(id, error);
		// A null error shows nothing.
		if (error != null) {
			iAllEvaluateView.showToast(error.getMessage());
		}
	}

	@Override
	public void onBefore(int id) {
		super.onBefore(id);
		// Only the reviews request signals a start, while onAfter signals the end for every id.
		if (id == 1000) {
			iAllEvaluateView.onRequestStart();
		}
	}

	@Override
	public void onAfter(int id) {
		super.onAfter(id);
		iAllEvaluateView.onRequestEnd();
	}


	/**
	 * 初始化评价内容
	 */
	private void initEvaluate(List<EvaluateBean> beans) {
		// Each call sets a new layout manager and a new adapter holding the latest list, replacing
		// whatever the RecyclerView showed before.
		rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		if (allEvaluateAdapter == null) {
			allEvaluateAdapter = new AllEvaluateAdapter(context, beans);
			rv_list.setAdapter(allEvaluateAdapter);
		} else {
			allEvaluateAdapter = new AllEvaluateAdapter(context, beans);
			rv_list.setAdapter(allEvaluateAdapter);
		}
	}

}
