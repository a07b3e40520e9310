/*
 * Shows the free-buy goods list for new users under a titled header. Loading, list binding and
 * pull-to-refresh are handed to a FreeBuyPresenter, which gets this activity, the recycler view
 * and the refresh view and is asked for page 1 right away. The activity only shows toasts for
 * presenter messages, closes on the menu icon, and opens the rules dialog through the presenter.
 */
package com.zalsatec.classes.module.home.activitys;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.view.InnerRecyclerView;
import com.zalsatec.classes.module.home.activitys.views.IFreeBuyView;
import com.zalsatec.classes.module.home.presenter.FreeBuyPresenter;
import com.zalsatec.classes.module.home.presenter.ipresenter.IFreeBuyPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_free_buy)
public class FreeBuyActivity extends BaseActivity implements IFreeBuyView, HttpCallback{
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.rv_list)
    private InnerRecyclerView rv_list;
    @Click
    @Id(R.id.tv_rules)
    private TextView tv_rules;


    private IFreeBuyPresenter iFreeBuyPresenter;

    @Override
    public void initPresenterComple() {
        // The activity itself fills the first three constructor arguments, and the recycler view
        // it should fill is passed last.
        iFreeBuyPresenter = new FreeBuyPresenter(this, this, this, rv_list);
        // The refresh view is handed over before the first request for page 1 is issued.
        iFreeBuyPresenter.initXrfreshView(xrefresh);
        iFreeBuyPresenter.findGoodsFreeBuyList(1);

    }

    @Override

    public void initView() {
        tvw_title.setText("新人0元购");
    }

    /**
     * This and the two following view callbacks are no-ops on this screen.
     */
    @Override
    public void showFragment(BaseFragment fragment, FragmentManager manager) {

    }

    @Override
    public void hideFragment(FragmentManager manager, BaseFragment... fragments) {

    }

    @Override
    public void setMainItem() {

    }

    @Override
    public void showMessage(String msg) {

        // Presenter messages are shown only as toasts.
        ToastUtil.show(this,msg);

    }

    @Override
    public void onClick(View v) {
        // Unlike the other screens, the base class sees every click first, and then the menu and
        // rules ids are handled here as well.
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_rules:
                // The rules dialog is owned and shown by the presenter.
                iFreeBuyPresenter.openRulesDialog();
                break;
        }
    }




    /**
     * Responses delivered to this activity trigger no action here.
     */
    @Override
    public void onSuccess(ResponseBean responseBean) {

    }

    @Override
    public void onFail(int id, ErrorBean errorBean) {

    }
}
