/*
 * Handles clicks on the collapsed "more" bar by posting empty message 29 to the adapter's handler
 * when one exists.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

class ReturnMoreClickListener implements View.OnClickListener {

	final ReturnDetailAdapter adapter;
	
	ReturnMoreClickListener(final ReturnDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	public void onClick(final View v) {
		
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(29);
		}
		
	}
}
