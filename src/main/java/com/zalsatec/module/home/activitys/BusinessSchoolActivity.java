/*
 * Shell for the business school screen. The layout, header and views are bound through the base
 * annotations, and ResourceDataPresenter is handed to the base class through
 * getLifeCyclePresenters. The list, refresh view, empty view and tab views are public fields, so
 * code outside this class, such as a presenter, can reach them. The header's back icon finishes
 * the screen, and its function icon opens BusinessSchoolSearchActivity.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.home.biz.business_school.ResourceDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 商学院
 */
@Layout(R.layout.activity_business_school)
@Head(R.layout.layout_head)
public class BusinessSchoolActivity extends BaseMvpActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.iv_head_function)
    private ImageView iv_head_function;

    @Id(R.id.ll_empty)
    public LinearLayout ll_empty;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    @Id(R.id.xrv_refresh)
    public XRefreshView xrv_refresh;

    @Id(R.id.stv_total_tab)
    public SelectTagView stv_total_tab;

    @Id(R.id.stv_article)
    public SelectTagView stv_article;

    /**
     * Set at field initialisation, so it is non-null before onCreate runs and whenever the base
     * class asks for its presenters.
     */
    private ResourceDataPresenter resourceDataPresenter = new ResourceDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(resourceDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are touched only after super.onCreate. The header's function icon is made visible
        // here because this screen uses it as a search entry.
        super.onCreate(savedInstanceState);
        tvw_title.setText("商学院");
        iv_head_function.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // The base class sees each click first, then the two header icons are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_head_function:
                launchActivity(BusinessSchoolSearchActivity.class);
                break;
            default:
                break;
        }
    }
}
