/*
 * Lets the user edit their nickname. initPresenterComple fills the field from the "name" extra and
 * builds the presenter. A TextWatcher caps the input at a weighted length of 20. The save click
 * checks the trimmed text before passing it to ModifyNamePresenter.modifyName. The request's
 * progress and messages come back through the IModifyNameView callbacks as a progress dialog and
 * toasts.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalsatec.module.me.activity.views.IModifyNameView;
import com.zalsatec.module.me.presenter.ModifyNamePresenter;
import com.zalsatec.module.me.presenter.ipresenter.IModifyNamePresenter;

/**
 * 修改昵称
 *
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_modify_name)
public class ModifyNameActivity extends BaseActivity implements IModifyNameView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    private IModifyNamePresenter iModifyNamePresenter;

    /**
     * Holds the nickname from the "name" extra, or null when the activity starts without extras.
     * When it is null, any non-empty input counts as a change, because equals(null) is false.
     */
    private String name;
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            name = bundle.getString("name");
            if (!StringUtil.isEmpty(name)){
                edt_name.setText(name);
            }
        }
        iModifyNamePresenter = new ModifyNamePresenter(this,this);
    }

    @Override
    public void initView() {
        tvw_title.setText("修改昵称");
        edt_name.addTextChangedListener(mTextWatcher);
    }


    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_save:
                // Checks run on the trimmed text in this order: empty, longer than 20 raw
                // characters, then equal to the original. Only text that passes all three reaches
                // the presenter. This raw count differs from the weighted count in mTextWatcher,
                // where one character may count as 2.
                if (!StringUtil.isEmpty(edt_name.getText().toString().trim())){
                    if (edt_name.getText().toString().trim().length()>20){
                        showMession("昵称限制输入不能超过20个字符");
                        return;
                    }
                    if (edt_name.getText().toString().trim().equals(name)){
                        showMession("与原昵称一致，无需修改");
                        return;
                    }
                    iModifyNamePresenter.modifyName(edt_name.getText().toString().trim());
                }else {
                    showMession("昵称不能为空");
                }
                break;
        }
    }

    private TextWatcher  mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            String editable_str = editable.toString();
            int len = 0;
            for (int i = 0; i < editable_str.length(); i++) {
                char c = editable_str.charAt(i);

                // Characters below 40 or above 122, such as a space or any Chinese character, add
                // 2. Characters in between add 2 only when StringUtil.punctuationFormat matches
                // them; otherwise they add 1.
                if (c < 40 || c > 122) {
                    len += 2;//a character outside '(' .. 'z' counts double
                } else {
                    if (StringUtil.punctuationFormat(String.valueOf(c))) {
                        len += 2;
                    } else {
                        len++;
                    }
                }

                // At the first character that pushes the total past 20, the text is cut to
                // everything before it, dropping that character and all later ones, and the cursor
                // moves to the end. Example: eleven Chinese characters reach 22 at index 10, so
                // the first ten remain. setText runs afterTextChanged again, and the shorter text
                // then stays within the limit.
                if (len > 20) {
                    String str = editable.subSequence(0, i).toString();
                    edt_name.setText(str);
                    edt_name.setSelection(str.length());
                    break;
                }
            }
        }
    };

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
