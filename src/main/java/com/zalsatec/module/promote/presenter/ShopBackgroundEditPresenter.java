/*
 * Edits a promoter's shop name and background image. loadData fetches the current details (id
 * 1000) and fills the name, image URL and promoter id. upload sends image files (id 1002) and
 * replaces the image URL with the returned value. submit (id 1001) posts the current name, image
 * URL and promoter id. It therefore relies on a detail response having set the promoter id, and it
 * sends whichever image the detail response or the latest upload left in mImageURL.
 */
package com.zalsatec.module.promote.presenter;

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

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ShopBackgroundEditPresenter extends BasePresenter{

    /**获取推广店铺信息*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    String detail_URL = "/api.php";

    /**提交店铺编辑信息*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    String submit_URL = "/api.php";

    /**图片上传*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.UPLOAD)
    String upload_URL = "/api.php";

    private String mImageURL;
    private String mName;
    /**
     * Set only from the detail response and sent back as promoter_id by submit; it is null until
     * then.
     */
    private String mShopId;

    public ShopBackgroundEditPresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }

    public String getName() {
        return mName;
    }

    /**
     * Lets the screen change the shop name that submit sends.
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void loadData(){

        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Distribution.promoterDetail");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void submit(){
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Distribution.updatePromoter");
        // Sends the fields exactly as they stand, including any null left when no detail or upload
        // response has arrived.
        parameter.addBodyParameter("background_img",mImageURL);
        parameter.addBodyParameter("promoter_shop_name",mName);
        parameter.addBodyParameter("promoter_id",mShopId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void upload(List<File> images){
        Parameter parameter = getParameter(1002,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("method","System.Upload.uploadImage");
        parameter.addBodyParameter("file_path","wap_member");
        parameter.addBodyParameter("name","filePath");
        // Hands the file list, the name filePath and ".jpg" to the uploader along with the
        // parameters set above; the result comes back to onSuccess as id 1002.
        OKHttpImple.getInstance().executeUploadFile("filePath",
                ".jpg",images,parameter);
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean responseBean) {
        // The submit reply is not parsed and has no case in onSuccess; the detail and upload
        // replies are read as JSON.
        return responseBean.getId() != 1001;
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject bean) {
        switch (responseBean.getId()){
            case 1000:
                // Without a "promoter_detail" object (no promoter record yet) nothing is read.
                JSONObject jsonObject = bean.optJSONObject("promoter_detail");
                if (jsonObject == null) {
                    break;
                }
                mName = jsonObject.optString("promoter_shop_name");
                mImageURL = jsonObject.optString("background_img");
                mShopId = jsonObject.optString("promoter_id");
                break;
            case 1002:
                // The returned "data" value becomes the image URL, so a later submit sends the
                // uploaded image as background_img.
                mImageURL = bean.optString("data");

        }
    }
}
