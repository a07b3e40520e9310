/*
 * Shows a pull-to-refresh list of one-yuan goods with two tabs: all goods and the ones the user
 * has joined. initPresenterComple builds the presenter around the recycler, lets it configure the
 * refresh view, starts the refresh animation and requests the full list. Each tab is a pair of
 * views, a clickable plain label and a selected label. A tab click swaps which of each pair is
 * visible and asks the presenter for that tab's list. setEmptyPrompt switches between the list and
 * an empty-state message according to a count. The fragment and HTTP callback methods have empty
 * bodies here.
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
import com.zalsatec.classes.module.home.activitys.views.IOneYuanBuyView;
import com.zalsatec.classes.module.home.presenter.OneYuanBuyPresenter;
import com.zalsatec.classes.module.home.presenter.ipresenter.IOneYuanBuyPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_one_yuan_buy)
public class OneYuanBuyActivity extends BaseActivity implements IOneYuanBuyView,HttpCallback {


    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    /**
     * In each tab pair exactly one view is visible. This plain view shows when the tab is not
     * selected.
     */
    @Click
    @Id(R.id.tv_tab_all)
    private TextView tv_tab_all;
    @Click
    @Id(R.id.tv_tab_join)
    private TextView tv_tab_join;
    @Click
    @Id(R.id.tv_rules)
    private TextView tv_rules;
    @Id(R.id.tv_empty_prompt)
    private TextView tv_empty_prompt;
    @Id(R.id.rv_list)
    private InnerRecyclerView rv_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    /**
     * Selected-state label for the all tab, shown in place of tv_tab_all.
     */
    @Id(R.id.tv_select_tab_all)
    private TextView tv_select_tab_all;
    @Id(R.id.tv_select_tab_join)
    private TextView tv_select_tab_join;

    private IOneYuanBuyPresenter iOneYuanBuyPresenter;

    @Override
    public void initPresenterComple() {

        // This activity fills three of the constructor's arguments, since it is both the view and
        // an HttpCallback. rv_list must already be bound, which is why this runs in
        // initPresenterComple.
        iOneYuanBuyPresenter = new OneYuanBuyPresenter(this,this,this,rv_list);
        iOneYuanBuyPresenter.initXrfreshView(xrefresh);
        // The refresh animation starts before the first request. The request uses the same call
        // and argument as the all tab, so the screen opens on that list even though no tab view
        // visibility is set here.
        xrefresh.startRefresh();
        iOneYuanBuyPresenter.findFriendBuyGoodsList(1);
    }

    @Override
    public void initView() {
        tvw_title.setText("一元领好物");
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. The ids below then pick back, either tab, or the rules
        // dialog.
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_tab_all:
                selectTabAll();
                break;
            case R.id.tv_tab_join:
                selectTabJoin();
                break;
            case R.id.tv_rules:
                iOneYuanBuyPresenter.openRulesDialog();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    /**
     * Shows the selected all label and the plain join label, hides the other two, and reloads the
     * full list.
     */
    private void selectTabAll() {
        tv_select_tab_all.setVisibility(View.VISIBLE);
        tv_tab_all.setVisibility(View.GONE);
        tv_select_tab_join.setVisibility(View.GONE);
        tv_tab_join.setVisibility(View.VISIBLE);
        iOneYuanBuyPresenter.findFriendBuyGoodsList(1);
    }

    /**
     * Mirror of selectTabAll: join becomes selected and the list comes from
     * findMyFriendBuyGoodsList.
     */
    private void selectTabJoin() {
        tv_select_tab_all.setVisibility(View.GONE);
        tv_tab_all.setVisibility(View.VISIBLE);
        tv_select_tab_join.setVisibility(View.VISIBLE);
        tv_tab_join.setVisibility(View.GONE);
        iOneYuanBuyPresenter.findMyFriendBuyGoodsList(1);
    }

    @Override
    public void setEmptyPrompt(int size){
        if(size > 0){
            tv_empty_prompt.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }else {
            tv_empty_prompt.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMainItem() {
    }

    @Override
    public void showFragment(BaseFragment fragment, FragmentManager fragmentManager) {
    }

    @Override
    public void hideFragment(FragmentManager fragmentManager, BaseFragment... fragments) {
    }

    @Override
    public void onSuccess(ResponseBean data) {
    }

    @Override
    public void onFail(int requestCode, ErrorBean error) {
    }

}
