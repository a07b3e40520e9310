/*
 * Draws a month calendar as a flat RecyclerView list in three bands: seven weekday header cells,
 * then weekDay blank cells that pad the first week, then one cell per CalenderDayBean. The
 * constructor stores the day list, today's day number and the zero-based weekday offset.
 * onBindViewHolder maps each position to a header, a blank or a data index, and getItemCount adds
 * up the three bands. Signed days show the highlighted sign view. Unsigned days show the plain day
 * view, and today's cell gets a grey background.
 */
package com.zalsatec.module.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.me.bean.CalenderDayBean;

import java.util.List;

public class CalenderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The month's days in order; index 0 is drawn in the first cell after the padding. Its size is
     * read in the constructor and in getItemCount, so it must not be null.
     */
    private List<CalenderDayBean> allDate;

    private Context context;

    /**
     * Day-of-month number, compared as text with each bean's getDay() to mark today's unsigned
     * cell.
     */
    private int today;
    /**
     * Count of blank cells before the first day, stored as the passed value minus one.
     */
    private int weekDay;
    /**
     * Labels for positions 0 to 6 starting with Sunday, so the padding count assumes a
     * Sunday-first week.
     */
    private String[] weekDayStr = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Only stored and followed by a redraw; onBindViewHolder never reads it.
     */
    private int scoreAward = 0;


    public CalenderAdapter(Context context, List<CalenderDayBean> allDate,int today,int weekDay) {
        this.context = context;
        this.allDate = allDate;
        this.today=today;
        // Turns a one-based weekday into a count of leading blanks: a passed 4 gives 3 blanks, so
        // the first date lands at position 7 + 3 = 10.
        this.weekDay=weekDay-1;
        MLog.d("taskSignIn","allDate:"+allDate.size());
        MLog.d("taskSignIn","weekDay:"+weekDay);
    }

    /**
     * Stores the value, then rebinds every cell through notifyDataSetChanged.
     */
    public void setScoreAward(int scoreAward){
        this.scoreAward=scoreAward;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calender_list, parent, false);
        return new CalenderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //绑定数据
        if (allDate != null && allDate.size() > 0) {
            CalenderViewHolder calenderViewHolder = (CalenderViewHolder) holder;
            // Positions 0 to 6 are the header row; the sign view is hidden so only the label
            // shows.
            if (position < 7) {
                calenderViewHolder.calender_today.setText(weekDayStr[position]);
                calenderViewHolder.calender_today.setTextColor(context.getResources().getColor(R.color.text_bold));
                calenderViewHolder.calender_today.setVisibility(View.VISIBLE);
                calenderViewHolder.calender_sign_day.setVisibility(View.INVISIBLE);
            } else if (position < weekDay + 7) {
                calenderViewHolder.calender_sign_day.setVisibility(View.INVISIBLE);
                calenderViewHolder.calender_today.setVisibility(View.INVISIBLE);
            } else {
                // Removes the header and padding offsets, e.g. weekDay 3 and position 12 give
                // dataPosition 2, the third day.
                int dataPosition = position - 7 - weekDay;
                if (allDate != null && dataPosition < allDate.size()) {
                    calenderViewHolder.calender_sign_day.setText(allDate.get(dataPosition).getDay());
                    calenderViewHolder.calender_today.setText(allDate.get(dataPosition).getDay());
                    // A signed day shows only the orange sign view, carrying the same day text.
                    if (allDate.get(dataPosition).isSignUpStatue()) {
                        MLog.d("signTask", "allDate.get(position):" + allDate.get(dataPosition).getDay());
                        MLog.d("signTask", "today:" + today);
                        calenderViewHolder.calender_sign_day.setBackgroundResource(R.drawable.bg_corners_20_ff9c00);
                        calenderViewHolder.calender_sign_day.setVisibility(View.VISIBLE);
                        calenderViewHolder.calender_today.setVisibility(View.INVISIBLE);
                    } else {
                        // getDay() is text, so today is turned into a string; today 5 matches "5"
                        // but not "05".
                        if (allDate.get(dataPosition).getDay().equals(today + "")) {
                            calenderViewHolder.calender_today.setBackgroundResource(R.drawable.bg_corners_20_c8c8c8);
                        }
                        calenderViewHolder.calender_sign_day.setVisibility(View.INVISIBLE);
                        calenderViewHolder.calender_today.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        MLog.d("taskSignIn","getItemCount:"+(7 + weekDay + allDate.size()));
        // Three bands added, e.g. weekDay 2 and 30 days give 7 + 2 + 30 = 39 cells.
        return (7 + weekDay + allDate.size());
    }


    /**
     * Holds two TextViews in one cell; binding makes at most one of them visible, depending on the
     * cell's band.
     */
    public class CalenderViewHolder extends RecyclerView.ViewHolder {
        TextView calender_sign_day;
        TextView calender_today;

        public CalenderViewHolder(@NonNull View itemView) {
            super(itemView);
            calender_sign_day = itemView.findViewById(R.id.calender_sign_day);
            calender_today = itemView.findViewById(R.id.calender_today);
        }
    }
}
