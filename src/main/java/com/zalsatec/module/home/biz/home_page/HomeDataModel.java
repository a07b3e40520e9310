/*
 * Issues the home page network requests through DataManager and reports results back to
 * HomeDataPresenter. The page request turns the raw JSON into a list of HomeBean sections plus a
 * background color. The section requests each fill the beans list of the HomeBean they were given,
 * replacing its old contents, then ask the presenter to redraw. Every callback checks that the
 * presenter exists and its host is alive before calling it. Most error callbacks do nothing, so a
 * failed section simply keeps its previous items.
 */
package com.zalsatec.module.home.biz.home_page;

import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.fragment.BaseFragBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.CouponBean;
import com.zalsatec.module.home.bean.DiscountBean;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.bean.HomeBean;
import com.zalsatec.module.home.bean.LiveRoomBean;
import com.zalsatec.module.home.bean.home.HomeCouponBean;
import com.zalsatec.module.me.bean.PersonInfoBean;

import java.util.List;

import org.json.JSONObject;

public class HomeDataModel extends BaseFragBizModel<HomeDataPresenter> {

    public HomeDataModel() {

    }

    /** 获取首页数据 */
    public void getHomePageData(final XRefreshView xrv_refresh) {
        // No bean class is given and onSuccess is left empty; the page is built from the raw JSON
        // in onSuccessJson instead.
        addSubscribe(DataManager.instance().getHomePageDate("index","2").subscribeWith(new ObjectObserver<String>("getHomePageDate",null) {
            @Override
            protected void onErrorCode(String msg) {
                // The refresh spinner is stopped before the host check, so it stops on failure and
                // on success even when the presenter is gone.
                xrv_refresh.stopRefresh();
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onPageDataFail();
                }
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                super.onSuccessJson(jsonObject);
                MLog.d("HomeDataModel","jsonObject:"+jsonObject.toString());
                xrv_refresh.stopRefresh();
                String bg_color = jsonObject.optString("template_bgcolor");
                MLog.d("HomeDataModel","bg_color:"+bg_color);
                // HomeBean.getBeans yields the ordered page sections; the presenter later strips
                // the search section and fetches data for the others.
                List<HomeBean> beans = HomeBean.getBeans(jsonObject, mContext);
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onPageDataSuccess(beans,bg_color);
                }
            }

            @Override
            protected void onSuccess(@Nullable String bean) {

            }
        }));
    }

    public void getCouponList() {
        // These coupons feed NewerCouponDialog rather than a page section, so no HomeBean is
        // cleared or redrawn.
        addSubscribe(DataManager.instance().getCouponList().subscribeWith(new ListObserver<CouponBean>("getCouponList",CouponBean.class) {
            @Override
            protected void onSuccess(List<CouponBean> list) {
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onCouponSuccess(list);
                }
            }

            @Override
            protected void onErrorCode(String msg) {
            }
        }));
    }

    public void getGoodsList(final HomeBean item,String params,int pageNum, int pageSize){
        addSubscribe(DataManager.instance().getGoodsList(params,pageNum,pageSize).subscribeWith(new ListObserver<GoodsListBean>("getGoodsList","data",GoodsListBean.class) {
            @Override
            protected void onSuccess(List<GoodsListBean> list) {
                // item.beans is cleared before the new list is added, so reloading a section
                // replaces its items instead of appending duplicates.
                item.beans.clear();
                item.beans.addAll(list);
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onLoadDataSuccess();
                }
            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }

    public void getNewestDiscountGoods(final HomeBean item){
        addSubscribe(DataManager.instance().getNewestDiscountGoods().subscribeWith(new ObjectObserver<DiscountBean>("getNewestDiscountGoods",DiscountBean.class) {
            @Override
            protected void onSuccess(DiscountBean bean) {
                // The single DiscountBean becomes the only element of item.beans, so after success
                // a discount section holds exactly one item.
                item.beans.clear();
                item.beans.add(bean);
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onLoadDataSuccess();
                }
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                super.onSuccessJson(jsonObject);
                MLog.d("HomeDataModel","getNewestDiscountGoods onSuccessJson:"+jsonObject.toString());

            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }

    public void getLiveRoomList(final HomeBean bean, String category_id, int page_num,
                                String lesson_id, String notice_start_time, String lesson_status) {
        // All arguments are forwarded to getRoomList unchanged, nulls included.
        addSubscribe(DataManager.instance().getRoomList(category_id, page_num, lesson_id, notice_start_time, lesson_status).subscribeWith(new ListObserver<LiveRoomBean>("getLiveRoomList","data",LiveRoomBean.class) {
            @Override
            protected void onSuccess(List<LiveRoomBean> list) {
                bean.beans.clear();
                bean.beans.addAll(list);
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onLoadDataSuccess();
                }
            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }

    public void getCanReceiveCoupon(final HomeBean bean){
        // Fills the receivable coupon section; it is called from loadData and again from the
        // adapter's request listener for type 8 sections.
        addSubscribe(DataManager.instance().getCanReceiveCoupon().subscribeWith(new ListObserver<HomeCouponBean>("getCanReceiveCoupon",HomeCouponBean.class) {
            @Override
            protected void onSuccess(List<HomeCouponBean> list) {
                bean.beans.clear();
                bean.beans.addAll(list);
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onLoadDataSuccess();
                }
            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }

    public void getMemberInfo() {
        // The presenter uses this result only to store the user id.
        addSubscribe(DataManager.instance().getMemberInfo().subscribeWith(new ObjectObserver<PersonInfoBean>("getMemberInfo",PersonInfoBean.class) {
            @Override
            protected void onSuccess(@Nullable PersonInfoBean bean) {
                if (mPresenter!=null&&mPresenter.isHostSurvival()){
                    mPresenter.onMemberInfoSuccess(bean);
                }
            }

            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }
}
