/*
 * Coupon area screen that hosts a single CouponCenterFragment in fragment_container. The fragment
 * is configured with a loading indicator and the "common" type, and the header's back icon
 * finishes the screen.
 */
package com.zalsatec.module.home.activitys;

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
import com.zalsatec.module.home.fragement.CouponCenterFragment;

@Head(R.layout.layout_head)
@Layout(R.layout.coupon_center_activity)
public class CouponCenterActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * There is no presenter here, and all content comes from the fragment.
     */
    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        tvw_title.setText("优惠券专区");

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        CouponCenterFragment fragment = new CouponCenterFragment();
        // The fragment is configured before the transaction is committed.
        fragment.setShowLoading(true);
        fragment.setType("common");
        // replace swaps out any fragment already in the container rather than stacking another one
        // on top.
        transaction.replace(R.id.fragment_container, fragment);

        // Unlike commit, this does not throw if the activity state has already been saved, but the
        // transaction may then be lost on restore.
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
}
