/*
 * Adds or edits a shipping address. A serialized AddressBean under "bean" switches the screen to
 * edit mode: its id and region ids are kept and the form is filled. Region choices load as a
 * chain: getProvince leads to initProvince, which asks for the first province's cities, then
 * initCity asks for the first city's districts, and initDistrict fills the last wheel. Turning a
 * wheel in AddressDialog repeats the chain from that level down. Confirming stores the three
 * region ids that commitInfo sends to addAddress or updateAddress.
 */
package com.zalsatec.module.me.activity;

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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AddressDialog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IAddressDetailView;
import com.zalsatec.module.me.bean.AddressBean;
import com.zalsatec.module.me.bean.CityBean;
import com.zalsatec.module.me.bean.DistrictBean;
import com.zalsatec.module.me.bean.ProvinceBean;
import com.zalsatec.module.me.presenter.AddressDetailPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IAddressDetailPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_address_detail)
public class AddressDetailActivity extends BaseActivity implements IAddressDetailView{

    @Id(R.id.id_title)
    private TextView tvw_title ;
    @Id(R.id.edt_name)
    private EditText edt_name ;
    @Id(R.id.edt_mobile)
    private EditText edt_mobile ;
    @Id(R.id.edt_phone)
    private EditText edt_phone ;
    @Id(R.id.edt_detail)
    private EditText edt_detail ;
    @Id(R.id.tv_address)
    private TextView tv_address ;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save ;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left ;
    @Click
    @Id(R.id.ll_address)
    private LinearLayout ll_address ;
    private IAddressDetailPresenter iAddressDetailPresenter ;
    /**
     * Non-empty only in edit mode. It decides both the title and whether saving adds or updates.
     */
    private String id ;
    private AddressDialog dialog ;
    /**
     * Region ids, not names. They are set by initAddress or by confirming the dialog, and
     * commitInfo sends them as they are.
     */
    private String province ;
    private String city ;
    private String district ;
    private AddressBean addressBean ;

    /**
     * Wheel data, replaced as a whole by the init callbacks. The dialog's indices point into these
     * lists, so they must match what the dialog shows.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>() ;
    private List<CityBean> options2Items = new ArrayList<>() ;
    private List<DistrictBean> options3Items = new ArrayList<>() ;

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras() ;
        if(bundle!=null){
            addressBean = (AddressBean) bundle.getSerializable("bean") ;
            if(addressBean!=null){
                // Fills the id, region ids and form before the presenter is created; this step
                // needs no request.
                initAddress();
            }
        }
        iAddressDetailPresenter = new AddressDetailPresenter(this,this) ;
        // Starts the province, city and district loading chain.
        iAddressDetailPresenter.getProvince() ;
    }

    @Override
    public void initView() {
        // The edit title appears only if initAddress has already set id by the time this runs.
        if(TextUtils.isEmpty(id)){
            tvw_title.setText("新增收货地址");
        }else{
            tvw_title.setText("编辑收货地址");
        }
        dialog = new AddressDialog(this) ;
        dialog.setOnWheelChangedListener(new AddressDialog.OnWheelChangedListener() {
            @Override
            public void item1Changed(int i) {
                if(options1Items!=null){
                    // Choosing province i reloads the cities, and initCity then reloads the
                    // districts for the first of them.
                    iAddressDetailPresenter.getCity(options1Items.get(i).getProvince_id());
                }
            }

            @Override
            public void item2Changed(int i) {
                if(options2Items!=null) {
                    iAddressDetailPresenter.getDistrict(options2Items.get(i).getCity_id());
                }
            }
        });
        dialog.setOnCompleteClickListener(new AddressDialog.OnCompleteClickListener() {
            @Override
            public void itemSelected(int i, int j, int k) {
                // i, j and k index the three current lists. Picking indices 1, 0 and 2 joins those
                // province, city and district names with single spaces.
                if(options1Items!=null && options2Items!=null && options3Items!=null) {
                    String address = options1Items.get(i).getProvince_name() + " " + options2Items.get(j).getCity_name() + " " + options3Items.get(k).getDistrict_name();
                    MLog.d("initAddress","address:"+address);
                    tv_address.setText(address);
                    // The ids are stored here while tv_address keeps only the display text.
                    province = options1Items.get(i).getProvince_id();
                    city = options2Items.get(j).getCity_id();
                    district = options3Items.get(k).getDistrict_id();
                    MLog.d("initAddress", "province:" + province);
                    MLog.d("initAddress", "city:" + city);
                    MLog.d("initAddress", "district:" + district);
                }
            }
        });
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.tv_save:
                commitInfo();
                break ;
            case R.id.id_title_menu:
                finish();
                break ;
            case R.id.ll_address:
                hintKeyboard();
                // The dialog opens only after provinces have arrived.
                if(options1Items!=null&&options1Items.size()>0){
                    if(dialog!=null) {
                        dialog.show();
                    }
                }
                break ;
        }
    }

    public void initAddress(){
        id = addressBean.getId() ;
        province = addressBean.getProvince() ;
        city = addressBean.getCity() ;
        district = addressBean.getDistrict() ;
        edt_name.setText(addressBean.getConsigner());
        edt_mobile.setText(addressBean.getMobile());
        edt_phone.setText(addressBean.getPhone());
        edt_detail.setText(addressBean.getAddress());
        // Address info is parsed as HTML, so any markup in it is rendered instead of shown
        // literally.
        tv_address.setText(Html.fromHtml(addressBean.getAddress_info()));
    }

    private void commitInfo(){
        String consigner = edt_name.getText().toString().trim() ;
        String mobile = edt_mobile.getText().toString().trim() ;
        // Only the area text is checked for emptiness; the province, city and district ids
        // themselves are not checked.
        String area = tv_address.getText().toString().trim() ;
        String address = edt_detail.getText().toString().trim() ;
        // The landline phone is optional and goes through without any check.
        String phone = edt_phone.getText().toString().trim() ;
        if(TextUtils.isEmpty(consigner)){
            showMession("请输入姓名");
        }else if(TextUtils.isEmpty(mobile)) {
            showMession("请输入手机号");
        }else if(!StringUtil.isMobileNO(mobile)){
            showMession("您输入的手机号码不正确，请确认手机号码");
        }else if(TextUtils.isEmpty(area)) {
            showMession("请选择省/市/区");
        }else if(TextUtils.isEmpty(address)) {
            showMession("请输入详细地址");
        }else{
            // A new local bean that hides the field of the same name. Only the form values and
            // region ids are set on it; anything else stays at its default.
            AddressBean addressBean = new AddressBean() ;
            addressBean.setConsigner(consigner);
            addressBean.setMobile(mobile);
            addressBean.setProvince(province);
            addressBean.setCity(city);
            addressBean.setDistrict(district);
            addressBean.setAddress(address);
            addressBean.setPhone(phone);

            if(TextUtils.isEmpty(id)) {
                iAddressDetailPresenter.addAddress(addressBean) ;
            }else{
                // The id is added only for update, so addAddress receives a bean without one.
                addressBean.setId(id);
                iAddressDetailPresenter.updateAddress(addressBean) ;
            }
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,"请稍后...",true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    @Override
    public void initProvince(List<ProvinceBean> items) {
       options1Items = items ;
        // Asks for the first province's cities right away, so the second wheel has data before the
        // user turns any wheel.
        iAddressDetailPresenter.getCity(options1Items.get(0).getProvince_id());
        MLog.d("initAddress", "initProvince:"+items.size());
        if(dialog!=null) {
            dialog.setItem1Data(items);
        }
    }

    @Override
    public void initCity(List<CityBean> items) {
        options2Items = items ;
        if(dialog!=null) {
            dialog.setItem2Data(items);
        }
        MLog.d("initAddress", "initCity:"+items.size());
        // The chain continues with the districts of the first city.
        iAddressDetailPresenter.getDistrict(options2Items.get(0).getCity_id());
    }

    @Override
    public void initDistrict(List<DistrictBean> items) {
        MLog.d("initAddress", "initDistrict:"+items.size());
        // The last link in the chain; no further request follows.
        options3Items = items;
        if(dialog!=null) {
            dialog.setItem3Data(items);
        }
    }
}
