/*
 * Lets the user change their password. The old password, the new one and its repeat are checked on
 * screen, and only the old and new values reach the presenter once every check passes. The
 * presenter is built in initPresenterComple with this activity as its view. Results come back
 * through showMession (a toast) and through onRequestStart and onRequestEnd, which open and close
 * a progress dialog.
 */
package com.zalsatec.classes.module.me.activitys;

import android.view.View;
import android.widget.EditText;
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
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IModifyPwdView;
import com.zalsatec.classes.module.me.presenter.ModifyPwdPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IModifyPwdPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.edt_pwd)//原密码
    private EditText edt_pwd;

    @Click
    @Id(R.id.tv_save)//保存
    private TextView tv_save;

    @Id(R.id.edt_newpwd)//新密码
    private EditText edt_newpwd;

    @Id(R.id.edt_newpwd_again)//新密码再次输入
    private EditText edt_newpwd_again;


    private IModifyPwdPresenter iModifyPwdPresenter;

    @Override
    public void initPresenterComple() {
        iModifyPwdPresenter = new ModifyPwdPresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("修改密码");
    }


    @Override
    public void onLick(View v) {
        super.onLick(v);
        // Dispatches on view id. The two ids handled belong to the fields marked @Click: the back
        // icon closes the screen and the save text starts validation.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_save:
                modify();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. Every field
     * is trimmed first, so "  abc  " counts as "abc" and a field of spaces counts as empty. The
     * old password is only checked for being non-empty. The new one needs at least 6 characters
     * after trimming, so "abc12" (5) is rejected, and it must equal the repeat, so "abcdef" and
     * "abcdef " match.
     */
    private void modify() {
        if (StringUtil.isEmpty(edt_pwd.getText().toString().trim())) {
            showMession("请输入原始密码");
        } else if (StringUtil.isEmpty(edt_newpwd.getText().toString().trim())) {
            showMession("请输入新密码");
        } else if (edt_newpwd.getText().toString().trim().length()<6) {
            showMession("新密码长度不能小于6位");
        } else if (!edt_newpwd.getText().toString().trim().equals(edt_newpwd_again.getText().toString().trim())) {
            showMession("两次密码不一致");
        } else {
            // Only the trimmed old and new values are passed on. The repeated entry is not sent
            // because it already equals the new password at this point.
            iModifyPwdPresenter.modifyPwd(edt_pwd.getText().toString().trim(), edt_newpwd.getText().toString().trim());
        }

    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        // Paired with onRequestEnd, which cancels the dialog opened here.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
