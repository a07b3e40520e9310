/*
 * Runs the refund screens: loading a refund's details, submitting a return shipment, filing a
 * refund application, and fetching the merchant's return address. Each is a request tagged with an
 * id from 1000 to 1003 that onCall branches on. A details load (1000) pushes the total refund
 * money and the parsed RefundDetailBean to the view, then chains a 1003 request. A successful
 * submission (1001 or 1002) shows a success message and closes the hosting activity, so the
 * constructor's Context must be a BaseActivity. onBefore starts the progress indicator for every
 * id except 1003, onAfter ends it for all ids, and failures show the ErrorBean message.
 */
package com.zalsatec.classes.module.classes.presenter;

import android.content.Context;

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
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.views.IRefundView;
import com.zalsatec.classes.module.classes.bean.RefundDetailBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IRefundPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundPresenter extends BasePresenterCompl implements IRefundPresenter {

    // 退货信息详情
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(value = 1000)
    private String getDetail_URL = "/api.php";

    // 退货申请
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(value = 1001)
    private String orderRefund_URL = "/api.php";

    // 申请退货
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(value = 1002)
    private String applyOrderRefund_URL = "/api.php";

    // 商家收件信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(value = 1003)
    private String shopOrderReturnSet_URL = "/api.php";


    /**
     * Target for data, messages and the start and end of the progress indicator.
     */
    private IRefundView iRefundView;

    /**
     * Cast to BaseActivity after a successful submission, so anything else here throws
     * ClassCastException at that point.
     */
    private Context context;

    public RefundPresenter(IRefundView iRefundView, Context context) {
        this.iRefundView = iRefundView;
        this.context = context;
    }

    // 退货信息详情
    public void getDetail(String orderGoodsId) {

        // Id 1000 ties this request to getDetail_URL and to the detail branch that chains the
        // merchant-address request.
        Parameter parameter = getParameter(1000, this);

        parameter.addBodyParameter("method", "System.Order.refundDetail");
        parameter.addBodyParameter("order_goods_id", orderGoodsId);

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    // 退货申请
    public void orderRefund(String orderId, String orderGoodsId, String refundExpressCompany, String refundShippingNo) {

        // Sends the return shipment's courier company and tracking number; a 1001 response shows
        // success and closes the screen.
        Parameter parameter = getParameter(1001, this);

        parameter.addBodyParameter("method", "System.Order.orderRefund");
        parameter.addBodyParameter("order_id", orderId);
        parameter.addBodyParameter("order_goods_id", orderGoodsId);
        parameter.addBodyParameter("refund_express_company", refundExpressCompany);
        parameter.addBodyParameter("refund_shipping_no", refundShippingNo);

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    // 申请退货
    public void applyOrderRefund(String orderId, String orderGoodsId, String refundType, String refundRequireMoney, String refundReason) {

        // Type, amount and reason are passed through as the caller gave them; this method checks
        // none of them.
        Parameter parameter = getParameter(1002, this);

        parameter.addBodyParameter("method", "System.Order.applyOrderRefund");
        parameter.addBodyParameter("order_id", orderId);
        parameter.addBodyParameter("order_goods_id", orderGoodsId);
        parameter.addBodyParameter("refund_type", refundType);
        parameter.addBodyParameter("refund_require_money", refundRequireMoney);
        parameter.addBodyParameter("refund_reason", refundReason);

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    // 商家收件信息
    public void shopOrderReturnSet() {

        // Only the method name is sent. onBefore skips this id, so the chained load shows no
        // progress indicator of its own.
        Parameter parameter = getParameter(1003, this);

        parameter.addBodyParameter("method", "System.Shop.shopOrderReturnSet");

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        try {
            if (responseBean.getId() == 1000) {

                // If this parse throws, control jumps to the catch, which also skips the chained
                // 1003 request.
                JSONObject object = new JSONObject(responseBean.getBean().toString());

                String refundDetailStr = object.optString("refund_detail");
                String totalRefundMoney = object.optString("total_refund_money");

                // The money and the detail are handled independently, so either may be missing
                // without blocking the other.
                if (!StringUtil.isEmpty(totalRefundMoney)) {
                    iRefundView.initRefundMoney(totalRefundMoney);
                }


                // Whether or not the detail parses to a non-null bean, execution falls through to
                // the merchant-address request.
                if (!StringUtil.isEmpty(refundDetailStr)) {
                    RefundDetailBean refundDetailBean = new Gson().fromJson(refundDetailStr, new TypeToken<RefundDetailBean>() {
                    }.getType());

                    if (refundDetailBean != null) {

                        iRefundView.initData(refundDetailBean);

                    }
                }


                // 商家收件信息
                shopOrderReturnSet();


            } else if (responseBean.getId() == 1001) {

                // 退货申请

                iRefundView.showMession("提交成功");
                ((BaseActivity) context).finish();


            } else if (responseBean.getId() == 1002) {

                // 申请退货
                iRefundView.showMession("提交成功");
                ((BaseActivity) context).finish();

            }
        } catch (JSONException e) {
            // Parse errors are only printed; the view is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);

        // A null errorBean produces no message, though onAfter still ends the indicator.
        if(errorBean != null){

            iRefundView.showMession(errorBean.getMessage());

        }

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);

        // With getDetail, the indicator starts for 1000; the chained 1003 does not start it again.
        if(id != 1003){
            iRefundView.onRequestStart();
        }

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);

        // Runs for every id including 1003, so the view can receive an end call with no matching
        // start.
        iRefundView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }
}
