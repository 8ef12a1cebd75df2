package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.RefreshListener;

/**
 * When the refresh finishes, always moves on with selectNextCategory(true).
 */
class ProdListRetryCallback implements RefreshListener {

	final ProdListFragment fragment;

	ProdListRetryCallback(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDone() {
		fragment.selectNextCategory(true);
	}

}
