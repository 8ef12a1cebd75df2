/*
 * Moves ViewfinderView's scanning line: each run turns elapsed time into a y position, passes it
 * to setScanY, and reposts itself on the next animation frame while the view's animating flag
 * holds; stop clears that flag, which ends the chain.
 */
package com.zaltavan.mobile.zxing.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import android.support.v4.view.ViewCompat;

/**
 * 描述:扫描线动画.
 */
class ScanLineAnimator implements Runnable {
    final ViewfinderView view;
    private long lastTime;
    private float currentY;
    private final Interpolator interpolator;
    private final long duration;
    private int scanBase;

    /**
     * C'tor.
     * @param view  扫描动画的view，主要是为了获得前置信息和绘制
     * @param rate  duration of one sweep of the scanning line, in ms
     */
    public ScanLineAnimator(ViewfinderView view, long rate) {
        this.view = view;
        lastTime = -1;
        currentY = view.frameTop;
        interpolator = new DecelerateInterpolator();
        duration = rate;
    }

    @Override
    public void run() {
        if (lastTime == -1) {
            lastTime = System.currentTimeMillis();
        } else {
            if (scanBase < view.frameTop) {
                scanBase = view.frameTop;
            }
            // Elapsed time as thousandths of one sweep, clamped to 0..1000; for example 925 ms of
            // an 1850 ms sweep gives 500.
            long diffTime = Math.max(Math.min((System.currentTimeMillis() - lastTime) * 1000 / duration, 1000), 0);
            float yFraction = interpolator.getInterpolation(diffTime / 1000.0f);
            // With frameTop 100, frameBottom 400 and a decelerated fraction of 0.75, yOffset is
            // round(0.75 × -700) = -525, so currentY becomes 625.
            int yOffset = Math.round(yFraction * (scanBase - view.frameBottom*2));
            currentY = scanBase - yOffset;

            // Reaching twice frameBottom restarts the timing from frameTop, beginning the next
            // sweep.
            if ((int) (currentY + 0.5) >= view.frameBottom*2) {
                lastTime = System.currentTimeMillis();
                scanBase = view.frameTop;
            }
            view.setScanY(currentY);
        }
        if (view.animating) {
        	ViewCompat.postOnAnimation(view, this);
        }
    }

    public void stop() {
   
        view.animating = false;    
        view.removeCallbacks(this);
       
    }

}
