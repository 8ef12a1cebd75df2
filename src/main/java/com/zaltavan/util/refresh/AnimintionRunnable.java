package com.zaltavan.util.refresh;

import android.support.v4.view.ViewCompat;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 用于动画logo的描绘
 */
class AnimintionRunnable implements Runnable {

    /**
     * 持续时间
     */
    private final long mDuration;

    /**
     * 开始滚动的时间区间
     */
    private long mStartTime = -1;

    private float mScrollFromY = -1;

    private final float mScrollToY;

    /**
     * 插值器,动画速度由快到慢
     */
    private final Interpolator mInterpolator;

    /**
     * 当前Y坐标
     */
    private float mCurrentY = -1;

    final RefreshLogo refreshLogo;

    /**
     * 滚动Logo,实现动画的不断绘图
     * 区间
     * @param startY 初始值
     * @param stopY  结束值
     */
    public AnimintionRunnable(RefreshLogo refreshLogo, float startY, int stopY, long duration) {
        this.refreshLogo = refreshLogo;
        mStartTime = -1;
        mCurrentY = -1;
        mScrollFromY = startY;
        mScrollToY = stopY;
        mInterpolator = new DecelerateInterpolator();
        this.mDuration = duration;
    }

    /**
     * run开始
     */
    @Override
    public void run() {
        /**
         * Only set mStartTime if this is the first time we're starting,
         * else actually calculate the Y delta
         */
        if (mStartTime == -1) {
            // The first run only records the start time. The degree first changes on the next
            // frame.
            mStartTime = System.currentTimeMillis();
        } else {

            /**
             * We do do all calculations in long to reduce software float
             * calculations. We use 1000 as it gives us good accuracy and
             * small rounding errors
             */
            long normalizedTime =
                    1000 * (System.currentTimeMillis() - mStartTime) / mDuration;
            // Clamped to 0..1000, so once the duration has passed the progress stays at the end.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            final float deltaY = mScrollFromY - mScrollToY;
            final int roundedDeltaY = Math.round(deltaY *
                    mInterpolator.getInterpolation(normalizedTime / 1000f));
            // Example going from 0 to 180: deltaY is -180. Halfway through, the interpolator gives
            // 1-(0.5)^2 = 0.75, so the degree is 135.
            mCurrentY = mScrollFromY - roundedDeltaY;
            // On reaching 180, restart the timer from 0 so the sweep loops. The loop ends only
            // when a listener is set.
            if ((int) (mCurrentY + 0.5) >= 180) {
                mStartTime = System.currentTimeMillis();
                mScrollFromY = 0;
                if (refreshLogo.onSmoothScrollFinishedListener != null) {
                    // Stop before the callback, so isAnimition is false and no repost happens.
                    stop();
                    refreshLogo.onSmoothScrollFinishedListener.onSmoothScrollFinished();
                }

            }
            // Still applied after stop, so the last frame shows the full arc.
            refreshLogo.setDegree(mCurrentY);
        }
        /**
         * Keep going while the animation is running
         */
        if (refreshLogo.isAnimition) {
            ViewCompat.postOnAnimation(refreshLogo, this);
        }
    }

    /**
     * 负责绘制动画的线程停止
     */
    public void stop() {
        // Clearing the flag ends reposting, and removeCallbacks drops any frame already posted.
        refreshLogo.isAnimition = false;
        refreshLogo.removeCallbacks(this);
    }
}
