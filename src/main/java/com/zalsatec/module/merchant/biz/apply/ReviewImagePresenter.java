/*
 * Lets the user pick one image for the application, compresses and uploads it, then shows it on
 * screen. clickImage asks for storage permissions first; once they are granted, either at once or
 * through the @AfterPermissionGranted callback, the photo picker starts. onActivityResult takes
 * the picked paths, replaces selectedPhotos and hands each compressed file to
 * ReviewImagesModel.upFile. The model reports back through onSuccessUpImage.
 */
package com.zalsatec.module.merchant.biz.apply;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.merchant.activity.MerchantApplyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ReviewImagePresenter extends BaseActBizPresenter<MerchantApplyActivity, ReviewImagesModel> {

    //已选中的图片
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    protected ReviewImagesModel getBizModel() {
        return new ReviewImagesModel();
    }

    public void clickImage() {
        // The request code 1001 must match @AfterPermissionGranted(1001) below, so the permission
        // library calls onAlbumPermissionResult once both permissions are granted.
        if (!EasyPermissions.hasPermissions(mHostActivity, pickNecessaryPermissions())) {
            EasyPermissions.requestPermissions(mHostActivity, "选择图片上传", 1001, pickNecessaryPermissions());
            return;
        }

        pickImageSafe();
    }

    /**
     * The same array is used both to check and to request, so the two always agree on which
     * permissions are needed.
     */
    public String[] pickNecessaryPermissions() {
        return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private void pickImageSafe() {
        // A photo count of 1 limits the choice to one image, and setSelected passes the previous
        // pick so the picker opens with it marked.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(mHostActivity);
    }

    @AfterPermissionGranted(1001)
    private void onAlbumPermissionResult() {
        pickImageSafe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker and the preview both return their list under the same extra, so either OK
        // result is handled the same way.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == Activity.RESULT_OK
                || requestCode == PhotoPreview.REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // The list is cleared even when data or its extra is null, so an OK result with no
            // list leaves nothing selected and uploads nothing.
            selectedPhotos.clear();

            if (photos != null && photos.size() > 0) {
                selectedPhotos.addAll(photos);
            }
            // Each file gets its own upload and its own onSuccessUpImage callback; with a photo
            // count of 1 this normally runs once.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                File file = ImgCompass.compressImg(selectedPhotos.get(i));
                mModel.upFile(file);
            }
        }
    }

    /**
     * Shows the local file in the image view rather than loading it from url, swaps out the upload
     * placeholder, and closes the progress dialog that upFile opened.
     */
    public void onSuccessUpImage(String url, String filePath) {
        if (TextUtils.isEmpty(url)){
            ToastUtil.show(mHostActivity,"上传图片失败，请稍后再试");
        }

        mHostActivity.setImageUrl(url);
        mHostActivity.mImageView.setVisibility(View.VISIBLE);
        mHostActivity.mUploadImageView.setVisibility(View.GONE);
        PicassoHelper.loadPathImg(filePath, mHostActivity.mImageView);
        AlertDialogUtil.cancelDlg();
    }
}
