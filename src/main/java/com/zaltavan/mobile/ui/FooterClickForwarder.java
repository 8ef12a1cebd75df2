/*
 * Passes footer clicks on to the FooterView's footerClickListener, or ignores them when none is
 * set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class FooterClickForwarder implements View.OnClickListener {
	
	final FooterView footer;
	
	FooterClickForwarder(FooterView footer) {
		this.footer = footer;
	}

    @Override
    public void onClick(View view) {
    	// The listener is read at click time, so one set after this forwarder was created still
    	// receives clicks.
    	if(footer.footerClickListener != null) {
    		footer.footerClickListener.onClick(view);
    	}
    }
}
