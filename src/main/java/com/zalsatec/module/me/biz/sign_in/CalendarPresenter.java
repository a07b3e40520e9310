/*
 * Builds the month grid of the sign-in page. On creation it asks for the signed-in days, then for
 * the server time. From that time it works out the year, month and today. It makes one
 * CalenderDayBean per day of the month, marked as signed where a record with the same two-digit
 * day has a nonzero selected value. The list is built on a new thread and handed to
 * CalenderAdapter on the UI thread. allDate and the date fields are shared by both threads.
 */
package com.zalsatec.module.me.biz.sign_in;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.DateUtil;
import com.zalsatec.module.me.activity.SignInActivity;
import com.zalsatec.module.me.adapter.CalenderAdapter;
import com.zalsatec.module.me.bean.CalenderDayBean;
import com.zalsatec.module.me.bean.SignInDayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarPresenter extends BaseActBizPresenter<SignInActivity, CalendarModel> {


    /**
     * Day cells of the shown month, one per day, starting at day 1. The adapter holds this same
     * list, so it is cleared and refilled rather than replaced.
     */
    private List<CalenderDayBean> allDate = new ArrayList<>();
    private List<SignInDayBean> signInDayBeans;

    /**
     * Weekday of the 1st as Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. It is
     * passed to the adapter.
     */
    private int weekDay;
    /**
     * Number of days in the shown month, which is also the size of allDate.
     */
    private int monthTotal;
    private CalenderAdapter adapter;
    private int month;
    private int year;
    private int today;

    @Override
    protected CalendarModel getBizModel() {
        return new CalendarModel();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        loadData();
    }


    public void loadData() {
        mModel.getSignInRecords();
    }

    public void onCurrentTimeSuccess(Long response) {
        MLog.d("CalendarModel", "onCurrentTimeSuccess:" + response);
        // The grid is built off the main thread. getCalender posts back to the UI thread when the
        // list is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getCalender(response);
            }
        }).start();
    }

    public void onSignInInRecordsSuccess(List<SignInDayBean> response) {
        // The time is requested only after the records have arrived.
        mModel.getCurrentTime();
        signInDayBeans = response;
    }

    private void getCalender(Long response) {
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        // If the formatted text is empty, the device clock supplies year, month and day. For text
        // whose parts are year, 03 and 15: today=15 and month=3, and Calendar receives MONTH 2
        // because Calendar months count from 0.
        String signInMonth = DateUtil.formatTime(response, "yyyy-MM-dd");
        MLog.d("taskSignIn", " signInMonth:" + signInMonth);
        if (TextUtils.isEmpty(signInMonth)) {
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH) + 1;
            today = instance.get(Calendar.DATE);
        } else {
            String[] split = signInMonth.split("-");
            today = Integer.parseInt(split[2]);
            month = Integer.parseInt(split[1]);
            year = Integer.parseInt(split[0]);
        }
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month -1);
        // Day count of that month, for example 31 for month 3, or 28 or 29 for month 2 depending
        // on the year.
        monthTotal = instance.getActualMaximum(Calendar.DATE);
        allDate.clear();
        // Moving to day 1 gives the weekday of the first cell.
        instance.set(year, month-1, 1);
        weekDay = instance.get(Calendar.DAY_OF_WEEK);
        MLog.d("taskSignIn", "year:" + year);
        MLog.d("taskSignIn", "month:" + month);
        MLog.d("taskSignIn", "weekDay:" + weekDay);
        MLog.d("taskSignIn", " monthTotal:" + monthTotal);
        for (int i = 1; i <= monthTotal; i++) {
            CalenderDayBean cdb = new CalenderDayBean();

            String day;
            // Padded to two digits so it can be compared with SignInDayBean.getDay(); for example,
            // 5 becomes "05".
            if (i < 10) {
                day = "0" + i;
            } else {
                day = String.valueOf(i);
            }
            cdb.setDay(day);
            MLog.d("taskSignIn", " CalenderDayBean day:" + day);
            if (signInDayBeans != null && signInDayBeans.size() > 0) {
                for (SignInDayBean bean : signInDayBeans) {
                    // A day is marked when any record has the same day text and a nonzero selected
                    // value. Several matching records just set the mark again.
                    if (day.equals(bean.getDay())) {
                        if (bean.getSelected() != 0) {
                            MLog.d("taskSignIn", bean.getDay() + " CalenderDayBean setSignUpStatue true");
                            cdb.setSignUpStatue(true);
                        }
                    }
                }
            }

            MLog.d("taskSignIn", " allDate.add(cdb);");
            allDate.add(cdb);
        }
        // Views may only be touched on the UI thread, so the adapter work is posted there.
        mHostActivity.runOnUiThread(()->{handleCalendar();});
    }

    private void handleCalendar() {


        MLog.d("taskSignIn", "HANDLE_CALENDER：");
        // The first build creates the adapter and sets the title. Later builds reuse the adapter
        // and only notify it, since allDate is the same list.
        if (adapter == null) {
            adapter = new CalenderAdapter(mHostActivity, allDate, today, weekDay);
            MLog.d("taskSignIn", " mCalendarList.setAdapter(mAdapter)");
            mHostActivity.rv_calendar_list.setAdapter(adapter);
            // Keeps today in view. For today 15 the list scrolls to position 8; for days 1 to 7 it
            // does not scroll.
            if (today > 7) {
                mHostActivity.rv_calendar_list.scrollToPosition(today - 7);
            }
            if (mHostActivity.tv_calendar_title != null) {
                // For month 3 the title is the year, then "年", then "3月".
                mHostActivity.tv_calendar_title.setText(String.format("%s年", year) + String.format("%s月", month));
            }
        } else {
            adapter.notifyDataSetChanged();
            if (today > 7) {
                if (mHostActivity.rv_calendar_list != null) {
                    mHostActivity.rv_calendar_list.scrollToPosition(today - 7);
                }
            }
        }
    }
}
