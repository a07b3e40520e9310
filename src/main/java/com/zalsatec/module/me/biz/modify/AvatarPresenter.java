/*
 * Lets the user pick one photo for their avatar once storage permissions are held, and shows the
 * new avatar after the server accepts it. clickIcon either opens the picker at once or requests
 * permission with code 1001; a grant leads back to pickImageSafe through the annotated callback.
 * The picker's result returns through onActivityResult, which compresses each chosen path and
 * passes the file to AvatarModel.upFile. The model later calls modifyComplete with the saved
 * address.
 */
package com.zalsatec.module.me.biz.modify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.me.activity.ModifyAvatarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AvatarPresenter extends BaseActBizPresenter<ModifyAvatarActivity, AvatarModel> {

    /**
     * 图片选择器选择后的结果集
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    protected AvatarModel getBizModel() {
        return new AvatarModel();
    }

    /**
     * 点击添加
     */
    public void clickIcon() {
        MLog.d("AvatarPresenter", "clickIcon");
        //get necessary permission
        if (EasyPermissions.hasPermissions(mHostActivity, pickNecessaryPermissions())) {
            pickImageSafe();
        } else {
            // 1001 must match the value on onAlbumPermissionResult, so that a grant reopens the
            // picker.
            EasyPermissions.requestPermissions(mHostActivity, "选择图片上传", 1001, pickNecessaryPermissions());
        }
    }

    /**
     * 选择照片时调用系统相册需要的权限
     */
    public String[] pickNecessaryPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    /**
     * 选择照片
     */
    public void pickImageSafe() {
        MLog.d("AvatarPresenter", "pickImageSafe");
        // Cleared so the picker opens with nothing pre-selected.
        selectedPhotos.clear();

        // Opens the picker for a single photo, with the camera option and without preview. Its
        // result is handled in onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(mHostActivity);
    }

    /**
     * EasyPermissions calls this method once the permissions requested with code 1001 are all
     * granted.
     */
    @AfterPermissionGranted(1001)
    private void onAlbumPermissionResult() {
        MLog.d("AvatarPresenter", "onAlbumPermissionResult");
        //在相册中选择图片
        pickImageSafe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The new result replaces the old selection. A missing or empty extra leaves the list
            // empty, so nothing is uploaded.
            selectedPhotos.clear();
            if (null != photos && photos.size() > 0) {
                selectedPhotos.addAll(photos);
            }
            // With a photo count of 1 this loop normally runs once. Each path is compressed and
            // uploaded separately, and each upload ends in its own modify call.
            for (int i = 0; i < selectedPhotos.size(); i++) {

                File file = ImgCompass.compressImg(selectedPhotos.get(i));
                mModel.upFile(file);

            }
        }
    }

    /**
     * 修改头像成功
     */
    public void modifyComplete(String path) {
        // An empty path reports failure. Otherwise the avatar loads into circle_img, with
        // R.drawable.user passed for both remaining image arguments.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show(mHostActivity, "上传图片失败，请稍后再试");
        } else {
            ToastUtil.show(mHostActivity, "修改头像成功");
            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(path), mHostActivity.circle_img, R.drawable.user, R.drawable.user);
        }
    }

}
