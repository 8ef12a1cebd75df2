/*
 * Builds a five-wheel dialog once, on the first show, and keeps each wheel's current value in
 * selected, indexed year, month, day, hour, minute. Both the wheel listeners and show write that
 * array, a change of year or month rebuilds the day wheel, and confirm joins the five strings for
 * the callback. setLoop must be called before the first show, because the wheels copy that setting
 * only when they are created.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.util.CalendarUtil;

import java.util.ArrayList;

/**
 * 年/月/日/时/分滚轮选择对话框：年份限定在起止时间之间，确定后回调 "yyyy-MM-dd HH:mm"
 */
public class DateTimePicker {

    private final Activity activity;
    private final DatePickCallback callback;
    private final int startYear;
    private final int endYear;
    private boolean loop = true;
    private boolean timeVisible = true;

    private Dialog dialog;
    private DatePickerView yearView, monthView, dayView, hourView, minuteView;
    private final String[] selected = new String[5];

    /**
     * @param startDate 最早可选时间 "yyyy-MM-dd HH:mm"
     * @param endDate   最晚可选时间 "yyyy-MM-dd HH:mm"
     */
    public DateTimePicker(Activity activity, DatePickCallback callback, String startDate, String endDate) {
        this.activity = activity;
        this.callback = callback;
        // Only the first four characters of each bound are read, so the year range is fixed here
        // and the rest of each bound is ignored.
        this.startYear = Integer.parseInt(startDate.substring(0, 4));
        this.endYear = Integer.parseInt(endDate.substring(0, 4));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setTimeVisible(boolean timeVisible) {
        this.timeVisible = timeVisible;
    }

    /**
     * @param time 初始选中的时间，"yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm"
     */
    public void show(String time) {
        if (dialog == null) {
            createDialog();
        }
        // Example: "2020-05-10 08:30" splits into 2020, 05, 10, 08 and 30; a date-only string
        // gives three parts, and the time defaults to 00:00.
        String[] parts = time.split("[- :]");
        // The year is clamped into the range: with bounds 2015 and 2020, an initial 2023 shows as
        // 2020.
        int year = Math.max(startYear, Math.min(endYear, Integer.parseInt(parts[0])));
        select(0, yearView, String.valueOf(year));
        select(1, monthView, parts[1]);
        // Year and month must be selected before the day wheel is rebuilt, and the day after it,
        // because refreshDays reads selected[0] and selected[1] and replaces the day items.
        refreshDays();
        select(2, dayView, parts[2]);
        select(3, hourView, parts.length > 3 ? parts[3] : "00");
        select(4, minuteView, parts.length > 4 ? parts[4] : "00");
        // Hiding the time wheels does not change the result, because confirm still appends the
        // selected hour and minute.
        hourView.setVisibility(timeVisible ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(timeVisible ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void select(int index, DatePickerView view, String value) {
        selected[index] = value;
        view.selectItem(value);
    }

    private DatePickerView createWheel(LinearLayout parent, final int index, ArrayList items) {
        DatePickerView view = new DatePickerView(activity, null);
        view.setCircular(loop);
        view.setItems(items);
        view.setOnSelectListener(new ValueListener() {
            @Override
            public void onValueChanged(String value) {
                selected[index] = value;
                // Only the year and month wheels (index 0 and 1) affect how many days exist.
                if (index < 2) {
                    refreshDays();
                }
            }
        });
        // Converts 200 dp to pixels, so at density 3 the wheel is 600 px high; the width comes
        // from equal weights.
        int height = (int) (200 * activity.getResources().getDisplayMetrics().density);
        parent.addView(view, new LinearLayout.LayoutParams(0, height, 1.0f));
        return view;
    }

    private static ArrayList range(int from, int to, boolean twoDigits) {
        ArrayList list = new ArrayList();
        for (int i = from; i <= to; i++) {
            // Example: range(1, 3, true) gives "01", "02" and "03"; years use false and stay
            // unpadded.
            list.add(twoDigits ? String.format("%02d", i) : String.valueOf(i));
        }
        return list;
    }

    /** 年或月变了以后按该月天数重建日期滚轮，原选中日超过天数时取最后一天 */
    private void refreshDays() {
        // The month is passed minus one, so "05" becomes 4.
        int days = CalendarUtil.daysInMonth(Integer.parseInt(selected[0]), Integer.parseInt(selected[1]) - 1);
        String day = selected[2] == null ? "01" : selected[2];
        // Example: with 30 days and day "31" selected, the day becomes "30"; a null day on first
        // use starts at "01".
        if (Integer.parseInt(day) > days) {
            day = String.format("%02d", days);
        }
        dayView.setItems(range(1, days, true));
        select(2, dayView, day);
    }

    private void createDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearView = createWheel(wheels, 0, range(startYear, endYear, false));
        monthView = createWheel(wheels, 1, range(1, 12, true));
        dayView = createWheel(wheels, 2, range(1, 31, true));
        hourView = createWheel(wheels, 3, range(0, 23, true));
        minuteView = createWheel(wheels, 4, range(0, 59, true));
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 30, 0, 30);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Example result: "2020-05-10 08:30".
                callback.onDatePicked(selected[0] + "-" + selected[1] + "-" + selected[2]
                        + " " + selected[3] + ":" + selected[4]);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        root.addView(buttons);
        dialog.setContentView(root);
    }
}
