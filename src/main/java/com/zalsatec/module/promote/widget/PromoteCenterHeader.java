/*
 * Top header of the promotion center. It shows the promoter's QR code plus team, withdrawable and
 * total commission figures from a PromoteCenterBean, and it routes taps on its entries.
 * onFinishInflate makes this view the click listener for six child views. onClick either shares
 * the QR image or starts an activity. The team entry and the share action read mBean, so those
 * taps rely on setBean having run first.
 */
package com.zalsatec.module.promote.widget;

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
import com.zalsatec.module.promote.activity.MyCommissionActivity;
import com.zalsatec.module.promote.activity.MyTeamActivity;
import com.zalsatec.module.promote.activity.PromoteQRCodeActivity;
import com.zalsatec.module.promote.bean.PromoteCenterBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class PromoteCenterHeader extends RelativeLayout implements View.OnClickListener
{
    public PromoteCenterHeader(Context context)
    {
        super(context);
    }

    public PromoteCenterHeader(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PromoteCenterHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.qr_poster).setOnClickListener(this);
        findViewById(R.id.team).setOnClickListener(this);
        findViewById(R.id.team_commission).setOnClickListener(this);
        findViewById(R.id.withdrawal).setOnClickListener(this);
        findViewById(R.id.total).setOnClickListener(this);
    }

    private PromoteCenterBean mBean;

    public void setBean(PromoteCenterBean bean)
    {
        // Child views are looked up on every call rather than cached, so this can be called again
        // to refresh the figures.
        mBean = bean;
        // 二维码
        ImageView qr = (ImageView)findViewById(R.id.qr_image);
        PicassoHelper.load(getContext(), PicassoHelper.imgPath(mBean.getQrcodeURL()), qr);

        TextView teamCount = (TextView)findViewById(R.id.team_count);
        // Appending an empty string turns the count into text; if an int were passed directly,
        // setText would treat it as a string resource id.
        teamCount.setText(mBean.getTeamCount() + "");

        // 团队佣金
        TextView teamAmount = (TextView)findViewById(R.id.team_amount);
        teamAmount.setText(mBean.getTeamCommission());

        TextView withdrawalAmount = (TextView)findViewById(R.id.withdrawal_amount);
        withdrawalAmount.setText(mBean.getCashEnabledCommission());

        // 总佣金
        TextView totalAmount = (TextView)findViewById(R.id.total_amount);
        totalAmount.setText(mBean.getTotalCommission());
    }

    @Override
    public void onClick(View v)
    {
        // Each case opens its own block so that every branch can declare its own intent variable.
        switch (v.getId())
        {
            case R.id.share:
                share();
                break;
            case R.id.qr_poster:
                {
                    Intent intent = new Intent(getContext(), PromoteQRCodeActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.team:
                {
                    Intent intent = new Intent(getContext(), MyTeamActivity.class);
                    // The promoter id from the bean is sent under the key promoterId, the same key
                    // the shop view uses for this activity.
                    intent.putExtra("promoterId", mBean.getPromoterId());
                    getContext().startActivity(intent);
                }
                break;
            // Team commission, withdrawable and total all fall through to one branch and open the
            // same commission screen.
            case R.id.team_commission:
            case R.id.withdrawal:
            case R.id.total:
                {
                    Intent intent = new Intent(getContext(), MyCommissionActivity.class);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shares the QR image to the WEIXIN platform through the Umeng ShareAction builder. The image
     * is given as a URL built from the bean's QR path rather than as a loaded bitmap.
     */
    private void share() {
        UMImage image = new UMImage(getContext(), PicassoHelper.imgPath(mBean.getQrcodeURL()));//网络图片
        // ShareAction takes an Activity, so this cast needs the header to be inflated with an
        // Activity as its context; any other context throws ClassCastException here.
        new ShareAction((Activity) getContext()).setPlatform(SHARE_MEDIA.WEIXIN)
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
                })
                .withMedia(image).share();
    }
}
