/*
 * Pauses image loading while the product list scrolls and fetches the next page as the user nears
 * its end.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

class ProductDetailScrollListener implements android.widget.AbsListView.OnScrollListener {

	final ProductDetailActivity activity;

	ProductDetailScrollListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Images load only while the list is idle; both a touch scroll and a fling pause them.
		switch (scrollState) {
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
		// Loads once the last visible index reaches count minus 5. For example, 20 items load when
		// index 15 is visible. Lists under 5 items never trigger it, and it waits while
		// hasMoreFlag is true or a load runs.
		if (activity.productAdapter.getCount() - 5 >= 0
				&& activity.scrollOffset >= activity.productAdapter.getCount() - 5
				&& !activity.hasMoreFlag && !activity.listLoading) {
			activity.footerView.setStatus(1);
			activity.loadProductPage();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores the index of the last visible row; for example, first 10 with 6 visible gives 15.
		activity.scrollOffset = (firstVisibleItem + visibleItemCount) - 1;
	}
}
