/*
 * Passes footer taps to the adapter's footer listener, reading it at click time so a later setter
 * still applies.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

class FooterClickForwarder implements View.OnClickListener {
	final ProductGridAdapter adapter;
	
	FooterClickForwarder(ProductGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.footerClickListener != null)
			adapter.footerClickListener.onClick(v);
	}
}
