/*
 * Edits a promoted shop's name and background image through ShopBackgroundEditPresenter, which
 * loads the current values (response 1000) and fills the form. Tapping the image or placeholder
 * checks storage permissions with EasyPermissions, then opens a single-photo PhotoPicker. The
 * picked path is compressed and uploaded, and on response 1002 it is shown as a preview. Save
 * requires a name and a presenter image URL before submitting, and response 1001 closes the
 * screen. selectedPhotos is shared between picker preselection, upload and preview.
 */
package com.zalsatec.classes.module.promote.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.promote.presenter.ShopBackgroundEditPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Head(R.layout.activity_head)
@Layout(R.layout.shop_background_edit_activity)
public class ShopBackgroundEditActivity extends BaseActivity implements HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.image)
    private ImageView mImageView;

    @Click
    @Id(R.id.upload)
    private ImageView mUploadImageView;

    @Click
    @Id(R.id.save)
    private TextView mSaveTextView;

    @Id(R.id.s_container)
    private View mContainer;

    @Id(R.id.shop_name)
    private EditText mShopNameEditText;

    ShopBackgroundEditPresenter mEditPresenter;

    @Override
    public void initPresenterComple() {

        mEditPresenter = new ShopBackgroundEditPresenter(this, this);
        mEditPresenter.loadData();

        // Hidden until response 1000 shows the loaded form.
        mContainer.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initView() {

        tvw_title.setText("推广店铺修改");

        mShopNameEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back clears the name field's focus; returning false leaves the key unconsumed,
                // so normal back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mShopNameEditText.clearFocus();
                }

                return false;

            }

        });

    }

    @Override
    public void onSuccess(ResponseBean bean) {

        switch (bean.getId()) {

            case 1000:

                mContainer.setVisibility(View.VISIBLE);

                // Empty values never overwrite the field or the image, so the layout's defaults
                // remain.
                if (!StringUtil.isEmpty(mEditPresenter.getName())) {
                    mShopNameEditText.setText(mEditPresenter.getName());
                }

                if (!StringUtil.isEmpty(mEditPresenter.getImageURL())) {

                    // Shows the image and hides the upload placeholder once an image exists.
                    mImageView.setVisibility(View.VISIBLE);
                    mUploadImageView.setVisibility(View.GONE);

                    PicassoHelper.load(this, PicassoHelper.imgPath(mEditPresenter.getImageURL()), mImageView);

                }

                break;

            case 1001:

                ToastUtil.show(this, "修改成功");
                finish();

                break;

            case 1002:

                mImageView.setVisibility(View.VISIBLE);
                mUploadImageView.setVisibility(View.GONE);

                // The preview comes from the first local path in selectedPhotos, not from a server
                // URL.
                PicassoHelper.loadPathImg(selectedPhotos.get(0), mImageView);

                break;

            default:

                break;

        }


    }

    @Override
    public void onFail(int i, ErrorBean errorBean) {

    }

    /**
     * Local paths from the last picker result, also handed to setSelected so the picker opens with
     * them preselected.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.id_title_menu:

                finish();

                break;


            // Both the placeholder and the displayed image open the picker, so tapping an existing
            // image replaces it.
            case R.id.upload:
            case R.id.image:

                pickImage();

                break;

            case R.id.save:

                String shopName = mShopNameEditText.getText().toString();
                if (StringUtil.isEmpty(shopName)) {
                    ToastUtil.show(this, "请输入店铺名称");
                    return;
                }

                // Checks the presenter's image URL, not selectedPhotos.
                if (StringUtil.isEmpty(mEditPresenter.getImageURL())) {
                    ToastUtil.show(this, "请上传图片");
                    return;
                }

                mEditPresenter.setName(shopName);
                mEditPresenter.submit();

                break;

            default:

                super.onClick(v);

                break;

        }

    }

    private void pickImage() {

        if (EasyPermissions.hasPermissions(this, pickNecessaryPermissions())) {

            pickImageSafe();

        } else {

            // Request code 1001 matches @AfterPermissionGranted(1001), so once granted
            // EasyPermissions calls onAlbumPermissionResult; this 1001 is separate from response
            // id 1001 in onSuccess.
            EasyPermissions.requestPermissions(this, "选择图片上传", 1001, pickNecessaryPermissions());

        }

    }

    /**
     * Single-photo picker with a camera option and no preview.
     */
    private void pickImageSafe() {

        // 相册 图片选择器
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(this);

    }

    @AfterPermissionGranted(1001)
    private void onAlbumPermissionResult() {

        pickImageSafe();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results lets EasyPermissions run the method annotated with the matching
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or that were not OK, are ignored.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {

            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            // Cleared first, so a result with no photos leaves the list empty and uploads nothing.
            selectedPhotos.clear();

            if (photos != null && photos.size() > 0) {
                selectedPhotos.addAll(photos);
            }

            // Each pass compresses every selected path and uploads the result, so one selected
            // photo means one compression and one upload.
            for (int i = 0; i < selectedPhotos.size(); i++) {

                List<File> list = new ArrayList<>();
                if (selectedPhotos.size() > 0) {

                    List<File> listNew = ImgCompass.comparssImg(list, selectedPhotos);
                    mEditPresenter.upload(listNew);

                }

            }

        }

    }

    /**
     * Read and write external storage must both be held before the picker opens.
     */
    public String[] pickNecessaryPermissions() {

        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

    }

}
