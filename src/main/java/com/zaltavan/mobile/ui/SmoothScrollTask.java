/*
 * A TimerTask whose run only posts an empty message to the given Handler, so the work happens on
 * the Handler's thread rather than the timer thread.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 在 Timer 线程上只发消息，由 ScrollHandler 在主线程把 DatePickerView 的偏移归位
 */
class SmoothScrollTask extends TimerTask {

    final DatePickerView picker;
    final Handler handler;

    SmoothScrollTask(DatePickerView picker, Handler handler) {
        this.picker = picker;
        this.handler = handler;
    }

    @Override
    public void run() {
        // obtainMessage reuses a pooled Message instead of allocating one per tick.
        handler.sendMessage(handler.obtainMessage());
    }
}
