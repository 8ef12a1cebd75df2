/*
 * Click listener that asks its ProdListFragment to load more products each time the view is
 * clicked.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class ProdListClickListener implements android.view.View.OnClickListener {

	final ProdListFragment fragment;

	ProdListClickListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadMoreProducts();
	}

}
