/*
 * Takes the current password and a new password typed twice, and checks them locally. It then
 * passes the trimmed old and new values to ModifyPwdPresenter.modifyPwd. The presenter reports
 * back through the IModifyPwdView callbacks, which show as toasts and a progress dialog.
 */
package com.zalsatec.module.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IModifyPwdView;
import com.zalsatec.module.me.presenter.ModifyPwdPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IModifyPwdPresenter;

/**
 * 修改密码
 *
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.edt_pwd)
    private EditText edt_pwd;
    @Id(R.id.edt_newpwd)
    private EditText edt_newpwd;
    @Id(R.id.edt_newpwd_again)
    private EditText edt_newpwd_again;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * Created in initPresenterComple; modify needs it to be set before save is tapped.
     */
    private IModifyPwdPresenter iModifyPwdPresenter;
    @Override
    public void initPresenterComple() {
        iModifyPwdPresenter = new ModifyPwdPresenter(this,this);
    }
    @Override
    public void initView() {
        tvw_title.setText("修改密码");
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_save:
                modify();
                break;
        }
    }

    /**
     * The checks stop at the first failure and show one toast: old password empty, new password
     * empty, new password under 6 characters, then the two new entries differing. All comparisons
     * use trimmed text, so leading or trailing spaces are neither counted nor sent. The repeat
     * field has no empty check of its own; when it is empty, it fails as a mismatch. The old
     * password is only checked for being non-empty.
     */
    private void modify(){
        if (StringUtil.isEmpty(edt_pwd.getText().toString().trim())){
            showMession("请输入原始密码");
            return;
        }
        if (StringUtil.isEmpty(edt_newpwd.getText().toString().trim())){
            showMession("请输入新密码");
            return;
        }
        if (edt_newpwd.getText().toString().trim().length()<6){
            showMession("新密码长度不能小于6位");
            return;
        }
        if (!edt_newpwd.getText().toString().trim().equals(edt_newpwd_again.getText().toString().trim())){
            showMession("两次密码不一致");
            return;
        }
        iModifyPwdPresenter.modifyPwd(edt_pwd.getText().toString().trim(),edt_newpwd.getText().toString().trim());
    }

    @Override
    public void showMession(String meession) {
        ToastUtil.show(this,meession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,"请稍后...",true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }
}
