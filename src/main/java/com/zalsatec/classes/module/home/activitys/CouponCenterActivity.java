/*
 * Hosts a single CouponCenterFragment set to the "common" coupon type with its loading indicator
 * on, under a titled header whose menu icon closes the screen.
 */
package com.zalsatec.classes.module.home.activitys;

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
import com.zalsatec.classes.module.home.fragement.CouponCenterFragment;

@Head(R.layout.activity_head)
@Layout(R.layout.coupon_center_activity)
public class CouponCenterActivity extends BaseActivity{

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Override
    public void initView() {
        tvw_title.setText("优惠券专区");
        // The fragment replaces whatever is in fragment_container. Committing with state loss
        // avoids an exception if the activity state was already saved, but the transaction can
        // then be lost on restore.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        CouponCenterFragment fragment = new CouponCenterFragment();
        fragment.setShowLoading(true);
        fragment.setType("common");
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    /**
     * No presenter is needed here; the fragment does its own loading.
     */
    @Override
    public void initPresenterComple() {
    }

}
