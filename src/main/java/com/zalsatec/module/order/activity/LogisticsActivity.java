/*
 * Shows shipping information. The activity sets the title and closes on the back tap. Its public
 * view fields (logo, name, number fields, tag view and content list) are never written in this
 * class, which leaves them for LogisticsDataPresenter, its only lifecycle presenter, or the base
 * class to fill.
 */
package com.zalsatec.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.order.biz.logistics.LogisticsDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 物流信息
 */
@Layout(R.layout.activity_logistics)
@Head(R.layout.layout_head)
public class LogisticsActivity extends BaseMvpActivity {

    private LogisticsDataPresenter logisticsPresenter = new LogisticsDataPresenter();

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.iv_logo)
    public ImageView iv_logo;

    @Id(R.id.tv_name)
    public TextView tv_name;

    @Id(R.id.tv_no)
    public TextView tv_no;

    @Id(R.id.tv_num)
    public TextView tv_num;

    @Id(R.id.select_tag_view)
    public SelectTagView select_tag_view;

    @Id(R.id.ll_content)
    public LinearLayout ll_content;


    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Arrays.asList with a single argument gives a fixed one-element list.
        return Arrays.asList(logisticsPresenter);
    }

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        tvw_title.setText("物流信息");

    }

    @Override
    public void onClick(View p_v) {
        super.onClick(p_v);
        // Only the back tap is handled; every other id falls through with no action.
        switch (p_v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
        }
    }

}
