/*
 * Single-list commission screen that reads a "typeId" extra from the launching intent and shows
 * one CommissionRecordFragment of type 0, filtered by that id, in fragment_container. The
 * title-menu button finishes the activity.
 */
package com.zalsatec.classes.module.promote.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.module.promote.fragment.CommissionRecordFragment;

@Head(R.layout.activity_head)
@Layout(R.layout.commission_record_activity)
public class CommissionRecordActivity extends BaseActivity {


    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // missing "typeId" key leaves typeId null, and that null is passed on to the fragment.
        String typeId = getIntent().getExtras().getString("typeId");

        tvw_title.setText("佣金明细");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CommissionRecordFragment fragmentIndex = new CommissionRecordFragment();
        fragmentIndex.setType(0);
        fragmentIndex.setTypeId(typeId);
        fragmentIndex.setShowLoading(true);
        // replace swaps out anything already in fragment_container. commitAllowingStateLoss lets
        // the commit go through even after the activity's state has been saved, at the cost of
        // that change possibly being lost on restore.
        transaction.replace(R.id.fragment_container, fragmentIndex);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu: // 返回
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
