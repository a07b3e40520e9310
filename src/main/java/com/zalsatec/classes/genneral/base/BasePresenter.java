/*
 * Sits between the network callbacks of BasePresenterCompl and a screen: onBefore shows the shared
 * progress dialog, and onCall or onFalue hand the answer to the subclass and then, subject to the
 * batch count, to mCallback. onAfter then closes the dialog. mTaskCount and mTaskFailed are shared
 * by these callbacks and by startTasks, so any answer arriving while a batch runs counts toward
 * it, and a batch lasts until that many answers, good or bad, have arrived.
 */
package com.zalsatec.classes.genneral.base;

import android.content.Context;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BasePresenterCompl that tells a screen through HttpCallback. For each answer the subclass
 * first gets onSuccess (with the answer parsed as a JSONObject when shouldParseToJSON says so),
 * then the screen gets HttpCallback.onSuccess; failures go to onFalue and then HttpCallback.onFail.
 * Requests started together after startTasks(n) count as one batch: the screen hears once, when
 * all n have succeeded, or at the first failure.
 * Paged lists keep their page in mCurPage (from 1) and whether another page exists in hasMore.
 */
public abstract class BasePresenter extends BasePresenterCompl {

    protected HttpCallback mCallback;
    protected Context mContext;

    /**
     * 当前页码，从1开始
     */
    protected int mCurPage = 1;

    /**
     * 是否还有下一页，子类在onSuccess中设置
     */
    public boolean hasMore = false;

    /**
     * Tracks only this presenter's own show and hide calls. The dialog itself is shared through
     * AlertDialogUtil, so another presenter can close it without this flag changing.
     */
    private boolean mShowingLoading;

    /**
     * Answers still awaited from the running batch; 0 when no batch runs.
     */
    private int mTaskCount;
    /**
     * Set by the first failure of a batch so that later answers of the same batch stay silent;
     * only startTasks clears it.
     */
    private boolean mTaskFailed;

    public BasePresenter(HttpCallback callback, Context context) {
        this.mCallback = callback;
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 处理请求成功的数据
     *
     * @param response   请求结果，getId()为请求id，getBean()为过滤后的数据
     * @param jsonObject getBean()解析成的JSONObject，shouldParseToJSON为false时为null
     */
    public abstract void onSuccess(ResponseBean response, JSONObject jsonObject);

    /**
     * 请求id为id的请求是否显示加载框，默认显示
     */
    public boolean shouldShowLoading(int id) {
        return true;
    }

    /**
     * 是否把结果解析成JSONObject交给onSuccess，默认解析
     */
    public boolean shouldParseToJSON(ResponseBean response) {
        return true;
    }

    /**
     * 开始一组count个请求（随后发出），全部成功后才回调一次HttpCallback.onSuccess
     *
     * @return false when the previous batch has not been answered yet; the caller then sends
     * nothing
     */
    public boolean startTasks(int count) {
        // A failed batch still blocks: with startTasks(2) and a first failure the count is 1, so a
        // new batch can start only after the second answer brings it to 0.
        if (mTaskCount > 0) {
            return false;
        }
        mTaskCount = count;
        mTaskFailed = false;
        return true;
    }

    /**
     * An answer that should be a JSONObject and is not counts as a failure with code 10003, the
     * code the callbacks give to answers they cannot parse.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        JSONObject jsonObject = null;
        if (shouldParseToJSON(responseBean)) {
            try {
                // A null bean becomes the text "null", which is not a JSONObject and so also ends
                // in onFalue.
                jsonObject = new JSONObject(String.valueOf(responseBean.getBean()));
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorBean errorBean = new ErrorBean();
                errorBean.setCode(10003);
                errorBean.setMessage(e.getMessage());
                onFalue(responseBean.getId(), errorBean);
                return;
            }
        }
        onSuccess(responseBean, jsonObject);
        // Example with startTasks(2): the first success leaves 1 and returns, and the second
        // leaves 0 and, with no failure, reaches mCallback with that second response. The
        // subclass's onSuccess runs for every answer either way.
        if (mTaskCount > 0) {
            mTaskCount--;
            // The screen hears of a batch once, after its last answer, and only if none failed.
            if (mTaskCount > 0 || mTaskFailed) {
                return;
            }
        }
        if (mCallback != null) {
            mCallback.onSuccess(responseBean);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // With startTasks(2) and two failures, the first sets mTaskFailed and reaches onFail, and
        // the second only lowers the count to 0. Outside a batch, every failure reaches onFail.
        if (mTaskCount > 0) {
            mTaskCount--;
            if (mTaskFailed) {
                return;
            }
            mTaskFailed = true;
        }
        if (mCallback != null) {
            mCallback.onFail(id, errorBean);
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (shouldShowLoading(id)) {
            showLoading();
        }
    }

    /**
     * Within a batch the loading dialog stays until its last answer.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onCall or onFalue lowers the count before this runs, so the last answer of a batch finds
        // 0 and closes the dialog. shouldShowLoading gets the same id here as in onBefore, so an
        // override should answer alike in both, or a dialog it showed stays open.
        if (shouldShowLoading(id) && mTaskCount == 0) {
            hideLoading();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        mShowingLoading = true;
    }

    public void hideLoading() {
        AlertDialogUtil.cancelDlg();
        mShowingLoading = false;
    }

    public boolean isShowingLoading() {
        return mShowingLoading;
    }

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
    }
}
