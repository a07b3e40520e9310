/*
 * Lists all special topics in a pull-to-refresh screen: the refresh base calls onRefresh, which
 * hands loading to the single AllSpecialPresenter. The header shows a fixed title, and its menu
 * icon closes the screen.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.base.BaseRefreshMvpActivity;
import com.zalsatec.module.home.biz.special.AllSpecialPresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_refesh_list)
public class SpecialAllActivity extends BaseRefreshMvpActivity {
    private AllSpecialPresenter allSpecialPresenter = new AllSpecialPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(allSpecialPresenter);
    }


    @Id(R.id.rv_list)
    public RecyclerView rv_list;
    //头部返回栏
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first refresh to tell the refresh base there are no further pages, so
        // onRefresh is the only load path.
        setHasMore(false);
        tvw_title.setText("专题活动");
    }

    @Override
    public void onRefresh() {
        // The base refresh handling runs before the new data request is issued.
        super.onRefresh();
        allSpecialPresenter.loadData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:finish();break;
        }
    }
}
