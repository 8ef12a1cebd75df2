/*
 * Loads the next page of place search results when the address list stops scrolling with its last
 * row on screen. It reuses the text in the activity's search box and stops once the activity
 * reports every result loaded.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

class AddressMapScrollListener implements AbsListView.OnScrollListener {

    final AddressMapActivity activity;

    AddressMapScrollListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The last visible position equals count minus one only at the bottom, so with 20 rows
            // it must be 19. The allLoaded check prevents repeated fetches when no further page
            // exists.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1 && !activity.allLoaded) {// 到达底部
                activity.searchPoi(activity.searchInput.getText().toString());
            }
        }
    }

}
