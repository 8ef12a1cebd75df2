/*
 * Runnable that moves a ListView by calling its trackMotionScroll method reflectively through the
 * fragment's invokeDeclaredMethod. It passes the negated offset as both int arguments.
 */
package com.zaltavan.mobile.fragment;

import android.widget.ListView;

class ProdListMotionScrollRunnable implements Runnable {

	final ProdListFragment fragment;
	final ListView listView;
	final int offset;

	ProdListMotionScrollRunnable(ProdListFragment fragment, ListView listView,
			int offset) {
		this.fragment = fragment;
		this.listView = listView;
		this.offset = offset;
	}

	@Override
	public void run() {
		fragment.invokeDeclaredMethod(listView, "trackMotionScroll", new Object[] {
				-offset, -offset }, new Class[] { int.class, int.class });
	}

}
