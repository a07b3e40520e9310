/*
 * Runs a bind-phone flow against one endpoint, telling its three requests apart by the ids 1000,
 * 1001 and 1002, which onCall switches on. check posts the number, and a successful check calls
 * getCode to request an SMS code; the code response's record_id is then handed to the view.
 * modifyPhone later posts the number, record id, code and token. On success it shows a message and
 * closes the screen, and when isWechatLogin is set it first installs the token and opens
 * MainActivity. onBefore and onAfter drive the view's loading state around every request.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.content.Intent;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.views.IBindPhoneView;
import com.zalsatec.module.me.presenter.ipresenter.IBindPhonePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenterCompl implements IBindPhonePresenter {
    private IBindPhoneView iBindPhoneView;
    private Context context;
    /**
     * Kept from modifyPhone so that onCall can install this token once the 1000 response arrives.
     */
    private String token;
    //绑定手机号事务
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";

    //检查手机号事务
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String check_URL = "/api.php";


    //获取验证码
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String getCode_URL = "/api.php";
    /**
     * Set by check and read back in onCall, where a successful 1001 response requests the SMS code
     * for this same number.
     */
    private String phone;
    /**
     * Read only in onCall for id 1000 to decide whether the new token should become the logged-in
     * session.
     */
    Boolean isWechatLogin;

    public BindPhonePresenter(IBindPhoneView iBindPhoneView, Context context) {
        this.iBindPhoneView = iBindPhoneView;
        this.context = context;
    }

    @Override
    public void modifyPhone(String phone, String recordId, String code, String token,Boolean isWechatLogin) {
        this.isWechatLogin=isWechatLogin;
        this.token=token;
        // The id 1000 matches the @Id on modify_URL and is the id that onCall, onFalue, onBefore
        // and onAfter receive for this request.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.modifyMobileAPI");
        parameter.addBodyParameter("type", "mobile");
        parameter.addBodyParameter("account", phone);
        parameter.addBodyParameter("record_id", recordId);
        parameter.addBodyParameter("code", code);
        parameter.addBodyParameter("token", token);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void check(String phone) {
        this.phone=phone;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.checkMobile");
        parameter.addBodyParameter("mobile", phone);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void getCode(String account) {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Send.sendDynamicCode");
        parameter.addBodyParameter("type", "sms");
        parameter.addBodyParameter("account", account);
        parameter.addBodyParameter("key", "bind_mobile");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        try {
            // The context must be a BaseActivity, because a 1000 success casts it in order to
            // finish the screen.
            if (bean.getId()==1000){
                iBindPhoneView.showMession("修改手机号成功");
                if (isWechatLogin){
                    // The token is set on both the GET and POST parameter interceptors and stored
                    // under token_key with SPUtils before MainActivity opens.
                    NetworkInitor.setGetParamsInterceptor("token", token);
                    NetworkInitor.setPostParamsInterceptor("token", token);
                    SPUtils.put("token_key",token);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }
                ((BaseActivity) context).finish();
            }else if (bean.getId()==1001){
                // A 1001 success only moves the flow on to requesting the code, using the phone
                // saved by check.
                getCode(phone);
            }else if (bean.getId()==1002){
                // The 1002 payload is parsed from its string form. optString yields an empty
                // string if record_id is missing, and a payload that is not a JSON object throws
                // JSONException, which is caught below.
                JSONObject jsonObject = new JSONObject(bean.getBean().toString());
                String recordId = jsonObject.optString("record_id");
                iBindPhoneView.setRecordId(recordId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A null error bean shows no message.
        if (bean!=null){
            iBindPhoneView.showMession(bean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iBindPhoneView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iBindPhoneView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }
}
