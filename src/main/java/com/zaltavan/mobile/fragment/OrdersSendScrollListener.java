/*
 * Scroll listener for the OrdersSendFragment list. It records the last visible position and pauses
 * image loading only while the list flings. When scrolling stops on the last row and the guard
 * flags allow, it starts another orders load.
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class OrdersSendScrollListener implements OnScrollListener {

	final OrdersSendFragment fragment;

	OrdersSendScrollListener(OrdersSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the index of the last visible row. For example, a first position of 10 with 5
		// rows visible gives 14, which is compared with getTotalItemCount() below.
		fragment.loadedCount = firstVisibleItem + visibleItemCount - 1;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			fragment.imageLoader.pause();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			fragment.imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			fragment.imageLoader.resume();
			break;
		default:
			break;
		}
		
		// 滚动到最后一项并停止时加载下一页
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && fragment.loadedCount == fragment.getTotalItemCount() && !fragment.isLoading && !fragment.hasMore && !fragment.loadingMore){
			// isLoading is set before the load starts, so later idle events at the end fail the
			// guard. The switcher shows its second child while loading.
			fragment.isLoading = true;
			fragment.moreSwitch.setDisplayedChild(1);
			fragment.loadOrders();
		}
		
	}

}
