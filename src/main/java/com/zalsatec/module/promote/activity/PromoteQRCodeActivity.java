/*
 * Shows a promotion QR code image with a share button under a common title bar. A single
 * QRCodePresenter is registered with the base activity as the lifecycle presenter. Clicks on the
 * share text go to that presenter, the title-bar button closes the screen, and all other clicks
 * are passed to the base class.
 */
package com.zalsatec.module.promote.activity;

import android.os.Bundle;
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
import com.zalsatec.module.promote.biz.promote.QRCodePresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.promote_qrcode_activity)
public class PromoteQRCodeActivity extends BaseMvpActivity {

    @Click
    @Id(R.id.id_title_menu)
    public ImageView ivw_left;
    @Id(R.id.id_title)
    public TextView tvw_title;
    @Id(R.id.image)
    public ImageView mImageView;
    @Click
    @Id(R.id.share)
    public TextView mShareTextView;

    /**
     * Same instance is returned by getLifeCyclePresenters and used for sharing, so both act on one
     * presenter.
     */
    private QRCodePresenter qrCodePresenter = new QRCodePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(qrCodePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, because the field is filled by annotation-driven binding
        // rather than assigned in this class.
        tvw_title.setText("店铺推广");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // The activity only forwards the tap; what is shared is decided by the presenter.
                qrCodePresenter.share();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            default:
                super.onClick(v);
        }
    }

}
