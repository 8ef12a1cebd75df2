/*
 * Boolean callback that passes its result straight to ProdListFragment.selectNextCategory.
 */
package com.zaltavan.mobile.fragment;

import com.zaltavan.mobile.ui.BooleanCallback;

class ProdListStateCallback implements BooleanCallback {

	final ProdListFragment fragment;

	ProdListStateCallback(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Boolean result) {
		fragment.selectNextCategory(result);
	}

}
