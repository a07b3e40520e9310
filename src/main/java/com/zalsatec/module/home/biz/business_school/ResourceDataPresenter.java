/*
 * Drives the business school screen: a top tab bar of four resource types, a sub-tab bar of
 * article categories, and a paged list inside xrv_refresh and rv_list. onCreate sets up the top
 * tabs and requests the categories. onArticleTabSuccess builds the sub-tabs and loads the first
 * page, and onSchoolResourceSuccess merges each page, toggles the empty view, requests the QR code
 * once and creates or refreshes the adapter. type_key, class_id and pageIndex are shared by every
 * listener and must be set before each getArticleList, because the reply handler reads pageIndex
 * to choose between replacing and appending. Video playback is released on tab switch, pause and
 * destroy.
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
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.home.activitys.BusinessSchoolActivity;
import com.zalsatec.module.home.activitys.BusinessSchoolDetailActivity;
import com.zalsatec.module.home.bean.ArticleTabBean;
import com.zalsatec.module.home.bean.SchoolResourceBean;
import com.zalsatec.module.home.dapter.SchoolResourceAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceDataPresenter extends BaseActBizPresenter<BusinessSchoolActivity, ResourceDataModel> {

    /**
     * Codes sent as type_key; their order matches the top tab positions 0 to 3 handled in
     * onTabTotalSelectListener.
     */
    private final String TYPE_ARTICLE = "1";
    private final String TYPE_PICTURE = "2";
    private final String TYPE_VIDEO = "3";
    private final String TYPE_COPY_WRITER = "4";

    /**
     * Read when a reply arrives, not when the request is sent: 1 replaces the held list, anything
     * higher appends to it.
     */
    private int pageIndex = 1;
    private String type_key;
    private String class_id;

    /**
     * Holds "全部" followed by one label per ArticleTabBean, so label index i above 0 maps to
     * tabBeanList index i - 1.
     */
    private List<String> tabArticleList;
    private List<ArticleTabBean> tabBeanList;
    private SchoolResourceAdapter adapter;
    private List<SchoolResourceBean> schoolResourceBeanList;
    /**
     * Empty until onQRCodeSuccess stores a path; while it is empty, each successful list page
     * requests the code again.
     */
    private String qrCodeUrl;

    @Override
    protected ResourceDataModel getBizModel() {
        return new ResourceDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTotalTab();

        // Pull-to-refresh and pull-up load-more are both on, but load-more only runs on a gesture,
        // not automatically at the bottom.
        mHostActivity.xrv_refresh.setPullRefreshEnable(true);
        mHostActivity.xrv_refresh.setPullLoadEnable(true);
        mHostActivity.xrv_refresh.setAutoLoadMore(false);
        mHostActivity.xrv_refresh.setXRefreshViewListener(xRefreshViewListener);
    }

    private void initTotalTab(){
        List<String> tabList = new ArrayList<>();
        tabList.add("全部文章");
        tabList.add("图片素材");
        tabList.add("视频素材");
        tabList.add("文案素材");
        // The listener is attached before initView and setShowTab(0). The call to getArticleTab
        // then starts the article flow, and type_key is first set when the categories arrive.
        mHostActivity.stv_total_tab.setOnTabSelectListener(onTabTotalSelectListener);
        mHostActivity.stv_total_tab.initView(tabList);
        mHostActivity.stv_total_tab.setShowTab(0);

        mModel.getArticleTab("0");
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1. The held list is emptied and the adapter
            // notified, so old rows disappear while the reload is in flight.
            pageIndex = 1;
            if (schoolResourceBeanList != null){
                schoolResourceBeanList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the reply arrives. If the request fails, the counter stays
            // raised and the next load-more skips that page. With no list yet, page 1 is asked for.
            pageIndex = schoolResourceBeanList == null ? 1 : pageIndex + 1;
            mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
        }

        @Override
        public void onRelease(float direction) {

        }
    };

    private SelectTagView.OnTabSelectListener onTabTotalSelectListener = new SelectTagView.OnTabSelectListener(){

        @Override
        public void onTabSelect(int position) {
            // Stops any playing video before the list is hidden. rv_list stays hidden until a
            // non-empty reply makes it visible again.
            GSYVideoManager.releaseAllVideos();
            mHostActivity.rv_list.setVisibility(View.GONE);
            pageIndex = 1;
            switch (position){
                case 0:
                    // The article tab fetches categories again instead of a list.
                    // onArticleTabSuccess then sets class_id to "0" and loads the page, so
                    // class_id keeps its old value until that reply arrives.
                    type_key = TYPE_ARTICLE;
                    mHostActivity.stv_article.setVisibility(View.VISIBLE);
                    mModel.getArticleTab("0");
                    break;
                case 1:
                    type_key = TYPE_PICTURE;
                    // Picture, video and copywriting tabs have no categories, so class_id is
                    // cleared to "" and the sub-tab bar is hidden.
                    class_id = "";
                    mHostActivity.stv_article.setVisibility(View.GONE);
                    mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
                    break;
                case 2:
                    type_key = TYPE_VIDEO;
                    class_id = "";
                    mHostActivity.stv_article.setVisibility(View.GONE);
                    mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
                    break;
                case 3:
                    type_key = TYPE_COPY_WRITER;
                    class_id = "";
                    mHostActivity.stv_article.setVisibility(View.GONE);
                    mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
                    break;
                default:
                    break;
            }
        }
    };

    private SelectTagView.OnTabSelectListener onTabArticleSelectListener = new SelectTagView.OnTabSelectListener(){

        @Override
        public void onTabSelect(int position) {
            // Position 0 is the "全部" label with class_id "0"; other positions shift by one. For
            // example, position 2 reads tabBeanList.get(1).
            if (position == 0){
                class_id = "0";
            }  else {
                class_id = String.valueOf(tabBeanList.get(position - 1).getClass_id());
            }
            pageIndex = 1;

            mHostActivity.rv_list.setVisibility(View.GONE);
            mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
        }
    };

    /**
     * Rebuilds the sub-tab labels in the reused list, shows the first one, and loads articles for
     * class "0". It uses the current pageIndex, which is 1 both on first creation and after
     * selecting the article tab.
     */
    public void onArticleTabSuccess(List<ArticleTabBean> tabBeanList){
        this.tabBeanList = tabBeanList;

        if (tabArticleList == null){
            tabArticleList = new ArrayList<>();
        } else {
            tabArticleList.clear();
        }

        tabArticleList.add("全部");
        for (ArticleTabBean tabBean : tabBeanList){
            tabArticleList.add(tabBean.getName());
        }
        mHostActivity.stv_article.setOnTabSelectListener(onTabArticleSelectListener);
        mHostActivity.stv_article.initView(tabArticleList);
        mHostActivity.stv_article.setShowTab(0);

        type_key = TYPE_ARTICLE;
        class_id = "0";
        mModel.getArticleList(type_key, pageIndex, class_id, mHostActivity.xrv_refresh);
    }

    /**
     * Page 1 adopts the reply as the held list, and later pages append to it. For example, 10
     * items on page 1 plus 10 from load-more page 2 give a held list of 20.
     */
    public void onSchoolResourceSuccess(List<SchoolResourceBean> schoolResourceBeanList){
        if (pageIndex == 1){
            this.schoolResourceBeanList = schoolResourceBeanList;
        } else {
            this.schoolResourceBeanList.addAll(schoolResourceBeanList);
        }
        MLog.d("getArticleList","onSchoolResourceSuccess size:" + this.schoolResourceBeanList.size());
        // With nothing to show, the method returns before the QR request, the adapter update and
        // the scroll.
        if (this.schoolResourceBeanList.size() == 0){
            mHostActivity.ll_empty.setVisibility(View.VISIBLE);
            mHostActivity.rv_list.setVisibility(View.GONE);
            return;
        } else {
            mHostActivity.ll_empty.setVisibility(View.GONE);
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(qrCodeUrl)){
            // The QR code is requested for the uid of the first item in the held list.
            mModel.userFxQrCode(this.schoolResourceBeanList.get(0).getUid());
        }

        // The adapter is built once, with whatever qrCodeUrl holds at that moment. Later replies
        // swap in the list and current URL and then notify it.
        if (adapter == null){
            adapter = new SchoolResourceAdapter(mHostActivity, false, this.schoolResourceBeanList, qrCodeUrl);
            adapter.setOnItemClickListener(new SchoolResourceAdapter.OnItemClickListener() {
                @Override
                public void onClick(SchoolResourceBean schoolResourceBean) {
                    // The detail screen receives the item's type, article id and uid through this
                    // bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeKey", schoolResourceBean.getType_key());
                    bundle.putInt("article_id", schoolResourceBean.getArticle_id());
                    bundle.putInt("uid",schoolResourceBean.getUid());
                    mHostActivity.launchActivity(BusinessSchoolDetailActivity.class, bundle);
                }
            });
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setResourceBeanList(this.schoolResourceBeanList);
            adapter.setQrCodeUrl(qrCodeUrl);
            adapter.notifyDataSetChanged();
        }

        // Only page 1 scrolls to the top, so a load-more keeps the reader's position.
        if (pageIndex == 1){
            mHostActivity.rv_list.scrollToPosition(0);
        }
    }

    public void onQRCodeSuccess(String qrCodeUrl) {
        MLog.d("ResourceDetailData","onQRCodeSuccess:" + qrCodeUrl);
        // The raw string is converted with PicassoHelper.imgPath before it is stored. If no
        // adapter exists yet, the stored path is handed over when the adapter is created.
        this.qrCodeUrl = PicassoHelper.imgPath(qrCodeUrl);
        if (adapter == null){
            return;
        }
        adapter.setQrCodeUrl(this.qrCodeUrl);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        // A full-screen video takes the back press first and is closed instead of leaving the
        // screen.
        if (GSYVideoManager.backFromWindowFull(mHostActivity)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, the list restarts its pull-refresh only if a list has already
        // loaded, so the first load is not duplicated.
        if (mHostActivity.xrv_refresh != null && schoolResourceBeanList != null) {
            mHostActivity.xrv_refresh.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
