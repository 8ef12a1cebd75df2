/*
 * Finishes the given activity after five minutes (300000 ms) without a call to onActivity. The
 * finish task is posted to a main-thread handler, so it runs on the UI thread, and the constructor
 * starts the countdown.
 */
package com.zaltavan.mobile.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页 5 分钟内没有扫到内容就自动关闭，省电
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /** 有扫码活动时重新计时 */
    public void onActivity() {
        // Removing the pending task first keeps a single countdown queued and restarts it from
        // now.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Cancels the pending finish; after this the activity closes only if onActivity is called
        // again.
        handler.removeCallbacks(finishTask);
    }
}
