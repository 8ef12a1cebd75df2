/*
 * Records the last visible list row and pauses image loading while the list flings. When scrolling
 * stops at the end of the list, it loads the next page unless a load is in progress or all results
 * are loaded.
 */
package com.zaltavan.mobile.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class StoreSearchResultScrollListener implements OnScrollListener {
	
	final StoreSearchResultActivity activity;
	
	public StoreSearchResultScrollListener(StoreSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Index of the last visible row: for example, a first visible row of 15 with 6 rows
		// visible gives 20.
		activity.pageIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Touch scrolling and idle both resume image loading; only a fling pauses it, so rows that
		// pass by quickly are not decoded.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			activity.imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.pause();
			break;
		}

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 到达底部
			if (activity.pageIndex == activity.adapter.getCount()) {
				// 判断是否刷新
				if (activity.refreshing || activity.loadingMore) {
					return;
				}
				activity.loadNextPage();
			}
		}
	}
	
}
