package com.zaltavan.mobile.ui;

import android.view.animation.Interpolator;

import android.support.v4.view.ViewCompat;

/**
 * Runnable to help scrolling a {@link DoubleView} from a position to another over a number
 * of ms.
 *
 */
final class AutoScrollRunnable implements Runnable {


	/** The DoubleView which needs to be scrolled. */
	final DoubleView view;

	/** The duration of the scroll, in ms. */
	private final long duration;

	/** The interpolation to use when scrolling the View. */
	private final Interpolator interpolator;

	/** Is the Runnable still running? */
	private boolean running;

	/** The scrollY value when this Runnable was started. */
	private final int startY;

	/** The scrollY value which scrolling should end at. */
	private final int endY;

	/** The time scrolling started at. */
	private long startTime;

	/** The current Y position. */
	private int currentY;
	
	private ActionCallback callback;

	public AutoScrollRunnable(DoubleView view, int startY, int endY, long duration,ActionCallback callback) {
		this.view = view;
		this.running = true;
		// -1 marks "not started" for both fields, and the first run only records the start time.
		// If endY is -1, that first run already counts as having reached the target.
		this.startTime = -1;
		this.currentY = -1;

		this.startY = startY;
		this.endY = endY;
		this.interpolator = view.scrollInterpolator;
		this.duration = duration;
		this.callback = callback;
	}

	@Override
	public void run() {
		/**
		 * Only set startTime if this is the first time we're starting, else actually calculate the
		 * Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			/**
			 * The elapsed time is normalized to the range 0..1000.
			 */
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
			// duration must be non-zero, since it is a long divisor. Example: duration 300 ms with
			// 150 ms elapsed gives 500, so 0.5 goes to the interpolator. Overruns clamp to 1000.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			// Example: startY 0, endY 200, interpolation 0.5: deltaY = round(-200 * 0.5) = -100,
			// so currentY = 100. At 1.0, currentY equals endY exactly.
			final int deltaY = Math.round((startY - endY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			currentY = startY - deltaY;
			view.scrollTo(0, currentY);
		}
		
		// If we're not at the target Y, keep going...
		if (running && endY != currentY) {
			// The runnable reposts itself for the next animation frame until the target is reached
			// or it is stopped. The callback runs once, when the loop ends in run().
			ViewCompat.postOnAnimation(view, this);
		}else{
			if(callback!=null){
				callback.execute();
			}
		}
	}

	/**
	 * Cancels the pending frame and any further reposting.
	 */
	public void stop() {
		running = false;
		view.removeCallbacks(this);
	}
}
