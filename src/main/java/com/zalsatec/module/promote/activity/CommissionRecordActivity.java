/*
 * Hosts a single type-0 CommissionRecordFragment, filtered by the "typeId" extra of the launching
 * intent and placed into fragment_container during initView. The title-bar menu icon closes the
 * screen, and no presenter is created.
 */
package com.zalsatec.module.promote.activity;

import android.os.Bundle;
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
import com.zalsatec.module.promote.fragment.CommissionRecordFragment;

@Head(R.layout.layout_head)
@Layout(R.layout.commission_record_activity)
public class CommissionRecordActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Override
    public void initView() {
        // The extras Bundle is read without a null check, so callers must start this screen with
        // extras that hold "typeId".
        Bundle extras = getIntent().getExtras();
        String id = extras.getString("typeId");
        tvw_title.setText("佣金明细");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CommissionRecordFragment record = new CommissionRecordFragment();
        record.setType(0);
        record.setTypeId(id);
        record.setShowLoading(true);
        transaction.replace(R.id.fragment_container, record);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // the transaction is then not kept if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void initPresenterComple() {

    }
}
