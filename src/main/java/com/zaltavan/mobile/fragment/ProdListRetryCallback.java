/*
 * Completion callback that calls selectNextCategory on ProdListFragment, always passing true.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.GeoDoneCallback;

class ProdListRetryCallback implements GeoDoneCallback {

	final ProdListFragment fragment;

	ProdListRetryCallback(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDone() {
		fragment.selectNextCategory(true);
	}

}
