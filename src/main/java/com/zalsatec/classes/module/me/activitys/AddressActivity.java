/*
 * Shows the user's saved shipping addresses and can hand one back to the caller. The presenter is
 * built from the optional "type" extra and the content layout, and it drives the pull-to-refresh
 * list. It reports results through the view callbacks, where noData keeps the first returned
 * address and switches between the list and the empty view. Pressing back returns that kept
 * address under ADDRESS_DATE with RESULT_OK when one exists; otherwise the activity finishes with
 * no result.
 */
package com.zalsatec.classes.module.me.activitys;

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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.module.me.activitys.views.IAddressView;
import com.zalsatec.classes.module.me.bean.AddressBean;
import com.zalsatec.classes.module.me.presenter.AddressPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAddressPresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_address)
public class AddressActivity extends BaseActivity implements IAddressView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.no_data)
    private TextView no_data;

    private IAddressPresenter iAddressPresenter;
    private String type;
    private AddressBean addressBean;
    /**
     * Extra key under which the back button returns the kept AddressBean.
     */
    public static final String ADDRESS_DATE = "address_date";

    @Override
    public void initPresenterComple() {

        // Missing extras leave type null, and the presenter is still created with that null value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        iAddressPresenter = new AddressPresenter(this, this,ll_content,type);
        iAddressPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list shows changes made after returning from
        // AddressDetailActivity; it relies on initPresenterComple having already created the
        // presenter.
        iAddressPresenter.getAddress(1);
    }

    @Override
    public void initView() {
        tvw_title.setText("收货地址");
    }

    @Click
    @Id(R.id.tv_add_address)
    private TextView tv_add_address;

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                // The result is set only when noData has kept an address, so after an empty list
                // the caller receives no data.
                if (addressBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra(ADDRESS_DATE,addressBean);
                    MLog.d(getClass().getSimpleName(),"addressBean !=null setResult :"+addressBean.getMobile());
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.tv_add_address:
                // Opens the detail screen with no extras, so that screen starts in add mode.
                getToActivity(AddressDetailActivity.class,null);
            default:
                break;
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this,mession);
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
    public void noData(ArrayList<AddressBean> data) {
        // Example: a list of three addresses keeps element 0 and shows the list; a null or empty
        // list clears the kept address and shows no_data instead.
        if (data!=null && data.size()> 0){
            addressBean = data.get(0);
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            addressBean = null;
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

}
