/*
 * Shows the current avatar and lets the user tap it to change it. The tap goes to
 * AvatarPresenter.clickIcon. The permission answer is routed back to the same presenter through
 * EasyPermissions, so the presenter alone carries the rest of the flow.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.module.me.biz.modify.AvatarPresenter;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 修改头像：显示当前头像（上一页以"imageUrl"传入），点击后从相册选择一张图片上传
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_modify_avatar)
public class ModifyAvatarActivity extends BaseMvpActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.circle_img)
    public CircleImageView circle_img;

    private AvatarPresenter avatarPresenter = new AvatarPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Given to the base class as its only lifecycle presenter; the same instance also receives
        // clicks and permission results.
        return Arrays.asList(avatarPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("修改头像");
        Bundle bundle = getIntent().getExtras();
        // Without extras no load is started, and the layout's own image stays.
        if (bundle != null) {
            // imageUrl may be null when the previous screen had no user info yet; the default
            // avatar then stays.
            String imageUrl = bundle.getString("imageUrl");
            PicassoHelper.load(this, PicassoHelper.imgPath(imageUrl), circle_img, R.drawable.user, R.drawable.user);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.circle_img:
                // Only this tap starts the change; what follows is up to the presenter.
                avatarPresenter.clickIcon();
                break;
        }
    }

    /**
     * The presenter holds the @AfterPermissionGranted method, so the result is handed to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls super first, then lets EasyPermissions match the answer against avatarPresenter.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, avatarPresenter);
    }
}
