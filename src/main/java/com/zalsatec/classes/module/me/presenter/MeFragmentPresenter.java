/*
 * Loads the "me" page data from a single endpoint. The body parameter "method" names the server
 * operation, and the request id tells the responses apart. memberInfo starts a chain: its response
 * fills the profile and then fires the level and account requests. getOrderNum fetches one order
 * count per status. onCall turns each JSON body into a bean, or passes a raw count string to
 * IMeFragmentView. The progress view starts only with the member info request, but it is told to
 * end after every request.
 */
package com.zalsatec.classes.module.me.presenter;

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
import com.zalsatec.classes.module.me.activitys.views.IMeFragmentView;
import com.zalsatec.classes.module.me.bean.AccountBean;
import com.zalsatec.classes.module.me.bean.LevelInfoBean;
import com.zalsatec.classes.module.me.bean.PersonInfoBean;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMeFragmentPresenter;

/**
 * 描述：我的数据处理
 */

public class MeFragmentPresenter extends BasePresenterCompl implements IMeFragmentPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String memberInfo_URL = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String getMemberLevelInfo_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String getMemberAccountInfo_URL = "/api.php";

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
     * Receives every parsed result. It is also told when the member info request starts and when
     * any request ends.
     */
    private IMeFragmentView iMeFragmentView;
    private Context context;

    public MeFragmentPresenter(IMeFragmentView iMeFragmentView, Context context) {

        this.iMeFragmentView = iMeFragmentView;
        this.context = context;
    }


    @Override
    public void showEmptyView(int types) {

    }

    @Override
    public void showErrorMsg(int types, ErrorBean errorBean) {

    }

    /**
     * 请求个人信息
     */
    @Override
    public void memberInfo() {
        // Id 1000 ties this request to the member info branch in onCall. That branch is what goes
        // on to trigger the level and account requests.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.memberInfo");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求等级信息
     */
    @Override
    public void getPromoterLevelInfo(String level) {

        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.memberLevel");
        // The level id comes from the member info response. onCall passes the promoter level as a
        // string, for example 3 becomes "3".
        parameter.addBodyParameter("level_id", level);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求账户信息
     */
    public void memberAccount() {

        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Member.memberAccount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取订单数量
     *
     * @param orderStatus
     */
    @Override
    public void getOrderNum(String orderStatus) {
        Parameter parameter = null;
        // Each status gets its own request id and server status code, so the count responses can
        // be told apart even when they arrive together. For example, "deliver" uses id 1004 and
        // order_status "1", and onCall then calls initNUm(1, body). The status codes are "pay" 0,
        // "deliver" 1, "receipt" 2 and "finish" -1.
        if ("pay".equals(orderStatus)) {
            parameter = getParameter(1003, this);
            parameter.addBodyParameter("order_status", "0");
        } else if ("deliver".equals(orderStatus)) {
            parameter = getParameter(1004, this);
            parameter.addBodyParameter("order_status", "1");
        } else if ("receipt".equals(orderStatus)) {
            parameter = getParameter(1005, this);
            parameter.addBodyParameter("order_status", "2");
        } else if ("finish".equals(orderStatus)) {
            parameter = getParameter(1006, this);
            parameter.addBodyParameter("order_status", "-1");
        }
        // These steps are shared by all four statuses, so they run once after the branch has built
        // the parameter.
        parameter.addBodyParameter("method", "System.Order.orderCount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 请求成功来到这里
     *
     * @param responseBean
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // For ids 1000 to 1002 the body is a JSON string. An empty body or a null parse ends
        // handling quietly, so the view is left unchanged.
        if (responseBean.getId() == 1000) {
            String bean = (String) responseBean.getBean();
            if (StringUtil.isEmpty(bean)) {
                return;
            }
            PersonInfoBean personInfoBean = new Gson().fromJson(bean, new TypeToken<PersonInfoBean>() {
            }.getType());
            if (personInfoBean == null) {
                return;
            }
            iMeFragmentView.initInfo(personInfoBean);
            // The follow-up requests are sent only after a member info response that parses. A
            // failed or empty member info therefore also leaves level and account unloaded.
            getPromoterLevelInfo("" + personInfoBean.getPromoter_level());
            memberAccount();
        } else if (responseBean.getId() == 1001) {
            String bean = (String) responseBean.getBean();
            if (StringUtil.isEmpty(bean)) {
                return;
            }
            LevelInfoBean levelInfoBean = new Gson().fromJson(bean, new TypeToken<LevelInfoBean>() {
            }.getType());
            if (levelInfoBean == null) {
                return;
            }
            iMeFragmentView.initLevel(levelInfoBean);
        } else if (responseBean.getId() == 1002) {
            String bean = (String) responseBean.getBean();
            if (StringUtil.isEmpty(bean)) {
                return;
            }
            AccountBean accountBean = new Gson().fromJson(bean, new TypeToken<AccountBean>() {
            }.getType());
            if (accountBean == null) {
                return;
            }
            iMeFragmentView.initAccount(accountBean);

        } else if (responseBean.getId() == 1003) {
            // Count responses are passed on as the raw body string, with no parsing or empty
            // check. The first argument repeats the order_status code that was sent, with -1 for
            // finished orders.
            String s = (String) responseBean.getBean();
            iMeFragmentView.initNUm(0, s);
        } else if (responseBean.getId() == 1004) {
            String s = (String) responseBean.getBean();
            iMeFragmentView.initNUm(1, s);
        } else if (responseBean.getId() == 1005) {
            String s = (String) responseBean.getBean();
            iMeFragmentView.initNUm(2, s);
        } else if (responseBean.getId() == 1006) {
            String s = (String) responseBean.getBean();
            iMeFragmentView.initNUm(-1, s);
        }


    }

    /**
     * 请求失败来到这里
     *
     * @param id
     * @param errorBean
     */
    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // The message is shown only when the failure comes with an error object.
        if (errorBean != null) {
            iMeFragmentView.showMession(errorBean.getMessage());
        }
    }

    /**
     * 请求之前调用
     *
     * @param id
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the member info request starts the progress view. The level, account and count
        // requests it triggers run under the same indicator.
        if (id == 1000) {
            iMeFragmentView.onRequestStart();
        }
    }

    /**
     * 请求结束时调用
     *
     * @param id
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // This runs for every id, so each finished request ends the progress view, even the ones
        // that did not start it.
        iMeFragmentView.onRequestEnd();
    }

    private ToLoginDialog toLoginDialog;

    @Override
    public void showLoginDialog() {
        // The dialog is built once on first use and reused after that, so repeated calls show the
        // same instance.
        if (toLoginDialog == null) {
            toLoginDialog = new ToLoginDialog(context);
        }
        toLoginDialog.show();
    }


}
