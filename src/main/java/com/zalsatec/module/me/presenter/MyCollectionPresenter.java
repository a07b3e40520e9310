/*
 * Presenter for the favorites screen: it loads pages of ten favorited goods for a given type
 * (request id 1000) and cancels single favorites (request id 1001) through OKHttpImple. onCall
 * routes each response by id. List pages replace or extend data_list, depending on index. A
 * successful cancel shows a message and triggers a pull refresh, which reloads page 1. The type
 * last given to getList is kept in a field and reused by refresh, load-more and every row's cancel
 * button. initXrfreshView must be called before any response arrives, since onCall and onAfter use
 * the stored xRefreshView.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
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
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.me.activity.views.IMyCollectionView;
import com.zalsatec.module.me.bean.CollectionBean;
import com.zalsatec.module.me.presenter.ipresenter.IMyCollectionPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionPresenter extends BasePresenterCompl implements IMyCollectionPresenter {

    /**
     * Id 1000 pairs getList with the list branch in onCall and the page rollback in onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1000)
    private String getList_URL = "/api.php";

    /**
     * Id 1001 pairs cancel with the success branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1001)
    private String cancel_URL = "/api.php";

    private IMyCollectionView iMyCollectionView;
    private Context context;
    private LinearLayout ll_content;
    private XRefreshView xRefreshView;
    public MyCollectionPresenter(IMyCollectionView iMyCollectionView, Context context, LinearLayout ll_content) {
        this.iMyCollectionView = iMyCollectionView;
        this.context = context;
        this.ll_content = ll_content;
    }

    /**
     * The last type passed to getList, null until the first call; refresh, load-more and the row
     * cancel buttons all read it.
     */
    private String type;
    @Override
    public void getList(String index, String type) {
        this.type = type;
        // Only the string "1" resets the counter; other page strings are sent as given and leave
        // index unchanged.
        if ("1".equals(index)) {
            this.index = 1;
        }
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.collection");
        parameter.addBodyParameter("page_index", index);
        // Page size is fixed at 10 for every page.
        parameter.addBodyParameter("page_size", "10");
        parameter.addBodyParameter("type", type);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void cancel(String favId, String favType, String type) {
        // Sends the list type along with the favorite's id and fav_type, taken from the row's
        // bean.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.cancelCollection");
        parameter.addBodyParameter("fav_id", favId);
        parameter.addBodyParameter("fav_type", favType);
        parameter.addBodyParameter("type", type);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//是否可以下拉
        xRefreshView.setPullLoadEnable(true);//是否可以上拉
        xRefreshView.setAutoLoadMore(false);//是滚动到底部就会触发上拉加载的事件

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000){
                // The list arrives under "data"; if it is missing, optString gives "" and the
                // current rows stay.
                JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());

                String result=jsonObject.optString("data");

                if (!StringUtil.isEmpty(result)){
                    Gson gson = new Gson();
                    ArrayList<CollectionBean> bean = gson.fromJson(result, new TypeToken<ArrayList<CollectionBean>>() {}.getType());
                    if (bean != null){
                        // The refresh listener and a getList call for page 1 change index. A direct
                        // getList call with another page still takes this branch with the old value.
                        if (index == 1){
                            updateDataSet(bean);
                        }else {
                            addAll(bean);
                        }
                    }
                }
            }else if (responseBean.getId() == 1001){
                // On success, a fixed message is shown and the list is refreshed, so the cancelled
                // item drops out once page 1 is reloaded.
                iMyCollectionView.showMession("取消收藏成功");
                // startRefresh runs the pull-refresh path, which resets index to 1 and calls
                // getList with the stored type.
                xRefreshView.startRefresh();
            }
        } catch (JSONException e) {
            // A malformed list response is only printed, and the rows stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only a failed list request with index above 1 steps back, so the next load-more asks for
        // the same page again; a failed cancel leaves index alone.
        if (id == 1000 && index > 1){
            index--;
        }
        if (errorBean != null){
            iMyCollectionView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Both request ids signal a start, and onAfter signals the end for both.
        iMyCollectionView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyCollectionView.onRequestEnd();
        // Both indicators are stopped after each request, including a cancel.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }
    private ArrayList<CollectionBean> data_list = new ArrayList<>();
    /**
     * 1-based page counter; onCall replaces the rows when it is 1 and appends otherwise.
     */
    private int index = 1;
    public void updateDataSet(ArrayList<CollectionBean> data_list) {
        // Keeps the parsed list as data_list, so later pages are appended to it.
        this.data_list = data_list;
        initList(this.data_list);
    }

    /**
     * 刷新列表
     */
    public void addAll(ArrayList<CollectionBean> data_list) {
        // Appends the page, then redraws all rows from the start.
        this.data_list.addAll(data_list);
        initList(this.data_list);

    }

    private void initList(ArrayList<CollectionBean> data_list){

        // Clears the old rows so each redraw shows data_list exactly once.
        ll_content.removeAllViews();
        iMyCollectionView.noData(data_list);
        for (int i = 0; i <data_list.size(); i++) {

            View layout = LayoutInflater.from(context).inflate(R.layout.item_my_collection, null);
            ImageView iv_goods = (ImageView) layout.findViewById(R.id.iv_goods);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
            TextView tv_price = (TextView) layout.findViewById(R.id.tv_price);

            TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
            TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

            final CollectionBean bean = data_list.get(i);
            tv_name.setText(bean.getGoods_name());
            tv_time.setText(bean.getFav_time());
            // The price text is the money symbol string resource followed by the promotion price.
            tv_price.setText(context.getResources().getString(R.string.symbol_money)+bean.getPromotion_price());

            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPic_cover_mid()), iv_goods);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener captures its own final bean, while type is read from the field
                    // at click time.
                    cancel(bean.getFav_id()+"", bean.getFav_type(),type);
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the goods id to GoodsDetailActivity as a string under the key "id".
                    bundle.putString("id", bean.getGoods_id() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ll_content.addView(layout);
        }
    }

    /**
     * 刷新监听
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offset) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onRefresh() {
            // Page 1 with the stored type; the reset makes onCall replace the list.
            index =1;
            getList(index+"", type);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Moves to the next page before the request; onFalue moves index back if the request
            // fails.
            index++;
            getList(index+"", type);
        }
    };
}
