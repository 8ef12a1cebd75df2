/*
 * Runnable that scrolls the category scroll view to x lastScrollLeft and y 500.
 */
package com.zaltavan.mobile.fragment;

class ProdListScrollToOffsetRunnable implements Runnable {

	final ProdListFragment fragment;

	ProdListScrollToOffsetRunnable(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.classifyScroll.scrollTo(fragment.lastScrollLeft, 500);
	}

}
