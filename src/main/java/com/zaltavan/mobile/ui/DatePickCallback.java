/*
 * Single-method callback through which DateTimePicker hands back the confirmed date and time.
 */
package com.zaltavan.mobile.ui;

/**
 * 日期时间选择确定后回调，date 形如 "yyyy-MM-dd HH:mm"
 */
public interface DatePickCallback {
    void onDatePicked(String date);
}
