/*
 * Hosts the home screen's tab bar and hands tab changes to a presenter, which in turn calls
 * showFragment and hideFragment to swap the fragment for each tab. initPresenterComple reads the
 * optional "type" extra and builds the presenter. initView then uses both, so it must run after
 * initPresenterComple. After initView a static copy of the RadioGroup lets other code switch tabs
 * through selectTab, and onDestroy clears it. A static flag records whether the activity is
 * between onResume and onPause.
 */
package com.zalsatec.classes.module.home.activitys;

import android.os.Bundle;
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
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.module.home.activitys.views.IMainView;
import com.zalsatec.classes.module.home.presenter.MainPresenter;
import com.zalsatec.classes.module.home.presenter.ipresenter.IMainPresenter;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMainView,RadioGroup.OnCheckedChangeListener{

    private static final String TAG = "MainActivity";
    private IMainPresenter mPresenter;

    @Id(R.id.act_main_rg)
    private RadioGroup main_rg;
    /**
     * Static copy of main_rg for selectTab. It is null until initView runs and again after
     * onDestroy.
     */
    private static RadioGroup radioGroup;

    private String type;
    /**
     * True only between onResume and onPause of the most recent instance.
     */
    public static boolean isForeground;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            type = bundle.getString("type");
        }
        mPresenter = new MainPresenter(this,this,getSupportFragmentManager());
    }

    @Override
    public void initView() {
        main_rg.setOnCheckedChangeListener(this);
        // "cart" opens on the third child of the group (index 2). Any other value, including a
        // missing extra, opens on the first. The presenter is told directly as well as through
        // performClick, because the checked-change listener fires only when the checked button
        // actually changes.
        if("cart".equals(type)) {
            mPresenter.onCheckedChanged(R.id.act_main_cart);
            main_rg.getChildAt(2).performClick();
        }else {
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
     * Takes a view id, not a child index. It does nothing if no instance has run initView, the
     * activity was destroyed, or the id is not inside the group.
     */
    public static void selectTab(int tab){
        if(radioGroup != null){
            View view = radioGroup.findViewById(tab);
            if(view != null){
                view.performClick();
            }
        }
    }

    @Override
    public void showFragment(BaseFragment fragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
                .show(fragment)
                .commit();
    }

    @Override
    public void setMainItem() {
        main_rg.getChildAt(0).performClick();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the presenter consume the key first. Only unhandled keys reach the default
        // handling.
        if(mPresenter.isKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        mPresenter.onCheckedChanged(checkId);
    }

    @Override
    public void hideFragment(FragmentManager fragmentManager, BaseFragment... fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Null entries and fragments already hidden are skipped. The transaction is committed even
        // if nothing was hidden, and only when the array itself is non-null.
        if(fragments != null){
            for (BaseFragment fragment : fragments){
                if(fragment != null && !fragment.isHidden()){
                    transaction
                            .hide(fragment);
                }
            }
            transaction.commit();
        }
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
}
