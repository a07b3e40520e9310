/*
 * Drives a searchable, tabbed and paged list of live rooms shown in the host activity. A tab
 * change, a search click, a pull-refresh and a load-more each read the search box, set pageIndex
 * and send it to the model with the filter fields is_top and live_status. The model hands each
 * result to onRoomListSuccess. That method reads pageIndex again to choose between replacing and
 * appending, so the page value set before the request must still be current when the response
 * arrives. The same method switches between the empty view and the list.
 */
package com.zalsatec.module.home.biz.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.VerticalItemDecoration;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.home.activitys.VideoLiveActivity;
import com.zalsatec.module.home.bean.LiveRoomBean;
import com.zalsatec.module.home.dapter.LiveRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveDataPresenter extends BaseActBizPresenter<VideoLiveActivity, LiveDataModel> {
    private LiveRoomAdapter adapter;

    /**
     * One-based page number. It is reset to 1 by tab, search and refresh, and raised by load-more.
     */
    private int pageIndex = 1;
    /**
     * These filters hold null until onTabSelect first sets them; search, refresh and load-more
     * reuse whatever they hold.
     */
    private String is_top;
    private String live_status;

    @Override
    protected LiveDataModel getBizModel() {
        return new LiveDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first request is sent here, before the refresh listener is attached below.
        initTotalTab();
        mHostActivity.xrv_view.setPullRefreshEnable(true);
        mHostActivity.xrv_view.setPullLoadEnable(true);
        // With auto load-more off, the next page is asked for only when the user pulls up.
        mHostActivity.xrv_view.setAutoLoadMore(false);
        mHostActivity.xrv_view.setXRefreshViewListener(xRefreshViewListener);
        //设置间距
        mHostActivity.rv_list.addItemDecoration(new VerticalItemDecoration(DpToPxUtil.dip2px(mHostActivity, 10)));

    }


    /**
     * Sets the three tab labels, selects tab 0 and requests page 1 with an empty keyword and empty
     * filters. These are the same values tab 0 sends.
     */
    private void initTotalTab() {
        List<String> tagList = new ArrayList<>();
        tagList.add("热门");
        tagList.add("置顶");
        tagList.add("未开播");

        mHostActivity.stv_classification.setOnTabSelectListener(onTabSelectListener);
        mHostActivity.stv_classification.initView(tagList);
        mHostActivity.stv_classification.setShowTab(0);
        mModel.getLiveRoomList("", pageIndex, "", "", mHostActivity.xrv_view);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The list is hidden while the new tab loads; onRoomListSuccess makes it visible again
            // once a non-empty result arrives.
            mHostActivity.rv_list.setVisibility(View.GONE);
            pageIndex = 1;
            String keyword = mHostActivity.edt_search.getText().toString().trim();
            // Tab 0 clears both filters, tab 1 sends is_top "1" and tab 2 sends live_status "102".
            // Any other position leaves the filters as they were and sends nothing.
            switch (position) {
                case 0://热门
                    is_top = "";
                    live_status = "";
                    mModel.getLiveRoomList(keyword, pageIndex, live_status, is_top, mHostActivity.xrv_view);

                    break;
                case 1://置顶
                    is_top = "1";
                    live_status = "";
                    mModel.getLiveRoomList(keyword, pageIndex, live_status, is_top, mHostActivity.xrv_view);
                    break;
                case 2://未开播
                    live_status = "102";
                    is_top = "";
                    mModel.getLiveRoomList(keyword, pageIndex, live_status, is_top, mHostActivity.xrv_view);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Keeps the current tab's filters and starts again from page 1 with the trimmed search text.
     */
    public void clickSearch() {
        String keyword = mHostActivity.edt_search.getText().toString().trim();
        pageIndex = 1;
        mModel.getLiveRoomList(keyword, pageIndex, live_status, is_top, mHostActivity.xrv_view);
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            // The list is cleared in place and the adapter told, so old rows vanish at once and do
            // not wait for the response.
            if (null != liveRoomBeanList) {
                liveRoomBeanList.clear();
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            String keyword = mHostActivity.edt_search.getText().toString().trim();
            mModel.getLiveRoomList(keyword, pageIndex, live_status, is_top, mHostActivity.xrv_view);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page number goes up before the request and is not taken back if the request
            // fails, so the next load more skips that page. With no list held yet, page 1 is asked for.
            pageIndex = null == liveRoomBeanList ? 1 : pageIndex + 1;
            String keyword = mHostActivity.edt_search.getText().toString().trim();
            mModel.getLiveRoomList(keyword, pageIndex, live_status, is_top, mHostActivity.xrv_view);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };


    /**
     * Null until the first successful response; after that it is the list the adapter was last
     * given.
     */
    private List<LiveRoomBean> liveRoomBeanList;

    /**
     * With page 1, or when no list is held yet, the list is replaced by the response, otherwise the
     * response is appended to it.
     */
    public void onRoomListSuccess(List<LiveRoomBean> liveRoomBeanList) {
        if (pageIndex == 1 || null == this.liveRoomBeanList) {
            this.liveRoomBeanList = liveRoomBeanList;
        } else {
            // Appends to the list object held since page 1. Example: page 1 gives 10 rooms,
            // load-more sets pageIndex to 2 and adds 10 more, so 20 rooms are held.
            this.liveRoomBeanList.addAll(liveRoomBeanList);
        }
        MLog.d("getLiveRoomList", "onSchoolResourceSuccess size:" + this.liveRoomBeanList.size());
        //显示空视图
        if (this.liveRoomBeanList.size() == 0) {
            mHostActivity.ll_empty.setVisibility(View.VISIBLE);
            mHostActivity.rv_list.setVisibility(View.GONE);
            return;
        } else {
            mHostActivity.ll_empty.setVisibility(View.GONE);
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
        }

        // The adapter is built once, on the first non-empty result; later results pass it the list
        // again and refresh it.
        if (null == adapter) {
            adapter = new LiveRoomAdapter(mHostActivity, this.liveRoomBeanList);
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setLiveRoomBeanList(this.liveRoomBeanList);
            adapter.notifyDataSetChanged();
        }

    }

}
