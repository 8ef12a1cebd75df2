/*
 * Runnable that requests a new layout pass on the horizontal list.
 */
package com.zaltavan.mobile.ui;

class ListLayoutRunnable implements Runnable {
	final HorizontalListView owner;
	
	ListLayoutRunnable(HorizontalListView owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.requestLayout();
	}
}
