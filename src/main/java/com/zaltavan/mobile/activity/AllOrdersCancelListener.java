/*
 * Dialog button listener bound to an AllOrdersActivity; its click handler has an empty body, so
 * pressing the button changes no activity state.
 */
package com.zaltavan.mobile.activity;

import android.content.DialogInterface;

class AllOrdersCancelListener implements
		android.content.DialogInterface.OnClickListener {
	
	final AllOrdersActivity activity;
	
	AllOrdersCancelListener(AllOrdersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
