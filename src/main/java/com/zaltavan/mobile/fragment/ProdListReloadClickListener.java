/*
 * Retry click listener that hides the no-result view and shows loading. It clears the accumulated
 * results and page counter, then requests the first page again, by category for listMode 0 or by
 * keyword for listMode 1. No request is made while one is already pending.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import com.zaltavan.mobile.ui.LoadingView;

class ProdListReloadClickListener implements View.OnClickListener {

	final ProdListFragment fragment;

	ProdListReloadClickListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.resultNoneView.setVisibility(View.GONE);
		fragment.loadingView.setState(LoadingView.LOADING);
		switch (fragment.listMode) {
		case 0:
			fragment.searchResults.clear();
			fragment.displayItems.clear();
			fragment.pageIndex = 0;
			if (!fragment.requestPending) {
				fragment.requestProductListByCategory();
			}
			break;
		case 1:
			fragment.searchResults.clear();
			fragment.displayItems.clear();
			fragment.pageIndex = 0;
			if (!fragment.requestPending) {
				fragment.requestProductSearch();
			}
			break;
		}
	}

}
