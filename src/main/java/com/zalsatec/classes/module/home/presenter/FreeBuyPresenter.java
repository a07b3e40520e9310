/*
 * Shows free-buy goods in a RecyclerView, driven by pull-to-refresh and load-more on an
 * XRefreshView. initXrfreshView must run before any load, because findGoodsFreeBuyList starts the
 * refresh animation on that view and onAfter stops it. The field index tracks the page: refresh
 * resets it to 1, load-more raises it, and onSuccess uses it to replace or append to data_list,
 * which the adapter displays. When the reply's is_new_man is 0, onSuccess opens the newcomer
 * dialog instead of showing goods.
 */
package com.zalsatec.classes.module.home.presenter;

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
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.module.home.activitys.views.IFreeBuyView;
import com.zalsatec.classes.module.home.bean.FreeGoodsBean;
import com.zalsatec.classes.module.home.dapter.FreeGoodsAdapter;
import com.zalsatec.classes.module.home.dialog.NewerDialog;
import com.zalsatec.classes.module.home.dialog.RulesDialog;
import com.zalsatec.classes.module.home.presenter.ipresenter.IFreeBuyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeBuyPresenter extends BasePresenter implements IFreeBuyPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String goodsFreeBuyList_URL = "/api.php";


    private Context context;
    private IFreeBuyView iFreeBuyView;
    private RulesDialog rulesDialog;
    private NewerDialog newerDialog;
    /**
     * Current page, starting at 1; shared by the listener, onSuccess and onAfter.
     */
    private int index = 1;
    private RecyclerView recyclerView;
    private FreeGoodsAdapter freeGoodsAdapter;
    private XRefreshView xRefreshView;
    /**
     * Backing list handed to the adapter when it is first created; it is changed in place by clear
     * and addAll so the adapter sees each update.
     */
    private List<FreeGoodsBean> data_list = new ArrayList<>();
    /**
     * Becomes true only when a reply for the current request reaches onSuccess; onAfter uses it to
     * tell a failed page from a loaded one.
     */
    private boolean pageLoaded;
    public FreeBuyPresenter(HttpCallback mHttpCallback, IFreeBuyView iFreeBuyView, Context mContext, RecyclerView recyclerView) {
        super(mHttpCallback, mContext);
        this.context=mContext;
        this.iFreeBuyView=iFreeBuyView;
        this.recyclerView=recyclerView;

    }

    @Override
    public void getMemberInfo() {

    }

    @Override
    public void findGoodsFreeBuyList(int index) {
        // Requires initXrfreshView to have run first, since xRefreshView is set only there.
        xRefreshView.startRefresh();
        // Reset for each request so onAfter can tell whether this one succeeded.
        pageLoaded = false;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Goods.goodsFreebuyList");
        // onSuccess picks replace or append from the field index, not from this argument, so
        // callers should pass the field's value.
        parameter.addBodyParameter("page_index", String.valueOf(index));
        parameter.addBodyParameter("page_size", "20");

        //添加请求头
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple
                .getInstance()
                .execute(parameter);


    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more happens only when the user pulls up; automatic loading at the list end is off.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 so onSuccess replaces data_list rather than appending to
            // it.
            index = 1;
            findGoodsFreeBuyList(index);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page index advances before the request and is moved back in onAfter if the
            // request fails.
            index++;
            findGoodsFreeBuyList(index);
        }

        @Override
        public void onRelease(float direction) {

        }
    };


    @Override
    public void openRulesDialog() {
        if (rulesDialog == null) {
            rulesDialog = new RulesDialog(context);
        }
        rulesDialog.show();
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject json) {
        if (responseBean.getId() == 1000) {
            pageLoaded = true;
            // optInt gives 0 when the key is missing, so a reply without is_new_man also opens the
            // newcomer dialog.
            int is_new_man = json.optInt("is_new_man");
            if (is_new_man == 0) {
                openNewerDialog();
            } else {
                try {
                    JSONArray jsonArray = json.getJSONArray("data");
                    List<FreeGoodsBean> freeGoodsBeans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FreeGoodsBean>>() {
                    }.getType());
                    if (freeGoodsBeans != null) {
                        // Page 1 replaces the list and any later page appends, e.g. page 2 adds
                        // its 20 goods after the first 20.
                        if (index == 1) {
                            updateDataSet(freeGoodsBeans);
                        } else {
                            addAll(freeGoodsBeans);
                        }
                    }
                    // By this point updateDataSet or addAll has created the adapter from
                    // data_list, so this call only notifies it again.
                    initView(freeGoodsBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Example: load-more raises index to 3, that request fails, pageLoaded stays false, and
        // index drops back to 2 so the next pull asks for page 3 again; page 1 is never lowered.
        if (id == 1000 && !pageLoaded && index > 1) {
            index--;
        }
        // Both animations stop after every request of this presenter, whether it succeeded or
        // failed.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    public void updateDataSet(List<FreeGoodsBean> dataBeanList) {
        this.data_list.clear();
        this.data_list.addAll(dataBeanList);
        initView(data_list);
    }

    public void addAll(List<FreeGoodsBean> dataBeanList) {
        this.data_list.addAll(dataBeanList);
        initView(data_list);
    }

    private void openNewerDialog() {
        if (newerDialog == null) {
            newerDialog = new NewerDialog(context);
        }
        newerDialog.show();
    }

    private void initView(List<FreeGoodsBean> freeGoodsBeans) {
        // The adapter is created once and bound to the RecyclerView; later calls only notify it,
        // so the list given on the first call must be the one that keeps changing.
        if (freeGoodsAdapter == null) {
            freeGoodsAdapter = new FreeGoodsAdapter(context, freeGoodsBeans);
            recyclerView.setAdapter(freeGoodsAdapter);
        } else {
            freeGoodsAdapter.notifyDataSetChanged();
        }
    }

}
