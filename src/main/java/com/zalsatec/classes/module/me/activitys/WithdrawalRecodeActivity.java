/*
 * Lists withdrawal records under the shared header, with pull-to-refresh. The presenter receives
 * ll_content as its list container, takes over the XRefreshView and requests page 1. Its results
 * come back through the IWithdrawalRecodeView callbacks, where noData switches between the list
 * container and the empty-state text. A progress dialog covers each request from onRequestStart to
 * onRequestEnd, and failures or notices appear as toasts through showMession.
 */
package com.zalsatec.classes.module.me.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.classes.module.me.activitys.views.IWithdrawalRecodeView;
import com.zalsatec.classes.module.me.bean.WithdrawalRecodeBean;
import com.zalsatec.classes.module.me.presenter.WithdrawalRecodePresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IWithdrawalRecodePresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class WithdrawalRecodeActivity extends BaseActivity implements IWithdrawalRecodeView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    private IWithdrawalRecodePresenter iWithdrawalRecodePresenter;

    @Override
    public void initPresenterComple() {
        // ll_content goes to the presenter, which fills it, and this activity also toggles its
        // visibility in noData.
        iWithdrawalRecodePresenter = new WithdrawalRecodePresenter(this, this,ll_content);
        // The refresh view is handed to the presenter before the first request, and paging starts
        // at page 1.
        iWithdrawalRecodePresenter.initXrfreshView(xrefresh);
        iWithdrawalRecodePresenter.getList(1);
    }

    @Override
    public void initView() {
        // The shared list layout includes a tag selector, which this screen hides.
        select_tag_view.setVisibility(View.GONE);
        // The title is set here; the header's menu icon closes the screen through onLick.
        tvw_title.setText("提现记录");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void showMession(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void noData(ArrayList<WithdrawalRecodeBean> result) {
        // A non-empty result shows the list and hides the empty-state text. A null or empty result
        // hides the list and shows the empty-state text instead.
        if (null != result && result.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
