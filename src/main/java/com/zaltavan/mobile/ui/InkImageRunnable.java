/*
 * Runnable that calls initAnim on its InkImageView.
 */
package com.zaltavan.mobile.ui;

class InkImageRunnable implements Runnable {
	final InkImageView owner;
	
	InkImageRunnable(InkImageView owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.initAnim();
	}
}
