/*
 * Runnable that scrolls the fragment's tag scroll view fully to its right edge.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class ProdListScrollToEndRunnable implements Runnable {

	final ProdListFragment fragment;

	ProdListScrollToEndRunnable(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.tagScroll.fullScroll(View.FOCUS_RIGHT);
	}

}
