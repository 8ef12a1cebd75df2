/*
 * Stacks two full-size children vertically and switches between them by scrolling the container
 * itself: scrollY 0 shows the first, and scrollY equal to the height shows the second.
 * Interception decides when a drag belongs to the container instead of the child. onTouchEvent
 * follows the finger and, on release, either switches page or snaps back with an
 * AutoScrollRunnable.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * 商品详情上下两屏：第一屏滚到底再上拉超过 100px 切到第二屏，第二屏在顶部时下拉切回第一屏；
 * 切换后通过 OnPositionChangedListener 报告当前屏（1 或 2）
 */
public class DoubleView extends LinearLayout {

    private static final int SWITCH_DISTANCE = 100;

    Interpolator scrollInterpolator = new DecelerateInterpolator();
    private OnPositionChangedListener listener;
    private AutoScrollRunnable scrollRunnable;
    private int page = 1;
    private float startY;
    private final int touchSlop;

    public DoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured again to exactly this view's size, so every page fills one screen
        // whatever its own layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int exactW = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int exactH = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exactW, exactH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Example: with a height of 800, child 0 spans 0 to 800 and child 1 spans 800 to 1600.
            getChildAt(i).layout(0, height * i, r - l, height * (i + 1));
        }
    }

    /** 视图或其子视图还能否沿 direction（1 向下，-1 向上）滚动 */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Searches the whole subtree, because the scrollable view inside a page may be nested.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // Page 1 takes over an upward drag beyond the touch slop only when a second child
                // exists and nothing in the first can scroll further down. Page 2 takes a downward
                // drag only when its content is already at the top.
                if (page == 1 && dy < -touchSlop && getChildCount() > 1 && !canScroll(getChildAt(0), 1)) {
                    return true;
                }
                if (page == 2 && dy > touchSlop && !canScroll(getChildAt(1), -1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int base = page == 1 ? 0 : getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: on page 1, with startY 500 and the finger at 380, the target is 120,
                // clamped to between 0 and the height.
                int target = base + Math.round(startY - event.getY());
                scrollTo(0, Math.max(0, Math.min(target, getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moved = Math.round(startY - event.getY());
                // Switching needs more than 100 px of travel; shorter drags animate back to the
                // current page.
                if (page == 1 && moved > SWITCH_DISTANCE) {
                    switchTo(2);
                } else if (page == 2 && moved < -SWITCH_DISTANCE) {
                    switchTo(1);
                } else {
                    smoothScrollTo(base);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void switchTo(int newPage) {
        // The page changes before the animation starts, so gestures during the animation already
        // use the new page's base.
        page = newPage;
        smoothScrollTo(newPage == 1 ? 0 : getHeight());
        if (listener != null) {
            listener.onPositionChanged(newPage);
        }
    }

    private void smoothScrollTo(int destinationY) {
        if (scrollRunnable != null) {
            // Stopping the previous animation keeps two runnables from scrolling the view at once.
            scrollRunnable.stop();
        }
        if (getScrollY() == destinationY) {
            return;
        }
        scrollRunnable = new AutoScrollRunnable(this, getScrollY(), destinationY, 300, null);
        post(scrollRunnable);
    }

    /** 回到第一屏顶部 */
    public void scrollToTop() {
        // Children are scrolled back to their tops before switching, so the first page shows its
        // own top.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).scrollTo(0, 0);
        }
        switchTo(1);
    }
}
