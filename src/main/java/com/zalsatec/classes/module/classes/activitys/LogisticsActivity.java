/*
 * Shows the logistics for the order id passed in the launching intent. The presenter is asked for
 * that id's packets, and initData builds one tab per packet, titled with the packet name and keyed
 * by its express id, then shows the first packet. Choosing a tab shows that packet's goods count,
 * express name, express code and first picture, and asks the presenter for that packet's express
 * messages.
 */
package com.zalsatec.classes.module.classes.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.classes.module.classes.activitys.views.ILogisticsView;
import com.zalsatec.classes.module.classes.bean.GoodsPacketBean;
import com.zalsatec.classes.module.classes.presenter.LogisticsPresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.ILogisticsPresenter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.ImageUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_logistics)
public class LogisticsActivity extends BaseActivity implements ILogisticsView {
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * Read from the "id" extra; null if there are no extras or the key is missing.
     */
    private String id;

    private ILogisticsPresenter iLogisticsPresenter;
    /**
     * 分段标签
     */
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * These lists run parallel to list, so index i is packet i's title in tab_str_list and its
     * express id in tab_state_list.
     */
    private List<String> tab_str_list;
    private List<String> tab_state_list;
    /**
     * 当前标签
     */
    public String tab_id = "0";

    @Id(R.id.iv_logo)
    private ImageView iv_logo;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.tv_num)
    private TextView tv_num;

    @Id(R.id.tv_no)
    private TextView tv_no;

    @Id(R.id.tv_name)
    private TextView tv_name;

    private ArrayList<GoodsPacketBean> list;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");

        }
        // ll_content goes to the presenter along with the activity.
        iLogisticsPresenter = new LogisticsPresenter(this, this, ll_content);
        iLogisticsPresenter.logistics(id);
    }

    @Override
    public void initView() {
        tvw_title.setText("物流信息");
    }

    @Override
    public void initData(ArrayList<GoodsPacketBean> lists) {
        tab_state_list = new ArrayList<>();
        tab_str_list = new ArrayList<>();
        list = lists;
        // The tag bar is made visible only when there are at least two packets; with one packet it
        // keeps its layout visibility.
        if(list.size()>1) {
            select_tag_view.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            tab_state_list.add(list.get(i).getExpress_id()+"");
            tab_str_list.add(list.get(i).getPacket_name());
        }

        select_tag_view.setOnTabSelectListener(onTabSelectListener);//通过监听处理切换事件
        select_tag_view.setTabNumShow(5);// 显示数量
        select_tag_view.setColor("#666666", "#121418");//设置文字颜色
        select_tag_view.setSize(15, 15);//设置文字大小
        select_tag_view.initView(tab_str_list);
        // Requires at least one packet, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        select_tag_view.setShowTab(0);
        tab_id = "" + tab_state_list.get(0);
        initGoods(list.get(0));
    }

    /**
     * Does nothing when the bean is null or has no goods. With 3 goods the count reads "共3件商品",
     * and the logo is the cover of the first goods item, resolved through PicassoHelper.imgPath.
     */
    private void initGoods(GoodsPacketBean bean){
        if(bean!=null&&bean.getOrder_goods_list().size()>0) {
            tv_num.setText("共" + bean.getOrder_goods_list().size() + "件商品");
            tv_name.setText(bean.getExpress_name());
            tv_no.setText(bean.getExpress_code());
            ImageUtil.load(this, PicassoHelper.imgPath(bean.getOrder_goods_list().get(0).getPicture_info().getPic_cover()), iv_logo);
        }
    }

    //切换的监听处理
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // position indexes both tab_state_list and list, which were filled in the same order.
            tab_id = "" + tab_state_list.get(position);
            initGoods(list.get(position));
            iLogisticsPresenter.orderExpressMessageList(tab_id);
        }
    };


    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
