/*
 * Scroll listener for the product list that tracks the last visible position and the first visible
 * index. It shows the back-to-top view once the first row scrolls off, and pauses image loading
 * only while the list flings. When scrolling stops on the last row, it requests the next page.
 * listMode selects the request: 0 loads by category and 1 runs a keyword search.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ProdListLoadMoreScrollListener implements OnScrollListener {

	final ProdListFragment fragment;

	public ProdListLoadMoreScrollListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @param view
	 *            商品列表视图对象
	 * @param firstVisibleItem
	 *            第一项可见项的位置
	 * @param visibleItemCount
	 *            可见项数量
	 * @param totalItemCount
	 *            商品列表总项数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the last visible position. For example, a first position of 20 with 6 rows
		// visible gives 25; the idle check below compares it with productAdapter.getCount().
		fragment.loadState = firstVisibleItem + visibleItemCount - 1;
		fragment.listScrollIndex = firstVisibleItem;
		if (fragment.listScrollIndex > 0) {
			fragment.backToTopView.setVisibility(View.VISIBLE);
		} else {
			fragment.backToTopView.setVisibility(View.GONE);
		}
	}

	/**
	 * scrollState有三种状态，分别是SCROLL_STATE_IDLE，
	 * SCROLL_STATE_TOUCH_SCROLL(这里意思是 用户手指仍然触碰touchscreen并在滚动)和SCROLL_STATE_FLING(这里意思是
	 * 用户的手指已提离了touch screen,但列表仍然处于滚动状态)
	 * 
	 * @param view
	 *            商品视图
	 * @param scrollState
	 *            滚动状态
	 */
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
		// Both modes need an idle list, a loadState equal to the adapter count, and neither
		// loadingMore nor requestPending set. The switcher's second child is shown before the
		// request is made, and any other listMode requests nothing.
		switch (fragment.listMode) {
		case 0:
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& fragment.loadState == fragment.productAdapter.getCount()
					&& !fragment.loadingMore && !fragment.requestPending) {
				fragment.productMoreSwitch.setDisplayedChild(1);
				fragment.requestProductListByCategory();
			}
			break;
		case 1:
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& fragment.loadState == fragment.productAdapter.getCount()
					&& !fragment.loadingMore && !fragment.requestPending) {
				fragment.productMoreSwitch.setDisplayedChild(1);
				fragment.requestProductSearch();
			}
			break;

		}

	}
}
