/*
 * Lets the user apply to become a service provider by uploading one photo and entering a mobile
 * number. The DistributionProviderApplyBean arrives as the "bean" intent extra, and its
 * applyStatus decides whether the form or a status panel is shown. Tapping the image checks
 * storage permissions and opens a single-photo picker, and the picked file is compressed and
 * uploaded through the presenter. Submit then validates the uploaded image and the mobile number
 * before calling the presenter, and onSuccess tells the two replies apart by id.
 */
package com.zalsatec.classes.module.distribution.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.distribution.bean.DistributionProviderApplyBean;
import com.zalsatec.classes.module.distribution.presenter.DistributionProviderApplyPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@Layout(R.layout.distribution_provider_apply_activity)
@Head(R.layout.activity_head)
public class DistributionProviderApplyActivity extends BaseActivity implements HttpCallback {

    @Id(R.id.apply_form)
    @Click
    private View mApplyForm;

    @Id(R.id.status_container)
    private View mStatusContainer;

    @Id(R.id.status)
    private TextView mStatusTextView;

    @Id(R.id.upload)
    @Click
    private ImageView mUploadImageView;

    @Id(R.id.image)
    @Click
    private ImageView mImageView;

    @Id(R.id.mobile)
    @Click
    private EditText mMobileEditText;

    @Id(R.id.submit)
    @Click
    private TextView mSubmitTextView;

    DistributionProviderApplyPresenter mApplyPresenter;

    DistributionProviderApplyBean mApplyBean;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Override
    public void initView() {
        tvw_title.setText("申请服务商");
        // initView reads mApplyBean, which is assigned only in initPresenterComple, so it depends
        // on that method having run first. A stored mobile number is prefilled.
        if (!StringUtil.isEmpty(mApplyBean.mobile)) {
            mMobileEditText.setText(mApplyBean.mobile);
        }
        // Status 0 means the user is already a provider: the form and submit button are hidden,
        // and a text with an icon above it is shown. Status 1 hides the form and submit but keeps
        // the status text from the layout. Any other value leaves the form visible.
        switch (mApplyBean.applyStatus) {
            case 0:
                mStatusContainer.setVisibility(View.VISIBLE);
                mApplyForm.setVisibility(View.GONE);
                mStatusTextView.setText("您已经是服务商");
                Drawable drawable = getDrawable(R.drawable.fuwushang);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have empty bounds and not
                // show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mStatusTextView.setCompoundDrawables(null, drawable, null, null);
                mSubmitTextView.setVisibility(View.GONE);
                break;
            case 1:
                mStatusContainer.setVisibility(View.VISIBLE);
                mApplyForm.setVisibility(View.GONE);
                mSubmitTextView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initPresenterComple() {
        mApplyBean = getIntent().getExtras().getParcelable("bean");
        mApplyPresenter = new DistributionProviderApplyPresenter(this,  this, mApplyBean);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Id 1000 is handled as the submit reply: the dialog closes, a toast shows and the screen
        // finishes. Any other success is treated as a finished upload, which swaps the upload
        // button for a preview of the first selected photo.
        if (responseBean.getId() == 1000) {
            AlertDialogUtil.cancelDlg();
            ToastUtil.show(this, "提交成功");
            finish();
        } else {
            mImageView.setVisibility(View.VISIBLE);
            mUploadImageView.setVisibility(View.GONE);
            PicassoHelper.loadPathImg(selectedPhotos.get(0), mImageView);
        }
    }

    @Override
    public void onFail(int requestCode, ErrorBean errorBean) {
        AlertDialogUtil.cancelDlg();
        ToastUtil.show(this, "请求失败，请重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.image:
            case R.id.upload:
                pickImage();
                break;
            case R.id.submit:
                // Checks run in order (uploaded image URL, non-empty mobile, mobile format), and
                // the first failure shows a toast and stops. The typed mobile is stored in the
                // bean before validation, so the bean holds it even when it is rejected.
                if (StringUtil.isEmpty(mApplyPresenter.getImageURL())) {
                    ToastUtil.show(this, "请上传图片");
                    return;
                }
                mApplyBean.mobile = mMobileEditText.getText().toString();
                if (StringUtil.isEmpty(mApplyBean.mobile)) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobileNO(mApplyBean.mobile)) {
                    ToastUtil.show(this, "您输入的手机号码不正确，请确认手机号码");
                    return;
                }
                mApplyPresenter.submit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * Local paths of the chosen photo, given to the picker as its preselection and replaced on
     * every picker result.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    // 图片选择
    private void pickImage() {
        // Both storage permissions must be held to open the picker directly. Otherwise they are
        // requested with code 1001, and a full grant reaches onAlbumPermissionResult through its
        // matching annotation.
        if (EasyPermissions.hasPermissions(this, pickNecessaryPermissions())) {
            pickImageSafe();
        } else {
            EasyPermissions.requestPermissions(this, "选择图片上传", 1001, pickNecessaryPermissions());
        }
    }

    private void pickImageSafe() {
        // One photo only, with a camera option and no preview step.
        PhotoPicker.builder().
                setPhotoCount(1).
                setShowCamera(true).
                setPreviewEnabled(false).
                setSelected(selectedPhotos).
                start(this);
    }

    // 权限处理部分
    @AfterPermissionGranted(1001)
    private void onAlbumPermissionResult() {
        // Run by EasyPermissions when request 1001 ends with every permission granted.
        pickImageSafe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // method; without it the picker would not open after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the previous selection and upload as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo picker and photo preview request codes
                case 233:
                case 666:
                    // step1 获取返回的图片
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    // A null intent or an empty list clears the selection, and no upload follows.
                    selectedPhotos.clear();
                    if (photos != null && photos.size() > 0) {
                        selectedPhotos.addAll(photos);
                    }
                    // For each selected path, all selected paths are compressed by
                    // ImgCompass.comparssImg into a fresh file list that is sent to the presenter;
                    // with one selected photo this is a single upload.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        List<File> mFile = new ArrayList<>();
                        if (selectedPhotos.size() > 0) {
                            mFile = ImgCompass.comparssImg(mFile, selectedPhotos);
                            mApplyPresenter.upload(mFile);
                        }
                    }

                    break;
            }
        }
    }

    public String[] pickNecessaryPermissions() {
        // pickImage passes both entries to hasPermissions and requestPermissions, so reading and
        // writing external storage must both be granted.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
