/*
 * Shows a countdown to a target moment as two-digit day, hour, minute and second boxes, and
 * switches to a single end title when it runs out. setType styles the boxes after onFinishInflate
 * has found them. setTimestamp then sets the target and starts a CountDownTimer whose ticks go to
 * formatMillis and whose finish goes to stopCountDown. The timer lives only while the view is
 * attached: detaching stops and discards it, and attaching builds a fresh one from mTimestamp
 * unless the countdown has ended. stopCountDown reports the end through the callback.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.DateUtil;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.module.home.viewPager.CountDownTimer;
import com.zalsatec.module.merchant.widget.CornerBorderDrawable;

import java.util.Date;
import java.util.Locale;

public class DiscountCountDownTimeView extends LinearLayout {
    /**
     * Target moment in seconds, kept as an absolute value once setTimestamp has added the current
     * time to a short offset; 0 means no target has been set.
     */
    private long mTimestamp;
    private TextView mDayTextView;
    private TextView mTitleTextView;
    private TextView mHourTextView;
    private TextView mColon1TextView;
    private TextView mMinuteTextView;
    private TextView mColon2TextView;
    private TextView mSecondTextView;
    /**
     * Starts at 0, which matches neither type constant, so the first setType call with either type
     * applies its styling.
     */
    private int mType;
    private CornerBorderDrawable mDayDrawable;
    private CornerBorderDrawable mHourDrawable;
    private CornerBorderDrawable mMinuteDrawable;
    private CornerBorderDrawable mSecondDrawable;
    private CountDownTimer mCountDownTimer;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_GOODS = 2;
    private DiscountCountDownTimeViewCallback mCallback;
    /**
     * Set when the end state is shown, so onAttachedToWindow does not restart a finished countdown
     * until setTimestamp clears it.
     */
    private boolean mEnd;
    /**
     * Text put in the title when the countdown ends; TYPE_HOME sets it empty so that layout shows
     * nothing there.
     */
    private String mEndTitle = "已结束";

    public DiscountCountDownTimeView(Context context) {
        super(context);
    }

    public DiscountCountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscountCountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restyles the digit boxes, colons and title for one of the two layouts, and needs the
     * children found in onFinishInflate. A repeated call with the current type does nothing. An
     * unknown type reaches the shared step with text size and colors of 0, and its itemSize of 0
     * keeps the current box size.
     */
    public void setType(int type) {
        if (mType != type) {
            mType = type;
            int textSize = 0;
            int textColor = 0;
            int bgColor = 0;
            int itemSize = 0;
            switch (mType) {
                case TYPE_HOME:
                    textSize = 11;
                    textColor = Color.parseColor("#121418");
                    bgColor = Color.parseColor("#FFE1A2");
                    itemSize = SizeUtil.pxFormDip(18, getContext());

                    mTitleTextView.setTextSize(11);
                    mTitleTextView.setTextColor(Color.WHITE);
                    mEndTitle = "";
                    setStyle(mColon1TextView, textSize, Color.WHITE, null, 0, 0);
                    setStyle(mColon2TextView, textSize, Color.WHITE, null, 0, 0);
                    break;
                case TYPE_GOODS:
                    textSize = 13;
                    bgColor = Color.parseColor("#121418");
                    itemSize = SizeUtil.pxFormDip(22, getContext());
                    mEndTitle = "已结束";

                    textColor = Color.parseColor("#121418");

                    mTitleTextView.setTextSize(12);
                    mTitleTextView.setTextColor(textColor);
                    setStyle(mColon1TextView, textSize, textColor, null, 0, 0);
                    setStyle(mColon2TextView, textSize, textColor, null, 0, 0);
                    break;
            }

            // Shared step for both types: the four digit boxes get the same text style, background
            // color and square size chosen in the case above.
            setStyle(mDayTextView, textSize, textColor, mDayDrawable, bgColor, itemSize);
            setStyle(mHourTextView, textSize, textColor, mHourDrawable, bgColor, itemSize);
            setStyle(mMinuteTextView, textSize, textColor, mMinuteDrawable, bgColor, itemSize);
            setStyle(mSecondTextView, textSize, textColor, mSecondDrawable, bgColor, itemSize);
        }
    }

    /**
     * Applies the text style, plus a background color and a square width and height only when they
     * are given; the colons pass null and 0 so they keep their background and size.
     */
    private void setStyle(TextView textView, int textSize, int textColor, CornerBorderDrawable bgDrawable, int bgColor, int itemSize) {
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        if (bgDrawable != null) {
            bgDrawable.setBackgroundColor(bgColor);
        }
        if (itemSize > 0) {
            // The cast to LinearLayout params requires each digit box to sit directly inside a
            // LinearLayout.
            LinearLayout.LayoutParams dlp = (LayoutParams) textView.getLayoutParams();
            dlp.width = itemSize;
            dlp.height = itemSize;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each digit box gets its own rounded drawable so that setStyle can recolor it later; the
        // title and colons get none.
        mDayTextView = (TextView) findViewById(R.id.day);
        mDayDrawable = initDrawable(mDayTextView);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mHourTextView = (TextView) findViewById(R.id.hour);
        mHourDrawable = initDrawable(mHourTextView);
        mColon1TextView = (TextView) findViewById(R.id.colon1);
        mMinuteTextView = (TextView) findViewById(R.id.minute);
        mMinuteDrawable = initDrawable(mMinuteTextView);
        mColon2TextView = (TextView) findViewById(R.id.colon2);
        mSecondTextView = (TextView) findViewById(R.id.second);
        mSecondDrawable = initDrawable(mSecondTextView);
    }

    private CornerBorderDrawable initDrawable(View view) {
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(SizeUtil.pxFormDip(4, getContext()));
        drawable.attachView(view);
        return drawable;
    }

    public void setTimestamp(long timestamp) {
        if (timestamp > 0) {
            // Short values are treated as seconds from now
            if (("" + timestamp).length() < 10) {
                // A value under 10 digits, such as 3600, becomes the current time in seconds plus
                // 3600, one hour from now; values of 10 or more digits are kept as absolute.
                timestamp += (new Date().getTime() / 1000L);
            }
            mTimestamp = timestamp;
            mEnd = false;
            startCountDown();
            // When the view is not yet attached, starting the timer is left to onAttachedToWindow.
            if (isAttachedToWindow()) {
                startTimer();
            }
        } else {
            // A timestamp of 0 or less shows the end state at once, so the callback's onEnd fires
            // here as well.
            stopTimer();
            stopCountDown();
        }
    }

    /**
     * Shows every digit box and puts back the day label that the title shows after the day digits.
     */
    private void startCountDown() {
        mDayTextView.setVisibility(VISIBLE);
        mTitleTextView.setText("天");
        mHourTextView.setVisibility(VISIBLE);
        mColon1TextView.setVisibility(VISIBLE);
        mMinuteTextView.setVisibility(VISIBLE);
        mColon2TextView.setVisibility(VISIBLE);
        mSecondTextView.setVisibility(VISIBLE);
    }

    private void stopCountDown() {
        mEnd = true;
        mDayTextView.setVisibility(GONE);
        mTitleTextView.setText(mEndTitle);
        mHourTextView.setVisibility(GONE);
        mColon1TextView.setVisibility(GONE);
        mMinuteTextView.setVisibility(GONE);
        mColon2TextView.setVisibility(GONE);
        mSecondTextView.setVisibility(GONE);
        if (mCallback != null) {
            mCallback.onEnd();
        }
    }

    /**
     * Splits the remaining millis into fields. For 90061000 ms, second is 90061 and minute is
     * 1501, giving 01 days, 01 hours, 01 minutes and 01 seconds.
     */
    private void formatMillis(long millis) {
        int second = (int) (millis / 1000);
        int minute = second / 60;

        int s = second % 60;
        int m = minute % 60;
        int h = minute / 60 % 24;
        int d = minute / (60 * 24);
        // Days are capped at 99 so the two-digit day box never needs a third digit.
        d = Math.min(99, d);

        mDayTextView.setText(String.format(Locale.getDefault(), "%02d", d));
        mHourTextView.setText(String.format(Locale.getDefault(), "%02d", h));
        mMinuteTextView.setText(String.format(Locale.getDefault(), "%02d", m));
        mSecondTextView.setText(String.format(Locale.getDefault(), "%02d", s));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only an active countdown; startTimer recomputes what remains from the clock, so
        // time spent detached is counted.
        if (mTimestamp > 0 && !mEnd) {
            startTimer();
        }
    }

    private void startTimer() {
        // The timer is built once and reused by later starts; stopTimer drops it so that the next
        // start builds a new one.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(DateUtil.secondsToMillis(mTimestamp), 1000) {
                @Override
                public void onFinish() {
                    DiscountCountDownTimeView.this.stopCountDown();
                }

                @Override
                public void onTick(long miles) {
                    DiscountCountDownTimeView.this.formatMillis(miles);
                }
            };
        }
        // This is recomputed on every start, even when the timer already exists.
        // DateUtil.secondsToMillis converts mTimestamp so it can be compared with
        // Date.getTime().
        mCountDownTimer.setMillisToCountDown(DateUtil.secondsToMillis(mTimestamp) - new Date().getTime());
        mCountDownTimer.start();
    }

    /**
     * Stops and discards the timer; does nothing if none exists.
     */
    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }

    public void setCallback(DiscountCountDownTimeViewCallback callback) {
        mCallback = callback;
    }

    public interface DiscountCountDownTimeViewCallback {
        void onEnd();
    }
}
