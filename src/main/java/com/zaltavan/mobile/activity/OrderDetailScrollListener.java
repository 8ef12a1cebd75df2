/*
 * Pauses the activity's image loader while the order list flings and resumes it when the user is
 * touch-scrolling or the list is idle. Images are therefore held back only during fast scrolling.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

public class OrderDetailScrollListener implements AbsListView.OnScrollListener {

    final MobileOrderByDetailedActivity activity;

    public OrderDetailScrollListener(MobileOrderByDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            // A scroll state that matches none of these cases leaves the loader as it is.
            case SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
        }
    }

}
