/*
 * Drives the home fragment: it loads the page when the view is created, and again on resume when
 * the global NEED_REFRESH_HOME flag is set. On page success it styles the background, requests
 * member info and coupons, and moves the first type 0 section into the search bar. It then starts
 * a request for each section that needs data and binds the list. Each section result rebinds the
 * same list, so the adapter is built once and refreshed in place afterwards.
 */
package com.zalsatec.module.home.biz.home_page;

import android.os.Bundle;
import android.view.View;

import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.module.home.bean.CouponBean;
import com.zalsatec.module.home.bean.HomeBean;
import com.zalsatec.module.home.bean.SearchBean;
import com.zalsatec.module.home.dapter.HomePageAdapter;
import com.zalsatec.module.home.dialog.NewerCouponDialog;
import com.zalsatec.module.home.fragement.HomeFragment;
import com.zalsatec.module.me.bean.PersonInfoBean;

import java.util.List;

import org.json.JSONObject;

public class HomeDataPresenter extends BaseFragBizPresenter<HomeFragment, HomeDataModel> {

    private HomePageAdapter adapter;
    private NewerCouponDialog couponDialog;
    private List<HomeBean> mTempBeans;

    @Override
    protected HomeDataModel getBizModel() {
        return new HomeDataModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getHomePageData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppInitor.NEED_REFRESH_HOME) {
            getHomePageData();
            mHostFragment.loadAd();
            AppInitor.NEED_REFRESH_HOME = false;
        }
    }

    public void getHomePageData() {
        mModel.getHomePageData(mHostFragment.xrv_refresh);
    }

    private void setPageData() {
        // Every section response comes back here, so after the first bind each one scrolls to the
        // top and swaps in mTempBeans rather than building a new adapter.
        if (adapter == null) {
            adapter = new HomePageAdapter(mTempBeans);
            adapter.setRequestSuccessListener(new HomePageAdapter.OnRequestSuccessListener() {
                @Override
                public void onFunction(HomeBean bean) {
                    // Only type 8 sections are re-fetched when the adapter reports a request;
                    // other types are ignored.
                    if (bean.type==8){
                        mModel.getCanReceiveCoupon(bean);
                    }
                }
            });
            mHostFragment.rv_home_list.setAdapter(adapter);
        } else {
            mHostFragment.rv_home_list.scrollToPosition(0);
            adapter.setListBeans(mTempBeans);
            adapter.notifyDataSetChanged();
        }
    }


    public void onPageDataSuccess(List<HomeBean> beans, String bg_color) {
        mTempBeans = beans;
        int color_bg = ColorUtils.parseColor(bg_color);
        mHostFragment.cl_home.setBackgroundColor(color_bg);
        // The background image is shown only for the exact string "#ffffff"; "#FFFFFF" or "#fff"
        // hide it.
        if("#ffffff".equals(bg_color)){
            mHostFragment.iv_bg_home.setVisibility(View.VISIBLE);
        }else {
            mHostFragment.iv_bg_home.setVisibility(View.GONE);
        }
        // An empty page shows the failure view, but processing continues, so member info and
        // coupons are still requested and an empty adapter is bound.
        if(mTempBeans.size()==0){
            onPageDataFail();
        }
        mModel.getMemberInfo();
        // Coupons are not re-requested while their dialog is showing, so a reload does not stack a
        // second dialog.
        if (couponDialog==null||!couponDialog.isShowing()){
            mModel.getCouponList();
        }
        //处理掉首页搜索栏数据
        HomeBean bean1 = null;
        // Only the first type 0 section is used, with its first bean cast to SearchBean. It is
        // removed after the loop, so the list is not modified while iterating.
        for (HomeBean item : mTempBeans) {
            if (item.type != 0) continue;
            SearchBean bean = (SearchBean) item.beans.get(0);
            mHostFragment.mSearchView.setVisibility(View.VISIBLE);
            mHostFragment.mSearchView.setBean(bean);
            bean1 = item;
            break;
        }
        if (bean1 != null) mTempBeans.remove(bean1);
        loadData();
        MLog.d("HomeDataPresenter","onPageDataSuccess mTempBeans:"+mTempBeans.size());
        setPageData();
    }

    private void loadData() {
        for (HomeBean bean : mTempBeans) {
            // Types 12, 13, 14, 15 and 8 each start a request that later fills bean.beans; any
            // other type is shown with the beans it arrived with.
            switch (bean.type){
                case 12:
                    mModel.getNewestDiscountGoods(bean);
                    break;
                case 13:
                case 14:
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // For example, with cateId 5 and totalCount 6, the params carry ng.state 1
                        // and ng.category_id_1 5, and page 1 of size 6 is requested.
                        jsonObject.put("ng.state",1);
                        jsonObject.put("ng.category_id_1",bean.cateId);
                    }catch (Exception e){}
                    mModel.getGoodsList(bean,jsonObject.toString(),1,bean.totalCount);
                    break;
                case 15:
                    //直播列表
                    mModel.getLiveRoomList(bean,null,0,null,null,"1");
                    break;
                case 8:
                    //领取优惠券
                    mModel.getCanReceiveCoupon(bean);
                    break;
            }
        }
    }


    public void onPageDataFail() {
        mHostFragment.mLoadFailView.setVisibility(View.VISIBLE);
    }

    public void onLoadDataSuccess() {
        setPageData();
    }

    public void onCouponSuccess(List<CouponBean> couponBeans) {
        // The dialog is rebuilt from each non-empty list while it is hidden; an empty list shows
        // nothing.
        if (couponBeans.size()>0&&(couponDialog==null||!couponDialog.isShowing())){
            couponDialog = new NewerCouponDialog(mContext, couponBeans);
        }

        if (couponBeans.size()>0&&couponDialog!=null&&!couponDialog.isShowing()){
            couponDialog.show();
        }
    }

    public void onMemberInfoSuccess(PersonInfoBean bean) {
        // Only a non-null user_info stores its uid under "user_id"; otherwise the stored value is
        // left as it was.
        if (bean!=null&&bean.getUser_info()!=null){
            MLog.d("miniProgram","onMemberInfoSuccess  put  :"+bean.getUser_info().getUid());
            SPUtils.put("user_id",bean.getUser_info().getUid());
        }
    }

}
