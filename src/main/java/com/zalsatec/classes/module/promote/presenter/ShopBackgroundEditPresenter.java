/*
 * Drives the edit screen for a promoter shop's name and background image. It sends three requests
 * to the same endpoint, each told apart by a request id. loadData (1000) fills the shop id, name
 * and image URL from the detail reply, upload (1002) replaces the image URL with the server's
 * upload result, and setName changes the name. submit (1001) sends all three fields exactly as
 * they stand, so the shop id stays null unless a detail reply with a promoter_detail object
 * arrived first. Every reply reaches the shared onSuccess, which switches on the request id.
 */
package com.zalsatec.classes.module.promote.presenter;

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

public class ShopBackgroundEditPresenter extends BasePresenter
{

 @Filter(MJFilter.class) @HttpRespon @Id(1000)  @Method(AppBaseConfig.Method.GET)
 private String detail_URL = "/api.php";

 @Filter(MJFilter.class) @HttpRespon @Id(1001)  @Method(AppBaseConfig.Method.POST)
 private String submit_URL = "/api.php";

  @Filter(MJFilter.class) @HttpRespon @Id(1002)  @Method(AppBaseConfig.Method.UPLOAD)
  private String upload_URL = "/api.php";

 private String      mShopId;
 private String      mName;
 private String      mImageURL;


 public String getName()
 {
  return mName;
 }

 public void setName(String mName)
 {
  this.mName = mName;
 }

 public String getImageURL()
 {
  return mImageURL;
 }

 public ShopBackgroundEditPresenter(HttpCallback httpCallback, Context context)
 {
  super(httpCallback, context);
 }

 /**
  * Returns false only for submit replies (id 1001), so only detail and upload replies are parsed
  * as JSON; onSuccess has no case for 1001.
  */
 @Override
 public boolean shouldParseToJSON(ResponseBean responseBean)
 {
  return responseBean.getId() != 1001;
 }

 public void loadData()
 {
  Parameter parameter = getParameter(1000, this);
  parameter.addBodyParameter("method", "System.Distribution.promoterDetail");
  AddRequestHeader.addHeaderParamer(parameter);
  OKHttpImple.getInstance().execute(parameter);
 }

 public void submit()
 {
  Parameter parameter = getParameter(1001, this);
  parameter.addBodyParameter("method", "System.Distribution.updatePromoter");
  parameter.addBodyParameter("background_img", mImageURL);
  parameter.addBodyParameter("promoter_shop_name", mName);
  parameter.addBodyParameter("promoter_id", mShopId);
  AddRequestHeader.addHeaderParamer(parameter);
  OKHttpImple.getInstance().execute(parameter);
 }

 public void upload(List<File> files)
 {
  Parameter parameter = getParameter(1002, this);
  AddRequestHeader.addHeaderParamer(parameter);
  parameter.addBodyParameter("method", "System.Upload.uploadImage");
  parameter.addBodyParameter("file_path", "wap_member");
  parameter.addBodyParameter("name", "filePath");
  // The files are sent under the field name filePath with a .jpg extension, together with the body
  // parameters set above.
  OKHttpImple.getInstance().executeUploadFile("filePath", ".jpg", files, parameter);
 }

 @Override
 public void onSuccess(ResponseBean responseBean, JSONObject response)
 {
  int id = responseBean.getId();
  switch (id)
  {
   case 1000:
   {
    // optJSONObject returns null when "promoter_detail" is absent; then nothing is read.
    JSONObject jsonObject = response.optJSONObject("promoter_detail");
    if (jsonObject == null)
    {
     break;
    }
    mName = jsonObject.optString("promoter_shop_name");
    mImageURL = jsonObject.optString("background_img");
    mShopId = jsonObject.optString("promoter_id");
   }
   break;
   case 1002:
   {
    // Overwrites the URL that the detail load set, so a later submit sends the uploaded image; a
    // missing data key gives an empty string from optString.
    mImageURL = response.optString("data");
   }
   break;
  }
 }
}
