/*
 * Drives the profile screen. memberInfo fetches the member's profile; once it parses, onCall shows
 * it and chains two more requests, one for the promoter level and one for the account data, whose
 * results also go to the view. getOrderNum fetches one order count per call, and each count comes
 * back through onCall with a slot number for the view. Every request gets a numeric id from
 * getParameter, has header parameters added and is run by OKHttpImple. onCall, onFalue, onBefore
 * and onAfter then branch on that same id.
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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IMeFragmentView;
import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.LevelInfoBean;
import com.zalsatec.module.me.bean.PersonInfoBean;
import com.zalsatec.module.me.presenter.ipresenter.IMeFragmentPresenter;

public class MeFragmentPresenter  extends BasePresenterCompl implements IMeFragmentPresenter {

    private Context context;
    private IMeFragmentView iMeFragmentView;
    /**
     * Built on the first showLoginDialog call and reused on later calls.
     */
    private ToLoginDialog toLoginDialog;

    public MeFragmentPresenter(IMeFragmentView iMeFragmentView,Context context) {
        this.iMeFragmentView = iMeFragmentView;
        this.context = context;
    }

    /**
     * The annotations pair id 1000 with a GET request to this path. memberInfo passes the same id
     * to getParameter, and onCall matches the profile reply on it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String memberInfo_URL = "/api.php";
    @Override
    public void memberInfo() {
        Parameter parameter = getParameter(1000, this);
        // Every request in this class goes to the same path, so the server action is chosen by the
        // method body parameter.
        parameter.addBodyParameter("method","System.Member.memberInfo");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String getMemberLevelInfo_URL = "/api.php";
    /**
     * onCall builds level_id from the profile's promoter level by string concatenation, and it is
     * sent unchanged.
     */
    @Override
    public void getPromoterLevelInfo(String level_id) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method","System.Member.memberLevel");
        parameter.addBodyParameter("level_id",level_id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String getMemberAccountInfo_URL = "/api.php";
    /**
     * Called from onCall once the profile has loaded; its reply arrives as id 1002.
     */
    public void memberAccount() {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method","System.Member.memberAccount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Ids 1003 to 1006 are the four order-count requests, one per status, all sent as GET to the
     * same path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.GET)
    private String getPayNum_URL = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1004)
    @Method(AppBaseConfig.Method.GET)
    private String getDeliverNum_URL = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String getReceiptNum_URL = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String getFinishNum_URL = "/api.php";
    /**
     * type picks the request id and the order_status: "pay" gives 1003 with 0, "deliver" gives
     * 1004 with 1, "receipt" gives 1005 with 2, and "finish" gives 1006 with -1. The call needs
     * one of these four strings.
     */
    @Override
    public void getOrderNum(String type) {
        Parameter parameter = null;
        if("pay".equals(type)){
            parameter = getParameter(1003, this);
            parameter.addBodyParameter("order_status","0");
        }else if("deliver".equals(type)){
            parameter = getParameter(1004, this);
            parameter.addBodyParameter("order_status","1");
        }else if("receipt".equals(type)){
            parameter = getParameter(1005, this);
            parameter.addBodyParameter("order_status","2");
        }else if("finish".equals(type)){
            parameter = getParameter(1006, this);
            parameter.addBodyParameter("order_status","-1");
        }
        // This shared tail runs after whichever branch matched, so the four requests differ only
        // in id and order_status.
        parameter.addBodyParameter("method","System.Order.orderCount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // Base handling runs first; then the reply is routed by the request id it carries.
        super.onCall(bean);
        if(bean.getId() == 1000){//memberInfo
            // The body is taken as a JSON string. If it is empty, the view update and both
            // follow-up requests are skipped.
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                PersonInfoBean info = new Gson().fromJson(result, new TypeToken<PersonInfoBean>() {
                }.getType());
                if (info != null) {
                    // The follow-up requests start only after the profile parses, because the
                    // level request needs the promoter level. The account request is chained here
                    // as well.
                    iMeFragmentView.initInfo(info);
                    getPromoterLevelInfo(info.getPromoter_level()+"");
                    memberAccount();
                }
            }

        }else if(bean.getId() == 1001){//getPromoterLevelInfo
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                LevelInfoBean info = new Gson().fromJson(result, new TypeToken<LevelInfoBean>() {
                }.getType());
                if (info != null) {
                    iMeFragmentView.initLevel(info);
                }
            }

        }else if(bean.getId() == 1002){//memberAccount
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                AccountBean info = new Gson().fromJson(result, new TypeToken<AccountBean>() {
                }.getType());
                if (info != null) {
                    iMeFragmentView.initAccount(info);
                }
            }

        }else if(bean.getId() == 1003){//getPayNum
            String result = (String) bean.getBean();
            // The raw count string goes to the view unparsed. Slots 0, 1, 2 and -1 match the
            // order_status values sent for pay, deliver, receipt and finish.
            iMeFragmentView.initNUm(0,result);
        }else if(bean.getId() == 1004){//getDeliverNum
            String result = (String) bean.getBean();
            iMeFragmentView.initNUm(1,result);
        }else if(bean.getId() == 1005){//getReceiptNum
            String result = (String) bean.getBean();
            iMeFragmentView.initNUm(2,result);
        }else if(bean.getId() == 1006){//getFinishNum
            String result = (String) bean.getBean();
            iMeFragmentView.initNUm(-1,result);
        }

    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // A null error shows no message.
        if(error !=null) {
            iMeFragmentView.showMession(error.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the profile request starts the loading state, but onAfter calls onRequestEnd for
        // every id, including the chained and order-count requests.
        if(id == 1000) {
            iMeFragmentView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iMeFragmentView.onRequestEnd();
    }

    @Override
    public void showLoginDialog() {
        // Created lazily from the stored context and then reused.
        if(toLoginDialog == null){
            toLoginDialog = new ToLoginDialog(context);
        }
        toLoginDialog.show();
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int type, ErrorBean info) {

    }
}
