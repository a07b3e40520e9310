/*
 * Fetches a shipment's parcel list and then its tracking trace, drawing the trace straight into a
 * LinearLayout given at construction. logistics(order_id) sends request 1000. When onCall gets
 * that response with a non-empty goods_packet_list, it hands the parcels to the view and at once
 * requests 1001 for the first parcel's express_id. The 1001 response either fills ll_content with
 * one inflated row per trace entry or shows the Reason text in a single row. Both requests use the
 * same path; they are told apart by the "method" body parameter and by the id that onCall branches
 * on.
 */
package com.zalsatec.classes.module.classes.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.views.ILogisticsView;
import com.zalsatec.classes.module.classes.bean.GoodsPacketBean;
import com.zalsatec.classes.module.classes.bean.TracesBean;
import com.zalsatec.classes.module.classes.presenter.ipresenter.ILogisticsPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsPresenter extends BasePresenterCompl implements ILogisticsPresenter {


    /**
     * Receives only the parsed parcel list; trace rows go into ll_content and not through this
     * view.
     */
    private ILogisticsView iLogisticsView;
    // 运单信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(value = 1000)
    private String logistics_URL = "/api.php";

    // 物流详情
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(value = 1001)
    private String orderExpressMessageList_URL = "/api.php";

    /**
     * Used only to get a LayoutInflater for the item_logistics rows.
     */
    private Context context;

    /**
     * Container that each trace response empties and refills, so it always shows the result of the
     * latest 1001 response.
     */
    private LinearLayout ll_content;

    /**
     * Stores the three references as given; nothing is requested until logistics is called.
     */
    public LogisticsPresenter(ILogisticsView iLogisticsView, Context context,LinearLayout ll_content) {
        this.iLogisticsView = iLogisticsView;
        this.context = context;
        this.ll_content = ll_content;
    }

    // 运单信息
    public void logistics(String order_id) {

        // Id 1000 matches the @Id on logistics_URL and the first branch in onCall, which is how
        // the response finds its handler.
        Parameter parameter = getParameter(1000, this);

        parameter.addBodyParameter("method", "System.Order.logistics");
        parameter.addBodyParameter("order_id", order_id);

        // Headers are added after the body parameters and before execute, so they go out with this
        // request.
        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    // 物流信息
    public void orderExpressMessageList(String express_id) {

        // Id 1001 routes the response to the trace branch of onCall.
        Parameter parameter = getParameter(1001, this);

        parameter.addBodyParameter("method", "System.Order.orderExpressMessageList");
        parameter.addBodyParameter("express_id", express_id);

        AddRequestHeader.addHeaderParamer(parameter);

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        try {
            if (responseBean.getId() == 1000) {

                // Assumes the bean's string form is JSON object text; if it is not, the
                // JSONException is caught below and the screen is left unchanged.
                JSONObject object = new JSONObject(responseBean.getBean().toString());

                // optString yields an empty string when the key is absent, so a missing list skips
                // both the view update and the follow-up request.
                String orderGoodsPacket = object.optString("goods_packet_list");

                if (!StringUtil.isEmpty(orderGoodsPacket)) {
                    ArrayList<GoodsPacketBean> orderGoodsPacketBeans = new Gson().fromJson(orderGoodsPacket, new TypeToken<ArrayList<GoodsPacketBean>>() {
                    }.getType());
                    if (orderGoodsPacketBeans != null && orderGoodsPacketBeans.size() > 0){

                        iLogisticsView.initData(orderGoodsPacketBeans);

                        // Only the first parcel is tracked: with three parcels, traces are
                        // requested for parcel 0 alone. The id is turned into a string by
                        // concatenation with "".
                        orderExpressMessageList(orderGoodsPacketBeans.get(0).getExpress_id() + "");

                    }
                }

            } else if (responseBean.getId() == 1001) {

                JSONObject object = new JSONObject(responseBean.getBean().toString());

                String traces = object.optString("Traces");
                // Reason is read whether or not Traces is present, because both branches below may
                // need it.
                String reason = object.optString("Reason");
                if (!StringUtil.isEmpty(traces)) {
                    ArrayList<TracesBean> orderGoodsPacketBeans = new Gson().fromJson(traces, new TypeToken<ArrayList<TracesBean>>() {
                    }.getType());

                    // An empty Traces array with a Reason shows the reason; without one it still
                    // calls initList, which clears ll_content and adds no rows.
                    if (orderGoodsPacketBeans != null && (orderGoodsPacketBeans.size() > 0 || TextUtils.isEmpty(reason))){
                        initList(orderGoodsPacketBeans);
                    } else if (!TextUtils.isEmpty(reason)) {
                        setErrorPage(reason);
                    }
                }else{
                    // With no Traces, only a non-empty Reason changes the screen; otherwise
                    // whatever ll_content already showed stays.
                    if(!TextUtils.isEmpty(reason)){
                        setErrorPage(reason);
                    }

                }


            }
        } catch (JSONException e) {
            // A parse failure is only printed; the view gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Failures are left entirely to the base class; this presenter adds no view update.
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    /**
     * Reuses the item_logistics row layout to show a message: the trace part is hidden and
     * tv_error is shown. Clearing ll_content first makes the message replace any earlier trace
     * rows.
     */
    private void setErrorPage(String mess)
    {
        ll_content.removeAllViews();

        // Inflated with a null parent, so the root's layout attributes from XML are not applied
        // until addView gives it default parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_logistics,null);

        LinearLayout ll_logistics = (LinearLayout) itemView.findViewById(R.id.ll_logistics);
        TextView tv_error = (TextView) itemView.findViewById(R.id.tv_error);

        tv_error.setVisibility(View.VISIBLE);
        ll_logistics.setVisibility(View.GONE);

        tv_error.setText(mess);

        ll_content.addView(itemView);
    }

    /**
     * Builds one row per trace in list order after clearing ll_content. The first row is
     * highlighted in #EAAB55 with the bg_black_24 marker, and the rest are grey with bg_dbdbdb_24.
     * With three traces, row 0 is highlighted and rows 1 and 2 are grey.
     */
    private void initList(ArrayList<TracesBean> traces){

        ll_content.removeAllViews();

            for (int i = 0;i < traces.size();i++){

                View itemView = LayoutInflater.from(context).inflate(R.layout.item_logistics,null);

                LinearLayout ll_logistics = (LinearLayout) itemView.findViewById(R.id.ll_logistics);

                TextView tv_error = (TextView) itemView.findViewById(R.id.tv_error);
                TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                TextView tv_tag = (TextView) itemView.findViewById(R.id.tv);
                TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);

                tv_error.setVisibility(View.GONE);
                ll_logistics.setVisibility(View.VISIBLE);

                TracesBean tracesBean = traces.get(i);

                tv_content.setText(tracesBean.getAcceptStation());
                tv_time.setText(tracesBean.getAcceptTime());

                // The highlight depends only on position, so the order of the server's list
                // decides which entry stands out.
                if (i == 0){
                    tv_content.setTextColor(Color.parseColor("#EAAB55"));
                    tv_time.setTextColor(Color.parseColor("#EAAB55"));
                    tv_tag.setBackgroundResource(R.drawable.bg_black_24);
                }else{
                    tv_content.setTextColor(Color.parseColor("#999999"));
                    tv_time.setTextColor(Color.parseColor("#999999"));
                    tv_tag.setBackgroundResource(R.drawable.bg_dbdbdb_24);
                }

                ll_content.addView(itemView);
            }

    }


}
