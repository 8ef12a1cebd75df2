/*
 * Builds a month of sign-in days as rows of seven equal cells. setMonthModel stores the model and
 * immediately calls buildDays. buildDays fills each cell that falls inside the month with a
 * DateSignView, marked signed when the model contains that date, and pads the other cells with
 * empty views of the same size. The calendar is handed to each DateSignView while it is built, so
 * setCalendar has to come before setMonthModel for the day views to receive it.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.CalendarUtil;

import java.util.Date;

public class MonthSignView extends LinearLayout {
    private SignCalendar calendar;
    private Context context;

    public MonthSignView(Context context) {
        this(context, null);
    }

    public MonthSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setCalendar(SignCalendar calendar) {
        this.calendar = calendar;
    }

    private SignedDateFilter monthModel;

    public void setMonthModel(SignedDateFilter monthModel) {
        this.monthModel = monthModel;
        // 根据model构建日期视图
        buildDays();
    }

    private void buildDays() {
        int year = monthModel.getYear();
        int month = monthModel.getMonth();
        // 先求出当前月的天数，和第一天是周几
        int days = CalendarUtil.daysInMonth(year, month);
        // The deprecated Date constructor takes years since 1900 and the model's month unchanged,
        // and getDay gives 0 for Sunday through 6 for Saturday. So column 0 is Sunday, and start
        // is the first day's column.
        int startWeekday = new Date(year - 1900, month, 1).getDay();
        int start = startWeekday;
        int stop = startWeekday + days;
        // Example: the month starts on Wednesday (3) and has 31 days, so stop = 34 and ceil(34 /
        // 7.0) = 5 rows. Cells 3 to 33 hold days 1 to 31.
        int totalRows = (int) Math.ceil(stop / 7.0);
        for (int rows = 0; rows < totalRows; rows++) {
            LinearLayout lineLayout = new LinearLayout(context);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lineLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.cal_date_v_margin);
            lineLayoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.cal_date_v_margin);
            lineLayout.setLayoutParams(lineLayoutParams);
            int dateW = (int) context.getResources().getDimension(R.dimen.cal_date_width);
            int dateH = (int) context.getResources().getDimension(R.dimen.cal_date_height);
            for (int i = 0; i < 7; i++) {
                LinearLayout dateControl = new LinearLayout(context);
                // Zero width with weight 1 splits each row into seven equal columns.
                LinearLayout.LayoutParams columnask = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
                dateControl.setLayoutParams(columnask);
                dateControl.setGravity(Gravity.CENTER);

                // rows * 7 + i is the cell's position in the grid, and the day is that position
                // minus start plus 1; position 3 with start 3 is day 1.
                if (rows * 7 + i >= start && rows * 7 + i < stop) {
                    DateSignView date = new DateSignView(context);
                    Date _date = new Date(year - 1900, month, (rows * 7 + i) - start + 1);
                    boolean isSigned = monthModel.containsDate(_date);
                    date.setCalendar(calendar);
                    date.setDate(_date, isSigned);
                    LayoutParams layoutParams = new LayoutParams(dateW, dateH);
                    date.setLayoutParams(layoutParams);
                    dateControl.addView(date);
                } else {
                    LinearLayout empty = new LinearLayout(context);
                    LayoutParams layoutParams = new LayoutParams(dateW, dateH);
                    empty.setLayoutParams(layoutParams);
                    dateControl.addView(empty);
                }

                lineLayout.addView(dateControl);
            }
            addView(lineLayout);
        }
    }
}
