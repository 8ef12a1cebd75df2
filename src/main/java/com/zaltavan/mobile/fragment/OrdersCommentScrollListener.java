/*
 * Records the last visible position of the comment-orders list and pauses image loading while
 * flinging. When scrolling stops with pageNo equal to the fragment's getTotalCount() and no
 * request, end or load is in progress, it requests the next page.
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;

class OrdersCommentScrollListener implements AbsListView.OnScrollListener {
    final OrdersCommentFragment fragment;

    OrdersCommentScrollListener(OrdersCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
        // Example: a first visible item of 0 with 8 rows visible gives a pageNo of 7.
        this.fragment.pageNo = firstVisibleItem + visibleCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //AbsListView.OnScrollListener.SCROLL_STATE_IDLE 屏幕停止滚动时
        //AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 手指触摸滚动时
        //AbsListView.OnScrollListener.SCROLL_STATE_FLING 惯性滚动时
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


        // requesting is set before loadOrders so repeated idle events do not send a second
        // request. Footer child 1 is shown while the page loads.
        if(scrollState == SCROLL_STATE_IDLE && this.fragment.pageNo == this.fragment.getTotalCount() && !this.fragment.requesting && !this.fragment.noMore && !this.fragment.loading) {
            this.fragment.requesting = true;
            this.fragment.moreSwitch.setDisplayedChild(1);
            this.fragment.loadOrders();
        }

    }
}
