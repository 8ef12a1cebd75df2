/*
 * Throttles image loading during flings and loads the next order page when scrolling stops at the
 * end. onScroll records the last visible position in page, and onScrollStateChanged compares that
 * value with the total count.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

class OrdersScrollListener implements AbsListView.OnScrollListener {

    final SearchOrdersActivity activity;

    OrdersScrollListener(SearchOrdersActivity o) {
        activity = o;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row: first 8 with 3 visible gives 10.
        activity.page = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
        }
        // Loads only when idle at the end with every flag clear. hasMore is set before the
        // request, so later idle events cannot start a second load until the handler clears it.
        if (scrollState == SCROLL_STATE_IDLE && activity.page == activity.getTotalCount() && !activity.hasMore && !activity.isRefreshing && !activity.loading) {
            activity.hasMore = true;
            activity.moreSwitch.setDisplayedChild(1);
            activity.loadOrders();
        }
    }
}
