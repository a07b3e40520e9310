/*
 * Drives an evaluation screen. It loads an order's review detail, builds a RecyclerView adapter
 * from it, uploads picked images and submits the evaluation, using three request ids against one
 * path. Each request is built with getParameter and its id, given a method name and headers, and
 * sent through the shared OKHttp wrapper. Replies reach onSuccess, which dispatches on that id.
 * The loaded bean and the adapter are shared state, so getOrderId, getOrderNo and getCommitBeans
 * only give results after a detail load has succeeded.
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
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.module.classes.activitys.views.IEvaluateView;
import com.zalsatec.classes.module.classes.adapter.EvaluateReviewAdapter;
import com.zalsatec.classes.module.classes.bean.EvaluateCommitBean;
import com.zalsatec.classes.module.classes.bean.EvaluateReviewBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IEvaluatePresenter;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class EvaluatePresenter extends BasePresenter implements IEvaluatePresenter {

    /**
     * The three URL fields share one path and differ only in annotations; getParameter is called
     * with the same numbers, and onSuccess switches on them.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String reviewEvaluateDetail_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String addGoodsReviewEvaluate_URL = "/api.php";

    /**
     * This one uses the UPLOAD method, matching upload(), which sends through executeUploadFile
     * rather than execute.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String upload_URL = "/api.php";

    private IEvaluateView iAllEvaluateView;
    private Context context;
    private RecyclerView rv_list;
    private EvaluateReviewAdapter adapter;
    /**
     * Set from the last add-image click, so the upload reply, which carries only a URL, is
     * attached to that goods item.
     */
    private int orderGoodsId;
    /**
     * Holds the last parsed detail reply; getOrderId and getOrderNo dereference it, so they need a
     * successful detail load first.
     */
    private EvaluateReviewBean evaluateReviewBean;

    public EvaluatePresenter(HttpCallback callback, IEvaluateView iAllEvaluateView, Context context, RecyclerView rv_list) {
        super(callback, context);
        this.iAllEvaluateView = iAllEvaluateView;
        this.context = context;
        this.rv_list = rv_list;
    }



    @Override
    public void goodsEvaluateDetail(String order_id, int evaluate_type) {
        Parameter parameter = getParameter(1000, this);
        if(evaluate_type == 0){
            parameter.addBodyParameter("method", "System.Order.evaluationDetail");//买家商品评价（未评价）
        }else{
            parameter.addBodyParameter("method", "System.Order.reviewEvaluateDetail");//买家商品追评（以评价）
        }
        parameter.addBodyParameter("order_id", order_id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addGoodsReviewEvaluate(String goods_evaluate, String order_id, String order_no, int evaluate_type) {
        Parameter parameter = getParameter(1001, this);
        if(evaluate_type == 0){
            parameter.addBodyParameter("method", "System.Order.addGoodsEvaluate");//买家商品评价
        }else{
            parameter.addBodyParameter("method", "System.Order.addGoodsReviewEvaluate");//买家商品追评
        }
        parameter.addBodyParameter("order_id", order_id);
        parameter.addBodyParameter("order_no", order_no);
        parameter.addBodyParameter("goods_evaluate", goods_evaluate);
        MLog.d("EvaluatePresenter", "order_id:"+order_id);
        MLog.d("EvaluatePresenter", "order_no:"+order_no);
        MLog.d("EvaluatePresenter", "goods_evaluate:"+goods_evaluate);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void upload(List<File> fileList) {
        Parameter parameter = getParameter(1002, this);

        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("method", "System.Upload.uploadImage");//上传图片
        parameter.addBodyParameter("file_path", "wap_member");
        parameter.addBodyParameter("name", "filePath");

        // Files go under the form field filePath with a .jpg extension; the reply's data value is
        // the stored image URL handled in onSuccess.
        OKHttpImple.getInstance().executeUploadFile("filePath", ".jpg", fileList, parameter);
    }

    @Override
    public void onFalue(int what, ErrorBean error) {
        super.onFalue(what, error);
        // error may be null; a toast is shown only for a non-null error.
        if(error != null){
            iAllEvaluateView.showToast(error.getMessage());
        }
    }

    @Override
    public void onBefore(int what) {
        super.onBefore(what);
        // Only the detail load starts the loading state, but onAfter calls onRequestEnd for every
        // id, including uploads and submits.
        if(what == 1000) iAllEvaluateView.onRequestStart();
    }

    @Override
    public void onAfter(int what) {
        super.onAfter(what);
        iAllEvaluateView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int what, ErrorBean error) {
    }

    @Override
    public void showEmptyView(int what) {
    }

    @Override
    public void onSuccess(ResponseBean info, JSONObject object) {
        switch (info.getId()) {
            case 1000:
                // The whole reply object is parsed into the bean; a null result leaves the
                // previous bean and adapter in place.
                EvaluateReviewBean evaluateReviewBean = new Gson().fromJson(object.toString(), EvaluateReviewBean.class);
                if (null != evaluateReviewBean) {
                    this.evaluateReviewBean = evaluateReviewBean;
                    adapter = null;
                    initEvaluate(evaluateReviewBean);
                }
                break;
            case 1001:
                iAllEvaluateView.showToast("评价成功");
                ((BaseActivity) context).finish();
                break;
            case 1002:
                // The URL is dropped when no adapter has been built yet.
                String url = object.optString("data");
                if (adapter != null) {
                    adapter.addImageUrlList(orderGoodsId, url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean info) {
        // Only submit replies (1001) skip JSON parsing; detail and upload replies are parsed
        // before onSuccess reads them.
        boolean ret = true;
        if (info.getId() == 1001) {
            ret = false;
        }
        return ret;
    }

    /**
     * The adapter is built from the loaded list. Each detail load clears the old adapter first, so
     * a new one is built from the new bean's list.
     */
    private void initEvaluate(EvaluateReviewBean evaluateReviewBean) {
        // The layout manager is replaced on every load, before the adapter is set.
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (null == adapter) {
            adapter = new EvaluateReviewAdapter(context, evaluateReviewBean.getList());
            adapter.setAdapterListener(new EvaluateReviewAdapter.OnClickAddImageListener() {
                @Override
                public void clickAddImage(int goodsID,int position) {
                    // Stored before the view opens the picker, so the later upload reply is
                    // matched to this item.
                    orderGoodsId = goodsID;
                    iAllEvaluateView.clickAddImage(position);
                }
            });
            rv_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getOrderId() {
        // Reads the order id from the first list item, so the list must not be empty; the added ""
        // turns the value into a String.
        return  evaluateReviewBean.getList().get(0).getOrder_id()+"";
    }

    @Override
    public String getOrderNo() {
        return evaluateReviewBean.getOrder_no();
    }

    @Override
    public List<EvaluateCommitBean> getCommitBeans() {
        // Null until a detail load has built the adapter, so callers must check for it before
        // submitting.
        if (null == adapter) {
            MLog.d("EvaluateActivity", "adapter == null");
            return null;
        } else {
            return adapter.getCommitBeans();
        }
    }
}
