/*
 * Presenter for the coupon screen: a single unpaged request (id 1000) loads every coupon of the
 * given type, and each response rebuilds the rows from scratch. Rows are styled by state. State 1
 * gets an active button that opens GoodsListActivity with a coupon type id. States 2 and 3 get a
 * grey style and a badge. Pull-to-refresh repeats the request with the last type; load-more is
 * turned off, and its callback does nothing. initXrfreshView must run before a response arrives,
 * since onAfter uses xRefreshView.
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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.me.activity.views.IMyCouponView;
import com.zalsatec.module.me.bean.CouponBean;
import com.zalsatec.module.me.presenter.ipresenter.IMyCouponPresenter;

import java.util.ArrayList;

public class MyCouponPresenter extends BasePresenterCompl implements IMyCouponPresenter {

    /**
     * Id 1000 pairs getList with the branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1000)
    private String getList_URL = "/api.php";

    private IMyCouponView iMyCouponView;
    private Context context;
    private LinearLayout ll_content;
    private XRefreshView xRefreshView;
    public MyCouponPresenter(IMyCouponView iMyCouponView, Context context, LinearLayout ll_content) {
        this.iMyCouponView = iMyCouponView;
        this.context = context;
        this.ll_content = ll_content;
    }
    /**
     * The last type requested; pull-to-refresh sends it again.
     */
    private String type;
    @Override
    public void getList(String type) {
        this.type = type;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.coupon");
        parameter.addBodyParameter("type", type);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);//是否可以下拉
        // The list has no pages, so pull-up loading is turned off.
        xRefreshView.setPullLoadEnable(false);//是否可以上拉
        xRefreshView.setAutoLoadMore(false);//是滚动到底部就会触发上拉加载的事件

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1000){
            // The body is parsed directly as a JSON array, with no "data" wrapper; an empty body
            // leaves the rows unchanged.
            String result = responseBean.getBean().toString();

            if (!StringUtil.isEmpty(result)){
                Gson gson = new Gson();
                ArrayList<CouponBean> bean = gson.fromJson(result, new TypeToken<ArrayList<CouponBean>>() {}.getType());
                if (bean != null){
                    // No list is kept between responses; each one replaces all rows.
                    initList(bean);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failure only shows the error message, since there is no page state to roll back.
        if (errorBean != null){
            iMyCouponView.showMession(errorBean.getMessage());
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
        // Both signals fire for every request, and the view gets onRequestEnd in onAfter.
        iMyCouponView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMyCouponView.onRequestEnd();
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }


    private void initList(ArrayList<CouponBean> data_list){
        // Removes all previous rows before the new ones are added.
        ll_content.removeAllViews();
        iMyCouponView.noData(data_list);
        for (int i = 0; i <data_list.size(); i++) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
            ImageView iv_bg = (ImageView) layout.findViewById(R.id.iv_bg);
            ImageView iv_type = (ImageView) layout.findViewById(R.id.iv_type);
            TextView tv_money = (TextView) layout.findViewById(R.id.tv_money);
            final TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);
            final TextView tv_apply = (TextView) layout.findViewById(R.id.tv_apply);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);

            TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);

            final CouponBean bean = data_list.get(i);
            // Only states 1, 2 and 3 are styled; any other state keeps the layout defaults and
            // gets no click listener.
            if (bean.getState()==1){
                iv_type.setVisibility(View.GONE);

                iv_bg.setImageResource(R.drawable.youhuiquanyiling);
                tv_apply.setBackgroundResource(R.drawable.bg_oval_121212);

                tv_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, GoodsListActivity.class);

                        Bundle bundle = new Bundle();
                        MLog.d("MyCouponPresenter","getCoupon_type_id:"+bean.getCoupon_type_id());

                        // A range_type of 1 sends couponTypeId 0; otherwise the coupon's own type
                        // id is sent, e.g. range_type 2 with id 7 sends 7.
                        if (bean.getRange_type()==1){
                            bundle.putInt("couponTypeId",0);
                        }else {
                            bundle.putInt("couponTypeId",bean.getCoupon_type_id());
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

            }
            else if (bean.getState()==2){//已使用
                // States 2 and 3 share the background and button style and differ only in the
                // badge image; the button gets no listener.
                iv_type.setImageResource(R.drawable.yishiyong);
                iv_bg.setImageResource(R.drawable.youhuiquanyiyong);
                tv_apply.setBackgroundResource(R.drawable.bg_999_24);
            }
            else if (bean.getState() ==3){//已过期
                iv_type.setImageResource(R.drawable.yiguoqi);
                iv_bg.setImageResource(R.drawable.youhuiquanyiyong);
                tv_apply.setBackgroundResource(R.drawable.bg_999_24);
            }

            // Amount, name and dates are shown as received, with start and end joined by "-".
            tv_money.setText(bean.getMoney()+"");
            tv_name.setText(bean.getCoupon_name());
            tv_time.setText(bean.getStart_time()+"-"+bean.getEnd_time());
            // The minimum spend, at_least, is placed inside a fixed sentence.
            tv_desc.setText("满"+bean.getAt_least()+"元可用");
            // range_type 1 picks the whole-store text; any other value picks the partial-goods
            // text.
            if (bean.getRange_type()==1){
                tv_content.setText("全场商品可使用");
            }else {
                tv_content.setText("仅限购买部分商品");
            }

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
            // Only the type is needed; there is no page index to reset.
            getList(type);
        }

        // Left empty, because setPullLoadEnable(false) turns pull-up loading off.
        @Override
        public void onLoadMore(boolean isSilence) {
        }
    };
}
