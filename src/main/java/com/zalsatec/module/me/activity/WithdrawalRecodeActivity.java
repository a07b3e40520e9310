/*
 * Withdrawal history list screen: initPresenterComple hands the content container and the
 * XRefreshView to a presenter and asks for page 1. The result list comes back through noData,
 * which switches between the list and the empty-state label.
 */
package com.zalsatec.module.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.module.me.activity.views.IWithdrawalRecodeView;
import com.zalsatec.module.me.bean.WithdrawalRecodeBean;
import com.zalsatec.module.me.presenter.WithdrawalRecodePresenter;
import com.zalsatec.module.me.presenter.ipresenter.IWithdrawalRecodePresenter;

import java.util.ArrayList;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_head_list)
public class WithdrawalRecodeActivity extends BaseActivity implements IWithdrawalRecodeView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    private IWithdrawalRecodePresenter iWithdrawalRecodePresenter;

    @Override
    public void initPresenterComple() {
        iWithdrawalRecodePresenter=new WithdrawalRecodePresenter(this,this,ll_content);
        // The refresh view is set up before getList, so it is ready when the first page, 1, is
        // requested.
        iWithdrawalRecodePresenter.initXrfreshView(xrefresh);
        iWithdrawalRecodePresenter.getList(1);
    }

    @Override
    public void initView() {
        tvw_title.setText("提现记录");
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            // The title-bar menu icon acts as the back button and closes the screen.
            case R.id.id_title_menu:
                finish();
                break;
        }

    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    @Override
    public void noData(ArrayList<WithdrawalRecodeBean> list) {
        // A null or empty list hides the content and shows the no-data label; any item shows the
        // content instead.
        if (list != null && list.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
