/*
 * Scroll listener for the product list or grid that tracks the visible range and toggles the
 * back-to-top view. It pauses image loading during both touch scrolling and flings. At the end of
 * the list, it requests the next page and sets the grid footer to status 1. listMode 0 loads by
 * category and 1 by keyword.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ProdListScrollListener implements OnScrollListener {

	final ProdListFragment fragment;

	public ProdListScrollListener(ProdListFragment fragment) {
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
		// headerHeight is one past the last visible position. For example, a first position of 12
		// with 8 visible gives 20, which equals a 20-item grid adapter when its last item shows.
		fragment.headerHeight = firstVisibleItem + visibleItemCount;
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
			fragment.imageLoader.pause();
			break;
		default:
			break;
		}
		switch (fragment.listMode) {
		case 0:
			// With viewMode 1, the method returns early while loadingMore is set and headerHeight
			// equals the grid adapter's count.
			if (fragment.viewMode == 1) {
				if (fragment.loadingMore
						&& fragment.headerHeight == fragment.gridAdapter
								.getCount()) {
					return;
				}
			}
			// The end of the list is found from the view's own last visible position. For example,
			// a 40-row view needs position 39 to be visible.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !fragment.loadingMore && !fragment.requestPending) {
				fragment.requestProductListByCategory();
				fragment.gridAdapter.setFooterStatus(1);
				fragment.gridAdapter.updateFooter(1);
			}
			break;
		case 1:
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !fragment.loadingMore && !fragment.requestPending) {
				fragment.requestProductSearch();
				fragment.gridAdapter.setFooterStatus(1);
				fragment.gridAdapter.updateFooter(1);
			}
			break;

		}

	}
}
