/*
 * Builds a sign-in calendar as a vertical stack: a title row with previous and next arrows, a
 * seven-column weekday header, and a ViewPager holding one MonthSignView per month model. setToday
 * stores the reference day, and setMonths builds the pages and opens on the month containing it,
 * so setToday should be called first. The title follows the page index through updateTitle, and
 * refreshDates rebuilds one page's grid in place.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到日历：标题（年月，左右翻月）、星期行和按月翻页的 MonthSignView；setMonths 给出各月已签到日期，setToday 给出服务器的今天
 */
public class SignCalendar extends LinearLayout {

    /**
     * Header labels, Sunday first.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    ViewPager pager;
    int currentPosition;
    private final TextView titleView;
    private Date currentDate;
    /**
     * Parallel to monthViews: index i in one list is the model and in the other its page.
     */
    private List months = new ArrayList();
    private final List monthViews = new ArrayList();

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER);
        TextView prev = new TextView(context);
        prev.setText("<");
        prev.setPadding(30, 10, 30, 10);
        prev.setOnClickListener(new PrevMonthClickListener(this));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        TextView next = new TextView(context);
        next.setText(">");
        next.setPadding(30, 10, 30, 10);
        next.setOnClickListener(new NextMonthClickListener(this));
        titleRow.addView(prev);
        titleRow.addView(titleView);
        titleRow.addView(next);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        for (String day : WEEK_DAYS) {
            TextView dayView = new TextView(context);
            dayView.setText(day);
            dayView.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the row into seven equal columns.
            weekRow.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context);
        // Room for six week rows, each one date cell plus its top and bottom margin, which is
        // enough for any month.
        int rowHeight = (int) (getResources().getDimension(R.dimen.cal_date_height)
                + 2 * getResources().getDimension(R.dimen.cal_date_v_margin));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * 6));
        pager.setOnPageChangeListener(new CalendarPageChangeListener(this));
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setToday(Date today) {
        // Only stored here; setMonths reads it to pick the opening page and falls back to the
        // device clock when it is null.
        this.currentDate = today;
    }

    /** 每个元素是一个月的 SignedDateFilter；默认显示今天所在的月份（没有时显示最后一个月） */
    public void setMonths(List months) {
        this.months = months;
        // Old pages are dropped and a new adapter is set, so every call rebuilds all pages.
        monthViews.clear();
        for (int i = 0; i < months.size(); i++) {
            MonthSignView monthView = new MonthSignView(getContext());
            monthView.setCalendar(this);
            monthView.setMonthModel((SignedDateFilter) months.get(i));
            monthViews.add(monthView);
        }
        pager.setAdapter(new CalendarPagerAdapter(this, monthViews));
        // Default is the last month; with an empty list this is -1, clamped to 0 below.
        int position = months.size() - 1;
        Date today = currentDate != null ? currentDate : new Date();
        for (int i = 0; i < months.size(); i++) {
            SignedDateFilter month = (SignedDateFilter) months.get(i);
            // Date.getYear counts from 1900 and getMonth from 0, so the model's month is compared
            // 0-based, e.g. a model for July must return 6. If several models match, the last one
            // wins.
            if (month.getYear() == today.getYear() + 1900 && month.getMonth() == today.getMonth()) {
                position = i;
            }
        }
        currentPosition = Math.max(position, 0);
        pager.setCurrentItem(currentPosition);
        updateTitle(currentPosition);
    }

    void updateTitle(int position) {
        // Guards an empty month list or a stale position by showing a blank title.
        if (position < 0 || position >= months.size()) {
            titleView.setText("");
            return;
        }
        SignedDateFilter month = (SignedDateFilter) months.get(position);
        // getMonth is 0-based, so 0 shows as "1月".
        titleView.setText(month.getYear() + "年" + (month.getMonth() + 1) + "月");
    }

    /** 按最新的今天重画该月的日期格 */
    void refreshDates(int position) {
        if (position < 0 || position >= monthViews.size()) {
            return;
        }
        MonthSignView monthView = (MonthSignView) monthViews.get(position);
        // The page's views are cleared and the same model set again, so the grid is rebuilt rather
        // than added to.
        monthView.removeAllViews();
        monthView.setMonthModel((SignedDateFilter) months.get(position));
    }
}
