/*
 * Top panel of the promote centre. It shows a bean's QR code image, team count and three
 * commission figures. Taps go to the team, commission or QR-poster screens, or share the QR image.
 * setBean must run before any tap, because onClick and share both read mBean.
 */
package com.zalsatec.classes.module.promote.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.module.promote.activity.MyCommissionActivity;
import com.zalsatec.classes.module.promote.activity.MyTeamActivity;
import com.zalsatec.classes.module.promote.activity.PromoteQRCodeActivity;
import com.zalsatec.classes.module.promote.bean.PromoteCenterBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class PromoteCenterHeader extends RelativeLayout implements View.OnClickListener{

    private PromoteCenterBean mBean;



    public PromoteCenterHeader(Context context) {
        super(context);
    }

    public PromoteCenterHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoteCenterHeader(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Six children get this view as their listener, and onClick's switch has a case for each one.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.share).setOnClickListener(PromoteCenterHeader.this);
        findViewById(R.id.qr_poster).setOnClickListener(PromoteCenterHeader.this);

        findViewById(R.id.team).setOnClickListener(this);
        findViewById(R.id.team_commission).setOnClickListener(this);
        findViewById(R.id.withdrawal).setOnClickListener(this);
        findViewById(R.id.total).setOnClickListener(this);
    }




    /**
     * Loads the QR image and fills four text fields, looking up each view on every call. The team
     * count is concatenated with an empty string so setText gets text; an int passed alone would
     * be read as a resource id.
     */
    public void setBean(PromoteCenterBean bean) {
        mBean = bean;
            ImageView imageView = (ImageView)findViewById(R.id.qr_image);
            PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.qrcodeURL), imageView);


        ((TextView)findViewById(R.id.team_count)).setText("" + mBean.teamCount);
        ((TextView)findViewById(R.id.team_amount)).setText(mBean.teamCommission);
        ((TextView)findViewById(R.id.withdrawal_amount)).setText(mBean.cashEnabledCommission);
        ((TextView)findViewById(R.id.total_amount)).setText(mBean.totalCommission);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team: {
                Intent intent = new Intent(getContext(), MyTeamActivity.class);
                intent.putExtra("promoterId", mBean.promoterId);
                getContext().startActivity(intent);
            }
            break;

            // Team commission, total and withdrawal all open the same commission screen, with no
            // extras.
            case R.id.team_commission:
            case R.id.total:
            case R.id.withdrawal: {
                Intent intent = new Intent(getContext(), MyCommissionActivity.class);
                getContext().startActivity(intent);
            }
            break;
            case R.id.share:
                share();
                break;
            case R.id.qr_poster: {
                Intent intent = new Intent(getContext(), PromoteQRCodeActivity.class);
                getContext().startActivity(intent);
            }
            break;
        }
    }

    /**
     * Shares the QR image, using the same path that setBean loads, to WeChat through the Umeng
     * share API. The context is cast to Activity, so the view must sit in an Activity context or
     * the cast throws. All four callbacks are empty, so start, result, error and cancel give no
     * feedback.
     */
    private void share() {
        UMImage image = new UMImage(getContext(), PicassoHelper.imgPath(mBean.qrcodeURL));

        new ShareAction((Activity) getContext())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })//回调监听器
                .withMedia(image)
                .share();
    }


}
