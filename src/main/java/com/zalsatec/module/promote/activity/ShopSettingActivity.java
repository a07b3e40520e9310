/*
 * Edits the promoted shop: its name field and a background image. Two lifecycle presenters split
 * the work: SettingDataPresenter handles saving, and BackgroundPresenter handles picking the
 * image. The activity only routes clicks to them, forwards permission results to EasyPermissions,
 * and passes an image URL on to the settings presenter through setImageUrl.
 */
package com.zalsatec.module.promote.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.promote.biz.shop.BackgroundPresenter;
import com.zalsatec.module.promote.biz.shop.SettingDataPresenter;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_shop_setting)
public class ShopSettingActivity extends BaseMvpActivity {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.s_container)
    public View mContainer;
    @Id(R.id.shop_name)
    public EditText mShopNameEditText;
    @Click
    @Id(R.id.upload)
    public ImageView mUploadImageView;
    @Click
    @Id(R.id.image)
    public ImageView mImageView;
    @Click
    @Id(R.id.save)
    private TextView mSaveTextView;

    /**
     * Created with the activity and returned below, so the base class and the click handlers use
     * the same instances.
     */
    private SettingDataPresenter settingDataPresenter = new SettingDataPresenter();
    private BackgroundPresenter backgroundPresenter = new BackgroundPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Both presenters must be in this list to take part in the base activity's lifecycle
        // handling.
        return Arrays.asList(settingDataPresenter, backgroundPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("推广店铺修改");
        // The back key only clears focus from the name field; returning false leaves the event
        // unconsumed, so normal back handling still runs.
        mShopNameEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mShopNameEditText.clearFocus();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                settingDataPresenter.clickSubmit();
                break;
            // The upload button and the image itself both start the same image pick.
            case R.id.upload:
            case R.id.image:
                backgroundPresenter.clickImage();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions deliver grant or denial callbacks for
        // requests made on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Public entry point that passes an image URL to the settings presenter, which holds the data
     * that a save submits.
     */
    public void setImageUrl(String url) {
        settingDataPresenter.setImageUrl(url);
    }
}
