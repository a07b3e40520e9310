/*
 * Lets the user pick photos for an evaluation, then compresses and uploads each one. clickImage
 * checks storage permissions and, if they are missing, requests them with code 1001; the
 * EasyPermissions callback for that code opens the picker. The picker result arrives in
 * onActivityResult, which sends every compressed file to EvaluateImageModel. Each uploaded URL
 * returns through onSuccessUpImage and is passed to the EvaluateActivity host.
 */
package com.zalsatec.module.order.biz.evaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.module.order.activity.EvaluateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EvaluateImagePresenter extends BaseActBizPresenter<EvaluateActivity, EvaluateImageModel> {

    /**
     * Maximum number of photos the picker allows, set by the latest clickImage call before the
     * picker opens.
     */
    private int reviewImage;
    private ArrayList<String> selectedPhotos = new ArrayList<>();


    @Override
    protected EvaluateImageModel getBizModel() {
        return new EvaluateImageModel();
    }

    public void clickImage(int reviewImage) {
        this.reviewImage=reviewImage;
        if (EasyPermissions.hasPermissions(mHostActivity, pickNecessaryPermissions())) {
            pickImageSafe();
        } else {
            EasyPermissions.requestPermissions(mHostActivity, "选择图片上传", 1001, pickNecessaryPermissions());
        }
    }

    public String[] pickNecessaryPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private void pickImageSafe() {
        // Cleared so that the picker opens with nothing preselected.
        selectedPhotos.clear();
        PhotoPicker.builder()
                .setPhotoCount(reviewImage)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(mHostActivity);
    }

    /**
     * Runs when EasyPermissions reports that request 1001 was granted, so the picker opens right
     * after the user allows access.
     */
    @AfterPermissionGranted(1001)
    private void onAlbumPermissionResult() {
        pickImageSafe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other request codes are ignored, and a missing or empty extra
        // leaves the list empty, so nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                selectedPhotos.clear();
                if (photos != null && photos.size() > 0) {
                    selectedPhotos.addAll(photos);
                }
                // One upload per selected photo: for example, three photos start three separate
                // requests.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    File file = ImgCompass.compressImg(selectedPhotos.get(i));
                    mModel.upFile(file);
                }
            }
        }
    }

    public void onSuccessUpImage(String imageUrl) {
        // An empty URL, which optString returns when "data" is absent, shows a failure toast
        // instead of being added.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.show(mHostActivity, "上传图片失败，请稍后再试");
        } else {
            mHostActivity.addImageUrl(imageUrl);
        }
    }

}
