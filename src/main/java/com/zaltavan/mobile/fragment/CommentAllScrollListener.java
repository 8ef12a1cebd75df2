/*
 * Drives scroll-based paging of all comments. Every scroll event records the last visible position
 * in the fragment, and when scrolling stops there the listener starts the next request.
 */
package com.zaltavan.mobile.fragment;

import android.widget.AbsListView;

public class CommentAllScrollListener implements AbsListView.OnScrollListener {
    final CommentAllFragment fragment;

    public CommentAllScrollListener(CommentAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the index of the last visible row. For example, with first 8 and 5 visible it
        // stores 12.
        fragment.pageIndex = (-1 + (firstVisibleItem + visibleItemCount));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four checks must pass: the list is idle, the last visible index equals the adapter
        // count, isFirstLoad is unset, and no request is running. isLoading is set before the
        // call, so later idle events skip while it stays true.
        if ((scrollState == SCROLL_STATE_IDLE) && (fragment.pageIndex == fragment.adapter.getCount()) && (!fragment.isFirstLoad) && (!fragment.isLoading)) {
            fragment.isLoading = true;
            fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()), "10", "0");
            fragment.moreSwitch.setDisplayedChild(1);
        }
    }
}
