/*
 * Requests the next page of type-"3" comments when the list stops scrolling at its end. onScroll
 * stores the last visible position in pageIndex. When scrolling is idle, a load starts if that
 * position equals the adapter count and neither isFirstLoad nor isLoading is set.
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;

/**
 * 评论-差评OnScrollListener
 * 
 */
public class NegativeScrollListener implements AbsListView.OnScrollListener {

	private final  CommentNegativeFragment fragment;

	public NegativeScrollListener(CommentNegativeFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * @see AbsListView.OnScrollListener#onScroll(AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 8 with 3 rows visible gives 10, which matches an adapter
		// holding 10 comments.
		fragment.pageIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * @see AbsListView.OnScrollListener#onScrollStateChanged(AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (fragment.pageIndex==fragment.adapter.getCount()&&!fragment.isFirstLoad&&!fragment.isLoading) {
				fragment.isLoading = true;
				fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()),
						"10", "3" );
				fragment.moreSwitch.setDisplayedChild(0);
			}
		}
	}

}
