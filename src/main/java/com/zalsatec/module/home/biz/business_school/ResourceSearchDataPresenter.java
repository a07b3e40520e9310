/*
 * Presenter for a keyword search over resources, with paging driven by an XRefreshView. A search
 * or pull-refresh resets to page 1, and load-more moves to the next page. Each result goes through
 * the model to onSchoolResourceSuccess, which replaces or extends one shared list and hands it to
 * the adapter. The QR code is fetched with the uid of the first result and passed to the adapter
 * when it arrives. Tapping an item opens the detail screen with its type key, article id and uid.
 */
package com.zalsatec.module.home.biz.business_school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.activitys.BusinessSchoolDetailActivity;
import com.zalsatec.module.home.activitys.BusinessSchoolSearchActivity;
import com.zalsatec.module.home.bean.SchoolResourceBean;
import com.zalsatec.module.home.dapter.SchoolResourceAdapter;

import java.util.List;

public class ResourceSearchDataPresenter extends BaseActBizPresenter<BusinessSchoolSearchActivity, ResourceSearchDataModel> {

    /**
     * One-based; search and pull-refresh reset it to 1, and onSchoolResourceSuccess reads it to
     * decide between replacing and appending.
     */
    private int pageIndex = 1;
    private SchoolResourceAdapter adapter;
    private List<SchoolResourceBean> schoolResourceBeanList;
    private String qrCodeUrl;

    @Override
    protected ResourceSearchDataModel getBizModel() {
        return new ResourceSearchDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity.xrv_view.setPullRefreshEnable(true);
        mHostActivity.xrv_view.setPullLoadEnable(true);
        mHostActivity.xrv_view.setAutoLoadMore(false);
        mHostActivity.xrv_view.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Refreshes only once a first result exists, for example when coming back from the detail
     * screen, so an empty screen does not fire a request on its own.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHostActivity.xrv_view != null && schoolResourceBeanList != null) {
            mHostActivity.xrv_view.startRefresh();
        }
    }

    /**
     * Setting page 1 here makes the result replace the list instead of being appended to it.
     */
    public void clickSearch() {
        String keyword = mHostActivity.edt_head_search.getText().toString().trim();
        pageIndex = 1;
        mModel.getArticleList(keyword, pageIndex, mHostActivity.xrv_view);
    }

    public void onSchoolResourceSuccess(List<SchoolResourceBean> list) {
        // Page 1 replaces the list reference. Later pages append, or become the list when no list
        // has been set yet.
        if (pageIndex == 1 || this.schoolResourceBeanList == null) {
            this.schoolResourceBeanList = list;
        } else {
            this.schoolResourceBeanList.addAll(list);
        }

        MLog.d("getArticleList", "onSchoolResourceSuccess size:" + schoolResourceBeanList.size());
        // An empty list, whether from page 1 or from a refresh, shows the empty view in place of
        // the list.
        if (schoolResourceBeanList.size() == 0) {
            mHostActivity.ll_empty.setVisibility(View.VISIBLE);
            mHostActivity.rv_list.setVisibility(View.GONE);
        } else {
            mHostActivity.ll_empty.setVisibility(View.GONE);
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
            // While no QR URL has arrived, each non-empty result requests one again, using the
            // first item's uid.
            if (TextUtils.isEmpty(qrCodeUrl)) {
                mModel.userFxQrCode(schoolResourceBeanList.get(0).getUid());
            }
            if (adapter == null) {
                adapter = new SchoolResourceAdapter(mHostActivity, true, schoolResourceBeanList, qrCodeUrl);
                adapter.setOnItemClickListener(new SchoolResourceAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(SchoolResourceBean schoolResourceBean) {
                        Bundle bundle = new Bundle();
                        // These keys are the ones that ResourceDetailDataPresenter.onCreate reads
                        // back.
                        bundle.putInt("typeKey", schoolResourceBean.getType_key());
                        bundle.putInt("article_id", schoolResourceBean.getArticle_id());
                        bundle.putInt("uid", schoolResourceBean.getUid());
                        mHostActivity.launchActivity(BusinessSchoolDetailActivity.class, bundle);
                    }
                });
                mHostActivity.rv_list.setAdapter(adapter);
            } else {
                // The list reference may be new after a page-1 result, so it is handed to the
                // adapter again before the redraw.
                adapter.setResourceBeanList(schoolResourceBeanList);
                adapter.setQrCodeUrl(qrCodeUrl);
                adapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * If the adapter does not exist yet, the stored URL is passed to its constructor in
     * onSchoolResourceSuccess.
     */
    public void onQRCodeSuccess(String qrCode) {
        MLog.d("ResourceDetailData", "onQRCodeSuccess:" + qrCode);
        qrCodeUrl = PicassoHelper.imgPath(qrCode);
        if (adapter == null) return;
        adapter.setQrCodeUrl(qrCodeUrl);
        adapter.notifyDataSetChanged();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // The current list is cleared and redrawn right away, so old rows disappear before
            // page 1 comes back and replaces the list.
            pageIndex = 1;
            if (schoolResourceBeanList != null) {
                schoolResourceBeanList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            String keyword = mHostActivity.edt_head_search.getText().toString().trim();
            mModel.getArticleList(keyword, pageIndex, mHostActivity.xrv_view);
        }

        @Override
        public void onLoadMore(boolean isSlient) {
            // The page number is advanced before the request, and it is not rolled back if that
            // request fails. With no list yet (no search has succeeded), page 1 is asked for.
            pageIndex = schoolResourceBeanList == null ? 1 : pageIndex + 1;
            String keyword = mHostActivity.edt_head_search.getText().toString().trim();
            mModel.getArticleList(keyword, pageIndex, mHostActivity.xrv_view);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
