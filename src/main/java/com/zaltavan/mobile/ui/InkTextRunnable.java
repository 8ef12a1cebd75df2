/*
 * Runnable that calls initAnim on its InkTextView.
 */
package com.zaltavan.mobile.ui;

class InkTextRunnable implements Runnable {
	final InkTextView owner;
	
	InkTextRunnable(InkTextView owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.initAnim();
	}
}
