/*
 * Drives the address edit screen. It requests province, city and district lists from the server
 * for cascading pickers, and it sends new or edited addresses. Each public method builds a request
 * under a numeric id, adds the body fields and common headers, and hands the request to the shared
 * OKHttpImple instance. onCall later switches on that same id to parse the reply and push it to
 * the view. Saving or updating an address closes the hosting activity, so the context passed in
 * must be a BaseActivity.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IAddressDetailView;
import com.zalsatec.module.me.bean.AddressBean;
import com.zalsatec.module.me.bean.CityBean;
import com.zalsatec.module.me.bean.DistrictBean;
import com.zalsatec.module.me.bean.ProvinceBean;
import com.zalsatec.module.me.presenter.ipresenter.IAddressDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddressDetailPresenter extends BasePresenterCompl implements IAddressDetailPresenter {
    @Filter(MJFilter.class) @HttpRespon @Id(1001) @Method(AppBaseConfig.Method.GET)
    private String getProvince_URL = "/api.php";

    @Filter(MJFilter.class) @HttpRespon @Id(1002) @Method(AppBaseConfig.Method.GET)
    private String getCity_URL = "/api.php";

    @Filter(MJFilter.class) @HttpRespon @Id(1003) @Method(AppBaseConfig.Method.GET)
    private String getDistrict_URL = "/api.php";

    @Filter(MJFilter.class) @HttpRespon @Id(1004) @Method(AppBaseConfig.Method.GET)
    private String getAddAddress_URL = "/api.php";

    @Filter(MJFilter.class) @HttpRespon @Id(1005) @Method(AppBaseConfig.Method.GET)
    private String getUpdateAddress_URL = "/api.php";

    /**
     * Receives the parsed lists and messages; context is used only to close the screen after a
     * save.
     */
    private IAddressDetailView iAddressDetailView;
    private Context context;

    public AddressDetailPresenter(IAddressDetailView iAddressDetailView, Context context) {
        this.iAddressDetailView = iAddressDetailView;
        this.context = context;
    }


    @Override
    public void getProvince() {
        // Id 1001 ties this request to the province branch of onCall. No argument is needed
        // because the whole province list is fetched.
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Address.province");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getCity(String id) {
        // id is the province chosen by the user, sent as province_id; the reply arrives in onCall
        // under id 1002.
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method","System.Address.city");
        parameter.addBodyParameter("province_id",id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void getDistrict(String id) {

        // Sends city_id so the reply holds that city's districts, handled in onCall under id 1003.
        Parameter parameter = getParameter(1003,this);
        parameter.addBodyParameter("method","System.Address.district");
        parameter.addBodyParameter("city_id",id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void addAddress(AddressBean addressBean) {

        // Sends each AddressBean field as its own body parameter. No id is sent, and the 1004
        // reply closes the activity.
        Parameter parameter = getParameter(1004,this);
        parameter.addBodyParameter("method","System.Member.addAddress");
        parameter.addBodyParameter("consigner",addressBean.getConsigner());
        parameter.addBodyParameter("mobile",addressBean.getMobile());
        parameter.addBodyParameter("province",addressBean.getProvince());
        parameter.addBodyParameter("city",addressBean.getCity());
        parameter.addBodyParameter("district",addressBean.getDistrict());
        parameter.addBodyParameter("address",addressBean.getAddress());
        parameter.addBodyParameter("phone",addressBean.getPhone());
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);


    }

    @Override
    public void updateAddress(AddressBean addressBean) {
        // Sends the same fields as addAddress plus id, which names the existing record to change;
        // the reply is handled under 1005.
        Parameter parameter = getParameter(1005,this);
        parameter.addBodyParameter("method","System.Member.updateAddress");
        parameter.addBodyParameter("id",addressBean.getId());
        parameter.addBodyParameter("consigner",addressBean.getConsigner());
        parameter.addBodyParameter("mobile",addressBean.getMobile());
        parameter.addBodyParameter("province",addressBean.getProvince());
        parameter.addBodyParameter("city",addressBean.getCity());
        parameter.addBodyParameter("district",addressBean.getDistrict());
        parameter.addBodyParameter("address",addressBean.getAddress());
        parameter.addBodyParameter("phone",addressBean.getPhone());
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }


    @Override
    public <T> void onCall(ResponseBean<T> response) {
        // Runs the base handling first, then branches on the request id; ids that match no branch
        // are ignored.
        super.onCall(response);
        if(response.getId() == 1001){
            // The bean's text form is read as a JSON array. An empty string or an empty parsed
            // list leaves the province picker untouched.
            String data = response.getBean().toString();
            if(!StringUtil.isEmpty(data)){
                List<ProvinceBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<ProvinceBean>>(){}.getType());
                if(list != null && list.size()>0){
                    iAddressDetailView.initProvince(list);
                }
            }

        }else if (response.getId() == 1002){
            String data = response.getBean().toString();
            if(!StringUtil.isEmpty(data)){
                // Parsed the same way as provinces, but typed as CityBean; an empty result does
                // not call initCity.
                List<CityBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<CityBean>>(){}.getType());
                if(list != null && list.size()>0){
                    iAddressDetailView.initCity(list);
                }
            }

        }else if (response.getId() == 1003){
            String data = response.getBean().toString();
            if(!StringUtil.isEmpty(data)){
                // Unlike provinces and cities, districts are always reported. For example, a reply
                // of "[]" parses to a list of size 0, so initDistrict(null) is called and the view
                // can clear the district choice.
                List<DistrictBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<DistrictBean>>(){}.getType());
                if(list != null && list.size()>0){
                    iAddressDetailView.initDistrict(list);
                }else{
                    iAddressDetailView.initDistrict(null);
                }
            }else{
                iAddressDetailView.initDistrict(null);
            }

        }else if (response.getId() == 1004){
            // Saving shows a message and closes the screen; the cast requires context to be a
            // BaseActivity.
            iAddressDetailView.showMession("新增成功");
            ((BaseActivity)context).finish();
        }else if (response.getId() == 1005){
            iAddressDetailView.showMession("修改成功");
            ((BaseActivity)context).finish();
        }

    }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        // Logs the failure before the base class handles it; nothing is reported to the view here.
        MLog.d("initAddress","onFalue:");
        super.onFalue(i, errorBean);
    }

    @Override
    public void onBefore(int i) {
        super.onBefore(i);
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
    }

    /**
     * Left empty, so empty or error results produce no extra UI from this presenter.
     */
    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }
}
