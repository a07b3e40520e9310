/*
 * Adds a full-size ImageView underneath the standard player's own views and loads into it a still
 * taken from the video. Both constructors create the cover after the player's layout is built.
 * loadCoverImage can be called after that with the video's address.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player with a cover picture behind its controls: loadCoverImage shows a frame of the
 * video itself until it plays.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        super(context);
        initCover(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCover(context);
    }

    private void initCover(Context context) {
        // CENTER_CROP fills the player area and trims the frame's edges when the aspect ratios
        // differ.
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 keeps the cover under the player's buttons.
        addView(mCoverImage, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the frame at one second into the video at url as the cover; res shows while it loads
     * and errorRes if it cannot be had.
     */
    public void loadCoverImage(String url, int res, int errorRes) {
        // The application context ties the load to the app rather than to a screen, so it is not
        // cancelled when an activity stops. frame takes microseconds.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .error(errorRes)
                        .placeholder(res))
                .load(url)
                .into(mCoverImage);
    }
}
