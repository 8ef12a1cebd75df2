/*
 * Pauses and resumes image loading by scroll state and requests the next page of to-receive
 * orders. onScroll stores the last visible position in loadedCount. A settled scroll with
 * loadedCount equal to getTotalItemCount() and isLoading, hasMore and loadingMore all false starts
 * loadOrders().
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class OrdersRecieveScrollListener implements OnScrollListener {
	final OrdersRecieveFragment fragment;

	OrdersRecieveScrollListener(OrdersRecieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With first visible 8 and 5 visible rows, loadedCount becomes 12.
		fragment.loadedCount = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			fragment.imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			fragment.imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// Only flinging pauses image loading; touch scroll and idle resume it.
			fragment.imageLoader.pause();
			break;
		default:
			break;
		}
		// 判断滚动到底部
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& fragment.loadedCount == fragment.getTotalItemCount() && !fragment.isLoading
				&& !fragment.hasMore && !fragment.loadingMore) {
			// isLoading is set before the load so further idle events cannot start another;
			// handler cases 279 and 280 clear it.
			fragment.isLoading = true;
			fragment.moreSwitch.setDisplayedChild(1);
			fragment.loadOrders();
		}
	}
}
