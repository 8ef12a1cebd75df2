/*
 * Drives image loading and load-more paging for the paid-orders list. onScroll records the last
 * visible position in pageNo. When scrolling settles with pageNo equal to getTotalCount() and
 * requesting, noMore and loading all false, the next page is requested.
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class OrdersPayScrollListener implements AbsListView.OnScrollListener {
	final OrdersPayFragment fragment;

	OrdersPayScrollListener(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With first visible 5 and 6 visible rows, pageNo becomes 10, the last visible position.
		fragment.pageNo = firstVisibleItem + visibleItemCount - 1;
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
			// Image loading pauses only while flinging and resumes on touch scroll or idle.
			fragment.imageLoader.pause();
			break;
		default:
			break;
		}
		// 判断滚动到底部
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& fragment.pageNo == fragment.getTotalCount() && !fragment.requesting
				&& !fragment.noMore && !fragment.loading) {
			// requesting is set before the load so repeated idle events cannot start another;
			// handler cases 279 and 280 clear it.
			fragment.requesting = true;
			fragment.moreSwitch.setDisplayedChild(1);
			fragment.loadOrders();
		}
	}
}
