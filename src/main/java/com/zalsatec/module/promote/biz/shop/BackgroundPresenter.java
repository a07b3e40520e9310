/*
 * Drives background-image selection on the shop settings screen. clickImage checks storage
 * permissions and opens a single-photo picker. onActivityResult then compresses each returned path
 * and hands it to BackgroundModel for upload. When an upload succeeds, onSuccessUpImage gives the
 * server URL to the activity and shows the local file in the image view. selectedPhotos is shared
 * between these steps: it is passed to the picker as the preselection and replaced by each picker
 * result.
 */
package com.zalsatec.module.promote.biz.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.promote.activity.ShopSettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BackgroundPresenter extends BaseActBizPresenter<ShopSettingActivity, BackgroundModel> {

    /**
     * Paths from the last picker result, fed back to the picker as the current selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    protected BackgroundModel getBizModel() {
        return new BackgroundModel();
    }

    public void clickImage() {
        if (EasyPermissions.hasPermissions(mHostActivity, pickNecessaryPermissions())) {
            pickImageSafe();
        } else {
            // Request code 1001 must match the @AfterPermissionGranted value on
            // onAlbumPermissionResult, which is how the picker reopens once access is granted.
            EasyPermissions.requestPermissions(mHostActivity, "选择图片上传", 1001, pickNecessaryPermissions());
        }
    }

    public String[] pickNecessaryPermissions() {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    private void pickImageSafe() {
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
        //选择图片
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {

            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // Cleared before refilling, so a null intent or an empty list leaves no stale paths
            // and uploads nothing.
            selectedPhotos.clear();
            if (photos != null && photos.size() > 0) {
                selectedPhotos.addAll(photos);
            }
            for (int i = 0; i < selectedPhotos.size(); i++) {
                File file = ImgCompass.compressImg(selectedPhotos.get(i));
                mModel.upFile(file);
            }
        }
    }

    public void onSuccessUpImage(String url, String imgPath) {
        // The activity keeps the server URL for submission, while the preview uses the local file
        // path rather than the URL.
        mHostActivity.setImageUrl(url);
        mHostActivity.mImageView.setVisibility(View.VISIBLE);
        mHostActivity.mUploadImageView.setVisibility(View.GONE);
        PicassoHelper.loadPathImg(imgPath, mHostActivity.mImageView);
    }
}
