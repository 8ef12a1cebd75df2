/*
 * Pauses the cart manager during flings and loads the next page of favorites when the list settles
 * at its end.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;

class ProductFavScrollListener implements android.widget.AbsListView.OnScrollListener {
	
	final ProductFavActivity activity;

	ProductFavScrollListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// cartManager pauses only during a fling. It keeps running during a touch scroll.
		switch (scrollState) {
		case SCROLL_STATE_IDLE: 
			activity.cartManager.resume();
			break;

		case SCROLL_STATE_TOUCH_SCROLL: 
			activity.cartManager.resume();
			break;

		case SCROLL_STATE_FLING: 
			activity.cartManager.pause();
			break;
		}
		// Loading starts only when the list is idle and the last visible position equals the
		// adapter count, such as 10 items with position 10. It also requires that no load is
		// running, paging has not ended and edit mode is off.
		if (scrollState == SCROLL_STATE_IDLE && activity.pageIndex == activity.cartAdapter.getCount()
				&& !activity.loadingFlag && !activity.refreshFlag
				&& !activity.editMode) {
			// loadingFlag is raised before the request so repeated idle events do not send
			// duplicates; handler messages 1291 and 1292 clear it.
			activity.loadingFlag = true;
			activity.moreSwitcher.setDisplayedChild(1);
			activity.requestFavList();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Records the last visible position, for example first 5 with 6 visible gives 10.
		activity.pageIndex = (firstVisibleItem + visibleItemCount) - 1;
	}
}
