/*
 * Changes the member avatar in two chained POST requests to one endpoint. upload sends the image
 * files as an upload request (id 1001). Its JSON response carries the stored image address in
 * "data", which is kept in ImageUrl. That address is then passed to modify (id 1000), and a
 * success there shows ImageUrl on the view. Results come through onSuccess from BasePresenter, and
 * shouldParseToJSON decides which responses are parsed into the JSONObject that onSuccess reads.
 * Every request shows and ends the progress view.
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
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.module.me.activitys.views.IModifyAvatarView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IModifyAvatarPresenter;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：修改头像的数据逻辑层
 */

public class ModifyAvatarPresenter extends BasePresenter implements IModifyAvatarPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String modify_URL = "/api.php";
    /**
     * Upload request for the image files. Its id 1001 sends the response into the branch of
     * onSuccess that starts the modify step.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String upload_URL = "/api.php";

    private IModifyAvatarView iModifyAvatarView;
    private Context context;
    /**
     * Set only when the upload response arrives, and read when the modify response arrives. It
     * links the two steps of the chain.
     */
    private String ImageUrl;

    public ModifyAvatarPresenter(HttpCallback mHttpCallback, IModifyAvatarView iModifyAvatarView, Context context) {
        super(mHttpCallback, context);
        this.iModifyAvatarView = iModifyAvatarView;
        this.context = context;
    }

    @Override
    public void showEmptyView(int types) {

    }

    @Override
    public void showErrorMsg(int types, ErrorBean errorBean) {

    }

    /**
     * 修改头像
     * @param user_headimg
     */
    public void modify(String user_headimg) {
        Parameter parameter = getParameter(1000, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("method", "System.Member.modifyFace");
        parameter.addBodyParameter("user_headimg", user_headimg);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 上传图片到服务器
     *
     * @param list
     */
    @Override
    public void upload(List<File> list) {
        Parameter parameter = getParameter(1001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("method", "System.Upload.uploadImage");
        parameter.addBodyParameter("file_path", "wap_member");
        parameter.addBodyParameter("name", "filePath");
        // Passed with the part name "filePath" to executeUploadFile. That part name matches the
        // "name" body parameter above.
        String mediaType = ".jpg";

        OKHttpImple.getInstance().executeUploadFile("filePath", mediaType, list, parameter);


    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        MLog.d("ModifyAvatarActivity", "onFalue:" + id);
        super.onFalue(id, errorBean);
        if (errorBean != null) {
            iModifyAvatarView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iModifyAvatarView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iModifyAvatarView.onRequestEnd();
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject jsonObject) {
        switch (responseBean.getId()) {
            case 1000:
                MLog.d("ModifyAvatarActivity", "ID_GET_FIST");
                // This shows the address stored by the earlier upload step, not anything in this
                // response. If modify is called on its own, the value is whatever the last upload
                // left, or null.
                iModifyAvatarView.setUserAvatar(ImageUrl);
                iModifyAvatarView.showMession("修改头像成功");
                break;
            case 1001:
                MLog.d("ModifyAvatarActivity", "ID_GET_THIRD");
                // optString gives an empty string when "data" is missing. In that case modify is
                // still sent, with an empty user_headimg.
                ImageUrl = jsonObject.optString("data");
                MLog.d("ModifyAvatarActivity", "modify:" + ImageUrl);
                modify(ImageUrl);
                break;

        }
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean responseBean) {
        // Only the upload response (1001) needs JSON, because its "data" field is read. The modify
        // response (1000) is handled without reading the body.
        return responseBean.getId() != 1000;
    }
}
