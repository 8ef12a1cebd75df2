/*
 * Vertical stack with one fixed-height row per banner item, scrolled upward one row at a time to
 * cycle through promotions. setItems rebuilds the rows and, when there are two or more, queues
 * message 0 on scrollHandler 3 seconds later. startScroll animates scrollY through a Scroller over
 * 500 ms, and computeScroll applies each step. showNext only raises rotatePending, so the first
 * row moves to the end once the Scroller has finished, and scrollY then resets to 0.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zaltavan.mobile.model.BannerItem;

import java.util.List;

/**
 * 首页/我的页促销滚动条：每 3 秒向上滚动一条（ScrollTopHandler），点击条目回调 ScrollTopItemListener
 */
public class HomeScrollTopView extends LinearLayout {

    Context context;
    ScrollTopHandler scrollHandler;
    ScrollTopItemListener itemClickListener;
    private final Scroller scroller;
    /**
     * Set by showNext and cleared by computeScroll after the Scroller stops; it stays false with
     * zero or one row.
     */
    private boolean rotatePending;

    public HomeScrollTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        scrollHandler = new ScrollTopHandler(this);
    }

    /**
     * @param items 条目（BannerItem）
     * @param from  来源页
     */
    public void setItems(List items, String from) {
        // The queued tick, any running animation and any leftover offset are cleared first, so the
        // new rows start at the top with no half-finished scroll.
        scrollHandler.removeMessages(0);
        scroller.forceFinished(true);
        scrollTo(0, 0);
        removeAllViews();
        if (items == null) {
            return;
        }
        // Rows are 40dp tall, e.g. 120px at density 3.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (Object o : items) {
            // Each element must be a BannerItem, or this cast throws ClassCastException.
            BannerItem item = (BannerItem) o;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ScrollTopViewHolder holder = new ScrollTopViewHolder(this);
            holder.titleView = new TextView(context);
            holder.titleView.setSingleLine();
            holder.titleView.setText(item.title);
            row.addView(holder.titleView);
            row.setTag(holder);
            row.setOnClickListener(new ScrollTopClickListener(this, item));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        // A single row has nothing to rotate to, so no timer is started.
        if (items.size() > 1) {
            scrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void setOnItemClickListener(ScrollTopItemListener listener) {
        this.itemClickListener = listener;
    }

    void startScroll(int startY, int dy) {
        scroller.startScroll(0, startY, 0, dy, 500);
        invalidate();
    }

    /** 滚动结束后把滚出的第一条移到末尾，形成循环 */
    void showNext() {
        // Only flags the rotation, so the child order never changes while the Scroller is still
        // moving.
        rotatePending = getChildCount() > 1;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (rotatePending) {
            rotatePending = false;
            // Moving the first row to the end and resetting scrollY to 0 in the same step keeps
            // the row that just scrolled into view at the top, which makes the list circular.
            View first = getChildAt(0);
            removeViewAt(0);
            addView(first);
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued tick once the view leaves the window.
        scrollHandler.removeMessages(0);
    }
}
