/*
 * Runs the service-provider application over the older HTTP layer. upload sends image files as
 * request 1001. submit posts the application as request 1000 with the stored image URL and the
 * shop name, id and mobile from the MerchantApplyBean given at construction. Request ids tie each
 * call to its annotated URL field and let onSuccess and shouldParseToJSON tell replies apart. Only
 * upload replies are read, and their "data" value becomes mImageURL for the next submit.
 */
package com.zalsatec.module.merchant.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.merchant.bean.MerchantApplyBean;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DistributionProviderApplyPresenter extends BasePresenter {

    /**
     * This is set only by a successful upload reply and is null before that.
     */
    private String mImageURL;
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1000)
    private String submit_URL="/api.php";

    /**
     * Request 1001 uses the UPLOAD method and is sent through executeUploadFile in upload rather
     * than execute.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.UPLOAD)
    @Id(1001)
    private String upload_URL="/api.php";


    private MerchantApplyBean mApplyBean;


    public DistributionProviderApplyPresenter(HttpCallback httpCallback, Context context, MerchantApplyBean bean) {
        super(httpCallback, context);
        mApplyBean=bean;
    }

    public String getImageURL() {
        return mImageURL;
    }



    /**
     * Sends whatever mImageURL holds at the moment of the call, which is null if no upload has
     * succeeded yet.
     */
    public void submit() {

        Parameter p=getParameter(1000,this);

        p.addBodyParameter("method","System.Distribution.applyService");
        p.addBodyParameter("apply_img",mImageURL);
        p.addBodyParameter("promoter_shop_name",mApplyBean.shopName);
        p.addBodyParameter("promoter_id",mApplyBean.id);
        p.addBodyParameter("contact_tel",mApplyBean.mobile);
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    public void upload(List<File> files) {
        Parameter p=getParameter(1001,this);
        AddRequestHeader.addHeaderParamer(p);
        p.addBodyParameter("method","System.Upload.uploadImage");
        p.addBodyParameter("file_path","wap_member");
        p.addBodyParameter("name","filePath");

        // Each file is sent under the form name "filePath" with a ".jpg" suffix.
        OKHttpImple.getInstance().executeUploadFile("filePath", ".jpg", files, p);
    }

    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {
        // Replies to submit (id 1000) are not read here.
        if (bean.getId() == 1001) {
            mImageURL=json.optString("data");
        }
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean bean) {
        boolean parseToJSON=false;
        // Only upload replies are parsed to JSON, because onSuccess reads their "data" field.
        if (bean.getId() == 1001) {
            parseToJSON = true;
        }
        return  parseToJSON;
    }
}
