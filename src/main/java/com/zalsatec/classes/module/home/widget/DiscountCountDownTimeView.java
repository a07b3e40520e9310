/*
 * Shows a days/hours/minutes/seconds countdown to a target time in four rounded-background digit
 * views, with a title and two colon views. setType styles those views for one of two layouts and
 * must be called after inflation. setTimestamp sets the target, shows the digits and starts a
 * CountDownTimer whose ticks reformat the remaining time. When the timer finishes, or a
 * non-positive timestamp is set, stopCountDown hides the digits, shows the end title and notifies
 * the callback. The timer is stopped on detach and restarted on attach unless the countdown has
 * ended.
 */
package com.zalsatec.classes.module.home.widget;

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
import com.zalsatec.classes.module.distribution.widget.CornerBorderDrawable;
import com.zalsatec.classes.module.home.viewPager.CountDownTimer;

import java.util.Date;
import java.util.Locale;

public class DiscountCountDownTimeView extends LinearLayout {

	/**
	 * Styling types for setType. mType starts at 0, so the first call with either of these always
	 * applies its styling.
	 */
	public static final int TYPE_HOME = 1;
	public static final int TYPE_GOODS = 2;

	private TextView mDayTextView;
	private TextView mHourTextView;
	private TextView mMinuteTextView;
	private TextView mSecondTextView;
	private TextView mTitleTextView;
	private TextView mColon1TextView;
	private TextView mColon2TextView;

	private CornerBorderDrawable mDayDrawable;
	private CornerBorderDrawable mHourDrawable;
	private CornerBorderDrawable mMinuteDrawable;
	private CornerBorderDrawable mSecondDrawable;

	private int mType;

	/**
	 * Title shown when the countdown ends; setType replaces it with an empty string for TYPE_HOME.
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

	public void setType(int type) {
		// Restyling runs only when the type changes. For any other type value the digit views get
		// text size 0 and color 0 and keep their layout size.
		if (mType != type) {
			mType = type;
			int textSize = 0;
			int textColor = 0;
			int backgroundColor = 0;
			int widthDp = 0;

			switch (mType) {
				case TYPE_HOME:
					textSize = 11;
					textColor = Color.parseColor("#121418");
					backgroundColor = Color.parseColor("#FFE1A2");
					widthDp = 18;
					// Converted from dp to pixels here, so setStyle's widthDp argument is already
					// in pixels; it is used for both width and height, making each digit box
					// square.
					widthDp = SizeUtil.pxFormDip(widthDp, getContext());
					mTitleTextView.setTextSize(11);
					mTitleTextView.setTextColor(Color.WHITE);
					mEndTitle = "";

					// Colons get no drawable and width 0, so only their text size and color change
					// and their layout size is left alone.
					setStyle(mColon1TextView, 11, Color.WHITE, null, 0, 0);
					setStyle(mColon2TextView, 11, Color.WHITE, null, 0, 0);
					break;
				case TYPE_GOODS:
					textSize = 13;
					textColor = Color.WHITE;
					backgroundColor = Color.parseColor("#121418");
					widthDp = 22;
					widthDp = SizeUtil.pxFormDip(widthDp, getContext());
					mEndTitle = "已结束";

					int color = Color.parseColor("#121418");
					mTitleTextView.setTextSize(12);
					mTitleTextView.setTextColor(color);
					setStyle(mColon1TextView, 13, color, null, 0, 0);
					setStyle(mColon2TextView, 13, color, null, 0, 0);
					break;
			}

			setStyle(mDayTextView, textSize, textColor, mDayDrawable, backgroundColor, widthDp);
			setStyle(mHourTextView, textSize, textColor, mHourDrawable, backgroundColor, widthDp);
			setStyle(mMinuteTextView, textSize, textColor, mMinuteDrawable, backgroundColor, widthDp);
			setStyle(mSecondTextView, textSize, textColor, mSecondDrawable, backgroundColor, widthDp);
		}
	}

	private void setStyle(TextView textView, int textSize, int textColor, CornerBorderDrawable drawable, int backgroundColor, int widthDp) {
		textView.setTextSize(textSize);
		textView.setTextColor(textColor);
		if (null != drawable) {
			drawable.setBackgroundColor(backgroundColor);
		}

		// A positive size makes the view square. The cast requires the text view's layout params
		// to be LinearLayout's, as they are for direct children of this view.
		if (widthDp > 0) {
			LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
			layoutParams.width = widthDp;
			layoutParams.height = widthDp;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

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

	private CornerBorderDrawable initDrawable(View targetView) {
		// Each digit view gets its own drawable with a 4 dp corner radius; setType later changes
		// only its background color.
		CornerBorderDrawable drawable = new CornerBorderDrawable();
		drawable.setCornerRadius(SizeUtil.pxFormDip(4, this.getContext()));
		drawable.attachView(targetView);
		return drawable;
	}

	private long mTimestamp;
	public void setTimestamp(long timestamp) {
		// A value with fewer than 10 digits is read as seconds from now and turned into an
		// absolute seconds timestamp; e.g. 3600 becomes the current epoch seconds plus 3600. Ten
		// or more digits are kept as an absolute time in seconds.
		if (timestamp > 0) {
			String timestampString = timestamp + "";
			if (timestampString.length() < 10) {
				timestamp = timestamp + (new Date().getTime() / 1000);
			}
			mTimestamp = timestamp;
			mEnd = false;
			startCountDown();

			// When the view is not yet attached, onAttachedToWindow starts the timer instead.
			if (isAttachedToWindow()) {
				startTimer();
			}
		} else {
			// A zero or negative value stops the countdown at once, which also fires the end
			// callback.
			stopTimer();
			stopCountDown();
		}
	}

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

		if (null != mCallback) {
			mCallback.onEnd();
		}
	}

	private void formatMillis(long millis) {
		// Example: 90,061,000 ms gives 90,061 s, then 1,501 min and 1 s. Hours are 1,501 / 60 % 24
		// = 1, days 1,501 / 1,440 = 1 and minutes 1,501 % 60 = 1, shown as 01 01 01 01. Days are
		// capped at 99 to keep two digits.
		int seconds = (int) (millis / 1000);
		int minutes = seconds / 60;
		seconds = seconds % 60;
		int hours = minutes / 60 % 24;
		int days = Math.min(99, minutes / (60 * 24));
		minutes = minutes % 60;

		mDayTextView.setText(String.format(Locale.getDefault(), "%02d", days));
		mHourTextView.setText(String.format(Locale.getDefault(), "%02d", hours));
		mMinuteTextView.setText(String.format(Locale.getDefault(), "%02d", minutes));
		mSecondTextView.setText(String.format(Locale.getDefault(), "%02d", seconds));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTimer();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mEnd keeps an ended countdown from restarting when the view is re-attached.
		if (mTimestamp > 0 && !mEnd) {
			startTimer();
		}
	}

	private boolean mEnd;

	private CountDownTimer mCountDownTimer;

	private void startTimer() {
		// The timer is created lazily and discarded by stopTimer. Its constructor receives the
		// target time, while the actual remaining time is set just below.
		if (null == mCountDownTimer) {
			mCountDownTimer = new CountDownTimer(DateUtil.secondsToMillis(mTimestamp), 1000) {

				@Override
				public void onFinish() {
					stopCountDown();
				}

				@Override
				public void onTick(long millisUntilFinished) {
					formatMillis(millisUntilFinished);
				}
			};
		}
		// Remaining milliseconds are the target converted with DateUtil.secondsToMillis minus the
		// current time. This is recalculated on every start, so a re-attached view resumes from
		// the real remaining time.
		mCountDownTimer.setMillisToCountDown(DateUtil.secondsToMillis(mTimestamp) - new Date().getTime());
		mCountDownTimer.start();
	}

	private void stopTimer() {
		if (null != mCountDownTimer) {
			mCountDownTimer.stop();
			// Clearing the reference makes the next startTimer build a fresh timer.
			mCountDownTimer = null;
		}
	}

	private DiscountCountDownTimeViewCallback mCallback;

	public void setCallback(DiscountCountDownTimeViewCallback callback) {
		mCallback = callback;
	}

	public interface DiscountCountDownTimeViewCallback {
		public void onEnd();
	}
}
