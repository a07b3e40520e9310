/*
 * Runs the all-evaluations screen: it sets the title text, gives rv_list a vertical layout and
 * closes when the title-bar back button is tapped. The AllEvaluatePresenter instance is handed to
 * the base activity through getLifeCyclePresenters, which ties it to this screen's lifecycle.
 */
package com.zalsatec.module.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.goods.biz.evaluate.AllEvaluatePresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 全部评价
 * Opened with the goods id under "goods_id"; AllEvaluatePresenter loads the comments into rv_list.
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_all_evaluate)
public class AllEvaluateActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * 列表
     */
    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * One instance per activity, created with it, so getLifeCyclePresenters always returns this
     * same presenter.
     */
    private AllEvaluatePresenter allEvaluatePresenter = new AllEvaluatePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(allEvaluatePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("全部评价");
        // Vertical and not reversed, so the first evaluation appears at the top; a RecyclerView
        // shows no items until it has a layout manager.
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the title-bar back button closes the screen.
        super.onClick(v);
        // Any other view id does nothing here beyond the base handling.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
