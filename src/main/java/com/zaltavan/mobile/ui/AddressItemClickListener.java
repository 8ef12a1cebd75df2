/*
 * Forwards a tapped address row to the caller's Handler as a Message and then closes the picker.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressSelectDialog2 dialog;

	final Handler callback;

	AddressItemClickListener(AddressSelectDialog2 dialog, Handler callback) {
		super();
		this.dialog = dialog;
		this.callback = callback;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Message msg = new Message();
		// Integer.valueOf parses selectType, so a row tapped before setTitleAndType has set a
		// numeric type throws here.
		msg.what = Integer.valueOf(dialog.selectType);
		msg.obj = dialog.addresses.get(position);
		callback.sendMessage(msg);
		dialog.dismiss();
	}
}
