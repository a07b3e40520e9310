/*
 * Runs the logistics screen: it reads order_id from the launching intent, asks the model for the
 * order's packages, builds one tab per package, and shows the selected package's goods summary
 * plus its trace timeline or an error line in ll_content. The package list and the express id list
 * are filled in the same loop, so a tab position indexes both. The first package's traces are
 * requested as soon as packages arrive, and each tab tap requests the traces of that tab's
 * package.
 */
package com.zalsatec.module.order.biz.logistics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.goods.bean.GoodsPacketBean;
import com.zalsatec.module.goods.bean.TracesBean;
import com.zalsatec.module.order.activity.LogisticsActivity;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDataPresenter extends BaseActBizPresenter<LogisticsActivity, LogisticsDataModel> {

    private String order_id;
    /**
     * Holds the express id of the selected package, not the tab position.
     */
    public int tab_id = 0;

    /**
     * Express ids in the same order as list, one per tab.
     */
    private List<Integer> tab_state_list;
    private List<String> tab_str_list;
    private List<GoodsPacketBean> list;


    @Override
    protected LogisticsDataModel getBizModel() {
        return new LogisticsDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras order_id stays null and the request is still sent.
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getString("order_id");
        }

        mModel.getLogistics(order_id);

    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Position comes from the tab view built from tab_str_list, which has the same length
            // as list.
            tab_id = tab_state_list.get(position);
            initGoods(list.get(position));
            // Each tap sends a new trace request; its reply replaces ll_content.
            mModel.orderExpressMessageList(tab_id);
        }
    };

    private void initGoods(GoodsPacketBean bean) {
        // A package with no goods leaves the previous header values in place.
        if (bean != null && bean.getOrder_goods_list().size() > 0) {
            mHostActivity.tv_num.setText("共" + bean.getOrder_goods_list().size() + "件商品");

            mHostActivity.tv_name.setText(bean.getExpress_name());
            mHostActivity.tv_no.setText(bean.getExpress_code());

            // The logo is the cover picture of the package's first goods item.
            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(bean.getOrder_goods_list().get(0).getPicture_info().getPic_cover()), mHostActivity.iv_logo);
        }
    }

    /**
     * 物流请求成功
     *
     * @param list
     */
    public void onLogisticsSuccess(List<GoodsPacketBean> list) {

        // Fresh lists on every reply keep tabs from piling up if packages are loaded again.
        tab_state_list = new ArrayList<>();
        tab_str_list = new ArrayList<>();
        this.list=list;
        MLog.d("logistics", "onLogisticsSuccess:" + list.size());

        if (list.size() > 0) {
            // Traces are requested before the tabs are built; the reply is asynchronous and fills
            // ll_content later.
            mModel.orderExpressMessageList(list.get(0).getExpress_id());
        }

        // With a single package this code does not change the tab bar's visibility.
        if (list.size() > 1) {
            mHostActivity.select_tag_view.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < list.size(); i++) {
            tab_state_list.add(list.get(i).getExpress_id());
            tab_str_list.add(list.get(i).getPacket_name());
        }
        mHostActivity.select_tag_view.setOnTabSelectListener(onTabSelectListener);
        mHostActivity.select_tag_view.initView(tab_str_list);
        // Tab 0 matches the first-package trace request sent above.
        mHostActivity.select_tag_view.setShowTab(0);
        if (list.size() > 0) {
            tab_id = tab_state_list.get(0);

            initGoods(list.get(0));
        }
    }

    /**
     * 物流请求失败
     *
     * @param reason
     */
    public void onOrderExpressMessageError(String reason) {
        // An error replaces the whole timeline with one row that shows only the reason text.
        mHostActivity.ll_content.removeAllViews();
        View view = LayoutInflater.from(mHostActivity).inflate(R.layout.item_logistics, null);
        LinearLayout ll_logistics = view.findViewById(R.id.ll_logistics);
        TextView tv_error = view.findViewById(R.id.tv_error);
        tv_error.setVisibility(View.VISIBLE);
        ll_logistics.setVisibility(View.GONE);

        tv_error.setText(reason);
        mHostActivity.ll_content.addView(view);
    }

    /**
     * 物流请求成功
     *
     * @param responseList
     */
    public void onOrderExpressMessageSuccess(List<TracesBean> responseList) {
        // Old rows are cleared so switching tabs does not append to the previous package's
        // timeline.
        mHostActivity.ll_content.removeAllViews();

        for (int i = 0; i < responseList.size(); i++) {

            View view = LayoutInflater.from(mHostActivity).inflate(R.layout.item_logistics, null);
            LinearLayout ll_logistics = view.findViewById(R.id.ll_logistics);
            TextView tv_error = view.findViewById(R.id.tv_error);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv = view.findViewById(R.id.tv);
            TextView tv_content = view.findViewById(R.id.tv_content);

            tv_error.setVisibility(View.GONE);
            ll_logistics.setVisibility(View.VISIBLE);

            TracesBean bean = responseList.get(i);

            tv_content.setText(bean.getAcceptStation());
            tv_time.setText(bean.getAcceptTime());

            // Only the first trace is highlighted: for three traces, row 0 gets the accent color
            // and dark dot, rows 1 and 2 are grey.
            if (i == 0) {
                tv_content.setTextColor(Color.parseColor("#EAAB55"));
                tv_time.setTextColor(Color.parseColor("#EAAB55"));
                tv.setBackgroundResource(R.drawable.bg_black_24);
            } else {
                tv_content.setTextColor(Color.parseColor("#999999"));
                tv_time.setTextColor(Color.parseColor("#999999"));
                tv.setBackgroundResource(R.drawable.bg_dbdbdb_24);
            }

            mHostActivity.ll_content.addView(view);

        }


    }
}
