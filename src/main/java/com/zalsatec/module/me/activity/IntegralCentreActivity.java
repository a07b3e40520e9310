/*
 * Shows the user's integral total and a vertical list of records, with an empty view for when
 * there are none. The activity sets only the title and the list's layout manager and handles the
 * back button. DataDetailPresenter is handed to the base class through getLifeCyclePresenters. The
 * public view fields are not filled by any code in this class.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zalsatec.module.me.biz.integral.DataDetailPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 我的米粒：米粒数（由上一页以"integral_num"传入）与米粒明细
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_integral_centre)
public class IntegralCentreActivity extends BaseMvpActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.tv_integral_num)
    public TextView tv_integral_num;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * Shown instead of the list when there are no records.
     */
    @Id(R.id.ll_empty)
    public LinearLayout ll_empty;

    private DataDetailPresenter dataDetailPresenter = new DataDetailPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // The presenter is created with the activity, so every call hands back the same instance
        // in a fixed-size one-element list.
        return Arrays.asList(dataDetailPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("我的米粒");
        // Set after super.onCreate, since nothing in this class assigns the @Id fields.
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; this class adds only the back button, which closes the
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
