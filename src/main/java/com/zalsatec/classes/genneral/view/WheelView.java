/*
 * Touch input, background timers and drawing all meet in totalScrollY. onTouchEvent adds each drag
 * distance to it. On release, smoothScroll schedules a SmoothScrollTimerTask; scrollBy instead
 * schedules an InertiaTimerTask. Both go on one shared executor thread, and cancelFuture stops any
 * earlier task first so the new one replaces it. The tasks post MSG_ codes to handler, which runs
 * invalidate, smoothScroll or onItemSelected on the main thread. onDraw and getCurrentItem both
 * derive the visible items from initPosition, totalScrollY and itemHeight, and setCurrentItem
 * resets the offset to zero.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zalsatec.classes.genneral.listener.IPickerViewData;
import com.zalsatec.classes.genneral.listener.LoopViewGestureListener;
import com.zalsatec.classes.genneral.listener.OnItemSelectedListener;
import com.zalsatec.classes.genneral.listener.WheelAdapter;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A picker wheel: the adapter's items in a vertical column, the selected one in the middle between
 * two lines. Dragging moves the column, a fling keeps it turning (InertiaTimerTask) and when it
 * stops it settles on the nearest item and reports it to the OnItemSelectedListener.
 * <p>
 * totalScrollY is how far the column has moved from initPosition, in pixels: the item in the
 * middle is initPosition + totalScrollY / itemHeight.
 */
public class WheelView extends View {

    /** Redraw. */
    static final int MSG_INVALIDATE = 1000;
    /** A fling has ended: settle on the nearest item. */
    static final int MSG_SMOOTH_SCROLL = 2000;
    /** The wheel has settled: report the selected item. */
    static final int MSG_ITEM_SELECTED = 3000;

    /**
     * Rows the measured height holds; onDraw also draws one extra partial row above and below
     * them.
     */
    private static final int ITEMS_VISIBLE = 7;
    /**
     * itemHeight is the text's line height times this, so each row is twice as tall as its text.
     */
    private static final float LINE_SPACING_MULTIPLIER = 2.0f;

    /**
     * Created lazily by executor(), and shut down and cleared when the view is detached.
     */
    private ScheduledExecutorService mExecutor;
    /**
     * The running fling or settling task. It is volatile because SmoothScrollTimerTask cancels it
     * from the executor thread, while touch handling cancels it from the main thread.
     */
    private volatile ScheduledFuture<?> mFuture;

    private GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;
    private WheelAdapter adapter;

    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintIndicator;

    /**
     * Height of one row in pixels, fixed in the constructor from the text size; every scroll
     * position is turned into items by dividing by it. It and the next three fields are
     * package-private, so other code in this package can read and change the wheel's position.
     */
    float itemHeight;
    /**
     * Grows when the column moves toward later items; dragging the finger upward increases it.
     */
    int totalScrollY;
    int initPosition;
    boolean isLoop = false;

    private float previousY;

    /**
     * Bound to the main looper, so messages posted from the executor thread do their UI work on
     * the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    onItemSelected();
                    break;
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp converted to pixels for this display, so the text follows the user's font scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());

        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(Color.parseColor("#a8a8a8"));
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setTextSize(textSize);

        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(Color.parseColor("#2a2a2a"));
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextSize(textSize);

        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(Color.parseColor("#d5d5d5"));

        // itemHeight depends only on paintCenterText's font; both text paints have the same size,
        // so rows fit either one.
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * LINE_SPACING_MULTIPLIER;

        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Starts the new data at item 0 and re-measures, because the width depends on the widest
        // label.
        setCurrentItem(0);
        requestLayout();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Shows item index in the middle without reporting it.
     */
    public final void setCurrentItem(int index) {
        cancelFuture();
        // The offset is cleared so getCurrentItem returns index itself, clamped or wrapped if it
        // is out of range.
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item in the middle, 0 for an empty wheel.
     */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest row: with itemHeight 40, totalScrollY 65 gives round(1.625) = 2
        // items past initPosition.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // Wraps into 0..count-1 even for negative values: index -1 with count 5 gives ((-1 %
            // 5) + 5) % 5 = 4.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /**
     * Keeps the wheel turning after a fling with the given vertical speed.
     */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        // Repeats the inertia task every 5 ms, starting now, until it is cancelled.
        mFuture = executor().scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5,
                TimeUnit.MILLISECONDS);
    }

    /**
     * The thread that runs flings and settling; a daemon, made when first needed and ended when
     * the wheel leaves the window.
     */
    private ScheduledExecutorService executor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "WheelView");
                    // A daemon thread does not keep the process alive if the executor is never
                    // shut down.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return mExecutor;
    }

    /**
     * Stops a fling or settling under way.
     */
    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) also interrupts the task if it is running; clearing the field lets
            // later calls skip the check.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Moves the wheel the rest of the way to the nearest item, then reports it.
     */
    void smoothScroll() {
        cancelFuture();
        // Java's % keeps the dividend's sign, so a negative scroll gives a negative remainder;
        // adding itemHeight brings offset into 0..itemHeight.
        float offset = totalScrollY % itemHeight;
        if (offset < 0) {
            offset += itemHeight;
        }
        // Past half a row it moves forward to the next row, otherwise back. With itemHeight 40,
        // totalScrollY 75 gives offset 35 and distance 5, landing on 80. A scroll of -30 gives
        // offset 10 and distance -10, landing on -40.
        int distance = offset > itemHeight / 2 ? (int) (itemHeight - offset) : (int) -offset;
        mFuture = executor().scheduleWithFixedDelay(new SmoothScrollTimerTask(distance), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Reached through MSG_ITEM_SELECTED on the main thread, after totalScrollY has landed
            // on a whole row.
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        // Width is the widest label in paintCenterText, so measuring costs one text measure per
        // adapter item.
        for (int i = 0; i < getItemsCount(); i++) {
            maxTextWidth = Math.max(maxTextWidth, (int) paintCenterText.measureText(getContentText(i)));
        }
        int width = resolveSize(maxTextWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Height holds ITEMS_VISIBLE rows plus padding; resolveSize lets an exact or smaller size
        // from the parent win.
        int height = resolveSize((int) (itemHeight * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerTop = centerY - itemHeight / 2;
        float centerBottom = centerY + itemHeight / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paintIndicator);
        canvas.drawLine(0, centerBottom, getWidth(), centerBottom, paintIndicator);
        if (count == 0) {
            return;
        }

        // Uses floor, not truncation, so offset stays in 0..itemHeight for negative scrolls:
        // totalScrollY -30 with itemHeight 40 gives change -1 and offset 10.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Baseline that centres the text vertically in its row, since ascent is negative and
        // descent positive.
        float baselineInItem = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        float x = getWidth() / 2f;
        // Draws slots -4 to 4, one beyond the three visible rows on each side, so rows sliding in
        // at the edges are drawn too.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // In a non-looping list an out-of-range slot stays empty, which leaves blank space
                // above the first item and below the last.
                continue;
            }
            // Slot i sits i rows from the middle, shifted up by the partial offset; with offset
            // 10, slot 0 starts 10 px above centerTop.
            float top = centerTop + i * itemHeight - offset;
            if (top + itemHeight < 0 || top > getHeight()) {
                continue;
            }
            // A row gets the dark paint when its midpoint lies between the indicator lines.
            boolean inCenter = top + itemHeight / 2 >= centerTop && top + itemHeight / 2 < centerBottom;
            canvas.drawText(getContentText(index), x, top + baselineInItem,
                    inCenter ? paintCenterText : paintOuterText);
        }
    }

    private String getContentText(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True when the detector reports that it handled this event.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over a drag that started on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // These limits let item 0 or the last item reach the middle and no further:
                    // with initPosition 2, count 5 and itemHeight 40 the range is -80..80.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the detector handled the release, settling is not started here; otherwise
                // the wheel snaps to the nearest row.
                if (!flung) {
                    smoothScroll();
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        if (mExecutor != null) {
            // shutdownNow interrupts any running task; clearing the field makes the next scroll
            // create a fresh executor.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /**
     * Moves the wheel by distance pixels in small steps, then reports the item it stops on.
     */
    private final class SmoothScrollTimerTask extends TimerTask {
        /**
         * Pixels still to move, with the same sign as the distance passed in.
         */
        private int remaining;

        SmoothScrollTimerTask(int distance) {
            remaining = distance;
        }

        @Override
        public void run() {
            // A distance of 0, meaning the wheel is already on a row, reports on the first tick.
            if (remaining == 0) {
                cancelFuture();
                handler.sendEmptyMessage(MSG_ITEM_SELECTED);
                return;
            }
            // Each tick moves 10% of what is left, at least 1 px. From 25 the steps are 2, 2, 2,
            // then 1s, so the wheel slows near the row and lands on it exactly.
            int step = (int) (remaining * 0.1f);
            if (step == 0) {
                step = remaining < 0 ? -1 : 1;
            }
            totalScrollY += step;
            remaining -= step;
            // The redraw goes through the handler because this runs on the executor thread.
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }
    }
}
