/*
 * Moves a CouponFloatView toward a target position, reposting itself on the view about once per
 * frame until it arrives or stop is called. The first run only records the start time. Each later
 * run closes part of the view's current remaining distance, as given by the view's interpolator at
 * the elapsed fraction of duration.
 */
package com.zaltavan.mobile.ui;

import android.view.animation.Interpolator;

final class CouponFloatAnimator implements Runnable {

	final CouponFloatView view;
    
	private final long duration;
    private final Interpolator interpolator;
    private final int targetTop;
    private final int targetLeft;
    private long startTime;
    private int lastTop;
    private int lastLeft;
    private boolean running;
    
	public CouponFloatAnimator(CouponFloatView view, int targetLeft,
			int targetTop, long duration) {
		super();
		this.view = view;
		this.startTime = -1;
        this.lastTop = -1;
        this.lastLeft = -1;
        this.running = true;
        this.targetTop = targetTop;
        this.targetLeft = targetLeft;
        this.interpolator = view.interpolator;
        this.duration = duration;
	}

	@Override
	public void run() {
		if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time in thousandths of duration, clamped to 0..1000; duration must be
            // non-zero because it divides here.
            final long normalizedTime = 1000 * (System.currentTimeMillis() - startTime) / duration;
            final long normalized = Math.max(Math.min(normalizedTime, 1000), 0);
            
            // For example, with top 200, target 100 and a linear interpolator at half time, the
            // offset is 50 and the new top is 150. At full time the offset is the whole gap, so
            // the view lands on the target.
            final int offsetY = Math.round((view.getTop() - targetTop) * interpolator.getInterpolation(normalized / 1000f));
            final float offsetX = view.getLeft() - targetLeft;
            final int offsetX2 = Math.round(offsetX * interpolator.getInterpolation(normalized / 1000f));
            
            lastTop = view.getTop() - offsetY;
            lastLeft = view.getLeft() - offsetX2;
            view.moveTo(lastLeft, lastTop);
        }

        // Reposts while running and while either coordinate differs from its target. 1000 / 60 is 16 ms
        // in integer math.
        if (running && (targetTop != lastTop || targetLeft != lastLeft)) {
        	view.postDelayed(this, (1000 / 60));
        }
	}

	/**
	 * Clearing the flag stops any repost, and removeCallbacks drops a post that is already queued.
	 */
	public void stop() {
		running = false;
        view.removeCallbacks(this);
	}
}
