package com.zalsatec.classes.module.classes.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.module.classes.activitys.views.IAllEvaluateView;
import com.zalsatec.classes.module.classes.presenter.AllEvaluatePresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IAllEvaluatePresenter;

/**
 * 全部评价
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_all_evaluate)
public class AllEvaluateActivity extends BaseActivity implements IAllEvaluateView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * 列表
     */
    @Id(R.id.rv_list)
    private RecyclerView rv_list;

    private IAllEvaluatePresenter iAllEvaluatePresenter;
    /**
     * 商品id
     */
    private String id;
    @Override
    public void initPresenterComple() {
        // Extras may be missing, so id stays null and no comments request is made below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // The presenter is built before the id check so it exists even when no request follows.
        iAllEvaluatePresenter = new AllEvaluatePresenter(this,this,rv_list);
        // Only request comments when a goods id came in; null or empty skips the call.
        if (!TextUtils.isEmpty(id)) {
            iAllEvaluatePresenter.goodsComments(id);
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the title-bar back button closes the screen.
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("全部评价");
    }

    @Override
    public void onRequestStart() {
        // Progress dialog stays up until onRequestEnd cancels it, so each start needs a matching
        // end.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg);
    }
}
