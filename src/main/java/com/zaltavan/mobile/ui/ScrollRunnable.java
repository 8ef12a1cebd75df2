/*
 * Animates a vertical scroll of the ThreeView from one offset to another, one step per animation
 * frame, using the view's interpolator, and calls the callback when it stops.
 */
package com.zaltavan.mobile.ui;

import android.view.animation.Interpolator;

import android.support.v4.view.ViewCompat;

final class ScrollRunnable implements Runnable {
    final ThreeView view;
    private ActionCallback callback;
    private int from;
    private int lastPos;
    private long startTime;
    private int to;
    private long duration;
    private Interpolator interpolator;
    private boolean running;

    public ScrollRunnable(ThreeView threeView, int from, int to, long timeout, ActionCallback actionCallback) {
        super();
        this.startTime = -1;
        this.lastPos = -1;
        this.view = threeView;
        this.running = true;
        this.from = from;
        this.to = to;
        this.interpolator = threeView.interpolator;
        this.duration = timeout;
        this.callback = actionCallback;
    }


    @Override
    public void run() {
        // The first run only records the start time. Because lastPos is still -1, it reposts
        // unless to is -1.
        if(this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        }
        else {
            // progress is the elapsed time in thousandths of duration, clamped to 0..1000.
            // duration is a divisor, so 0 throws ArithmeticException. With from 0, to -200 and a
            // linear interpolator, 150 of 300 ms gives 500 and lastPos -100.
            long progress = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000 / this.duration, 1000), 0);
            this.lastPos = this.from - Math.round(this.interpolator.getInterpolation(((float)progress) / 1000f) * (((float)(this.from - this.to))));
            this.view.scrollTo(0, this.lastPos);
        }

        // Reposting stops once lastPos reaches to or running is false; the callback then runs if
        // it is set.
        if(this.running && this.to != this.lastPos) {
            ViewCompat.postOnAnimation(this.view, this);
        } else if(this.callback != null) {
            this.callback.execute();
        }
    }

    public void cancel() {
        this.running = false;
        this.view.removeCallbacks(this);
    }
}
