/*
 * Tracks the last visible list position and pauses image loading during flings. When scrolling
 * stops with pageNo equal to the fragment's getTotalCount(), it starts the next page load.
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;

class OrdersAllScrollListener implements AbsListView.OnScrollListener {
    final OrdersAllFragment fragment;

    OrdersAllScrollListener(OrdersAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
        // Last visible index: a first visible item of 5 with 6 rows visible gives 10.
        this.fragment.pageNo = firstVisibleItem + visibleCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses only while flinging. It resumes on idle or touch scroll.
        switch(scrollState) {
            case SCROLL_STATE_IDLE: {
                this.fragment.imageLoader.resume();
                break;
            }
            case SCROLL_STATE_TOUCH_SCROLL: {
                this.fragment.imageLoader.resume();
                break;
            }
            case SCROLL_STATE_FLING: {
                this.fragment.imageLoader.pause();
            }
        }

        // All three flags must be clear. requesting is set before loadOrders, so later idle events
        // send no duplicate request until the handler clears it.
        if(scrollState == SCROLL_STATE_IDLE && this.fragment.pageNo == this.fragment.getTotalCount() && !this.fragment.requesting && !this.fragment.noMore && !this.fragment.loading) {
            this.fragment.requesting = true;
            this.fragment.moreSwitch.setDisplayedChild(1);
            this.fragment.loadOrders();
        }

    }
}
