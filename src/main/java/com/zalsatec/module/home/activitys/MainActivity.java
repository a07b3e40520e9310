/*
 * Hosts the app's tab screen: a RadioGroup of tabs whose check changes go to a MainPresenter,
 * which decides which fragments to show or hide and calls back through showFragment and
 * hideFragment. The launching Intent can ask for the cart tab through a "type" extra. A static
 * copy of the RadioGroup lets other code switch tabs through selectTab while this activity is
 * alive, and a static flag records whether it is in the foreground.
 */
package com.zalsatec.module.home.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.module.home.activitys.views.IMainView;
import com.zalsatec.module.home.presenter.MainPresenter;
import com.zalsatec.module.home.presenter.ipresenter.IMainPresenter;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMainView, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "MainActivity";

    /**
     * True only between onResume and onPause of this activity.
     */
    public static boolean isForeground = false;

    private IMainPresenter mPresenter;

    @Id(R.id.act_main_rg)
    private RadioGroup main_rg;

    private String type;

    /**
     * Set in initView and cleared in onDestroy, so the static field does not keep a destroyed
     * activity's views.
     */
    private static RadioGroup radioGroup;

    /**
     * Must run before initView, which reads the type and mPresenter values set here; type stays
     * null when the Intent has no extras.
     */
    @Override
    public void initPresenterComple() {
        setTitleBlack(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        mPresenter = new MainPresenter(this, this, getSupportFragmentManager());
    }

    @Override
    public void initView() {
        main_rg.setOnCheckedChangeListener(this);
        // Comparing against the literal first keeps a null type on the home branch. The presenter
        // is told the tab id, and the matching child is clicked so the group shows it checked:
        // index 2 for cart, 0 for home.
        if ("cart".equals(type)) {
            mPresenter.onCheckedChanged(R.id.act_main_cart);
            main_rg.getChildAt(2).performClick();
        } else {
            mPresenter.onCheckedChanged(R.id.act_main_home);
            main_rg.getChildAt(0).performClick();
        }
        radioGroup = main_rg;
    }

    @Override
    protected void onDestroy() {
        radioGroup = null;
        super.onDestroy();
    }


    /**
     * Does nothing when no MainActivity has run initView or the id is not in the group. Otherwise
     * the click reaches the presenter through the listener, just as a user tap would.
     */
    public static void selectTab(int id) {
        if (radioGroup != null){
            View btn = radioGroup.findViewById(id);
            if (btn != null)
                btn.performClick();
        }
    }

    @Override
    public void showFragment(Fragment fragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().show(fragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first; returning true consumes it.
        if (mPresenter.isKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        mPresenter.onCheckedChanged(i);
    }

    @Override
    public void hideFragment(FragmentManager fragmentManager, Fragment... fragments) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //判断是否为Null
        if (fragments != null)
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        // a transaction may only be committed once
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
