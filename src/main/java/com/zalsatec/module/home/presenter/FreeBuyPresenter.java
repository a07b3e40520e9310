/*
 * Loads the free-buy goods list page by page into a RecyclerView and wires pull-to-refresh and
 * load-more on an XRefreshView. initXrfreshView must run before any request, because
 * findGoodsFreeBuyList and onAfter both use the stored refresh view. Each request is tagged 1000,
 * which matches the annotated URL field and the id checked in onSuccess. There the page either
 * replaces or extends data_list, and the adapter is created or notified. The fields index and
 * loadedIndex carry the page number between the listener, onSuccess and onAfter.
 */
package com.zalsatec.module.home.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.home.activitys.views.IFreeBuyView;
import com.zalsatec.module.home.bean.FreeGoodsBean;
import com.zalsatec.module.home.dapter.FreeGoodsAdapter;
import com.zalsatec.module.home.dialog.RulesDialog;
import com.zalsatec.module.home.presenter.ipresenter.IFreeBuyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeBuyPresenter extends BasePresenter implements IFreeBuyPresenter {

    /**
     * Id 1000 links this GET endpoint to getParameter(1000, this) in findGoodsFreeBuyList and to
     * the id test in onSuccess.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String goodsFreeBuyList_URL = "/api.php";

    private Context context;
    private IFreeBuyView iFreeBuyView;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;

    /**
     * Page currently requested; starts at 1, reset to 1 on pull-to-refresh and incremented on
     * load-more. Set back to the last page that loaded once a request completes.
     */
    private int index = 1;
    /**
     * Last page whose response parsed; onAfter copies it back into index, so a page that never
     * reaches the end of onSuccess is requested again. Example: page 2 loaded, load-more raises
     * index to 3, the data array is absent, loadedIndex stays 2 and index returns to 2.
     */
    private int loadedIndex = 1;
    /**
     * Handed to the adapter when it is created and afterwards only cleared and appended to, never
     * reassigned, so the adapter keeps reading this same list.
     */
    private List<FreeGoodsBean> data_list = new ArrayList<>();
    private FreeGoodsAdapter freeGoodsAdapter;

    public FreeBuyPresenter(HttpCallback httpCallback, IFreeBuyView iFreeBuyView, Context context, RecyclerView recycler_vw) {
        super(httpCallback,context);
        this.context = context;
        this.iFreeBuyView = iFreeBuyView;
        this.recyclerView = recycler_vw;
    }

    @Override
    public void findGoodsFreeBuyList(int index) {
        xRefreshView.startRefresh();
        Parameter paramer = getParameter(1000, this);
        paramer.addBodyParameter("method", "System.Goods.goodsFreebuyList");
        // The argument is sent, but onSuccess chooses between replacing and appending from the
        // field index, so a caller outside the listener keeps them in step only by passing the
        // field's value.
        paramer.addBodyParameter("page_index", String.valueOf(index));//页码
        paramer.addBodyParameter("page_size", "20");//每页条数

        AddRequestHeader.addHeaderParamer(paramer);

        OKHttpImple.getInstance().execute(paramer);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Back to page 1 so onSuccess replaces the list instead of appending to it.
            index = 1;
            findGoodsFreeBuyList(index);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Advanced before the request; onAfter rolls it back if the page is not recorded.
            index += 1;
            findGoodsFreeBuyList(index);
        }

        @Override
        public void onRelease(float direction) {

        }
    };

    /**
     * 初始化加载更多刷新
     * @param refreshView
     */
    @Override
    public void initXrfreshView(XRefreshView refreshView) {
        this.xRefreshView = refreshView;
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(false);
        refreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private RulesDialog rulesDialog;

    @Override
    public void openRulesDialog() {
        // Created on first use and reused, so repeated opens show the same dialog.
        if (rulesDialog == null) {
            rulesDialog = new RulesDialog(context);
        }
        rulesDialog.show();
    }

    @Override
    public void getMemberInfo() {

    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject jsonObject) {
        if (responseBean.getId() == 1000) {
            //是否是新人
            is_new_man = jsonObject.optInt("is_new_man");
            JSONArray jsonArray = null;
            try {
                // getJSONArray throws when data is absent or not an array; the catch then skips
                // recording the page in loadedIndex.
                jsonArray = jsonObject.getJSONArray("data");
                List<FreeGoodsBean> list_free = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FreeGoodsBean>>(){}.getType());
                if (list_free != null) {
                    if (index == 1) {
                        updateDataSet(list_free);
                    }else {
                        addAll(list_free);
                    }
                }

                loadedIndex = index;

                // Runs again after updateDataSet or addAll already called initView; by then the
                // adapter already exists and holds data_list, so this only notifies it.
                initView(list_free);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public int is_new_man;
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (id == 1000) {
            // Undoes an advanced index when this request did not record its page in onSuccess.
            index = loadedIndex;
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * 首次加载数据
     * @param list_free
     */
    public void updateDataSet(List<FreeGoodsBean> list_free) {
        // The list contents are replaced in place, so the adapter keeps seeing data_list.
        data_list.clear();
        data_list.addAll(list_free);
        initView(data_list);
    }

    /**
     * 加载更多数据
     * @param freeGoodsBeans
     */
    public void addAll(List<FreeGoodsBean> freeGoodsBeans) {
        // Appends to data_list, the same list the adapter holds.
        data_list.addAll(freeGoodsBeans);
        initView(data_list);
    }

    /**
     * 初始化试图
     */
    private void initView(List<FreeGoodsBean> list_free) {
        if (freeGoodsAdapter == null) {
            freeGoodsAdapter = new FreeGoodsAdapter(context, list_free, is_new_man);
            // The decoration is added only together with the adapter, so repeated loads do not
            // stack spacing.
            recyclerView.addItemDecoration(new SpaceItemDecoration(14));
            recyclerView.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.notifyDataSetChanged();
        }
    }
}
