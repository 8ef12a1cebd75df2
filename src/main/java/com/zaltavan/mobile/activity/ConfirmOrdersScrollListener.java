/*
 * Scroll listener for the order list of MobileConfirmOrdersActivity. It shows the pinned
 * addressLayout only after the list has scrolled past its header and an address is selected. It
 * also pauses the activity's image loader while the list is moving.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AbsListView;

public class ConfirmOrdersScrollListener implements AbsListView.OnScrollListener {
    final MobileConfirmOrdersActivity activity;

    public ConfirmOrdersScrollListener(MobileConfirmOrdersActivity mobileConfirmOrdersActivity) {
        super();
        activity = mobileConfirmOrdersActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When any item after the first is at the top, the header is off screen, so visibility
        // depends only on whether an address is selected.
        if (firstVisibleItem > 0) {
            if (activity.selectedAddress != null) {
                activity.addressLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                activity.addressLayout.setVisibility(View.GONE);
                return;
            }
        }
        if (activity.addAddressLayout != null && activity.confirmMsgLayout != null) {
            if (activity.ordersListView != null && activity.ordersListView.getChildCount() > 0) {
                View firstChild = activity.ordersListView.getChildAt(0);
                int top = firstChild.getTop();
                // Example: with header parts measuring 120 and 80 pixels, the first child must
                // have scrolled more than 200 pixels up (top below -200) before the bar appears.
                int headerHeight = activity.addAddressLayout.getMeasuredHeight() + activity.confirmMsgLayout.getMeasuredHeight();
                if (Math.abs(top) > headerHeight && activity.selectedAddress != null) {
                    activity.addressLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.addressLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Loading resumes only at idle; both touch scrolling and fling pause it.
            case SCROLL_STATE_IDLE:
                activity.imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.pause();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.pause();
                break;
        }
    }
}
