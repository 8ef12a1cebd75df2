/*
 * Vertical two-screen layout that scrolls itself between scrollY 0 (the top content) and
 * getMaxScroll (the last child's top, where that child fills the view). onInterceptTouchEvent
 * decides when a vertical drag belongs to this view. onTouchEvent follows the finger within those
 * bounds and, on release, a Scroller animates to the nearer end. Every scrollY change reaches the
 * PositionListener through onScrollChanged, and the listAtTop value the caller sends back decides
 * whether a downward drag may start from the bottom screen.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 搜索页上下两屏：上面是历史/热词，最后一个子视图（分类）占满整屏；上拉滑到分类，分类列表在顶部时下拉回到上屏。
 * 每次位置变化都通知 PositionListener，由页面回传分类列表是否在顶部（setListAtTop）
 */
public class SearchView extends LinearLayout {

    private final Scroller scroller;
    private final int touchSlop;
    private PositionListener positionListener;
    private boolean listAtTop = true;
    private float lastY;
    private float downY;
    private boolean dragging;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setListAtTop(Boolean listAtTop) {
        // A null Boolean counts as false.
        this.listAtTop = listAtTop != null && listAtTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The last child is measured again at exactly this view's height so it fills a whole
        // screen; with one child nothing changes.
        if (getChildCount() > 1) {
            getChildAt(getChildCount() - 1).measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /** 能滑动的最大距离：最后一个子视图顶到顶部 */
    private int getMaxScroll() {
        if (getChildCount() < 2) {
            return 0;
        }
        // Its top equals the height of the children above it, so 600px of history and hot words
        // lets scrollY run from 0 to 600.
        return getChildAt(getChildCount() - 1).getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // A new touch stops any settle animation where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // An upward drag is taken while not at the bottom. A downward drag is taken
                    // only when not at the top and either partway between the screens or the
                    // bottom list reports it is at its top; otherwise the list keeps the gesture
                    // and scrolls itself.
                    if (dy < 0 && getScrollY() < getMaxScroll()) {
                        dragging = true;
                    } else if (dy > 0 && getScrollY() > 0 && (getScrollY() < getMaxScroll() || listAtTop)) {
                        dragging = true;
                    }
                    // Resetting lastY here lets onTouchEvent's first move continue from this point
                    // instead of jumping by the slop distance.
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up 30px raises scrollY by 30; the result is clamped to
                // 0..getMaxScroll.
                int target = (int) (getScrollY() + lastY - event.getY());
                lastY = event.getY();
                scrollTo(0, Math.max(0, Math.min(target, getMaxScroll())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles to the nearer end: with a maximum of 600, a release at 350 goes to 600
                // and a release at 250 goes back to 0.
                int end = getScrollY() > getMaxScroll() / 2 ? getMaxScroll() : 0;
                scroller.startScroll(0, getScrollY(), 0, end - getScrollY(), 300);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (positionListener != null) {
            // t is the new scrollY, reported on every drag step and animation frame.
            positionListener.onPositionChanged(t);
        }
    }
}
