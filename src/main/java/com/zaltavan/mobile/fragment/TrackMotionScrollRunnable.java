/*
 * Scrolls a cart ListView by a fixed offset when run, calling its trackMotionScroll with the
 * negated offset for both arguments; an offset of 40 passes -40 and -40.
 */
package com.zaltavan.mobile.fragment;

import android.widget.ListView;

class TrackMotionScrollRunnable implements Runnable {
	final CartFragment fragment;
	final ListView listView;
	final int offset;

	TrackMotionScrollRunnable(CartFragment fragment, ListView list, int d) {
		this.fragment = fragment;
		listView = list;
		offset = d;
	}

	public void run() {
		// 通过反射调用列表的 trackMotionScroll
		fragment.invokeMethod(listView, "trackMotionScroll", new Object[] {
				-offset, -offset }, new Class<?>[] { int.class, int.class });
	}
}
