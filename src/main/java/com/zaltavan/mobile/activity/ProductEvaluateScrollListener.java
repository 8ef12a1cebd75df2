/*
 * Pauses the activity's image loader during both touch scrolling and flinging. It resumes the
 * loader only when the evaluation list comes to rest, so no new images load while the list is
 * moving.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

class ProductEvaluateScrollListener implements AbsListView.OnScrollListener {

    final MobileProductEvaluateActivity activity;

    ProductEvaluateScrollListener(MobileProductEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.pause();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
