/*
 * Bound to the thread that builds it; for message 0 it tells the picker's adapter that its rows
 * changed, and it ignores all other codes.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

class AddressSelectHandler extends Handler {
	final AddressSelectDialog2 dialog;

	AddressSelectHandler(AddressSelectDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			dialog.adapter.notifyDataSetChanged();
             break;
		}


		super.handleMessage(msg);
	}
}
