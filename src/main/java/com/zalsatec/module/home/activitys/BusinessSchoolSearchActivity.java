/*
 * Search screen for business school resources, with the search box in the header. Pressing the
 * keyboard's search action and tapping the header's function text both call clickSearch on
 * ResourceSearchDataPresenter, which is registered through getLifeCyclePresenters. The box,
 * refresh view, empty view and list are public fields that code outside this class can reach.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.zalsatec.module.home.biz.business_school.ResourceSearchDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 商学院搜索界面
 */
@Layout(R.layout.activity_business_school_search)
@Head(R.layout.layout_head_search)
public class BusinessSchoolSearchActivity extends BaseMvpActivity {

    @Id(R.id.edt_head_search)
    public EditText edt_head_search;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.tv_head_function)
    private TextView tv_head_function;

    @Id(R.id.xrv_view)
    public XRefreshView xrv_view;

    @Id(R.id.ll_empty)
    public LinearLayout ll_empty;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * Set at field initialisation, so the editor listener and click handler can call it from the
     * first event on.
     */
    private ResourceSearchDataPresenter resourceSearchDataPresenter = new ResourceSearchDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(resourceSearchDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only IME_ACTION_SEARCH starts a search, and other editor actions are ignored.
        edt_head_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resourceSearchDataPresenter.clickSearch();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_head_function:
                // This does the same thing as the keyboard search action.
                resourceSearchDataPresenter.clickSearch();
                break;
            default:
                break;
        }
    }
}
