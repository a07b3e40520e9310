/*
 * Lists shipping addresses through AddressPresenter, which renders into ll_content and drives the
 * pull-to-refresh view. The list reloads from page 1 each time the screen resumes, so returning
 * from AddressDetailActivity shows fresh data. noData switches between the list and the empty view
 * and remembers the first address, which the back button hands to the caller as the activity
 * result.
 */
package com.zalsatec.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.module.me.activity.views.IAddressView;
import com.zalsatec.module.me.bean.AddressBean;
import com.zalsatec.module.me.presenter.AddressPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IAddressPresenter;

import java.util.ArrayList;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_address)
public class AddressActivity extends BaseActivity implements IAddressView{

    @Id(R.id.id_title)
    private TextView tvw_title ;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh ;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left ;
    @Click
    @Id(R.id.tv_add_address)
    private TextView tv_add_address ;
    private IAddressPresenter iAddressPresenter ;
    @Id(R.id.ll_content)
    private LinearLayout ll_content ;
    @Click
    @Id(R.id.no_data)
    private TextView no_data ;
    /**
     * The result-extra key under which the remembered AddressBean is returned to the caller.
     */
    public final static String ADDRESS_DATE = "address_date" ;
    /**
     * An optional "type" extra, passed unchanged to the presenter.
     */
    private String type ;
    private AddressBean addressBean ;

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras() ;
        if(bundle!=null){
            type = bundle.getString("type") ;
        }
        // The container and type are handed over so the presenter can render rows. The presenter
        // must exist before onResume calls getAddress.
        iAddressPresenter = new AddressPresenter(this,this,ll_content,type);
        iAddressPresenter.initXrfreshView(this.xrefresh) ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is requested on every resume, replacing whatever was shown before.
        iAddressPresenter.getAddress(1);
    }

    @Override
    public void initView() {
        tvw_title.setText("收货地址");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                // If no address is remembered, no result is set and the caller receives
                // RESULT_CANCELED.
                if(addressBean!=null){
                    Intent intent = new Intent();
                    intent.putExtra(ADDRESS_DATE,addressBean);
                    MLog.d("AddressActivity","addressBean !=null setResult :"+addressBean.getMobile());
                    setResult(RESULT_OK,intent);
                }
                finish();
                break ;
            case R.id.tv_add_address:
                // Opened without extras, so the detail screen starts in add mode.
                getToActivity(AddressDetailActivity.class,null);
                break ;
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
    public void noData(ArrayList<AddressBean> addressBeans) {
        if(addressBeans!=null && addressBeans.size()>0){
            // Only the first entry is kept. With three addresses, the back button returns the
            // first one.
            this.addressBean = addressBeans.get(0);
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            // Cleared so that an address remembered earlier is not returned after the list has
            // become empty.
            this.addressBean = null;
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
