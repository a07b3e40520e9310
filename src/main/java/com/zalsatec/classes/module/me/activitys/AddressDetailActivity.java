/*
 * Adds a new shipping address or edits an existing one passed in as the "bean" extra. When
 * editing, the form and the id, province, city and district fields are filled in first, and the id
 * alone decides between add and update on save. Region choices come from a cascade: the
 * presenter's province list triggers a city request for the first province, and the city list
 * triggers a district request for the first city. Wheel changes in AddressDialog repeat the
 * cascade from the level that changed. Picking a region in the dialog writes its display text and
 * ids into the same fields the save step reads.
 */
package com.zalsatec.classes.module.me.activitys;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AddressDialog;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IAddressDetailView;
import com.zalsatec.classes.module.me.bean.AddressBean;
import com.zalsatec.classes.module.me.bean.CityBean;
import com.zalsatec.classes.module.me.bean.DistrictBean;
import com.zalsatec.classes.module.me.bean.ProvinceBean;
import com.zalsatec.classes.module.me.presenter.AddressDetailPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAddressDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址（添加地址、修改地址）
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_address_detail)
public class AddressDetailActivity extends BaseActivity implements IAddressDetailView{
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_mobile)
    private EditText edt_mobile;
    @Click
    @Id(R.id.ll_address)
    private LinearLayout ll_address;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.edt_detail)
    private EditText edt_detail;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;

    private IAddressDetailPresenter iAddressDetailPresenter;
    private AddressDialog dialog;
    /**
     * Region ids sent on save. They are set from the edited bean or from the last dialog
     * selection, and id stays null in add mode.
     */
    private String id,province,city,district;
    private AddressBean addressBean;
    /**
     * Option lists behind the three dialog wheels. Each one is replaced whole by the initProvince,
     * initCity or initDistrict callback, so wheel positions index into the latest lists.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<CityBean> options2Items = new ArrayList<>();
    private List<DistrictBean> options3Items = new ArrayList<>();


    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Without a "bean" extra the screen stays in add mode and the form starts empty.
            addressBean = (AddressBean) bundle.getSerializable("bean");
            if (addressBean !=null){
                initAddress();
            }
        }
        iAddressDetailPresenter = new AddressDetailPresenter(this,this);
        // Starts the region cascade; the dialog cannot open until this request fills
        // options1Items.
        iAddressDetailPresenter.getProvince();
    }

    @Override
    public void initView() {
        // id is only set by initAddress inside initPresenterComple, so the edit title appears only
        // if that method has run before this one.
        if (TextUtils.isEmpty(id)){
            tvw_title.setText("新增收货地址");
        }else {
            tvw_title.setText("编辑收货地址");
        }

         /*创建选择地址Dialog*/
        dialog = new AddressDialog(this);
        /*ItemChangedListener*/
        dialog.setOnWheelChangedListener(new AddressDialog.OnWheelChangedListener() {

            @Override
            public void  item1Changed(int position1) {
                if (options1Items != null ){
                    // Changing the province reloads the cities, and initCity then reloads the
                    // districts for the first city, so both lower wheels reset.
                    iAddressDetailPresenter.getCity(options1Items.get(position1).getProvince_id());
                }
            }

            @Override
            public void  item2Changed(int position2) {
                if (options2Items != null ) {
                    iAddressDetailPresenter.getDistrict(options2Items.get(position2).getCity_id());
                }
            }

        });
            /* itemSelected*/
        dialog.setOnCompleteClickListener(new AddressDialog.OnCompleteClickListener() {
            @Override
            public void itemSelected(int position1, int position2, int position3) {
                // Example: positions (0, 2, 1) show the names of province 0, city 2 and district 1
                // separated by spaces, and store those three ids for saving.
                if (options1Items != null && options2Items != null && options3Items != null){
                    //返回的分别是三个级别的选中位置
                    String address = options1Items.get(position1).getProvince_name()
                            + " "+options2Items.get(position2).getCity_name()
                            + " "+options3Items.get(position3).getDistrict_name();
                    MLog.d("initAddress","address:"+address);
                    tv_address.setText(address);
                    province = options1Items.get(position1).getProvince_id();
                    city = options2Items.get(position2).getCity_id();
                    district = options3Items.get(position3).getDistrict_id();
                    MLog.d("initAddress","province:"+province);
                    MLog.d("initAddress","city:"+city);
                    MLog.d("initAddress","district:"+district);
                }
            }
        });
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.ll_address:
                hintKeyboard();
                // The dialog opens only after at least one province has loaded; the keyboard is
                // hidden first so it does not cover the wheels.
                if (options1Items != null && options1Items.size() > 0 &&dialog !=null){
                    dialog.show();
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_save:
                commitInfo();
                break;
            default:
                break;
        }
    }
    public void initAddress(){
        id = addressBean.getId();
        province = addressBean.getProvince();
        city = addressBean.getCity();
        district = addressBean.getDistrict();
        edt_name.setText(addressBean.getConsigner());
        edt_mobile.setText(addressBean.getMobile());
        edt_phone.setText(addressBean.getPhone());
        edt_detail.setText(addressBean.getAddress());
        // The region line is rendered from getAddress_info as HTML, while the ids keep the bean's
        // stored values until the user picks a new region.
        tv_address.setText(Html.fromHtml(addressBean.getAddress_info()));
    }

    private void commitInfo() {

        String name = edt_name.getText().toString().trim();//收件人
        String mobile = edt_mobile.getText().toString().trim();//手机号
        String address = tv_address.getText().toString().trim();//收货地址
        String addressDetail = edt_detail.getText().toString().trim();//详细地址
        String phone = edt_phone.getText().toString().trim();//固定电话
      /*验证Mobile的合法性*/
        if (TextUtils.isEmpty(name)) {
            showMession("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showMession("请输入手机号");
            return;
        }
        if (!StringUtil.isMobileNO(mobile)) {
            showMession("您输入的手机号码不正确，请确认手机号码");
            return;
        }
        // The region check reads the displayed text, which is filled either by initAddress or by a
        // dialog selection.
        if (TextUtils.isEmpty(address)) {
            showMession("请选择省/市/区");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            showMession("请输入详细地址");
            return;
        }
        AddressBean bean = new AddressBean();
        bean.setConsigner(name);
        bean.setMobile(mobile);
        bean.setProvince(province);
        bean.setCity(city);
        bean.setDistrict(district);
        bean.setAddress(addressDetail);
        bean.setPhone(phone);
        // An empty id means add; otherwise the id is copied onto the new bean so the presenter
        // updates that record.
        if (TextUtils.isEmpty(id)){
            iAddressDetailPresenter.addAddress(bean);
        }else {
            bean.setId(id);
            iAddressDetailPresenter.updateAddress(bean);
        }

    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initProvince(List<ProvinceBean> provinces) {
        options1Items = provinces;
        // Assumes a non-empty list, because the first province's cities are requested right away
        // to fill the second wheel.
        iAddressDetailPresenter.getCity(options1Items.get(0).getProvince_id());
        MLog.d("initAddress","initProvince:"+provinces.size());
        if (dialog !=null) {
            dialog.setItem1Data(provinces);
        }
    }

    @Override
    public void initCity(List<CityBean> citys) {
        options2Items = citys;
        if (dialog !=null) {
            dialog.setItem2Data(citys);
        }
        MLog.d("initAddress","initCity:"+citys.size());
        // The same holds for cities: the first city's districts are requested so all three wheels
        // hold data before the dialog is shown.
        iAddressDetailPresenter.getDistrict(options2Items.get(0).getCity_id());

    }

    @Override
    public void initDistrict(List<DistrictBean> Districts) {
        MLog.d("initAddress","initDistrict:"+Districts.size());
        options3Items = Districts;
        if (dialog !=null) {
            dialog.setItem3Data(Districts);
        }
    }
}
