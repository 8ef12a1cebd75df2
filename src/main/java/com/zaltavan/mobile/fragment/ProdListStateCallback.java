package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.RefreshStateListener;

/**
 * Passes the refresh result straight to selectNextCategory.
 */
class ProdListStateCallback implements RefreshStateListener {

	final ProdListFragment fragment;

	ProdListStateCallback(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Boolean result) {
		fragment.selectNextCategory(result);
	}

}
