/*
 * Adds or edits a withdrawal account. initPresenterComple reads an optional "id" extra and creates
 * the presenter. When an id is present, it asks the presenter for the account detail, which comes
 * back through initData and fills the fields. Type options arrive through initOptionData, and
 * tapping the type field builds a picker from them. save checks the input and calls the
 * presenter's save or update, depending on whether an id exists. onRequestStart and onRequestEnd
 * show and cancel a progress dialog around requests.
 */
package com.zalsatec.classes.module.me.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.contrarywind.view.WheelView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IAccountDetailView;
import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.me.bean.SortBean;
import com.zalsatec.classes.module.me.bean.WithdrawAccountBean;
import com.zalsatec.classes.module.me.presenter.AccountDetailPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAccountDetailPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_account_detail)
public class AccountDetailActivity extends BaseActivity implements IAccountDetailView {

    private IAccountDetailPresenter iAccountDetailPresenter;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.edt_name)
    private EditText edt_name;

    @Id(R.id.edt_phone)
    private EditText edt_phone;

    @Click
    @Id(R.id.tv_type)
    private TextView tv_type;

    @Id(R.id.edt_bank)
    private EditText edt_bank;

    @Id(R.id.edt_account)
    private EditText edt_account;

    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;

    /**
     * Holds the type code sent to the presenter, set either by initData or by the picker. The
     * visible label in tv_type is sent separately as typeContent. save refuses to continue while
     * this is empty.
     */
    private String type;
    /**
     * Empty means a new account is created; otherwise the record with this id is updated.
     */
    private String id;

    /**
     * initOptionData only ever appends to this list, and the picker reads it on each tap.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    private OptionsPickerView pvOptions; //条件选择器

    @Override
    public void initView() {
        tvw_title.setText("新增账户");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // id is read before the presenter is created, and detail is requested only for a non-empty
        // id.
        iAccountDetailPresenter = new AccountDetailPresenter(this, this);
        if (!StringUtil.isEmpty(id)) {
            iAccountDetailPresenter.detail(id);
        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_type:
                hintKeyboard();
                // If no type options have loaded yet, the tap does nothing. Otherwise the picker
                // is rebuilt on every tap, so it always shows the current list.
                if (null == options1Items || options1Items.size() <= 0)
                    return;
                initOptionPicker();
                pvOptions.show();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private void save() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String typeContent = tv_type.getText().toString().trim();
        String bank = edt_bank.getText().toString().trim();
        String account = edt_account.getText().toString().trim();

        // The checks run in a fixed order: name, phone present, phone format through
        // StringUtil.isMobileNO, type, branch, then account. The first one that fails shows its
        // message and returns, so no request is sent.
        if (StringUtil.isEmpty(edt_name.getText().toString().trim())) {
            showMession("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
            showMession("请输入手机号");
            return;
        }

        if (!StringUtil.isMobileNO(edt_phone.getText().toString().trim())) {
            showMession("您输入的手机号码不正确，请确认手机号码");
            return;
        }

        if (StringUtil.isEmpty(type)) {
            showMession("请选择账号类型");
            return;
        }

        if (StringUtil.isEmpty(edt_bank.getText().toString().trim())) {
            showMession("请输入支行信息");
            return;
        }

        if (StringUtil.isEmpty(edt_account.getText().toString().trim())) {
            showMession("请输入提现账号");
            return;
        }

        // With no id, save is called; otherwise update is called with the id first. In both, the
        // rest of the arguments are in the same order.
        if (StringUtil.isEmpty(id)) {
            iAccountDetailPresenter.save(name, phone, type, typeContent, account, bank);
        } else {
            iAccountDetailPresenter.update(id, name, phone, type, typeContent, account, bank);
        }
    }

    @Override
    public void initData(MyAccountBean myAccountBean) {
        edt_name.setText(myAccountBean.getRealname());
        edt_phone.setText(myAccountBean.getMobile());
        edt_account.setText(myAccountBean.getAccount_number());
        tv_type.setText(myAccountBean.getAccount_type_name());
        // Concatenating "" turns the account type into a string. For example, 1 becomes "1", which
        // is the same string form the picker stores.
        type = myAccountBean.getAccount_type()+"";
        edt_bank.setText(myAccountBean.getBranch_bank_name());
    }

    private void initOptionPicker() {//条件选择器初始化
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                // options1 is the index of the chosen row in options1Items. Its text goes to
                // tv_type and its getId goes to type.
                type = options1Items.get(options1).getId();
                tv_type.setText(tx);
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // Only one list is given, so the picker has a single level.
        pvOptions.setPicker(options1Items);
    }

    @Override
    public void initOptionData(ArrayList<WithdrawAccountBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            // Only entries whose id equals "bank_card" become options. Each is built from its
            // value made into a string and its name.
            if (datas.get(i).getId().equals("bank_card"))
                options1Items.add(new SortBean(datas.get(i).getValue() + "", datas.get(i).getName()));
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
}
