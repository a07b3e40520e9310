/*
 * Runs a category screen in three network steps that all share the "/api.php" path and differ only
 * in the body "method" value and request id. Building the presenter requests category types (id
 * 1000), and only a non-empty parsed reply leads onCall to pass the types to the view and then
 * request the category list (id 1001), so the list is never fetched before the types. getGoodsInfo
 * posts a paged goods query (id 1002) whose "data" array becomes clickable rows. initThirdList,
 * initSecList and initGoodsList each clear and refill the same ll_content, so whichever ran last
 * decides what it shows.
 */
package com.zalsatec.module.goods.presenter;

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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.goods.activity.views.ICategoryView;
import com.zalsatec.module.goods.adapter.CategoryGridAdapter;
import com.zalsatec.module.goods.adapter.CategoryThirdGridAdapter;
import com.zalsatec.module.goods.bean.CategoryBean;
import com.zalsatec.module.goods.bean.CategoryGoodsBean;
import com.zalsatec.module.goods.bean.CategorySecBean;
import com.zalsatec.module.goods.bean.CategoryTypeBean;
import com.zalsatec.module.goods.presenter.ipresenter.ICategoryPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter extends BasePresenterCompl implements ICategoryPresenter {

    /**
     * GET request for category types; id 1000 links this field to getParameter(1000, this) in
     * getCategoryType and to the first branch of onCall.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getCategoryType_URL= "/api.php";

    /**
     * GET request for the category list; id 1001 is sent only from onCall after the category types
     * have been handled.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String getCategoryInfo_URL = "/api.php";

    /**
     * POST request for the paged goods list; id 1002 selects the branch of onCall that reads the
     * "data" array and builds goods rows.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String getGoodsInfo_URL= "/api.php";

    private ICategoryView iCategoryView;
    private Context context;
    /**
     * Shared output container: every render method empties it before adding views, so two renders
     * never stack.
     */
    private LinearLayout ll_content;

    /**
     * Created on the first initSecList call and reused by later calls through setData, so one
     * adapter instance serves every single-grid view.
     */
    private CategoryGridAdapter gridAdapter;

    /**
     * The category-type request is sent from inside the constructor, so iCategoryView and context
     * must be ready to receive callbacks before it returns.
     */
    public CategoryPresenter(ICategoryView iCategoryView, Context context, LinearLayout ll_content) {
        this.iCategoryView = iCategoryView;
        this.context = context;
        this.ll_content = ll_content;
        getCategoryType();
    }


    /**
     * Builds request 1000, names the server operation in the body, attaches the common headers,
     * then hands it to the shared OKHttpImple instance; the reply comes back in onCall's id-1000
     * branch.
     */
    public void getCategoryType(){
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method", "System.Goods.getAppletCategoryDisplay");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Same steps as getCategoryType but with id 1001; onCall calls it after initCategoryType, so
     * the list is loaded after the types view is set up.
     */
    public void getCategoryInfo(){
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method", "System.Goods.goodsCategoryList");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getGoodsInfo(String condition, String pageIndex, String pageSize, String order) {
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method", "System.Goods.goodsList");
        parameter.addBodyParameter("condition",condition);
        parameter.addBodyParameter("page_index",pageIndex);
        parameter.addBodyParameter("page_size",pageSize);
        parameter.addBodyParameter("order",order);
        MLog.d("CategoryPresenter","condition:"+condition);
        MLog.d("CategoryPresenter","page_index:"+pageIndex);
        MLog.d("CategoryPresenter","page_size:"+pageSize);
        MLog.d("CategoryPresenter","order:"+order);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }



    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            //获取分类选项
            if (responseBean.getId() == 1000){
                // The reply bean is turned into its string form and parsed only when that string
                // is non-empty, so an empty reply changes nothing on screen.
                String result = responseBean.getBean().toString();
                if (!StringUtil.isEmpty(result)){
                    CategoryTypeBean bean = new Gson().fromJson(result,new TypeToken<CategoryTypeBean>(){}.getType());
                    if (bean!=null){
                        iCategoryView.initCategoryType(bean);
                        // Chained here so the category list is requested only after a non-null
                        // type bean has been shown.
                        getCategoryInfo();
                    }
                }

            }else if (responseBean.getId() == 1001){
                String result = responseBean.getBean().toString();
                if (!StringUtil.isEmpty(result)){
                    ArrayList<CategoryBean> list = new Gson().fromJson(result,new TypeToken<ArrayList<CategoryBean>>(){}.getType());
                    if (list!= null){
                        iCategoryView.initCategory(list);
                    }
                }
            }else if (responseBean.getId() == 1002){
                String result = responseBean.getBean().toString();
                // The only call in this method that throws JSONException, which is what the catch
                // below handles.
                JSONObject object = new JSONObject(result);

                // optString returns an empty string when "data" is missing, which the emptiness
                // check then skips; given {"data":[{...},{...}]}, two goods rows are built.
                result = object.optString("data");
                if (!StringUtil.isEmpty(result)){
                    ArrayList<CategoryGoodsBean> list = new Gson().fromJson(result,new TypeToken<ArrayList<CategoryGoodsBean>>(){}.getType());
                    if (list!= null){
                        initGoodsList(list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void initThirdList(ArrayList<CategorySecBean> list, boolean isOpen) {
        ll_content.removeAllViews();
        View view;
        for (int i= 0;i<list.size();i++){
            view = LayoutInflater.from(context).inflate(R.layout.item_category_first,null);
            RecyclerView rv_list = view.findViewById(R.id.rv_list);
            TextView tv_name = view.findViewById(R.id.tv_name);
            LinearLayout ll_name = view.findViewById(R.id.ll_name);
            // Final so the click listener below can capture this iteration's bean.
            final CategorySecBean bean = list.get(i);
            MLog.d("CategoryFragment","initThirdList:"+bean.getCategory_name());
            tv_name.setText(bean.getCategory_name());
            // Each section gets its own 3-column layout manager, because a layout manager is
            // attached to only one RecyclerView.
            rv_list.setLayoutManager(new GridLayoutManager(context,3));
            MLog.d("CategoryFragment","new CategoryThirdGridAdapter:"+bean.getChild_list().size());
            CategoryThirdGridAdapter adapter = new CategoryThirdGridAdapter(context,bean.getChild_list(),isOpen);
            rv_list.setAdapter(adapter);

            ll_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    Bundle bundle = new Bundle();
                    // The category id is turned into a String by appending "" and passed under the
                    // key "category_id".
                    bundle.putString("category_id",bean.getCategory_id()+"");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ll_content.addView(view);
        }
    }

    @Override
    public void initSecList(ArrayList<CategorySecBean> list, boolean isOpen) {
        ll_content.removeAllViews();
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_category_first,null);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        LinearLayout ll_name = view.findViewById(R.id.ll_name);

        MLog.d("CategoryFragment","initSecList:"+list.size());
        rv_list.setLayoutManager(new GridLayoutManager(context,3));
        // Reusing the adapter keeps one instance across calls; only the data and isOpen flag
        // change.
        if (gridAdapter == null){
            gridAdapter = new CategoryGridAdapter(context,list,isOpen);
        }else {
            gridAdapter.setData(list,isOpen);
        }
        rv_list.setAdapter(gridAdapter);

        // The header is hidden because this view has one unnamed grid rather than named sections.
        ll_name.setVisibility(View.GONE);

        ll_content.addView(view);
    }

    /**
     * Replaces whatever ll_content holds with one item_category_sec row per goods bean; it is
     * reached from onCall when a goods reply arrives.
     */
    public void initGoodsList(ArrayList<CategoryGoodsBean> list){
        ll_content.removeAllViews();
        View view;
        for (int i= 0;i<list.size();i++){
            view = LayoutInflater.from(context).inflate(R.layout.item_category_sec,null);
            ImageView iv_logo = view.findViewById(R.id.iv_logo);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_type = view.findViewById(R.id.tv_type);
            TextView tv_money = view.findViewById(R.id.tv_money);
            TextView tv_plus = view.findViewById(R.id.tv_plus);
            TextView tv_integral_num = view.findViewById(R.id.tv_integral_num);
            TextView tv_integral_flag = view.findViewById(R.id.tv_integral_flag);
            final CategoryGoodsBean bean = list.get(i);
            tv_name.setText(bean.getGoods_name());
            // The type label is filled only when the first SKU exists and has a non-empty name;
            // otherwise tv_type keeps its layout value.
            if (bean.getSku_list()!=null&&bean.getSku_list().size()>0&&!StringUtil.isEmpty(bean.getSku_list().get(0).getSku_name())){
                tv_type.setText(bean.getSku_list().get(0).getSku_name());
            }
            PicassoHelper.load(context,PicassoHelper.imgPath(bean.getPic_cover_mid()),iv_logo);
            // point_exchange_type 0 or 2 shows the price only, 1 shows price plus points, 3 shows
            // points only; any other value keeps the layout's default visibility.
            if (bean.getPoint_exchange_type() == 0 || bean.getPoint_exchange_type() == 2){
                tv_money.setVisibility(View.VISIBLE);
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.GONE);
                tv_integral_flag.setVisibility(View.GONE);
            }else if (bean.getPoint_exchange_type() == 1){
                tv_money.setVisibility(View.VISIBLE);
                tv_plus.setVisibility(View.VISIBLE);
                tv_integral_num.setVisibility(View.VISIBLE);
                tv_integral_flag.setVisibility(View.VISIBLE);
            }else if (bean.getPoint_exchange_type() == 3){
                tv_money.setVisibility(View.GONE);
                tv_plus.setVisibility(View.GONE);
                tv_integral_num.setVisibility(View.VISIBLE);
                tv_integral_flag.setVisibility(View.VISIBLE);
            }
            // Price and points text are set whatever the visibility chosen above; the price is the
            // symbol_money string followed by the promotion price.
            tv_money.setText(context.getResources().getString(R.string.symbol_money)+bean.getPromotion_price());
            tv_integral_num.setText(bean.getPoint_exchange()+"");

            // Tapping anywhere on the row opens the goods detail screen, passing the goods id as a
            // String under "id".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getGoods_id()+"");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ll_content.addView(view);
        }
    }
}
