/*
 * Edits a withdrawal account. When an "id" extra is passed, the presenter loads the existing
 * account and fills the form through initData; without one the form starts empty. Account-type
 * choices arrive through initOptionData, and tapping the type field opens a one-column picker that
 * records the chosen type id. Saving checks the fields in a fixed order and then creates or
 * updates through the presenter, depending on whether an id is present. A progress dialog and
 * toasts are shown around requests through the view callbacks.
 */
package com.zalsatec.module.me.activity;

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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.contrarywind.view.WheelView;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IAccountDetailView;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.bean.SortBean;
import com.zalsatec.module.me.bean.WithdrawAccountBean;
import com.zalsatec.module.me.presenter.AccountDetailPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IAccountDetailPresenter;

import java.util.ArrayList;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_account_detail)
public class AccountDetailActivity extends BaseActivity implements IAccountDetailView{

    @Id(R.id.id_title)
    private TextView tvw_title ;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left ;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save ;
    @Click
    @Id(R.id.tv_type)
    private TextView tv_type ;
    @Id(R.id.edt_name)
    private EditText edt_name ;
    @Id(R.id.edt_phone)
    private EditText edt_phone ;
    @Id(R.id.edt_account)
    private EditText edt_account ;
    @Id(R.id.edt_bank)
    private EditText edt_bank ;
    /**
     * Created in initPresenterComple, and the save and load paths both assume it exists.
     */
    private IAccountDetailPresenter iAccountDetailPresenter ;
    /**
     * Set only from the "id" extra; an empty id means a new account, and a non-empty one means an
     * update.
     */
    private String id ;
    /**选项选择器*/
    private OptionsPickerView pvOptions ;
    /**选项1数据*/
    private ArrayList<SortBean> options1Items = new ArrayList<>() ;
    /**
     * The type id is kept apart from tv_type's display text. It is filled by initData or the
     * picker and is what save checks and sends.
     */
    private String type;

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras() ;
        if(bundle !=null){
            // Without extras, id stays null.
            id = bundle.getString("id") ;
        }
        iAccountDetailPresenter = new AccountDetailPresenter(this,this) ;
        // Only an existing account needs its details fetched; a new one starts with blank fields.
        if(!StringUtil.isEmpty(id)){
            iAccountDetailPresenter.detail(this.id);
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("新增账户");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.tv_save:
                save();
                break ;
            case R.id.id_title_menu:
                finish();
                break ;
            case R.id.tv_type:
                hintKeyboard();
                // The picker opens only after initOptionData has supplied at least one type;
                // before that the tap does nothing beyond hiding the keyboard.
                if(options1Items!=null&&options1Items.size()>0){
                    // The picker is rebuilt on every tap, so it always reflects the current
                    // contents of options1Items.
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
        }
    }

    private void save(){
        String name = edt_name.getText().toString().trim() ;
        String account = edt_account.getText().toString().trim() ;
        String phone = edt_phone.getText().toString().trim() ;
        String account_bank = tv_type.getText().toString().trim() ;
        String bank = edt_bank.getText().toString().trim() ;

        // The checks run in order and only the first failure is toasted. For example, a filled
        // name with an empty phone shows only "请输入手机号", even if other fields are also empty.
        if(StringUtil.isEmpty(edt_name.getText().toString().trim())){
            showMession("请输入姓名");
        }else if(TextUtils .isEmpty(edt_phone.getText().toString().trim())){
            showMession("请输入手机号");
        }else if(!StringUtil.isMobileNO(edt_phone.getText().toString().trim())){
            showMession("您输入的手机号码不正确，请确认手机号码");
        }else if(StringUtil.isEmpty(type)){
            showMession("请选择账号类型");
        }else if(StringUtil.isEmpty(edt_bank.getText().toString().trim())){
            showMession("请输入支行信息");
        }else if(StringUtil.isEmpty(edt_account.getText().toString().trim())){
            showMession("请输入提现账号");
        }else{
            // With no id the fields go to save; with an id the same fields go to update together
            // with it.
            if(StringUtil.isEmpty(id)){
                iAccountDetailPresenter.save(name,phone,type,account_bank,account,bank) ;
            }else{
                iAccountDetailPresenter.update(id,name,phone,type,account_bank,account,bank) ;
            }
        }
    }

    @Override
    public void initData(MyAccountBean bean) {
        edt_name.setText(bean.getRealname());
        edt_phone.setText(bean.getMobile());
        edt_account.setText(bean.getAccount_number());
        tv_type.setText(bean.getAccount_type_name());
        // Concatenating with "" turns the account type into a string, for example 2 becomes "2",
        // the same form the picker stores.
        type = bean.getAccount_type()+"" ;
        edt_bank.setText(bean.getBranch_bank_name());
    }

    /**
     * 选项选择器
     */
    private void initOptionPicker(){
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText() ;
                // options1 indexes options1Items directly because only the first column holds
                // data. The chosen option's id becomes type and its picker text is shown in
                // tv_type.
                type = options1Items.get(options1).getId() ;
                tv_type.setText(tx);
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0,1,2)
                .setCyclic(false,false,false)
                .build();
        // Single-level data: only the first wheel receives items.
        pvOptions.setPicker(options1Items);
    }

    @Override
    public void initOptionData(ArrayList<WithdrawAccountBean> list) {
        for(int i=0 ;i<list.size() ;i++){
            // Only entries whose id is "bank_card" become options. Each option is built from the
            // entry's value as a string plus its name. The list is not cleared first, so each call
            // appends to any earlier entries.
            if(list.get(i).getId().equals("bank_card")){
                options1Items.add(new SortBean(""+list.get(i).getValue(),list.get(i).getName())) ;
            }
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart() {
        // Shown when a presenter request starts and dismissed again by onRequestEnd.
        AlertDialogUtil.showProgressDlg(this,"请稍后...",true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }
}
